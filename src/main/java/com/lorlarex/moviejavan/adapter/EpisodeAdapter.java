/*
 * A RecyclerView adapter that lists one season's episodes, with a thumbnail, a title, and play,
 * download and external-open actions on each row. The constructor filters the incoming list down
 * to that season and gives every episode a thumbnail URL. bindEpisode fills a row, restores its
 * playing look and wires four click listeners. Playback state is shared across rows through
 * nowPlaying, playingHolder and playingPosition, and resetHolder clears the previous holder before
 * a new one is marked. The context is cast to DetailsActivity or DetailsActivity2 according to
 * AppConfig.alternateType, so it must be the activity matching that setting.
 */
package com.lorlarex.moviejavan.adapter;

import android.content.ActivityNotFoundException;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.lorlarex.moviejavan.AppConfig;
import com.lorlarex.moviejavan.DetailsActivity;
import com.lorlarex.moviejavan.DetailsActivity2;
import com.lorlarex.moviejavan.LoginActivity;
import com.lorlarex.moviejavan.PurchasePlanActivity;
import com.lorlarex.moviejavan.R;
import com.lorlarex.moviejavan.database.UserSession;
import com.lorlarex.moviejavan.s.MediaFile;
import com.lorlarex.moviejavan.utils.AppConfigHelper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

