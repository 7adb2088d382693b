/*
 * Shows the signed-in user's subscription: a card for the current plan built from locally cached
 * rows, and a list of past subscriptions fetched from SubscriptionService. onCreate applies the
 * theme, binds views and sends the user to LoginActivity when no user id is stored. onStart runs
 * the initial load and installs a swipe-to-refresh listener that repeats it; both paths check
 * connectivity first and otherwise show the offline notice. Each load starts the shimmer, hides
 * the list and fires the history request. It fills the card from the database at once without
 * waiting for the reply, whose callbacks later hide the shimmer and show the list again.
 */
package com.lorlarex.moviejavan;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.lorlarex.moviejavan.adapter.DateRowAdapter;
import com.lorlarex.moviejavan.api.ApiClient;
import com.lorlarex.moviejavan.api.service.SubscriptionService;
import com.lorlarex.moviejavan.api.model.PaymentResponse;
import com.lorlarex.moviejavan.api.model.SubscriptionHistory;
import com.lorlarex.moviejavan.api.model.User;
import com.lorlarex.moviejavan.database.DatabaseHelper;
import com.lorlarex.moviejavan.utils.AppConfigHelper;
import com.lorlarex.moviejavan.utils.MyAppClass;
import com.lorlarex.moviejavan.utils.NetworkChecker;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class SubscriptionActivity extends AppCompatActivity {

    private Toolbar toolbar;

    private RecyclerView recyclerView;

    private LinearLayout noPlansLayout, headerLayout, offlineLayout, listLayout;

    private TextView emptyText, nameText, emailText, planText, expiryText;

    private ProgressBar progressBar;

    private CoordinatorLayout coordinatorLayout;

    private ShimmerFrameLayout shimmerLayout;

    private SwipeRefreshLayout refreshLayout;

    private View dividerTop,dividerBottom;

    private CardView activeCard;

    private RelativeLayout planLayout, priceLayout;

    private Button subscribeButton;

    /**
     * Replaced by a new adapter on each successful load that has past subscriptions, and left as
     * it was otherwise.
     */
    private DateRowAdapter plansAdapter;

    /**
     * Read once in onCreate; every history request sends it.
     */
    private String userId;

    private List<Object> subscriptions = new ArrayList<>();

    private void bindViews(){
        subscribeButton = findViewById(R.id.subscription_button);
        toolbar = findViewById(R.id.subscription_toolbar);
        recyclerView = findViewById(R.id.activity_subscription_recyclerView);
        noPlansLayout = findViewById(R.id.no_plans);
        progressBar = findViewById(R.id.progressBar);
        listLayout = findViewById(R.id.list_recyclerview);
        emptyText = findViewById(R.id.plans_empty_text);
        coordinatorLayout = findViewById(R.id.mainCoordinator);
        offlineLayout = findViewById(R.id.offline_layout);
        shimmerLayout = findViewById(R.id.shimmer_view_container);
        refreshLayout = findViewById(R.id.refreshSwipe);
        headerLayout = findViewById(R.id.headerLayout);
        planLayout = findViewById(R.id.layPlan);
        priceLayout = findViewById(R.id.layPrice);
        dividerTop = findViewById(R.id.view);
        dividerBottom = findViewById(R.id.view2);
        activeCard = findViewById(R.id.card_active);
        nameText = findViewById(R.id.subscribe_name);
        emailText = findViewById(R.id.param_email);
        planText = findViewById(R.id.param_plan);
        expiryText = findViewById(R.id.param_expired);
    }

    /**
     * Read in onCreate from the "push" preference file; when true, extra dark colors are applied
     * on top of the dark theme.
     */
    private boolean dark;

    @Override
    public void onBackPressed() {
        // Back always opens MainActivity and closes this screen, while the toolbar's up arrow only
        // finishes it.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so that the window and the inflated layout
        // pick it up.
        dark = getSharedPreferences("push", MODE_PRIVATE).getBoolean("dark", false);
        if (dark) {
            setTheme(R.style.AppTheme_Dark);
        } else {
            setTheme(R.style.AppTheme_Light);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription);

        bindViews();
        // These recolors apply only in dark mode; the light theme keeps the layout's colors.
        if (dark) {

            toolbar.setBackgroundColor(getResources().getColor(R.color.darkama));
            dividerTop.setBackgroundColor(getResources().getColor(R.color.recycler_header_background));
            dividerBottom.setBackgroundColor(getResources().getColor(R.color.recycler_header_background));
            planLayout.setBackgroundColor(getResources().getColor(R.color.recycler_header_background));
            priceLayout.setBackgroundColor(getResources().getColor(R.color.recycler_header_background));
            headerLayout.setBackgroundColor(getResources().getColor(R.color.recycler_header_bar_background));
            subscribeButton.setBackground(getResources().getDrawable(R.drawable.background_orange));
        }

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {

            getSupportActionBar().setTitle("عضویت");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        userId = AppConfigHelper.getUserId(this);

        // Calling finish here makes Android skip onStart and go to onDestroy, so no request runs
        // with a null id.
        if (userId == null){

            startActivity(new Intent(MyAppClass.getAppContext(), LoginActivity.class));
            finish();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The listener is set again on every onStart, replacing the earlier one; its body mirrors
        // the initial load below.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                shimmerLayout.startShimmer();
                shimmerLayout.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);

                // Offline, nothing is fetched: the loading indicators stop and the offline notice
                // shows above the list, which a swipe reloads.
                if (new NetworkChecker(SubscriptionActivity.this).isConnected()) {
                    loadSubscriptions();
                    bindActiveSubscription();
                }else {
                    shimmerLayout.setVisibility(View.GONE);
                    shimmerLayout.stopShimmer();
                    refreshLayout.setRefreshing(false);
                    coordinatorLayout.setVisibility(View.VISIBLE);
                    offlineLayout.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }
            }
        });

        // Until a reply arrives the shimmer runs and the list container is hidden; the callbacks
        // in loadSubscriptions undo both.
        shimmerLayout.startShimmer();
        refreshLayout.setVisibility(View.GONE);

        // Same connectivity branch as the refresh listener: online starts both loads, offline
        // stops the shimmer and shows the notice.
        if (new NetworkChecker(SubscriptionActivity.this).isConnected()) {
            loadSubscriptions();
            bindActiveSubscription();
        }else {
            shimmerLayout.setVisibility(View.GONE);
            shimmerLayout.stopShimmer();
            refreshLayout.setRefreshing(false);
            coordinatorLayout.setVisibility(View.VISIBLE);
            offlineLayout.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }

        subscribeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens PurchasePlanActivity on top, leaving this screen in the back stack.
                Intent intent = new Intent(SubscriptionActivity.this, PurchasePlanActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Fills the current-plan card from the local database only, so it can run before the network
     * reply arrives or without one; it shows whatever loadAccount last cached.
     */
    private void bindActiveSubscription(){

        DatabaseHelper session = new DatabaseHelper(this);

        // The card shows only when both a user row and an active-status row exist; otherwise it is
        // hidden.
        if (session.getUserDataCount() > 0 && session.getActiveStatusCount() > 0) {

            activeCard.setVisibility(View.VISIBLE);

            PaymentResponse paymentResponse = session.getActiveStatusData();
            User user = session.getUserData();

            nameText.setText(user.getName());
            emailText.setText(user.getEmail());

            // The plan name "Free" is replaced by a fixed localized label; any other name is shown
            // as stored.
            if (paymentResponse.getPlanName().equals("Free")){

                planText.setText("رایگان");
            }else {

                planText.setText(paymentResponse.getPlanName());
            }

            saman.zamani.persiandate.PersianDate pDate = new saman.zamani.persiandate.PersianDate();

            // The expiry string is split on '-' and its first three parts are read as Gregorian
            // year, month and day. Each part must be a plain integer, or Integer.parseInt throws
            // NumberFormatException, and fewer than three parts throw
            // ArrayIndexOutOfBoundsException.
            String expiryString = paymentResponse.getExpireDate();

            pDate.setGrgYear(Integer.parseInt(expiryString.split("-")[0]));
            pDate.setGrgMonth(Integer.parseInt(expiryString.split("-")[1]));
            pDate.setGrgDay(Integer.parseInt(expiryString.split("-")[2]));

            // The converted date is formatted by PersianDateFormat with the pattern Y/m/d.
            saman.zamani.persiandate.PersianDateFormat pdFormater = new saman.zamani.persiandate.PersianDateFormat("Y/m/d");

            expiryText.setText(pdFormater.format(pDate));

        }else {

            activeCard.setVisibility(View.GONE);
        }

    }
    // load subscription plans
    private void loadSubscriptions(){

        // Only an HTTP 200 updates the screen. Another status or a failure stops the loading views.
        ApiClient.createFallbackClient()
                .create(SubscriptionService.class)
                .getSubscriptionHistory(AppConfig.movieApiKey, userId)
                .enqueue(new Callback<SubscriptionHistory>() {
                    @Override
                    public void onResponse(Call<SubscriptionHistory> call, Response<SubscriptionHistory> response) {

                        SubscriptionHistory history = response.body();

                        if (response.code() == 200){

                            shimmerLayout.stopShimmer();
                            shimmerLayout.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                            refreshLayout.setRefreshing(false);
                            offlineLayout.setVisibility(View.GONE);

                            subscriptions = history.getActiveSubscriptions();

                            // An empty active list shows the no-plans notice; this is independent
                            // of the past list below.
                            if (history.getActiveSubscriptions().size() > 0){

                                noPlansLayout.setVisibility(View.GONE);

                            }else {

                                noPlansLayout.setVisibility(View.VISIBLE);
                            }

                            // Past subscriptions drive the list: a non-empty list gets a new
                            // DateRowAdapter, while an empty one hides the list and shows the
                            // empty text.
                            if (history.getPastSubscriptions().size() > 0){

                                emptyText.setVisibility(View.GONE);
                                listLayout.setVisibility(View.VISIBLE);

                                plansAdapter = new DateRowAdapter(history.getPastSubscriptions(), SubscriptionActivity.this);
                                recyclerView.setAdapter(plansAdapter);

                            }else {

                                emptyText.setVisibility(View.VISIBLE);
                                listLayout.setVisibility(View.GONE);
                            }

                            progressBar.setVisibility(View.GONE);
                        } else {
                            // Non-200 codes reuse onFailure so the loading views stop the same
                            // way.
                            onFailure(call, new HttpException(response));
                        }
                    }

                    @Override
                    public void onFailure(Call<SubscriptionHistory> call, Throwable t) {

                        // The loading views stop and the list shows again, so a swipe can retry.
                        shimmerLayout.stopShimmer();
                        shimmerLayout.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                        refreshLayout.setRefreshing(false);
                        // The offline notice and the no-plans notice are left as they were.
                        progressBar.setVisibility(View.GONE);

                        t.printStackTrace();
                    }
                });
    }
}
