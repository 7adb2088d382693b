/*
 * Shows a paged grid of movies loaded over HTTP with Volley as JSON arrays, appending each page to
 * one list that the adapter displays. The first page is requested when the view is set up. Later
 * pages are requested when the user scrolls to the bottom, and a swipe refresh clears the list and
 * starts again at page 1. The fields page and isLoading link the scroll listener to the request
 * callbacks: the listener raises page and sets isLoading, and the callbacks clear isLoading and,
 * on error, lower page. A configured image banner with a click-through link may also be shown, and
 * the column count follows screen size and orientation.
 */
package com.lorlarex.moviejavan.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.lorlarex.moviejavan.R;
import com.lorlarex.moviejavan.adapter.MovieAdapter;
import com.lorlarex.moviejavan.s.MovieDetails;
import com.lorlarex.moviejavan.utils.AppConfig;
import com.lorlarex.moviejavan.utils.AppConfigHelper;
import com.lorlarex.moviejavan.utils.DimensionUtils;
import com.lorlarex.moviejavan.utils.GridSpacingItemDecoration;
import com.lorlarex.moviejavan.utils.NetworkChecker;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MovieFragment extends Fragment {
    private ProgressBar progressBar;
    private SwipeRefreshLayout mySwipeRefresh;
    private CoordinatorLayout coordinatorLayout;
    private TextView emptyText;
    private RecyclerView recyclerView;
    /**
     * Passed to the adapter when the view is built; each successful response appends to it, and a
     * refresh clears it before the next load.
     */
    private List<MovieDetails> movie_list = new ArrayList<>();
    /**
     * True only while a scroll-triggered page request is pending, so further bottom scrolls do not
     * send a second request for the same page; the first load and refresh loads do not set it.
     */
    private boolean isLoading = false;
    /**
     * The 1-based page number appended to the list URL. It is raised before each next-page request,
     * lowered again when that request fails, and reset to 1 on refresh.
     */
    private int page = 1;

    private AppConfig config;
    private RequestQueue requestQueue;
    private MovieAdapter adapter;
    private RelativeLayout adContainer;
    private ImageView bannerImage;
    private RelativeLayout bannerContainer;
    private ShimmerFrameLayout shimmerLayout;

    /**
     * Switched from 0 to 1 by the first classic-mode response, so the scroll to the end and back
     * runs once per fragment instance; neither a refresh nor a rebuilt view resets it.
     */
    private int initialScrollDone = 0;

    /**
     * Called to have the fragment instantiate its user interface view.
     */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_movie, null);
    }

    /**
     * Sets the title and initializes the views.
     */

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle(getResources().getString(R.string.menu_movies_fragment));
        initViews(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A response still in flight would call back into a fragment that may be detached.
        requestQueue.cancelAll(request -> true);
        requestQueue.stop();
    }

    private void initViews(View view) {
        config = new AppConfig();
        // A fresh queue is built each time the view is set up and is stopped again in
        // onDestroyView.
        requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(getContext());
        bannerContainer = view.findViewById(R.id.banner_container);

        progressBar = view.findViewById(R.id.progressBar);

        shimmerLayout = view.findViewById(R.id.shimmerLayout);
        // The shimmer fills the screen until a response, an error or the no-network branch stops
        // and hides it.
        shimmerLayout.startShimmer();

        mySwipeRefresh = view.findViewById(R.id.mySwipeRefresh);
        coordinatorLayout = view.findViewById(R.id.coordinatorLayout);
        emptyText = view.findViewById(R.id.empty_view);
        bannerImage = view.findViewById(R.id.ad_banner_image);
        adContainer = view.findViewById(R.id.ad_banner_layout);

        // Recycler view
        recyclerView = view.findViewById(R.id.recyclerView);
        // Both calls use the same base of 3, so the layout manager and the spacing decoration
        // agree on the column count; for example, a normal-size screen gives 3 in portrait and 6
        // in landscape.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), getColumnCount(3)));
        // The 12 dp spacing is converted to pixels for this display.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(getColumnCount(3), DimensionUtils.dpToPx(getActivity(), 12), true));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        adapter = new MovieAdapter(getContext(), movie_list);
        recyclerView.setAdapter(adapter);

        // RecyclerView scroll listener: load the next page at the bottom
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // canScrollVertically(1) is false once the list cannot move further down, which
                // also holds when the loaded items do not fill the screen, so any scroll state
                // change then asks for the next page.
                if (!recyclerView.canScrollVertically(1) && !isLoading) {
                    coordinatorLayout.setVisibility(View.GONE);
                    // The page is raised before the request so that its URL names the next page;
                    // the error callback lowers it again.
                    page = page + 1;
                    isLoading = true;
                    progressBar.setVisibility(View.VISIBLE);
                    fetchMovies(config.getMovieListUrl(), page);
                }
            }
        });

        // Without a network at start, no request is made and the empty view shows the no-network
        // message instead.
        if (new NetworkChecker(getContext()).isNetworkAvailable()) {
            fetchMovies(config.getMovieListUrl(), page);
        }
        else {
            emptyText.setText(getResources().getString(R.string.no_network_available));
            shimmerLayout.stopShimmer();
            shimmerLayout.setVisibility(View.GONE);
            coordinatorLayout.setVisibility(View.VISIBLE);
        }

        // refresh
        mySwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                coordinatorLayout.setVisibility(View.GONE);
                // Page, list and adapter are reset before the new request, so the first page
                // starts a fresh list instead of being appended to the old one.
                page = 1;
                movie_list.clear();
                recyclerView.removeAllViews();
                adapter.notifyDataSetChanged();

                // check network connection
                if (new NetworkChecker(getContext()).isNetworkAvailable()) {
                    // A page still in flight would be appended to the refreshed list; this
                    // request's callbacks end its loading state instead.
                    requestQueue.cancelAll(request -> true);
                    fetchMovies(config.getMovieListUrl(), page);
                }
                else {
                    emptyText.setText(getResources().getString(R.string.no_network_available));
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                    // No request is sent on this path, so no callback will stop the refresh
                    // spinner and it is stopped here.
                    mySwipeRefresh.setRefreshing(false);
                    coordinatorLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // show the custom banner when it is enabled and no subscription is active
        boolean isSubscriptionActive = false;
        // A failing subscription check is treated as no active subscription, so the banner may
        // still be shown.
        try {
            isSubscriptionActive = AppConfigHelper.isSubscriptionActive(getContext());
        }
        catch (Exception ignored) {
        }

        if (AppConfigHelper.getMyBannerMoviesEnabled(getContext()).equals("1") && ! isSubscriptionActive) {
            try {
                adContainer.setVisibility(View.VISIBLE);
                // The banner data is split on '#' into image URL, width, height and an optional
                // click URL: four parts give a clickable banner and three a plain one, while fewer
                // than three parts or a non-numeric size throws, and the catch below hides the
                // banner.
                final String[] parts = AppConfigHelper.getMyBannerMoviesData(getContext()).split("#");
                Picasso.get().load(parts[0]).into(bannerImage);
                // The sizes are applied as raw layout values, which are pixels, with no dp
                // conversion.
                bannerImage.getLayoutParams().width = Integer.parseInt(parts[1]);
                bannerImage.getLayoutParams().height = Integer.parseInt(parts[2]);
                bannerImage.requestLayout();

                bannerImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Banner data without a click URL makes the tap do nothing.
                        if (parts.length < 4) return;
                        String url = parts[3];

                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The link is first aimed at one specific browser package; if no activity
                        // handles that, the package is cleared and a chooser of apps that can open
                        // the URL is shown.
                        intent.setPackage("com.android.chrome");
                        try {
                            startActivity(intent);
                        }
                        catch (ActivityNotFoundException ex) {
                            intent.setPackage(null);
                            startActivity(Intent.createChooser(intent, "Select Browser"));
                        }
                    }
                });
            }
            catch (Exception e) {
                // Any failure while reading or applying the banner data hides the banner container
                // instead of leaving it partly set up.
                adContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Requests one page and, on success, turns each JSON object into a MovieDetails appended to
     * movie_list; the callbacks run on the main thread and also end the loading indicators started
     * by whichever caller sent the request.
     */
    private void fetchMovies(String url, int pagIndex) {
        // add page value
        String tempUrl = url + String.valueOf(pagIndex);

        // request method 0 is GET
        final com.android.volley.toolbox.JsonArrayRequest request = new com.android.volley.toolbox.JsonArrayRequest(0, tempUrl, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray jsonArray) {
                // isLoading is cleared first, so the next bottom scroll can request the following
                // page even if this one adds nothing.
                isLoading = false;
                progressBar.setVisibility(View.GONE);
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                mySwipeRefresh.setRefreshing(false);

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = null;

                    // A missing or wrongly typed field throws JSONException; that one item is
                    // skipped and the rest of the array is still read.
                    try {
                        obj = jsonArray.getJSONObject(i);

                        MovieDetails movie = new MovieDetails();
                        movie.setThumbnailUrl(obj.getString("thumbnail_url"));
                        movie.setTitle(obj.getString("title"));
                        // The type is always "movie" here and is not read from the response.
                        movie.setType("movie");
                        movie.setRelease(obj.getString("release"));
                        movie.setVideoQuality(obj.getString("video_quality"));
                        movie.setImdbRating(obj.getString("imdb_rating"));
                        movie.setVideosId(obj.getString("videos_id"));
                        movie.setPosterUrl(obj.getString("poster_url"));
                        movie.setWriter(obj.getString("writer"));
                        movie.setRuntime(obj.getString("runtime"));

                        movie_list.add(movie);
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // An empty array adds nothing, but the adapter is still told to rebind, and the
                // empty view is not shown.
                adapter.notifyDataSetChanged();

                // in classic mode, scroll once to the last item and back to the top after a delay
                if (AppConfigHelper.isClassicMode(MovieFragment.this.getContext())) {
                    // A pool size of 0 for view type 0 means views of that type are not kept for
                    // reuse once they scroll off.
                    recyclerView.getRecycledViewPool().setMaxRecycledViews(0, 0);

                    if (initialScrollDone == 0) {
                        initialScrollDone = 1;
                        // Posting the jump lets it run after the adapter change has been laid out;
                        // 500 ms later the list scrolls smoothly back to the first item.
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                recyclerView.scrollToPosition(movie_list.size() - 1);
                            }
                        });

                        recyclerView.postDelayed(() -> {
                            recyclerView.smoothScrollToPosition(0);
                        }, 500);

                        initialScrollDone = 1;
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                mySwipeRefresh.setRefreshing(false);
                isLoading = false;
                progressBar.setVisibility(View.GONE);

                // Only a failed first page shows the empty view; a later failure keeps the items
                // already shown. If page 1 fails, page drops to 0, and the next bottom scroll
                // raises it back to 1.
                if (page == 1) {
                    coordinatorLayout.setVisibility(View.VISIBLE);
                }
                // The failed page was not loaded: the next scroll to the bottom asks for it again.
                page = page - 1;
            }
        });

        // Add the request to the RequestQueue
        requestQueue.add(request);
    }

    /* Method to auto-calculate the number of columns based on the screen size and orientation. */

    protected int getColumnCount(int columns) {
        // Adjusts a base count for screen size, then for landscape. With a base of 3, small gives
        // 2, normal 3, large 5 and xlarge 6. In landscape, normal doubles to 6 and the others are
        // multiplied by 1.5 and truncated, so large gives 7, small gives 3, and an undefined size
        // keeps 3 in portrait and gives 4.
        String sizeName = getScreenSizeName();

        if (sizeName.equals("small")) {
            // A base of 1 stays 1 on a small screen instead of dropping to 0.
            if (columns != 1) {
                columns--;
            }
        }
        else if (sizeName.equals("normal")) {
            //noop
        }
        else if (sizeName.equals("large")) {
            columns = columns + 2;
        }
        else if (sizeName.equals("xlarge")) {
            columns = columns + 3;
        }

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // adjust the number of columns for landscape mode
            if (sizeName.equals("normal")) {
                // double the columns
                columns = columns * 2;
            }
            else {
                // increase the columns by half
                columns = (int) (columns * 1.5);
            }
        }

        return columns;
    }

    /* Method to get the Screen Size Name. */

    protected String getScreenSizeName() {
        // Only the size bits of screenLayout are compared; any value not matched below yields
        // "undefined", which getColumnCount leaves unchanged in portrait.
        int screenSizeMask = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

        switch (screenSizeMask) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                return "small";
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                return "normal";
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                return "large";
            case 4:
                return "xlarge";
            default:
                return "undefined";
        }
    }
}