public class EpisodeAdapter extends RecyclerView.Adapter {
    /**
     * Used for resources, the package manager and starting activities. It is also cast to the
     * details activity chosen by AppConfig.alternateType, so passing any other Context fails on
     * the first play or upgrade action.
     */
    private Context context;
    /**
     * Replaced in the constructor by the season-filtered list. Positions handed to bindEpisode
     * index into this list.
     */
    private List<MediaFile> episodes = new ArrayList<>();
    /**
     * A one-element array so the anonymous click listeners can reassign it while the field itself
     * stays final. It holds the holder that last got the playing look, which resetHolder repaints.
     * The holder may since have been recycled for another position.
     */
    final EpisodeViewHolder[] playingHolder = {null};
    /**
     * The position auto-played on bind when seasonMode is 0. Starting at 0 means the first episode
     * of the season plays as soon as its row is bound.
     */
    int playingPosition = 0;
    // the episode that plays now: whichever holder binds it shows the playing look
    int nowPlaying = -1;
    /**
     * Only the value 0 enables the auto-play on first bind in bindEpisode. Any other value leaves
     * playback to user taps.
     */
    private int seasonMode;
    /**
     * Re-read from a fresh UserSession in each click handler, so a login completed after binding
     * is seen. A null token in userToken is treated as not logged in.
     */
    private UserSession userAccount;
    private String userToken;
    /**
     * Opens an app's store page. It looks for the Play Store activity among everything that
     * handles a market URI, and falls back to the web store page when none is found.
     */
    public static void openInPlayStore(Context activity, String packageName) {
        boolean marketFound = false;
        final Intent marketIntent = new Intent("android.intent.action.VIEW")
                .setData(Uri.parse("market://details?id=" + packageName));

        PackageManager manager = activity.getPackageManager();
        // Several installed stores may resolve the market URI. Only the resolver whose package is
        // com.android.vending is used, and the rest are skipped.
        List<ResolveInfo> resInfo = manager.queryIntentActivities(marketIntent, 0);

        for (ResolveInfo resolveInfo : resInfo) {
            String packageToCheck = resolveInfo.activityInfo.applicationInfo.packageName;
            if (!packageToCheck.equals("com.android.vending")) {
                continue;
            }

            ActivityInfo activity1 = resolveInfo.activityInfo;
            final ComponentName name = new ComponentName(activity1.applicationInfo.packageName,
                    activity1.name);

            // NEW_TASK is needed because the parameter is a plain Context, which may not be an
            // Activity. RESET_TASK_IF_NEEDED and CLEAR_TOP make the store open on the details page
            // instead of some screen it had left open.
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Pinning the component stops the system from offering a chooser between stores.
            marketIntent.setComponent(name);
            marketFound = true;
            activity.startActivity(marketIntent);
            // Only the first matching resolver is launched.
            break;
        }
        // Reached when no resolver belonged to the store package, for example on devices without
        // it. The browser then shows the web page for the same package id.
        if (!marketFound) {
            final Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "https://play.google.com/store/apps/details?id=" + packageName));
            activity.startActivity(webIntent);
        }
    }
    /**
     * getName holds the season and getSize holds the thumbnail URL that bindEpisode later loads.
     * Example: for season "2" with A(label "2", size a.jpg, url "2"), B(label "1", size b.jpg, url
     * "1") and C(label "3", size c.jpg, url "3#"), the shared thumbnail is b.jpg. A gets b.jpg, B
     * keeps b.jpg, and C keeps c.jpg with its url becoming "3". If several entries have label "1",
     * the last one wins.
     */
    public EpisodeAdapter(Context context, List<MediaFile> episodeList,String season,int seasonModeIn) {
        // keep only the episodes of the given season; the one labelled "1" supplies the shared thumbnail
        List<MediaFile> tempEpisodes = new ArrayList<MediaFile>();
        String sharedThumbnail="";
        // The entries are compared with equals on getName and getLabel. Null names or labels in
        // the input list would throw here, since this loop is outside any try.
        for (int j = 0; j < episodeList.size(); j++) {
            if(episodeList.get(j).getName().equals(season)){
                if(episodeList.get(j).getLabel().equals("1")){
                    sharedThumbnail=episodeList.get(j).getSize();
                }
                tempEpisodes.add(episodeList.get(j));
            }
        }
        // When no episode has label "1", the first episode's own size becomes the shared thumbnail
        // on the first pass. If that size is also empty, the next one is tried.
        for (int j = 0; j < tempEpisodes.size(); j++) {
            if("".equals(sharedThumbnail))
            {
                sharedThumbnail=tempEpisodes.get(j).getSize();
            }
            // The catch swallows failures such as a null url, so that episode is left unchanged
            // and the loop goes on to the next.
            try
            {
                // episodes marked with "#" keep their own thumbnail
                if (!tempEpisodes.get(j).getUrl().contains("#")) {
                    tempEpisodes.get(j).setSize(sharedThumbnail);
                }
                else
                {
                    // The "#" marker is removed so that it does not show up in the title or in
                    // later contains checks.
                    tempEpisodes.get(j).setUrl(tempEpisodes.get(j).getUrl().replace("#", ""));
                }
            }
            catch (Exception e)
            {

            }
        }
        // The caller's list is emptied. The caller sees an empty list afterwards, and only the
        // filtered copy survives inside the adapter.
        episodeList.clear();
        this.episodes = tempEpisodes;
        // The context is stored last. Nothing above uses it.
        this.seasonMode= seasonModeIn;
        this.context = context;
    }
    /**
     * Repaints the previously playing holder with the default colour and hides its status label.
     * It does not style the new holder, so every caller paints the new holder green right after. A
     * null holder, before anything has played, only updates nowPlaying.
     */
    private void resetHolder(EpisodeViewHolder eh,int position)
    {
        nowPlaying = position;// every caller starts this position playing
        if(eh!=null) {
            eh.titleView.setTextColor(context.getResources().getColor(R.color.tv_color));
            eh.statusView.setVisibility(View.GONE);//play
        }
    }
    /**
     * Counts only the filtered season, so an unmatched season gives an empty list.
     */
    @Override
    public int getItemCount() {
        return episodes.size();
    }

    /**
     * The url field doubles as the episode number shown in the title. A "*" in it marks an episode
     * gated behind login and subscription, and it is stripped from the display text only. Because
     * the playing look is recomputed from nowPlaying on every bind, a recycled view never keeps
     * another row's green title.
     */
    public void bindEpisode(final EpisodeViewHolder holder, final int position) {
        final MediaFile mediaFile = episodes.get(position);
        holder.titleView.setText("قسمت : "+mediaFile.getUrl().replace("*",""));
        // Picasso loads the thumbnail URL held in getSize and shows the placeholder drawable until
        // it arrives.
        RequestCreator creator = Picasso.get().load(mediaFile.getSize());
        creator.placeholder(R.drawable.padding);
        creator.into(holder.thumbnailView);
        boolean playing = position == nowPlaying;
        holder.titleView.setTextColor(context.getResources().getColor(playing ? R.color.md_green_700 : R.color.tv_color));
        holder.statusView.setText("در حال پخش");
        holder.statusView.setVisibility(playing ? View.VISIBLE : View.GONE);
        // This keeps playingHolder pointing at whichever view currently shows the playing row, so
        // the next resetHolder repaints the right view after scrolling.
        if (playing) playingHolder[0] = holder;
        // Auto-play on first bind of playingPosition. resetHolder runs first so that the old
        // holder is cleared and nowPlaying moves to this position. setStreamUrl then stores the
        // stream on the host activity before playStream starts it. Example: with 10 episodes,
        // playingPosition becomes 30 afterwards, which no position can match.
        if (seasonMode==0 && position==playingPosition ) {
            if (AppConfig.alternateType.equals("1")) {
                resetHolder(playingHolder[0],position);
                ((DetailsActivity) context).setStreamUrl(mediaFile.getHost(), mediaFile.getName(), mediaFile.getUrl());
                // playStream is called on a newly constructed activity object, passing the real
                // context in as an argument.
                DetailsActivity dA = new DetailsActivity();
                dA.playStream(mediaFile.getHost(), mediaFile.getFormat(), context);
                holder.titleView.setTextColor(context.getResources().getColor(R.color.md_green_700));
                holder.statusView.setText("در حال پخش");
                holder.statusView.setVisibility(View.VISIBLE);
                playingHolder[0] = holder;
            } else {
                resetHolder(playingHolder[0],position);
                ((DetailsActivity2) context).setStreamUrl(mediaFile.getHost(), mediaFile.getName(), mediaFile.getUrl());
                // Mirror of the branch above for the second details activity, chosen when
                // AppConfig.alternateType is not "1".
                DetailsActivity2 dA = new DetailsActivity2();
                dA.playStream(mediaFile.getHost(), mediaFile.getFormat(), context);
                holder.titleView.setTextColor(context.getResources().getColor(R.color.md_green_700));
                holder.statusView.setText("در حال پخش");
                holder.statusView.setVisibility(View.VISIBLE);
                playingHolder[0] = holder;
            }
            // move past every position so the auto-play happens only once
            playingPosition=episodes.size()+episodes.size()+episodes.size();
        }
        // There are three access paths. Download access mode "0" lets anyone download. Unlock flag
        // "1" with an unlock value at or above AppConfig.currentPage does the same. Otherwise the
        // user must be logged in and subscribed. Every path that builds a download intent ends at
        // the single startActivity at the end, unless the downloader dialog is shown.
        holder.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userAccount = new UserSession(context);
                userToken = userAccount.getUser().getToken();
                String videoUrl="";

                Intent i=null;
                // Open-access path: no login or subscription check is made.
                if (AppConfigHelper.getDownloadAccessMode(context).equals("0")) {
                    Bundle bundle = new Bundle();
                    // Analytics event whose episode name comes from AppConfig.lastError with
                    // spaces turned into dashes. The server type and season come from this
                    // episode.
                    bundle.putString("EpisodeName", AppConfig.lastError.replace(" ", "-"));
                    bundle.putString("ServerType", mediaFile.getFormat());
                    bundle.putString("Season", mediaFile.getName());
                    DetailsActivity.seriesAnalytics.logEvent("Download_Tvseries", bundle);
                    videoUrl = mediaFile.getHost();
                    // getHost holds the video URL. A VIEW intent on it lets a downloader app
                    // receive the link.
                    i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(videoUrl));
                    try {
                        i.putExtra("app", "moviejavan");
                        i.putExtra("type", "tvseries");
                        // The suggested filename is the last path segment; "/+" treats runs of
                        // slashes as one. Example: a URL ending in "/a/Ep2.Site1.mkv" with
                        // replacements "Site1#Site2" gives "Ep2.MovieJavan.mkv". A URL ending in
                        // "/a/Ep2.mkv" matches no piece and gets "Ep2MovieJavan.mkv". Empty
                        // pieces, as from "##", are skipped, since replacing "" would insert the
                        // text between every character.
                        String[] eParts = videoUrl.split("/+");
                        String eFile = eParts[eParts.length - 1];
                        String[] filesRemove = AppConfigHelper.getFilenameReplacements(context).split("#");
                        for (int j = 0; j < filesRemove.length; j++) {
                            if (!filesRemove[j].isEmpty()) eFile = eFile.replace(filesRemove[j], "MovieJavan");
                        }
                        if (!eFile.contains("MovieJavan")) {
                            eFile = eFile.replace(".mp4", "MovieJavan.mp4").replace(".mkv", "MovieJavan.mkv");
                        }
                        i.putExtra("filename", eFile);
                    } catch (Exception e) {
                    }
                    // Any downloader type other than "mj" routes to the external downloader
                    // package when it is installed. Otherwise a dialog offers to install it or
                    // pick another app. The return after showing the dialog skips the final
                    // startActivity, so launching is left to the dialog buttons.
                    if (!AppConfigHelper.getDownloaderType(context).equals("mj")) {
                        if (isAppInstalled("com.dv.adm")) {
                            i.setPackage("com.dv.adm");
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setTitle("دانلود پرسرعت");
                            builder.setIcon(R.drawable.ic_file_download);
                            builder.setInverseBackgroundForced(true);
                            builder.setMessage("برای دانلود پرسرعت و مدیریت دانلود برنامه ADM را نصب کنید.");
                            builder.setPositiveButton("نصب میکنم", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    openInPlayStore(context,"com.dv.adm");
                                    dialog.dismiss();
                                }
                            });
                            // i is reassigned elsewhere in the method, so an effectively final
                            // copy is needed for the anonymous listener to capture it.
                            Intent finalI = i;
                            builder.setNegativeButton("در فرصت دیگر", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Clearing the package lets the chooser list every app that
                                    // can handle the URL.
                                    finalI.setPackage(null);
                                    context.startActivity(Intent.createChooser(finalI, "Select Downloader"));
                                    dialog.dismiss();
                                }
                            });
                            // Not cancelable, so the dialog only closes through one of its two
                            // buttons.
                            builder.setCancelable(false);
                            final AlertDialog dialog = builder.create();
                            // RTL direction is applied once the window exists, so the Persian text
                            // and buttons are laid out right to left.
                            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                                @Override
                                public void onShow(DialogInterface dialogInterface) {
                                    try {
                                        dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            });
                            dialog.show();
                            // The message view only exists after show(), which is why the font is
                            // set here. A missing view or font is logged and the default typeface
                            // remains.
                            try {
                                Typeface font = ResourcesCompat.getFont(context, R.font.iransans);
                                TextView messageText = dialog.findViewById(android.R.id.message);
                                messageText.setTypeface(font);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return;
                        }
                    } else {
                        // For the "mj" type, the app's own downloader is targeted when installed.
                        // Otherwise a chooser intent replaces i and is launched at the end.
                        if (isAppInstalled("com.lorlarex.mjdownloader")) {
                            i.setPackage("com.lorlarex.mjdownloader");
                        } else {
                            i.setPackage(null);
                            i=Intent.createChooser(i, "Select Downloader");
                        }
                    }
                }
                else if(AppConfigHelper.getDownloadUnlockFlag(context).equals("1") && Integer.parseInt(AppConfigHelper.getDownloadUnlockValue(context))>=AppConfig.currentPage)
                {
                    // Unlock path: reached when access mode is not "0", the unlock flag is "1" and
                    // the unlock value, which must parse as an integer, is at least
                    // AppConfig.currentPage. Example: value "5" with page 3 allows download, while
                    // page 7 falls through to the login check. The intent building and downloader
                    // routing below match the open-access path.
                    Bundle bundle = new Bundle();
                    bundle.putString("EpisodeName", AppConfig.lastError.replace(" ", "-"));
                    bundle.putString("ServerType", mediaFile.getFormat());
                    bundle.putString("Season", mediaFile.getName());
                    DetailsActivity.seriesAnalytics.logEvent("Download_Tvseries", bundle);
                    videoUrl = mediaFile.getHost();
                    i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(videoUrl));
                    try {
                        i.putExtra("app", "moviejavan");
                        i.putExtra("type", "tvseries");
                        String[] eParts = videoUrl.split("/+");
                        String eFile = eParts[eParts.length - 1];
                        String[] filesRemove = AppConfigHelper.getFilenameReplacements(context).split("#");
                        for (int j = 0; j < filesRemove.length; j++) {
                            if (!filesRemove[j].isEmpty()) eFile=eFile.replace(filesRemove[j],"MovieJavan");
                        }
                        if (!eFile.contains("MovieJavan")) {
                            eFile = eFile.replace(".mp4", "MovieJavan.mp4").replace(".mkv", "MovieJavan.mkv");
                        }
                        i.putExtra("filename", eFile);
                    } catch (Exception e) {}
                    // Same downloader routing and early return as in the open-access branch.
                    if (!AppConfigHelper.getDownloaderType(context).equals("mj")) {
                        if (isAppInstalled("com.dv.adm")) {
                            i.setPackage("com.dv.adm");
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setTitle("دانلود پرسرعت");
                            builder.setIcon(R.drawable.ic_file_download);
                            builder.setInverseBackgroundForced(true);
                            builder.setMessage("برای دانلود پرسرعت و مدیریت دانلود برنامه ADM را نصب کنید.");
                            builder.setPositiveButton("نصب میکنم", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    openInPlayStore(context,"com.dv.adm");
                                    dialog.dismiss();
                                }
                            });
                            Intent finalI = i;
                            builder.setNegativeButton("در فرصت دیگر", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finalI.setPackage(null);
                                    context.startActivity(Intent.createChooser(finalI, "Select Downloader"));
                                    dialog.dismiss();
                                }
                            });
                            builder.setCancelable(false);
                            final AlertDialog dialog = builder.create();
                            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                                @Override
                                public void onShow(DialogInterface dialogInterface) {
                                    try {
                                        dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            });
                            dialog.show();
                            try {
                                Typeface font = ResourcesCompat.getFont(context, R.font.iransans);
                                TextView messageText = dialog.findViewById(android.R.id.message);
                                messageText.setTypeface(font);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return;
                        }
                    } else {
                        if (isAppInstalled("com.lorlarex.mjdownloader")) {
                            i.setPackage("com.lorlarex.mjdownloader");
                        } else {
                            i.setPackage(null);
                            i=Intent.createChooser(i, "Select Downloader");
                        }
                    }
                }
                else {
                    // Gated path: a missing token sends the user to log in, and no download intent
                    // is built.
                    if (userToken == null) {
                        i = new Intent(context, LoginActivity.class);
                    }  else {
                        // A logged-in user without an active subscription is sent to the purchase
                        // screen instead.
                        if (!AppConfigHelper.isSubscriptionActive(context)) {
                            i=new Intent(context,PurchasePlanActivity.class);
                        } else {
                            // Subscribed users get the same analytics, intent and downloader
                            // routing as the open-access path.
                            Bundle bundle = new Bundle();
                            bundle.putString("EpisodeName", AppConfig.lastError.replace(" ", "-"));
                            bundle.putString("ServerType", mediaFile.getFormat());
                            bundle.putString("Season", mediaFile.getName());
                            DetailsActivity.seriesAnalytics.logEvent("Download_Tvseries", bundle);
                            videoUrl = mediaFile.getHost();
                            i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(videoUrl));
                            try {
                                i.putExtra("app", "moviejavan");
                                i.putExtra("type", "tvseries");
                                String[] eParts = videoUrl.split("/+");
                                String eFile = eParts[eParts.length - 1];
                                String[] filesRemove = AppConfigHelper.getFilenameReplacements(context).split("#");
                                for (int j = 0; j < filesRemove.length; j++) {
                                    if (!filesRemove[j].isEmpty()) eFile=eFile.replace(filesRemove[j],"MovieJavan");
                                }
                                if (!eFile.contains("MovieJavan")) {
                                    eFile = eFile.replace(".mp4", "MovieJavan.mp4").replace(".mkv", "MovieJavan.mkv");
                                }
                                i.putExtra("filename", eFile);
                            } catch (Exception e) {
                            }
                            // Same routing as above. The dialog branch returns before the shared
                            // startActivity.
                            if (!AppConfigHelper.getDownloaderType(context).equals("mj")) {
                                if (isAppInstalled("com.dv.adm")) {
                                    i.setPackage("com.dv.adm");
                                } else {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                    builder.setTitle("دانلود پرسرعت");
                                    builder.setIcon(R.drawable.ic_file_download);
                                    builder.setInverseBackgroundForced(true);
                                    builder.setMessage("برای دانلود پرسرعت و مدیریت دانلود برنامه ADM را نصب کنید.");
                                    builder.setPositiveButton("نصب میکنم", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            openInPlayStore(context,"com.dv.adm");
                                            dialog.dismiss();
                                        }
                                    });
                                    Intent finalI = i;
                                    builder.setNegativeButton("در فرصت دیگر", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            finalI.setPackage(null);
                                            context.startActivity(Intent.createChooser(finalI, "Select Downloader"));
                                            dialog.dismiss();
                                        }
                                    });
                                    builder.setCancelable(false);
                                    final AlertDialog dialog = builder.create();
                                    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                                        @Override
                                        public void onShow(DialogInterface dialogInterface) {
                                            try {
                                                dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                        }
                                    });
                                    dialog.show();
                                    try {
                                        Typeface font = ResourcesCompat.getFont(context, R.font.iransans);
                                        TextView messageText = dialog.findViewById(android.R.id.message);
                                        messageText.setTypeface(font);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    return;
                                }
                            } else {
                                if (isAppInstalled("com.lorlarex.mjdownloader")) {
                                    i.setPackage("com.lorlarex.mjdownloader");
                                } else {
                                    i.setPackage(null);
                                    i=Intent.createChooser(i, "Select Downloader");
                                }
                            }
                        }
                    }
                }
                // Every path that reaches this line has assigned i: a login, purchase, direct
                // downloader or chooser intent.
                context.startActivity(i);
            }
        });
        // Episodes without "*" play for anyone. Gated ones need a token and an active
        // subscription, and otherwise open a login screen or an upgrade dialog. Playing sets the
        // stream on the host activity, then either plays locally or, while casting, sends the
        // media info built by the activity to the cast session.
        holder.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mediaFile.getUrl().contains("*")) {
                    if (AppConfig.alternateType.equals("1")) {
                            ((DetailsActivity) context).setStreamUrl(mediaFile.getHost(), mediaFile.getName(), mediaFile.getUrl());
                            if (!((DetailsActivity) context).isCasting())
                            {
                                DetailsActivity dA = new DetailsActivity();
                                dA.playStream(mediaFile.getHost(), mediaFile.getFormat(), context);
                            }
                            else
                            ((DetailsActivity) context).castMediaInfo(context, holder.rippleLayout, ((DetailsActivity) context).buildCastMediaInfo());
                            // The old holder is reset before this one is painted. If this holder
                            // was already playing, it is cleared and repainted green, so the row
                            // stays marked.
                            resetHolder(playingHolder[0],position);
                            holder.titleView.setTextColor(context.getResources().getColor(R.color.md_green_700));
                            holder.statusView.setText("در حال پخش");
                            holder.statusView.setVisibility(View.VISIBLE);//play
                            playingHolder[0] = holder;
                    } else {
                            ((DetailsActivity2) context).setStreamUrl(mediaFile.getHost(), mediaFile.getName(), mediaFile.getUrl());
                            if (!((DetailsActivity2) context).isCasting())
                            {
                                DetailsActivity2 dA = new DetailsActivity2();
                                dA.playStream(mediaFile.getHost(), mediaFile.getFormat(), context);
                            }
                            else
                                ((DetailsActivity2) context).castMediaInfo(context, holder.rippleLayout, ((DetailsActivity2) context).buildCastMediaInfo());
                            resetHolder(playingHolder[0],position);
                            holder.titleView.setTextColor(context.getResources().getColor(R.color.md_green_700));
                            holder.statusView.setText("در حال پخش");
                            holder.statusView.setVisibility(View.VISIBLE);//play
                            playingHolder[0] = holder;
                    }
                } else {
                    // Gated episode: the session is re-read at tap time, so a login made after
                    // binding counts.
                    userAccount = new UserSession(context);
                    userToken = userAccount.getUser().getToken();
                    if (userToken == null) {
                        Intent i = new Intent(context, LoginActivity.class);
                        context.startActivity(i);
                    } else {
                        if (!AppConfigHelper.isSubscriptionActive(context)) {

                            // Upgrade dialog for logged-in users without a subscription. Accepting
                            // opens the purchase screen and finishes the details activity, while
                            // declining only dismisses the dialog.
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setTitle("ارتقا به نسخه ویژه");
                            builder.setIcon(R.drawable.ic_file_download);
                            builder.setInverseBackgroundForced(true);
                            builder.setMessage(AppConfigHelper.getUpgradeMessage(context, "tvseries"));
                            builder.setPositiveButton("ارتقا به نسخه ویژه", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent i = new Intent(context, PurchasePlanActivity.class);
                                    context.startActivity(i);
                                    // The activity to finish is chosen by the same alternateType
                                    // switch as playback, matching the cast used elsewhere.
                                    if(AppConfig.alternateType.equals("1"))
                                    {
                                        ((DetailsActivity) context).finish();
                                    }
                                    else {
                                        ((DetailsActivity2) context).finish();
                                    }
                                    dialog.dismiss();
                                }
                            });
                            builder.setNegativeButton("در فرصت دیگر", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.setCancelable(false);
                            final AlertDialog dialog = builder.create();
                            // RTL layout on show and the font after show(), as in the download
                            // dialog.
                            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                                @Override
                                public void onShow(DialogInterface dialogInterface) {
                                    try {
                                        dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            });
                            dialog.show();
                            try {
                                Typeface font = ResourcesCompat.getFont(context, R.font.iransans);
                                TextView messageText = dialog.findViewById(android.R.id.message);
                                messageText.setTypeface(font);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Subscribed users of a gated episode get exactly the free playback
                            // sequence.
                            if (AppConfig.alternateType.equals("1")) {
                                ((DetailsActivity) context).setStreamUrl(mediaFile.getHost(), mediaFile.getName(), mediaFile.getUrl());
                                if (!((DetailsActivity) context).isCasting())
                                {
                                    DetailsActivity dA = new DetailsActivity();
                                    dA.playStream(mediaFile.getHost(), mediaFile.getFormat(), context);
                                }
                                else
                                ((DetailsActivity) context).castMediaInfo(context, holder.rippleLayout, ((DetailsActivity) context).buildCastMediaInfo());
                                resetHolder(playingHolder[0],position);
                                holder.titleView.setTextColor(context.getResources().getColor(R.color.md_green_700));
                                holder.statusView.setText("در حال پخش");
                                holder.statusView.setVisibility(View.VISIBLE);//play
                                playingHolder[0] = holder;
                            } else {
                                ((DetailsActivity2) context).setStreamUrl(mediaFile.getHost(), mediaFile.getName(), mediaFile.getUrl());
                                if (!((DetailsActivity2) context).isCasting())
                                {
                                    DetailsActivity2 dA = new DetailsActivity2();
                                    dA.playStream(mediaFile.getHost(), mediaFile.getFormat(), context);
                                }else
                                    ((DetailsActivity2) context).castMediaInfo(context, holder.rippleLayout, ((DetailsActivity2) context).buildCastMediaInfo());
                                resetHolder(playingHolder[0],position);
                                holder.titleView.setTextColor(context.getResources().getColor(R.color.md_green_700));
                                holder.statusView.setText("در حال پخش");
                                holder.statusView.setVisibility(View.VISIBLE);//play
                                playingHolder[0] = holder;
                            }
                        }
                    }
                }

            }
        });
        // Tapping the row does exactly what the play button does. A change to either listener has
        // to be repeated in the other to keep them consistent.
        holder.rippleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mediaFile.getUrl().contains("*")) {
                    if (AppConfig.alternateType.equals("1")) {
                            ((DetailsActivity) context).setStreamUrl(mediaFile.getHost(), mediaFile.getName(), mediaFile.getUrl());
                            if (!((DetailsActivity) context).isCasting())
                            {
                                DetailsActivity dA = new DetailsActivity();
                                dA.playStream(mediaFile.getHost(), mediaFile.getFormat(), context);
                            }
                            else
                            ((DetailsActivity) context).castMediaInfo(context, holder.rippleLayout, ((DetailsActivity) context).buildCastMediaInfo());
                            resetHolder(playingHolder[0],position);
                            holder.titleView.setTextColor(context.getResources().getColor(R.color.md_green_700));
                            holder.statusView.setText("در حال پخش");
                            holder.statusView.setVisibility(View.VISIBLE);//play
                            playingHolder[0] = holder;
                    } else {
                            ((DetailsActivity2) context).setStreamUrl(mediaFile.getHost(), mediaFile.getName(), mediaFile.getUrl());
                            if (!((DetailsActivity2) context).isCasting())
                            {
                                DetailsActivity2 dA = new DetailsActivity2();
                                dA.playStream(mediaFile.getHost(), mediaFile.getFormat(), context);
                            }
                            else
                                ((DetailsActivity2) context).castMediaInfo(context, holder.rippleLayout, ((DetailsActivity2) context).buildCastMediaInfo());
                            resetHolder(playingHolder[0],position);
                            holder.titleView.setTextColor(context.getResources().getColor(R.color.md_green_700));
                            holder.statusView.setText("در حال پخش");
                            holder.statusView.setVisibility(View.VISIBLE);//play
                            playingHolder[0] = holder;
                    }
                } else {
                    // Gated branch, identical to the play button's.
                    userAccount = new UserSession(context);
                    userToken = userAccount.getUser().getToken();
                    if (userToken == null) {
                        Intent i = new Intent(context, LoginActivity.class);
                        context.startActivity(i);
                    } else {
                        if (!AppConfigHelper.isSubscriptionActive(context)) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setTitle("ارتقا به نسخه ویژه");
                            builder.setIcon(R.drawable.ic_file_download);
                            builder.setInverseBackgroundForced(true);
                            builder.setMessage(AppConfigHelper.getUpgradeMessage(context, "tvseries"));
                            builder.setPositiveButton("ارتقا به نسخه ویژه", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent i = new Intent(context, PurchasePlanActivity.class);
                                    context.startActivity(i);
                                    if(AppConfig.alternateType.equals("1"))
                                    {
                                        ((DetailsActivity) context).finish();
                                    }
                                    else {
                                        ((DetailsActivity2) context).finish();
                                    }
                                    dialog.dismiss();
                                }
                            });
                            builder.setNegativeButton("در فرصت دیگر", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.setCancelable(false);
                            final AlertDialog dialog = builder.create();
                            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                                @Override
                                public void onShow(DialogInterface dialogInterface) {
                                    try {
                                        dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            });
                            dialog.show();
                            try {
                                Typeface font = ResourcesCompat.getFont(context, R.font.iransans);
                                TextView messageText = dialog.findViewById(android.R.id.message);
                                messageText.setTypeface(font);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Subscribed playback for a gated episode, matching the play button.
                            if (AppConfig.alternateType.equals("1")) {
                                ((DetailsActivity) context).setStreamUrl(mediaFile.getHost(), mediaFile.getName(), mediaFile.getUrl());
                                if (!((DetailsActivity) context).isCasting())
                                {
                                    DetailsActivity dA = new DetailsActivity();
                                    dA.playStream(mediaFile.getHost(), mediaFile.getFormat(), context);
                                }
                                else
                                ((DetailsActivity) context).castMediaInfo(context, holder.rippleLayout, ((DetailsActivity) context).buildCastMediaInfo());
                                resetHolder(playingHolder[0],position);
                                holder.titleView.setTextColor(context.getResources().getColor(R.color.md_green_700));
                                holder.statusView.setText("در حال پخش");
                                holder.statusView.setVisibility(View.VISIBLE);//play
                                playingHolder[0] = holder;
                            } else {
                                ((DetailsActivity2) context).setStreamUrl(mediaFile.getHost(), mediaFile.getName(), mediaFile.getUrl());
                                if (!((DetailsActivity2) context).isCasting())
                                {
                                    DetailsActivity2 dA = new DetailsActivity2();
                                    dA.playStream(mediaFile.getHost(), mediaFile.getFormat(), context);
                                }else
                                    ((DetailsActivity2) context).castMediaInfo(context, holder.rippleLayout, ((DetailsActivity2) context).buildCastMediaInfo());
                                resetHolder(playingHolder[0],position);
                                holder.titleView.setTextColor(context.getResources().getColor(R.color.md_green_700));
                                holder.statusView.setText("در حال پخش");
                                holder.statusView.setVisibility(View.VISIBLE);//play
                                playingHolder[0] = holder;
                            }
                        }
                    }
                }

            }
        });
        // Opens the episode in the bebin2tv package, or a configured link when that package is
        // absent. An inactive session ends the tap silently. An exception thrown by that check is
        // swallowed and the flow continues.
        holder.externalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userAccount = new UserSession(context);
                userToken = userAccount.getUser().getToken();
                try {
                    if (!AppConfigHelper.isSessionActive(context)) {
                        return;
                    }
                } catch (Exception e) {
                }
                // When shouldShowBebin2Tv is false, login and subscription are required first.
                // When it is true, the else branch skips both checks.
                if (!AppConfigHelper.shouldShowBebin2Tv(context)) {
                    if (userToken == null) {
                        context.startActivity(new Intent(context, LoginActivity.class));
                    } else {
                        if (!AppConfigHelper.isSubscriptionActive(context)) {
                            context.startActivity(new Intent(context, PurchasePlanActivity.class));
                        } else {
                            // The marker query is appended to the video URL. Example: ".../ep.mp4"
                            // becomes ".../ep.mp4?bebin2tv".
                            String directUrl = mediaFile.getHost() + "?bebin2tv";
                            try {
                                if (isAppInstalled("com.lorlarex.bebin2tv")) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(directUrl));
                                    intent.setPackage("com.lorlarex.bebin2tv");
                                    context.startActivity(intent);
                                } else {
                                    String bUrl;
                                    try {
                                        // Only the part before the first "#" of the configured
                                        // link is used. If reading or splitting it throws,
                                        // AppConfig.lastQuery is used instead.
                                        bUrl = AppConfigHelper.getBebin2tvLink(context).split("#")[0];
                                    } catch (Exception e) {
                                        bUrl = AppConfig.lastQuery;
                                    }
                                    try {
                                        // A fixed browser component is tried first.
                                        // ActivityNotFoundException, thrown when it is absent,
                                        // falls back to a generic VIEW intent that any browser can
                                        // take.
                                        Intent chromeIntent = new Intent(Intent.ACTION_MAIN);
                                        chromeIntent.setComponent(ComponentName.unflattenFromString("com.android.chrome/com.android.chrome.Main"));
                                        chromeIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                                        chromeIntent.setData(Uri.parse(bUrl));
                                        context.startActivity(chromeIntent);
                                    } catch (ActivityNotFoundException ex) {
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bUrl));
                                        context.startActivity(intent);
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                }
                else {
                    // Ungated copy of the launch sequence above.
                    String directUrl = mediaFile.getHost() + "?bebin2tv";
                    try {
                        if (isAppInstalled("com.lorlarex.bebin2tv")) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(directUrl));
                            intent.setPackage("com.lorlarex.bebin2tv");
                            context.startActivity(intent);
                        } else {
                            String bUrl;
                            try {
                                bUrl = AppConfigHelper.getBebin2tvLink(context).split("#")[0];
                            } catch (Exception e) {
                                bUrl = AppConfig.lastQuery;
                            }
                            try {
                                Intent chromeIntent = new Intent(Intent.ACTION_MAIN);
                                chromeIntent.setComponent(ComponentName.unflattenFromString("com.android.chrome/com.android.chrome.Main"));
                                chromeIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                                chromeIntent.setData(Uri.parse(bUrl));
                                context.startActivity(chromeIntent);
                            } catch (ActivityNotFoundException ex) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bUrl));
                                context.startActivity(intent);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });
    }
    /**
     * getPackageInfo throws NameNotFoundException for a package it cannot find, which maps to
     * false. The GET_META_DATA flag only affects what is returned, not the check.
     */
    public boolean isAppInstalled(String uri) {
        PackageManager pm = context.getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_META_DATA);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    @Override
    public EpisodeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the row's layout params resolve.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.series_episode_row, parent, false);
        return new EpisodeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever creates EpisodeViewHolder, so this cast holds for every
        // holder the adapter receives.
        bindEpisode((EpisodeViewHolder) holder, position);
    }

    /**
     * Looks up the row's views once at creation, so bindEpisode and its listeners can reach them
     * without repeated searches.
     */
    public class EpisodeViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public Button downloadButton;
        public Button playButton;
        public Button externalButton;
        public ImageView thumbnailView;
        public TextView statusView;
        public MaterialRippleLayout rippleLayout;

        public EpisodeViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.episode_title);
            // A TextView only scrolls a marquee while it is selected, so this keeps long titles
            // moving if the layout uses marquee ellipsizing.
            titleView.setSelected(true);
            statusView = view.findViewById(R.id.episode_status);
            rippleLayout = view.findViewById(R.id.ripple_card_movie);
            thumbnailView = view.findViewById(R.id.episode_thumbnail);
            downloadButton=view.findViewById(R.id.downloadButtonMM);
            playButton=view.findViewById(R.id.playButtonMM);
            externalButton=view.findViewById(R.id.externalButtonMM);
        }
    }
}
