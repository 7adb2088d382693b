/*
 * Lists watch links and, on a tap, opens the item's link in the com.lorlarex.bebin2tv app or, when
 * that app is missing, its download page. Each tap reads the stored user token and runs
 * AppConfigHelper checks: a false isSessionActive ends the tap. When shouldShowBebin2Tv is false,
 * a missing token leads to LoginActivity and an inactive subscription leads to
 * PurchasePlanActivity before anything opens. When it is true, the link opens with no login or
 * subscription check. Opening appends "?bebin2tv" to the item's imageUrl and targets the app by
 * package, otherwise it tries Chrome and then any viewer.
 */
package com.lorlarex.moviejavan.adapter;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlarex.moviejavan.AppConfig;
import com.lorlarex.moviejavan.LoginActivity;
import com.lorlarex.moviejavan.PurchasePlanActivity;
import com.lorlarex.moviejavan.R;
import com.lorlarex.moviejavan.database.UserSession;
import com.lorlarex.moviejavan.s.MovieDetails;
import com.lorlarex.moviejavan.utils.AppConfigHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Each row opens its link in the com.lorlarex.bebin2tv app, or that app's download page when it is
 * not installed.
 */
public class WatchLinkAdapter extends RecyclerView.Adapter<WatchLinkAdapter.LinkViewHolder> {

    /**
     * Replaced by the constructor with the caller's list itself.
     */
    private List<MovieDetails> items = new ArrayList<>();
    private Context context;
    /**
     * token and session are rewritten on every tap and read only inside the click handler.
     */
    private String token;
    private UserSession session;

    public WatchLinkAdapter(Context context, List<MovieDetails> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public LinkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.watch_list_row, parent, false);
        return new LinkViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final LinkViewHolder vh, final int position) {
        MovieDetails p = items.get(position);
        vh.title.setText(p.getTitle());

        vh.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read per tap, not per bind, so a login or logout made after binding is seen
                // without rebinding.
                session = new UserSession(context);
                token = session.getUser().getToken();

                try{
                    // An exception from this check is swallowed, and the tap then carries on as if
                    // the session were active.
                    if(!AppConfigHelper.isSessionActive(context)) {
                        return ;
                    }
                } catch (Exception e){
                }

                // When true, the else branch below opens the link without the login and
                // subscription gates.
                if(!AppConfigHelper.shouldShowBebin2Tv(context)){
                    if (token == null) {
                        context.startActivity(new Intent(context, LoginActivity.class));
                    } else {
                        if(!AppConfigHelper.isSubscriptionActive(context)){
                            context.startActivity(new Intent(context, PurchasePlanActivity.class));
                        }else{

                            String link = p.getImageUrl()+"?bebin2tv";
                            try {
                                boolean exist = false;
                                if(isPackageInstalled("com.lorlarex.bebin2tv")){
                                    exist = true;
                                }
                                if (exist) {
                                    Intent mi = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(link));
                                    // Restricting the intent to the package keeps another app from
                                    // handling the link.
                                    mi.setPackage("com.lorlarex.bebin2tv");
                                    context.startActivity(mi);
                                } else {
                                    // App not installed: open its download page, preferably in Chrome
                                    String link2 = AppConfig.lastQuery;
                                    try{
                                        link2 = AppConfigHelper.getBebin2tvLink(context).split("#")[0];
                                    }catch (Exception ex){}

                                    try {
                                        Intent i = new Intent("android.intent.action.MAIN");
                                        // Chrome is named explicitly; without Chrome this start
                                        // throws ActivityNotFoundException and the catch opens the
                                        // page in any app that handles the URI.
                                        i.setComponent(ComponentName.unflattenFromString("com.android.chrome/com.android.chrome.Main"));
                                        i.addCategory(Intent.CATEGORY_LAUNCHER);
                                        i.setData(Uri.parse(link2));
                                        context.startActivity(i);
                                    }catch (ActivityNotFoundException e){
                                        Intent mi = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(link2));
                                        context.startActivity(mi);
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                } else {
                    // Same open steps as above, reached when shouldShowBebin2Tv is true.
                    boolean exist = false;
                    String link = p.getImageUrl()+"?bebin2tv";
                    try {
                        if(isPackageInstalled("com.lorlarex.bebin2tv")){
                            exist = true;
                        }
                        if (exist) {
                            Intent mi = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(link));
                            mi.setPackage("com.lorlarex.bebin2tv");
                            context.startActivity(mi);
                        } else {
                            String link2 = AppConfig.lastQuery;
                            try{
                                link2 = AppConfigHelper.getBebin2tvLink(context).split("#")[0];
                            }catch (Exception ex){}
                            try {
                                Intent i = new Intent("android.intent.action.MAIN");
                                i.setComponent(ComponentName.unflattenFromString("com.android.chrome/com.android.chrome.Main"));
                                i.addCategory(Intent.CATEGORY_LAUNCHER);
                                i.setData(Uri.parse(link2));
                                context.startActivity(i);
                            } catch(ActivityNotFoundException e){
                                Intent mi = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(link2));
                                context.startActivity(mi);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    /**
     * Returns true only if the package manager knows the name; NameNotFoundException means false.
     */
    public boolean isPackageInstalled(String packagename) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * title and container are looked up once per inflated row; container is the tap target.
     */
    public class LinkViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public LinearLayout container;

        public LinkViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.title);
            container = v.findViewById(R.id.container);
        }
    }
}
