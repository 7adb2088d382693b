/*
 * Shows a two-column grid of countries fetched as one JSON array over Volley, with a shimmer
 * placeholder while loading and pull-to-refresh to reload. onViewCreated sets up the views, builds
 * the adapter around the countries list and starts the first load only when the network check
 * passes. Each load callback stops the shimmer, ends the refresh spinner and, on success, appends
 * parsed items to that list before notifying the adapter. A refresh empties the list and cancels
 * pending requests before loading again, and onDestroyView cancels and stops the queue so no
 * callback arrives after the view is gone.
 */
package com.lorlarex.moviejavan.fragments2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class CountryListFragment extends Fragment {

    private RecyclerView recyclerView;
    ShimmerFrameLayout shimmerLayout;
    private TextView messageView;
    private RelativeLayout adContainer;
    private CoordinatorLayout coordinatorLayout;
    private SwipeRefreshLayout swipeRefreshLayout;
    private AppConfig config;
    private RequestQueue requestQueue;
    private ItemListAdapter adapter;

    /**
     * Filled only by loadCountries and emptied only on refresh; the field is never reassigned
     * after being handed to the adapter, and each change to it is followed by
     * notifyDataSetChanged.
     */
    private List<MovieDetails> countries = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_country_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getActivity().setTitle(getResources().getString(R.string.country));

        adContainer = view.findViewById(R.id.banner_container);
        coordinatorLayout = view.findViewById(R.id.coordinator_layout);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        shimmerLayout = view.findViewById(R.id.shimmer_view_container);
        messageView = view.findViewById(R.id.messageView);

        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // The decoration gets the same span count of 2 as the layout manager, and its 10 dp gap is
        // converted to pixels for the current screen.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, DimensionUtils.dpToPx(getActivity(), 10), true));
        // Adapter updates do not change the RecyclerView's own size, so it can skip a full
        // relayout when items change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // The "country" tag tells the shared adapter which kind of item this list holds.
        adapter = new ItemListAdapter(getContext(), countries, "country");
        recyclerView.setAdapter(adapter);

        config = new AppConfig();
        // One queue per view: it is created here and stopped in onDestroyView, so a recreated view
        // gets a fresh one.
        requestQueue = Volley.newRequestQueue(getContext());

        // Started before the network check; the offline branch and both load callbacks stop it and
        // hide it.
        shimmerLayout.startShimmer();
        NetworkChecker networkChecker = new NetworkChecker(getContext());
        // Offline, no request is made: the no-connection text is set and the shimmer is swapped
        // for the coordinator layout.
        if (networkChecker.isNetworkAvailable()) {
            loadCountries();
        } else {
            messageView.setText(getString(R.string.no_internet_conn));
            shimmerLayout.stopShimmer();
            shimmerLayout.setVisibility(View.GONE);
            coordinatorLayout.setVisibility(View.VISIBLE);
        }

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Hidden first so the result of the previous attempt does not stay visible while
                // the new one runs.
                coordinatorLayout.setVisibility(View.GONE);
                recyclerView.removeAllViews();
                countries.clear();
                // A load still in flight would append its copy too.
                requestQueue.cancelAll(request -> true);
                // Must follow clear so the adapter does not bind positions past the end of the
                // emptied list.
                adapter.notifyDataSetChanged();
                // Connectivity is checked again on each pull, since it may have changed since the
                // view was created.
                NetworkChecker mNetworkChecker = new NetworkChecker(getContext());
                if (mNetworkChecker.isNetworkAvailable()) {
                    loadCountries();
                } else {
                    messageView.setText(getString(R.string.no_internet_conn));
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                    // This branch and both load callbacks are the paths that end a refresh, so
                    // each one turns the spinner off.
                    swipeRefreshLayout.setRefreshing(false);
                    coordinatorLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        showBannerAd();

    }

    /**
     * Sends one GET to the configured country URL. On success, each array element becomes a
     * MovieDetails with name as title and country_id as id; on failure, an error toast is shown.
     */
    private void loadCountries() {
        JsonArrayRequest req = new JsonArrayRequest(Request.Method.GET,
                config.getCountryListUrl(), null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        shimmerLayout.stopShimmer();
                        shimmerLayout.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                        // a near-empty response means there is nothing to list
                        if (String.valueOf(response).length() < 10) {
                            coordinatorLayout.setVisibility(View.VISIBLE);
                        } else {
                            coordinatorLayout.setVisibility(View.GONE);
                        }
                        for (int i = 0; i < response.length(); i++) {
                            // The try wraps one element, so an object missing name or country_id
                            // is logged and skipped while the rest are still added; the item is
                            // added only after both reads succeed.
                            try {
                                JSONObject obj = response.getJSONObject(i);
                                MovieDetails item = new MovieDetails();
                                item.setTitle(obj.getString("name"));
                                item.setId(obj.getString("country_id"));

                                countries.add(item);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Notified once after the whole loop rather than once per item.
                        adapter.notifyDataSetChanged();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                swipeRefreshLayout.setRefreshing(false);
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                new CustomToast(getActivity()).showErrorToast(getString(R.string.error_loading_movies));
                coordinatorLayout.setVisibility(View.VISIBLE);

            }
        });
        // Every load goes through the one queue made with the view.
        requestQueue.add(req);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A request still in flight would call back into a fragment that may be detached.
        requestQueue.cancelAll(request -> true);
        // Stopped after cancelling so its worker threads end; the queue is not reused afterwards.
        requestQueue.stop();
    }

    private void showBannerAd() {
        // The flag is compared as a string, so only exactly "1" adds the banner.
        if (AppConfig.countryBannerEnabled.equals("1")) {
            BannerAds.addBannerAd(getContext(), adContainer);
        }
    }

}
