/*
 * Fetches the purchasable plans from the package service, shows them in a list and, when one is
 * tapped, opens a payment sheet whose choice can launch a payment page in a browser. onCreate sets
 * the theme, binds views, reads the session user's phone and then starts loadPurchasePlans, whose
 * callback fills the list or shows the empty text. onPlanSelected stores selectedPlan before
 * opening the sheet, and onPaymentSelected reads that field to build its URL, so it depends on a
 * plan having been picked first. When the AppConfigHelper version or flag check passes, the list
 * and info lines are hidden and one support message is shown instead.
 */
package com.lorlarex.moviejavan;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlarex.moviejavan.adapter.PlanAdapter;
import com.lorlarex.moviejavan.api.ApiClient;
import com.lorlarex.moviejavan.api.model.PackageList;
import com.lorlarex.moviejavan.api.model.Plan;
import com.lorlarex.moviejavan.api.model.User;
import com.lorlarex.moviejavan.api.service.PackageService;
import com.lorlarex.moviejavan.database.UserSession;
import com.lorlarex.moviejavan.fragment.PaymentBottomSheet;
import com.lorlarex.moviejavan.utils.AppConfigHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Serves as the listener for both plan taps from the adapter and payment-mode choices from the
 * bottom sheet.
 */
public class PurchasePlanActivity extends AppCompatActivity implements PlanAdapter.OnPlanClickListener,PaymentBottomSheet.PaymentListener {
    private TextView emptyText;
    private ProgressBar progressBar;
    private RecyclerView plansRecycler;
    private ImageView backButton;
    /**
     * Holds the most recently received plans and is assigned only in the response callback.
     */
    private List<Plan> plans;
    private List<Plan> plansWebsite = new ArrayList<>();
    private TextView infoTitle;
    private TextView infoLine1;
    private TextView infoLine2;
    private TextView infoLine3;
    private TextView infoLine4;
    private boolean darkTheme;
    private Plan selectedPlan;
    /**
     * Stays empty until onCreate copies the session user's phone, which happens before the load
     * starts, so each adapter receives it.
     */
    private String userPhone="";

    private PaymentBottomSheet paymentDialog;


    private void loadPurchasePlans() {
        // The request runs asynchronously, and Retrofit on Android delivers its callbacks on the
        // main thread, so views can be touched inside them.
        final PackageService apiClient = ApiClient.createFallbackClient().create(PackageService.class);
        apiClient.getPackages(AppConfig.movieApiKey,AppConfigHelper.getCountryCode(this)).enqueue(new Callback<PackageList>() {
            @Override
            public void onResponse(Call<PackageList> call, Response<PackageList> response) {
                PackageList purchase = response.body();
                // An error status has no body: handled as a failure.
                if (purchase == null) {
                    // Wrapping the response in an HttpException sends a body-less reply down the
                    // same path as a network error.
                    onFailure(call, new HttpException(response));
                    return;
                }
                plans =purchase.getPlans();
                // With zero plans only the empty text appears; otherwise a new adapter is built
                // with this activity as its click listener.
                if (purchase.getPlans().size() > 0) {
                    emptyText.setVisibility(View.GONE);
                    PlanAdapter adapter = new PlanAdapter(PurchasePlanActivity.this, purchase.getPlans(), userPhone);
                    adapter.setListener(PurchasePlanActivity.this);
                    plansRecycler.setAdapter(adapter);
                } else {
                    emptyText.setVisibility(View.VISIBLE);
                }
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<PackageList> call, Throwable t) {
                // On failure the spinner is hidden and the stack trace printed; the list and the
                // empty text keep their current state.
                progressBar.setVisibility(View.GONE);
                t.printStackTrace();
            }
        });
    }


