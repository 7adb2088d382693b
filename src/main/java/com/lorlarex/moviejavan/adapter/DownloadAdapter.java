/*
 * Lists downloadable entries in a RecyclerView and turns a tap on a row's action area into a
 * download request. Each tap reads the user session again and then walks a gate: a session check,
 * a config flag that makes downloads free, an optional launch-count allowance, and otherwise a
 * login check followed by a subscription check that sends the user to LoginActivity or
 * PurchasePlanActivity. Every branch that passes logs a Download_Movie analytics event and fires
 * an ACTION_VIEW intent for the entry's link, carrying app, type and filename extras. That intent
 * goes to a preferred downloader package or to a system chooser, and openPlayStore and
 * isPackageInstalled handle the case where the preferred downloader is absent.
 */
package com.lorlarex.moviejavan.adapter;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlarex.moviejavan.AppConfig;
import com.lorlarex.moviejavan.DetailsActivity;
import com.lorlarex.moviejavan.LoginActivity;
import com.lorlarex.moviejavan.PurchasePlanActivity;
import com.lorlarex.moviejavan.R;
import com.lorlarex.moviejavan.database.UserSession;
import com.lorlarex.moviejavan.s.MovieDetails;
import com.lorlarex.moviejavan.utils.AppConfigHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are bound only from items, and the click handler reads every configuration value through
 * AppConfigHelper at tap time, so a config change takes effect on the next tap without rebinding.
 */
public class DownloadAdapter extends RecyclerView.Adapter<DownloadAdapter.DownloadViewHolder> {

    /**
     * The constructor replaces this with the caller's list as is, without copying it, so changes
     * to that list appear only after the caller notifies the adapter.
     */
    private List<MovieDetails> items = new ArrayList<>();
    private Context context;
    /**
     * Neither is set at construction: both are rewritten on every tap, and a null token read there
     * routes paid downloads to LoginActivity.
     */
    private UserSession session;
    private String token;


    public DownloadAdapter(Context context, List<MovieDetails> items) {
        this.items = items;
        this.context = context;
    }

