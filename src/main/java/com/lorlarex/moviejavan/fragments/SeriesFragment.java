/*
 * Shows a vertical list of sections fetched in one asynchronous call through a Retrofit service,
 * with a shimmer placeholder until the call ends. On view creation the list is loaded if a network
 * is available. A swipe refresh clears the list and loads it again, and each successful response
 * appends its items to the list the adapter was given. Failures and a missing network show the
 * empty view with a message, and a banner ad is added when its config flag allows it.
 */
package com.lorlarex.moviejavan.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.lorlarex.moviejavan.MainActivity;
import com.lorlarex.moviejavan.R;
import com.lorlarex.moviejavan.adapter.SectionAdapter;
import com.lorlarex.moviejavan.api.ApiClient;
import com.lorlarex.moviejavan.api.model.SectionItem;
import com.lorlarex.moviejavan.api.service.TvChannelService;
import com.lorlarex.moviejavan.utils.AppConfig;
import com.lorlarex.moviejavan.utils.BannerAds;
import com.lorlarex.moviejavan.utils.CustomToast;
import com.lorlarex.moviejavan.utils.NetworkChecker;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SeriesFragment extends Fragment {
    private ProgressBar progressBar;
    private SwipeRefreshLayout mySwipeRefresh;
    private CoordinatorLayout coordinatorLayout;
    private TextView emptyText;
    private RecyclerView recyclerView;
    /**
     * Given to the adapter at setup; cleared on refresh and filled by each response with status
     * 200.
     */
    private List<SectionItem> seriesList = new ArrayList<>();

    private MainActivity activity;
    private SectionAdapter adapter;
    private RelativeLayout adContainer;
    private ShimmerFrameLayout shimmerLayout;

    /**
     * Called to have the fragment instantiate its user interface view.
     */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host activity must be a MainActivity or this cast throws; it is kept because
        // initViews and the callbacks use it as their context.
        activity = (MainActivity) getActivity();
        return inflater.inflate(R.layout.fragment_series, null);
    }

    /**
     * Sets the title and initializes the views.
     */

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle(getResources().getString(R.string.menu_series_fragment));
        initViews(view);
    }

    private void initViews(View view) {
        adContainer = view.findViewById(R.id.banner_container);
        new AppConfig();

        shimmerLayout = view.findViewById(R.id.shimmerLayout);
        shimmerLayout.startShimmer();

        progressBar = view.findViewById(R.id.progressBar);
        mySwipeRefresh = view.findViewById(R.id.mySwipeRefresh);
        coordinatorLayout = view.findViewById(R.id.coordinatorLayout);
        emptyText = view.findViewById(R.id.empty_view);

        // Recycler view
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        adapter = new SectionAdapter(activity, seriesList);
        recyclerView.setAdapter(adapter);

        // Without a network, no call is made and the empty view shows the no-network message.
        if (new NetworkChecker(activity).isNetworkAvailable()) {
            loadSeries();
        }
        else {
            emptyText.setText(getString(R.string.no_network_available));
            shimmerLayout.stopShimmer();
            shimmerLayout.setVisibility(View.GONE);
            coordinatorLayout.setVisibility(View.VISIBLE);
        }

        // refresh
        mySwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                coordinatorLayout.setVisibility(View.GONE);
                // The list is cleared before loading, so the refreshed result replaces the old
                // items instead of following them.
                seriesList.clear();
                recyclerView.removeAllViews();
                adapter.notifyDataSetChanged();

                // check network connection
                if (new NetworkChecker(activity).isNetworkAvailable()) {
                    loadSeries();
                }
                else {
                    emptyText.setText(getString(R.string.no_network_available));
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                    // No call is made on this path, so the refresh spinner is stopped here.
                    mySwipeRefresh.setRefreshing(false);
                    coordinatorLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        showAdsIfEnabled();
    }

    /**
     * Builds the service through ApiClient and sends a single request carrying the alternate API
     * key from com.lorlarex.moviejavan.AppConfig, a different class from the utils AppConfig
     * imported above; on Android, Retrofit delivers the callback on the main thread.
     */
    private void loadSeries() {
        // request the list asynchronously from the web service
        ApiClient.createApiClient().create(TvChannelService.class).getTvChannels(com.lorlarex.moviejavan.AppConfig.getAlternateApiKey())
                .enqueue(new Callback<List<SectionItem>>() {
            @Override
            public void onResponse(Call<List<SectionItem>> call, Response<List<SectionItem>> response) {
                // The loading indicators end for every response, successful or not, before the
                // status is checked.
                mySwipeRefresh.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);

                // Only status 200 adds items; any other status, such as 404 or 500, leaves the
                // list as it was and shows a toast.
                if (response.code() == 200) {
                    seriesList.addAll(response.body());
                    // refresh the list with the new data
                    adapter.notifyDataSetChanged();
                }
                else {
                    new CustomToast(activity).showSuccessToast("Something went wrong...");
                }
            }

            @Override
            public void onFailure(Call<List<SectionItem>> call, Throwable t) {
                // A failure is logged and the empty view shows the loading error.
                mySwipeRefresh.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                emptyText.setText(R.string.error_loading_movies);
                coordinatorLayout.setVisibility(View.VISIBLE);
                t.printStackTrace();
            }
        });
    }

    /**
     * Reads the static flag on the utils AppConfig once per view setup, so a later change to it
     * applies the next time the view is created.
     */
    private void showAdsIfEnabled() {
        // The banner ad is added only when AppConfig.seriesBannerEnabled is exactly "1".
        if (AppConfig.seriesBannerEnabled.equals("1")) {
            BannerAds.addBannerAd(activity, adContainer);
        }
    }
}