    private void bindViews() {
        emptyText = findViewById(R.id.empty_packages);
        progressBar = findViewById(R.id.progress_bar);
        plansRecycler = findViewById(R.id.plans_recycler);
        backButton = findViewById(R.id.ivback);
        infoTitle=findViewById(R.id.textinfotitle);
        infoLine1=findViewById(R.id.textinfo1);
        infoLine2=findViewById(R.id.text2);
        infoLine3=findViewById(R.id.textinfo3);
        infoLine4=findViewById(R.id.textinfo4);
        // This is the same check onCreate uses to hide the list; here it replaces the info block
        // with a fixed support message.
        if (AppConfigHelper.isVersionMatched(PurchasePlanActivity.this) || AppConfigHelper.getHrFlag(PurchasePlanActivity.this)){
            infoTitle.setText("به بخش پشتیبانی پیام بدهید");
            infoLine1.setVisibility(View.GONE);
            infoLine2.setVisibility(View.GONE);
            infoLine3.setVisibility(View.GONE);
            infoLine4.setVisibility(View.GONE);
        } else {
            try {
                // A null paymentPageText (config not loaded yet) also lands in the catch below.
                if (!AppConfig.paymentPageText.isEmpty()){
                    String paymentText=AppConfigHelper.getPaymentPageText(PurchasePlanActivity.this);
                    // The text must hold at least five '#'-separated parts: "T#a#b#c#d" sets the
                    // title to "T" and the four lines to a to d. With fewer parts an index
                    // exception is caught below, and the setText calls made before it stay
                    // applied.
                    String[] texts=paymentText.split("#");
                    infoTitle.setText(texts[0]);
                    infoLine1.setText(texts[1]);
                    infoLine2.setText(texts[2]);
                    infoLine3.setText(texts[3]);
                    infoLine4.setText(texts[4]);
                }
            } catch (Exception e){
                // malformed payment text is ignored
            }

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onPlanSelected(Plan plan) {
        // The plan is saved here because the sheet's callback passes back only the mode string.
        selectedPlan = plan;
        paymentDialog = new PaymentBottomSheet();
        paymentDialog.show(getSupportFragmentManager(),"PaymentBottomShitDialog");
    }

    @Override
    public void onPaymentSelected(String paymentMode) {
        // Only "zarinpal" does any work; "paypal" and any other mode return without action.
        switch (paymentMode) {
            case "paypal":
                break;
            case "zarinpal":
                String sep = "&&";
                SharedPreferences pushPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
                // The user id comes from the "user" preferences, with "0" when none is stored.
                String userCode = pushPreferences.getString("id", "0");

                String msisdn = sep + "msisdn=" + userCode;
                String period = sep +"" +
                        "period=" +selectedPlan.getPeriod();
                String amount = sep + "amount=" + 0;
                // For id 42 and period 30 this gives the base URL followed by
                // "&&msisdn=42&&period=30&&amount=0"; selectedPlan must already be set.
                String urlPayZarin = new com.lorlarex.moviejavan.utils.AppConfig().getPayZarinUrl() + msisdn +period+ amount;
                try {
                    Intent payZarinIntent = new Intent(Intent.ACTION_MAIN);
                    // Chrome's launcher component is targeted first, and an
                    // ActivityNotFoundException, for example when it is missing, falls through to
                    // the generic view intent.
                    payZarinIntent.setComponent(ComponentName.unflattenFromString("com.android.chrome/com.android.chrome.Main"));
                    payZarinIntent.addCategory(Intent.CATEGORY_LAUNCHER);

                    payZarinIntent.setData(Uri.parse(urlPayZarin));
                    startActivity(payZarinIntent);

                } catch (ActivityNotFoundException ex) {
                    // Any app that handles the URL can open it; this second startActivity call is
                    // not inside a try block.
                    Intent payZarinIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(urlPayZarin));
                    startActivity(payZarinIntent);
                }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        // The theme is chosen from the "dark" flag and has to be set before setContentView, so the
        // layout inflates with it.
        SharedPreferences pushPreferences = getSharedPreferences("push", Context.MODE_PRIVATE);
        darkTheme = pushPreferences.getBoolean("dark", false);
        if (darkTheme) {
            setTheme(R.style.AppTheme);
        } else {
            setTheme(R.style.DarkTheme);
        }
        setContentView(R.layout.activity_purchase_plan);
        // findViewById only resolves views after setContentView, so this call must come after it.
        bindViews();

        User user = new UserSession(this).load().getUser();
        userPhone=user.getPhone();
        user.touch();

        // A LinearLayoutManager gives a vertical list, and the adapter is attached later, in the
        // response callback.
        plansRecycler.setHasFixedSize(true);
        plansRecycler.setLayoutManager(new LinearLayoutManager(this));

        if (AppConfigHelper.isVersionMatched(PurchasePlanActivity.this) || AppConfigHelper.getHrFlag(PurchasePlanActivity.this)){
            plansRecycler.setVisibility(View.GONE);
        }

       // The request is sent even when the list has been hidden above.
       loadPurchasePlans();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // The listener is set again on every start, and it simply closes the screen.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