    /**
     * Resolves every activity that can view a market URI and looks for the one owned by
     * com.android.vending. If it finds one, the intent is pinned to that component and started
     * with NEW_TASK, RESET_TASK_IF_NEEDED and CLEAR_TOP, so the store opens in its own task. If no
     * such activity exists, the same package id is opened as a store web page through a plain
     * ACTION_VIEW intent. The method is static, so callers pass the context to launch from.
     */
    public static void openPlayStore(Context context, String appPackageName) {
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
        PackageManager pm = context.getPackageManager();
        boolean marketFound = false;
        // Flags 0 adds no extra match filtering; an empty result leaves marketFound false and goes
        // straight to the web fallback.
        final List<ResolveInfo> otherApps = pm.queryIntentActivities(marketIntent, 0);
        for (ResolveInfo otherApp : otherApps) {
            if (otherApp.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
                ActivityInfo otherAppActivity = otherApp.activityInfo;
                ComponentName componentName = new ComponentName(otherAppActivity.applicationInfo.packageName, otherAppActivity.name);
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                marketIntent.setComponent(componentName);
                context.startActivity(marketIntent);
                marketFound = true;
                // Stops at the first match so the store app is started at most once per call.
                break;
            }
        }
        if (!marketFound) {
            Intent webIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
            context.startActivity(webIntent);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(DownloadViewHolder holder, int position) {
        final MovieDetails movie = items.get(position);
        holder.titleView.setText(movie.getTitle());
        // Shows getQuality() with every occurrence of the word دانلود removed and the surrounding
        // spaces kept, so "دانلود 1080p" is shown as " 1080p".
        holder.sizeView.setText(movie.getQuality().replace("دانلود", ""));
        holder.infoView.setText(movie.getSubtitle());
        // A new listener capturing this row's movie is attached on every bind, so a recycled
        // holder always downloads the entry it currently shows.
        holder.actionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Session and token are read fresh on each tap, so a login or logout since the
                // list was bound is honoured.
                session = new UserSession(context);
                token = session.getUser().getToken();
                Intent intent;
                Bundle params = new Bundle();
                try {
                    // An inactive session ends the tap with no feedback; if the check itself
                    // throws, the exception is swallowed and the tap continues into the download
                    // gate.
                    if (!AppConfigHelper.isSessionActive(context)) {
                        return;
                    }
                } catch (Exception e) {
                }
                // A config value of "0" makes every download free, and neither login nor
                // subscription is checked; any other value takes the paid path below.
                if (AppConfigHelper.getDownloadMoviePaid(context).equals("0")) {

                    //free
                    params.putString("MovieName", movie.getTitle());
                    params.putString("FileSize", movie.getSubtitle());
                    params.putString("Id", movie.getId());
                    // The event is logged before the intent is built, so it records the tap even
                    // if starting the downloader later fails; FileSize is filled from
                    // getSubtitle(), the same value shown in infoView.
                    DetailsActivity.firebaseAnalytics.logEvent("Download_Movie", params);
                    // The download URL is read from getImageUrl() and becomes the intent's data,
                    // which the receiving app gets through getData().
                    String link = movie.getImageUrl();
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(link));
                    // If anything in this block throws, for example a null site list from config,
                    // the intent still goes out with the extras added before the failure and
                    // without filename.
                    try {
                        intent.putExtra("app", "moviejavan");
                        intent.putExtra("type", "movie");
                        // Replace known site names in the file name with the app's name
                        String fileName = link.split("/+")[link.split("/+").length - 1];
                        // Config holds site names separated by "#". Empty pieces, as from "A##B"
                        // or a leading "#", are skipped because replacing an empty string would
                        // insert the new text between every character.
                        String[] sites = AppConfigHelper.getVideoLinkSites(context).split("#");
                        for (int i = 0; i < sites.length; i++) {
                            if (!sites[i].isEmpty()) fileName = fileName.replace(sites[i], "MovieJavan");
                        }
                        // The app name is appended before the extension only when no site name was
                        // replaced: "Film.mkv" becomes "FilmMovieJavan.mkv", and a name with
                        // neither extension is sent unchanged.
                        if (!fileName.contains("MovieJavan")) {
                            fileName = fileName.replace(".mp4", "MovieJavan.mp4");
                            fileName = fileName.replace(".mkv", "MovieJavan.mkv");
                        }
                        intent.putExtra("filename", fileName);
                    } catch (Exception e) {
                    }

                    // "mj" prefers com.lorlarex.mjdownloader. Any other value prefers ADM
                    // (com.dv.adm).
                    if (AppConfigHelper.getUserDownloadChoiceLevel(context).equals("mj")) {
                        // When the preferred downloader is missing, the package is cleared and the
                        // intent is wrapped by the static Intent.createChooser, so the user picks
                        // any app that can view the link; when it is installed, the intent goes
                        // straight to that package.
                        if (!isPackageInstalled("com.lorlarex.mjdownloader")) {
                            intent.setPackage(null);
                            context.startActivity(intent.createChooser(intent, "Select Downloader"));
                        } else {
                            intent.setPackage("com.lorlarex.mjdownloader");
                            context.startActivity(intent);
                        }
                    } else {
                        // When com.dv.adm is missing, the user gets a dialog instead of an
                        // immediate launch. The positive button opens its store page through
                        // openPlayStore, and the negative one falls back to the same chooser as
                        // above.
                        if (!isPackageInstalled("com.dv.adm")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setTitle("دانلود پرسرعت");
                            builder.setIcon(R.drawable.adm);
                            builder.setInverseBackgroundForced(true);
                            builder.setMessage("برای دانلود پرسرعت و مدیریت دانلود برنامه ADM را نصب کنید.");
                            builder.setPositiveButton("نصب میکنم", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    openPlayStore(context, "com.dv.adm");
                                    dialog.dismiss();
                                }
                            });
                            // intent is assigned in several branches of onClick, so it is not
                            // effectively final and the anonymous listener below cannot capture
                            // it; this final alias can.
                            Intent finalIntent = intent;
                            builder.setNegativeButton("در فرصت دیگر", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finalIntent.setPackage(null);
                                    context.startActivity(finalIntent.createChooser(finalIntent, "Select Downloader"));
                                    dialog.dismiss();
                                }
                            });
                            // The dialog is not cancelable, so back or an outside touch cannot
                            // dismiss it; the user must press one of the two buttons, and each one
                            // either opens the store or launches the chooser.
                            builder.setCancelable(false);
                            final AlertDialog dialog = builder.create();
                            // The layout direction is applied from onShow, once the dialog
                            // window's views exist, so the dialog content is laid out right to
                            // left.
                            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                                @Override
                                public void onShow(DialogInterface dialogInterface) {
                                    try {
                                        dialog.getWindow()
                                                .getDecorView()
                                                .setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            });
                            dialog.show();
                            // This runs after show() because the message TextView is created only
                            // when the dialog is first shown; before that findViewById would
                            // return null. A missing font or view is caught and only printed.
                            try {
                                Typeface tf = ResourcesCompat.getFont(context, R.font.app_font_medium);
                                ((TextView) dialog.findViewById(android.R.id.message)).setTypeface(tf);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // With the package installed, the intent is pinned to it and started
                            // directly, skipping both the dialog and the chooser.
                            intent.setPackage("com.dv.adm");
                            context.startActivity(intent);
                        }
                    }

                } else {
                    // Only the value "1" enables the launch-count allowance; any other value goes
                    // straight to the login and subscription checks in the outer else.
                    if (AppConfigHelper.getDownloadLaunchCountEnabled(context).equals("1")) {
                        // The allowance compares a numeric config value with
                        // AppConfig.currentPage: a value of "3" with currentPage 2 downloads
                        // exactly as the free branch does, while with currentPage 4 the tap falls
                        // to the login and subscription checks.
                        if (Integer.parseInt(AppConfigHelper.getAdsPauseLaunchCount(context)) >= AppConfig.currentPage) {
                            //launch count
                            params.putString("MovieName", movie.getTitle());
                            params.putString("FileSize", movie.getSubtitle());
                            params.putString("Id", movie.getId());
                            DetailsActivity.firebaseAnalytics.logEvent("Download_Movie", params);
                            // From here to the launch, the steps repeat the free branch: the same
                            // link, extras, file-name rewrite and downloader choice.
                            String link = movie.getImageUrl();
                            intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(link));

                            try {
                                intent.putExtra("app", "moviejavan");
                                intent.putExtra("type", "movie");
                                String fileName = link.split("/+")[link.split("/+").length - 1];
                                String[] sites = AppConfigHelper.getVideoLinkSites(context).split("#");
                                for (int i = 0; i < sites.length; i++) {
                                    if (!sites[i].isEmpty()) fileName = fileName.replace(sites[i], "MovieJavan");
                                }
                                if (!fileName.contains("MovieJavan")) {
                                    fileName = fileName.replace(".mp4", "MovieJavan.mp4");
                                    fileName = fileName.replace(".mkv", "MovieJavan.mkv");
                                }
                                intent.putExtra("filename", fileName);
                            } catch (Exception e) {
                            }

                            if (AppConfigHelper.getUserDownloadChoiceLevel(context).equals("mj")) {
                                if (!isPackageInstalled("com.lorlarex.mjdownloader")) {
                                    intent.setPackage(null);
                                    context.startActivity(intent.createChooser(intent, "Select Downloader"));
                                } else {
                                    intent.setPackage("com.lorlarex.mjdownloader");
                                    context.startActivity(intent);
                                }
                            } else {
                                if (!isPackageInstalled("com.dv.adm")) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                    builder.setTitle("دانلود پرسرعت");
                                    builder.setIcon(R.drawable.adm);
                                    builder.setInverseBackgroundForced(true);
                                    builder.setMessage("برای دانلود پرسرعت و مدیریت دانلود برنامه ADM را نصب کنید.");
                                    builder.setPositiveButton("نصب میکنم", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            openPlayStore(context, "com.dv.adm");
                                            dialog.dismiss();
                                        }
                                    });
                                    // This is the same final alias as in the free branch, needed
                                    // because intent is reassigned across branches.
                                    Intent finalIntent = intent;
                                    builder.setNegativeButton("در فرصت دیگر", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            finalIntent.setPackage(null);
                                            context.startActivity(finalIntent.createChooser(finalIntent, "Select Downloader"));
                                            dialog.dismiss();
                                        }
                                    });
                                    builder.setCancelable(false);
                                    final AlertDialog dialog = builder.create();
                                    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                                        @Override
                                        public void onShow(DialogInterface dialogInterface) {
                                            try {
                                                dialog.getWindow()
                                                        .getDecorView()
                                                        .setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                        }
                                    });
                                    dialog.show();
                                    try {
                                        Typeface tf = ResourcesCompat.getFont(context, R.font.app_font_medium);
                                        ((TextView) dialog.findViewById(android.R.id.message)).setTypeface(tf);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    intent.setPackage("com.dv.adm");
                                    context.startActivity(intent);
                                }
                            }
                        } else {
                            // Once the allowance is used up, a tap with no stored token only opens
                            // LoginActivity, and no download is started from this tap.
                            if (token == null) {
                                intent = new Intent(context, LoginActivity.class);
                                context.startActivity(intent);
                            } else {
                                //User Logged In
                                if (AppConfigHelper.isSubscriptionActive(context)) {
                                    //Subscribed
                                    params.putString("MovieName", movie.getTitle());
                                    params.putString("FileSize", movie.getSubtitle());
                                    params.putString("Id", movie.getId());
                                    DetailsActivity.firebaseAnalytics.logEvent("Download_Movie", params);
                                    // For a subscribed user the download proceeds with the same
                                    // link, extras and downloader choice as the free branch.
                                    String link = movie.getImageUrl();
                                    intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(link));

                                    try {
                                        intent.putExtra("app", "moviejavan");
                                        intent.putExtra("type", "movie");
                                        String fileName = link.split("/+")[link.split("/+").length - 1];
                                        String[] sites = AppConfigHelper.getVideoLinkSites(context).split("#");
                                        for (int i = 0; i < sites.length; i++) {
                                            if (!sites[i].isEmpty()) fileName = fileName.replace(sites[i], "MovieJavan");
                                        }
                                        if (!fileName.contains("MovieJavan")) {
                                            fileName = fileName.replace(".mp4", "MovieJavan.mp4");
                                            fileName = fileName.replace(".mkv", "MovieJavan.mkv");
                                        }
                                        intent.putExtra("filename", fileName);
                                    } catch (Exception e) {
                                    }

                                    if (AppConfigHelper.getUserDownloadChoiceLevel(context).equals("mj")) {
                                        if (!isPackageInstalled("com.lorlarex.mjdownloader")) {
                                            intent.setPackage(null);
                                            context.startActivity(intent.createChooser(intent, "Select Downloader"));
                                        } else {
                                            intent.setPackage("com.lorlarex.mjdownloader");
                                            context.startActivity(intent);
                                        }
                                    } else {
                                        if (!isPackageInstalled("com.dv.adm")) {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                            builder.setTitle("دانلود پرسرعت");
                                            builder.setIcon(R.drawable.adm);
                                            builder.setInverseBackgroundForced(true);
                                            builder.setMessage("برای دانلود پرسرعت و مدیریت دانلود برنامه ADM را نصب کنید.");
                                            builder.setPositiveButton("نصب میکنم", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    openPlayStore(context, "com.dv.adm");
                                                    dialog.dismiss();
                                                }
                                            });
                                            Intent finalIntent = intent;
                                            builder.setNegativeButton("در فرصت دیگر", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    finalIntent.setPackage(null);
                                                    context.startActivity(finalIntent.createChooser(finalIntent, "Select Downloader"));
                                                    dialog.dismiss();
                                                }
                                            });
                                            builder.setCancelable(false);
                                            final AlertDialog dialog = builder.create();
                                            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                                                @Override
                                                public void onShow(DialogInterface dialogInterface) {
                                                    try {
                                                        dialog.getWindow()
                                                                .getDecorView()
                                                                .setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                                                    } catch (Exception ex) {
                                                        ex.printStackTrace();
                                                    }
                                                }
                                            });
                                            dialog.show();
                                            try {
                                                Typeface tf = ResourcesCompat.getFont(context, R.font.app_font_medium);
                                                ((TextView) dialog.findViewById(android.R.id.message)).setTypeface(tf);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            intent.setPackage("com.dv.adm");
                                            context.startActivity(intent);
                                        }
                                    }
                                } else {
                                    // A user who is logged in but has no active subscription is
                                    // sent to PurchasePlanActivity, and nothing is downloaded.
                                    Intent i = new Intent(context, PurchasePlanActivity.class);
                                    context.startActivity(i);
                                }

                            }
                        }
                    } else {
                        // This branch is reached when the launch-count allowance is disabled: the
                        // same login and subscription gate applies, with no free downloads at all.
                        if (token == null) {
                            intent = new Intent(context, LoginActivity.class);
                            context.startActivity(intent);
                        } else {
                            //User Logged In
                            if (AppConfigHelper.isSubscriptionActive(context)) {
                                //Subscribed
                                params.putString("MovieName", movie.getTitle());
                                params.putString("FileSize", movie.getSubtitle());
                                params.putString("Id", movie.getId());
                                DetailsActivity.firebaseAnalytics.logEvent("Download_Movie", params);
                                // These are the same download steps as the free branch, run for a
                                // logged-in user with an active subscription.
                                String link = movie.getImageUrl();
                                intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(link));

                                try {
                                    intent.putExtra("app", "moviejavan");
                                    intent.putExtra("type", "movie");
                                    String fileName = link.split("/+")[link.split("/+").length - 1];
                                    String[] sites = AppConfigHelper.getVideoLinkSites(context).split("#");
                                    for (int i = 0; i < sites.length; i++) {
                                        if (!sites[i].isEmpty()) fileName = fileName.replace(sites[i], "MovieJavan");
                                    }
                                    if (!fileName.contains("MovieJavan")) {
                                        fileName = fileName.replace(".mp4", "MovieJavan.mp4");
                                        fileName = fileName.replace(".mkv", "MovieJavan.mkv");
                                    }
                                    intent.putExtra("filename", fileName);
                                } catch (Exception e) {
                                }

                                if (AppConfigHelper.getUserDownloadChoiceLevel(context).equals("mj")) {
                                    if (!isPackageInstalled("com.lorlarex.mjdownloader")) {
                                        intent.setPackage(null);
                                        context.startActivity(intent.createChooser(intent, "Select Downloader"));
                                    } else {
                                        intent.setPackage("com.lorlarex.mjdownloader");
                                        context.startActivity(intent);
                                    }
                                } else {
                                    if (!isPackageInstalled("com.dv.adm")) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                        builder.setTitle("دانلود پرسرعت");
                                        builder.setIcon(R.drawable.adm);
                                        builder.setInverseBackgroundForced(true);
                                        builder.setMessage("برای دانلود پرسرعت و مدیریت دانلود برنامه ADM را نصب کنید.");
                                        builder.setPositiveButton("نصب میکنم", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                openPlayStore(context, "com.dv.adm");
                                                dialog.dismiss();
                                            }
                                        });
                                        Intent finalIntent = intent;
                                        builder.setNegativeButton("در فرصت دیگر", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                finalIntent.setPackage(null);
                                                context.startActivity(finalIntent.createChooser(finalIntent, "Select Downloader"));
                                                dialog.dismiss();
                                            }
                                        });
                                        builder.setCancelable(false);
                                        final AlertDialog dialog = builder.create();
                                        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                                            @Override
                                            public void onShow(DialogInterface dialogInterface) {
                                                try {
                                                    dialog.getWindow()
                                                            .getDecorView()
                                                            .setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                                                } catch (Exception ex) {
                                                    ex.printStackTrace();
                                                }
                                            }
                                        });
                                        dialog.show();
                                        try {
                                            Typeface tf = ResourcesCompat.getFont(context, R.font.app_font_medium);
                                            ((TextView) dialog.findViewById(android.R.id.message)).setTypeface(tf);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        intent.setPackage("com.dv.adm");
                                        context.startActivity(intent);
                                    }
                                }
                            } else {
                                // Without an active subscription the tap opens the plan purchase
                                // screen instead of downloading.
                                Intent i = new Intent(context, PurchasePlanActivity.class);
                                context.startActivity(i);
                            }

                        }
                    }
                }

            }
        });
    }

    /**
     * Asks the package manager for the package's info and ignores the result. A
     * NameNotFoundException means the package is not reported as installed and gives false, and
     * GET_META_DATA only adds to what is fetched.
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

    @Override
    public DownloadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself; passing parent
        // still lets the layout's own LayoutParams apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.download_list_item, parent, false);
        return new DownloadViewHolder(view);
    }


    /**
     * Inner class that looks up the four views once for each inflated row, so binding does not
     * repeat the findViewById calls.
     */
    public class DownloadViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView sizeView;
        public TextView infoView;
        public LinearLayout actionLayout;


        public DownloadViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.item_title);
            sizeView = view.findViewById(R.id.item_size);
            infoView = view.findViewById(R.id.item_file_info);
            // The download click listener is set on this action container, not on the whole row.
            actionLayout = view.findViewById(R.id.item_action_coat);

        }
    }

}
