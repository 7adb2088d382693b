package com.lorlarex.moviejavan.fragments2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.lorlarex.moviejavan.R;
import com.lorlarex.moviejavan.adapter.ItemListAdapter;
import com.lorlarex.moviejavan.s.MovieDetails;
import com.lorlarex.moviejavan.utils.AppConfig;
import com.lorlarex.moviejavan.utils.BannerAds;
import com.lorlarex.moviejavan.utils.CustomToast;
import com.lorlarex.moviejavan.utils.DimensionUtils;
import com.lorlarex.moviejavan.utils.GridSpacingItemDecoration;
import com.lorlarex.moviejavan.utils.NetworkChecker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists genres in a two-column grid. The list is loaded from config.getGenresUrl() and then reused
 * for refresh. Every path that ends a load calls stopShimmer(), hides shimmerLayout and clears the refresh
 * spinner.
 */
public class GenreFragment extends Fragment {

    private final List<MovieDetails> genres = new ArrayList<>();
    private RecyclerView recyclerView;
    private ItemListAdapter adapter;
    private SwipeRefreshLayout swipeRefresh;
    private TextView emptyText;
    ShimmerFrameLayout shimmerLayout;
    private CoordinatorLayout coordinatorLayout;
    private AppConfig config;
    private RequestQueue requestQueue;
    private RelativeLayout rootLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //initialize views
        View root = inflater.inflate(R.layout.fragment_common_list, container, false);

        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getActivity() is assumed non-null here, which holds while the view is attached.
        getActivity().setTitle(getResources().getString(R.string.category));

        rootLayout = view.findViewById(R.id.root_layout);
        coordinatorLayout = view.findViewById(R.id.coordinatorLayout);
        shimmerLayout = view.findViewById(R.id.shimmerLayout);
        swipeRefresh = view.findViewById(R.id.swipe_refresh);
        recyclerView =  view.findViewById(R.id.recycler_view);
        emptyText =  view.findViewById(R.id.empty_text);

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        RecyclerView.ItemDecoration itemDecoration = new GridSpacingItemDecoration(2, DimensionUtils.dpToPx(getActivity(),10), true);
        recyclerView.addItemDecoration(itemDecoration);
        // The grid size does not depend on item content, so RecyclerView can skip relayout on
        // adapter changes.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // genres is shared with the adapter by reference, so every change to it must be followed
        // by a notify call.
        adapter = new ItemListAdapter(getContext(), genres, "genre");
        recyclerView.setAdapter(adapter);

        config = new AppConfig();
        requestQueue = Volley.newRequestQueue(getContext());


        // Called before the network check, so both branches below must call stopShimmer() and hide the
        // layout.
        shimmerLayout.startShimmer();
        // check for network connection
        if(new NetworkChecker(getContext()).isNetworkAvailable()) {
            loadGenres();
        } else {
            // With no network, only the empty view with the no-internet text is shown; nothing is
            // requested.
            emptyText.setText(getString(R.string.no_internet));
            shimmerLayout.stopShimmer();
            shimmerLayout.setVisibility(View.GONE);
            coordinatorLayout.setVisibility(View.VISIBLE);
        }

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The empty view is hidden first, so a refresh that succeeds with data never shows
                // it.
                coordinatorLayout.setVisibility(View.GONE);
                recyclerView.removeAllViews();
                // This must clear the list: onResponse only appends, so reloading without it would
                // duplicate every genre.
                genres.clear();
                // A load still in flight would append its copy too.
                requestQueue.cancelAll(request -> true);
                adapter.notifyDataSetChanged();

                if(new NetworkChecker(getContext()).isNetworkAvailable()) {
                    loadGenres();
                } else {
                    emptyText.setText(getString(R.string.no_internet));
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                    // Only the offline branch stops the spinner here; otherwise the request
                    // callbacks stop it.
                    swipeRefresh.setRefreshing(false);
                    coordinatorLayout.setVisibility(View.VISIBLE);
                }

            }
        });

        showAdIfEnabled();
    }



    /**
     * Each call sends one GET request through the view's Volley queue. The response is appended to
     * genres, so callers must clear the list first.
     */
    private void loadGenres() {
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET,
                config.getGenresUrl(), null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // hide the animation
                        shimmerLayout.stopShimmer();
                        shimmerLayout.setVisibility(View.GONE);
                        swipeRefresh.setRefreshing(false);

                        // The length of the raw JSON text decides emptiness. "[]" is 2 characters
                        // and shows the empty view. One item such as {"genre_id":"1","name":"A"}
                        // is well over 10 and hides it.
                        int s = String.valueOf(response).length();
                        if(s < 10)
                            coordinatorLayout.setVisibility(View.VISIBLE);
                        else
                            coordinatorLayout.setVisibility(View.GONE);


                        // looping through all the elements
                        for (int i = 0; i < response.length(); i++) {
                            // A malformed element is skipped and logged; the remaining elements
                            // are still added.
                            try {
                                // get json object
                                JSONObject gObject = response.getJSONObject(i);

                                // each genre item is a JSON object
                                MovieDetails m = new MovieDetails();
                                // The genre id is stored as the id and the name as the title.
                                // Readers of these items must use the same
                                // mapping.
                                m.setId(gObject.getString("genre_id"));
                                m.setTitle(gObject.getString("name"));

                                genres.add(m);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // notify data changes to list adapter
                        adapter.notifyDataSetChanged();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Failure ends the loading state the same way as success, shows the error
                        // text through showSuccessToast, and reveals the empty view.
                        swipeRefresh.setRefreshing(false);
                        shimmerLayout.stopShimmer();
                        shimmerLayout.setVisibility(View.GONE);
                        new CustomToast(getActivity()).showSuccessToast(getString(R.string.error));
                        coordinatorLayout.setVisibility(View.VISIBLE);
                    }
                }
        );

        // Adding request to request queue
        requestQueue.add(jsonArrayRequest);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A request still in flight would call back into a fragment that may be detached.
        requestQueue.cancelAll(request -> true);
        requestQueue.stop();
    }


    private void showAdIfEnabled() {
        // Only the exact string "1" enables the banner; any other value shows no ad.
        if(AppConfig.genreBannerEnabled.equals("1"))
            BannerAds.addBannerAd(getContext(), rootLayout);
    }
}
