/*
 * Checks the rows that download, watch or play a title, built through the Rows helpers in a host
 * activity. Each tap leads to one of these: nothing, the login screen, the plan screen, a
 * downloader chooser, a named external app, or a new StreamPlayer link. The gates are driven by
 * config values, the session flag, login and subscription state, set through Rows and through
 * direct preference edits. The steps in each test must stay in order, since each one builds on the
 * state the one before left. nextScreen turns the next started intent into a class name, or into
 * its action when it names no component.
 */
package com.lorlarex.moviejavan.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlarex.moviejavan.AppConfig;
import com.lorlarex.moviejavan.LoginActivity;
import com.lorlarex.moviejavan.PurchasePlanActivity;
import com.lorlarex.moviejavan.R;
import com.lorlarex.moviejavan.s.MediaFile;
import com.lorlarex.moviejavan.s.MovieDetails;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import player.StreamPlayer;

/** Download, watch and episode rows: the licence flag, login and plan gates, and the hand-off. */
@RunWith(RobolectricTestRunner.class)
public class DownloadRowsTest {
    /**
     * The status text shown on the row of the playing episode.
     */
    private static final String PLAYING = "در حال پخش";
    private Activity host;

    @Before
    public void setUp() {
        host = Rows.host();
        // playingUrl and playingType are static, so this clears whatever an earlier test left
        // playing.
        StreamPlayer.play(null, null);
        // Two site names separated by '#'; the test links use SiteA.
        Rows.config(host, "VideoLinkSites", "SiteA#SiteB");
    }

    private String nextScreen() {
        Intent i = Rows.next(host);
        // A chooser intent names no component, so its action is returned instead; null means
        // nothing was started.
        return i == null ? null : i.getComponent() == null ? i.getAction() : i.getComponent().getClassName();
    }

    /** A paid tap with no plan asks for a login, then for a plan; then the user subscribes. */
    private void tapAsksForLoginThenPlan(View button) {
        button.performClick();
        assertEquals(LoginActivity.class.getName(), nextScreen());
        Rows.logIn(host);
        button.performClick();
        assertEquals(PurchasePlanActivity.class.getName(), nextScreen());
        // Leaves the user logged in and subscribed, so the next tap on the same button passes both
        // gates.
        Rows.subscribe(host);
    }

    /** The downloader chooser the tap opened, returning the download it offers. */
    private Intent chosenDownload() {
        Intent chooser = Rows.next(host);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real download intent in EXTRA_INTENT; this returns that inner
        // intent.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static void install(Activity host, String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // Registers the package with the shadow package manager, so a lookup for that app finds
        // it.
        shadowOf(host.getPackageManager()).installPackage(info);
    }

    /**
     * The setters carry other roles here: the season goes in name, the episode label in label, the
     * thumbnail in size, the episode number in url and the link in host, with mkv as the format.
     */
    private static MediaFile episode(String season, String label, String thumb, String number, String link) {
        MediaFile f = new MediaFile();
        f.setName(season);
        f.setLabel(label);
        f.setSize(thumb);
        f.setUrl(number);
        f.setHost(link);
        f.setFormat("mkv");
        return f;
    }

    private static List<MediaFile> seasonOne() {
        // Two season-one episodes and one from season two; episode two's number ends in '*', and
        // it is the one the tests find locked.
        return new ArrayList<>(Arrays.asList(
                episode("1", "1", "file:///s1.jpg", "1", "http://dl.test/Show.S01E01.SiteA.mkv"),
                episode("1", "2", "file:///e2.jpg", "2*", "http://dl.test/Show.S01E02.SiteA.mkv"),
                episode("2", "1", "file:///s2.jpg", "1", "http://dl.test/Show.S02E01.mkv")));
    }

    @Test
    public void paidMovieDownloadWaitsForFlagThenLoginThenPlan() {
        MovieDetails film = Rows.movie("15", "Heat", "movie");
        film.setQuality("دانلود 1080p");
        film.setSubtitle("2.1 GB");
        film.setImageUrl("http://dl.test/Heat.1995.SiteA.mp4");
        View row = Rows.row(Rows.show(host, new DownloadAdapter(host, Collections.singletonList(film))), 0);
        // The quality's first word is dropped, keeping the space before 1080p.
        assertEquals(" 1080p", ((TextView) row.findViewById(R.id.item_size)).getText().toString());
        View button = row.findViewById(R.id.item_action_coat);
        button.performClick();
        // Before the session flag is set, a tap starts nothing at all.
        assertNull(Rows.next(host));

        Rows.sessionActive(host);
        tapAsksForLoginThenPlan(button);
        button.performClick();
        Intent download = chosenDownload();
        assertEquals("http://dl.test/Heat.1995.SiteA.mp4", download.getDataString());
        // SiteA in the link becomes MovieJavan in the file name, and the extension is kept.
        assertEquals("Heat.1995.MovieJavan.mp4", download.getStringExtra("filename"));
        assertEquals("movie", download.getStringExtra("type"));
    }

    @Test
    public void freeAndAllowanceDownloadsNeedNoLoginAndOfferAdm() {
        MovieDetails film = Rows.movie("15", "Heat", "movie");
        film.setQuality("HD");
        film.setImageUrl("http://dl.test/Heat.mp4");
        Rows.sessionActive(host);
        View button = Rows.row(Rows.show(host, new DownloadAdapter(host, Collections.singletonList(film))), 0)
                .findViewById(R.id.item_action_coat);
        // With movie downloads marked free, no login is asked; Heat.mp4 has no site name, so
        // MovieJavan is added before the extension.
        Rows.config(host, "DownloadMoviePaid", "0");
        button.performClick();
        assertEquals("HeatMovieJavan.mp4", chosenDownload().getStringExtra("filename"));

        // Any downloader other than "mj" wants ADM: a dialog offers it, "later" opens the chooser.
        Rows.config(host, "DownloaderType", "adm");
        button.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals("http://dl.test/Heat.mp4", chosenDownload().getDataString());
        install(host, "com.dv.adm");
        button.performClick();
        // Once ADM is installed, the download goes straight to that package, with no chooser.
        assertEquals("com.dv.adm", Rows.next(host).getPackage());

        // Paid, with the launch allowance: free while the count is not past it.
        Rows.config(host, "DownloadMoviePaid", "1");
        Rows.config(host, "DownloadLaunchCountEnabled", "1");
        Rows.config(host, "AdsPauseLaunchCount", "3");
        // The count is still within the allowance, so the tap needs no login.
        button.performClick();
        assertEquals("com.dv.adm", Rows.next(host).getPackage());
        // Raising AppConfig.currentPage to 4, past the allowance of 3, makes the same tap ask for
        // a login again.
        AppConfig.currentPage = 4;
        button.performClick();
        assertEquals(LoginActivity.class.getName(), nextScreen());
    }

    @Test
    public void seasonEpisodesShareTheThumbnailAndTheFirstPlaysAtOnce() {
        List<MediaFile> all = seasonOne();
        // Only the season "1" episodes are listed, so two of the three remain.
        EpisodeAdapter adapter = new EpisodeAdapter(host, all, "1", 0);
        assertEquals(2, adapter.getItemCount());
        RecyclerView list = Rows.show(host, adapter);
        View first = Rows.row(list, 0);
        View second = Rows.row(list, 1);
        assertEquals("قسمت : 2", ((TextView) second.findViewById(R.id.episode_title)).getText().toString());
        // Binding alone starts the first episode: its row shows the playing text and its link is
        // in StreamPlayer.
        assertEquals(PLAYING, ((TextView) first.findViewById(R.id.episode_status)).getText().toString());
        assertEquals("http://dl.test/Show.S01E01.SiteA.mkv", StreamPlayer.playingUrl);
        assertEquals(View.GONE, second.findViewById(R.id.episode_status).getVisibility());

        // The locked episode: login, then an upgrade offer leading to the plans, then it plays.
        View locked = Rows.ripple(second.findViewById(R.id.ripple_card_movie));
        locked.performClick();
        assertEquals(LoginActivity.class.getName(), nextScreen());
        Rows.logIn(host);
        locked.performClick();
        // Logged in but without a plan, the locked episode offers an upgrade in a dialog; its
        // positive button opens the plans and finishes the host.
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(PurchasePlanActivity.class.getName(), nextScreen());
        assertTrue(host.isFinishing());
        Rows.subscribe(host);
        locked.performClick();
        assertEquals("http://dl.test/Show.S01E02.SiteA.mkv", StreamPlayer.playingUrl);
        // The playing text moves from the first row to the newly playing second row.
        assertEquals(View.VISIBLE, second.findViewById(R.id.episode_status).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.episode_status).getVisibility());
    }

    @Test
    public void scrolledEpisodeRowsShowPlayingOnlyForThePlayingEpisode() {
        List<MediaFile> many = new ArrayList<>();
        for (int i = 1; i <= 100; i++) {
            many.add(episode("1", "" + i, "file:///e.jpg", "" + i, "http://dl.test/E" + i + ".mkv"));
        }
        RecyclerView list = Rows.show(host, new EpisodeAdapter(host, many, "1", 0));
        View first = Rows.row(list, 0);
        // Scrolling 8000 pixels down makes the first row's view be reused for a later episode, and
        // that row must not show the playing text.
        list.scrollBy(0, 8000);
        assertTrue(list.getChildAdapterPosition(first) > 0);
        assertEquals(View.GONE, first.findViewById(R.id.episode_status).getVisibility());
        list.scrollBy(0, -8000);
        // Back at the top, the row for episode one shows the playing text again; the playing link
        // never changed.
        assertEquals(View.VISIBLE, Rows.row(list, 0).findViewById(R.id.episode_status).getVisibility());
        assertEquals("http://dl.test/E1.mkv", StreamPlayer.playingUrl);
    }

    @Test
    public void episodeDownloadNeedsLoginAndPlanUnlessFreeOrWithinAllowance() {
        // SiteA is the name this setting lists; the expected file name below has MovieJavan in its
        // place.
        Rows.config(host, "FilenameReplacements", "SiteA");
        View button = Rows.row(Rows.show(host, new EpisodeAdapter(host, seasonOne(), "1", 1)), 1)
                .findViewById(R.id.downloadButtonMM);
        tapAsksForLoginThenPlan(button);
        button.performClick();
        Intent download = chosenDownload();
        assertEquals("Show.S01E02.MovieJavan.mkv", download.getStringExtra("filename"));
        assertEquals("tvseries", download.getStringExtra("type"));

        // Clearing the push preferences removes what the earlier gate steps stored there, so the
        // next downloads are checked afresh.
        host.getSharedPreferences("push", 0).edit().clear().commit();
        Rows.config(host, "TvLaunchCountEnabled", "1");
        Rows.config(host, "TvLaunchCount", "2");
        // With the TV allowance on and set to 2, the download opens the chooser without any login.
        button.performClick();
        assertEquals("http://dl.test/Show.S01E02.SiteA.mkv", chosenDownload().getDataString());
        Rows.config(host, "TvLaunchCountEnabled", "0");
        Rows.config(host, "DownloadTvseriesPaid", "0");
        // With the allowance off, marking series downloads free has the same effect.
        button.performClick();
        assertEquals("http://dl.test/Show.S01E02.SiteA.mkv", chosenDownload().getDataString());
    }

    @Test
    public void watchLinksAndEpisodeTvButtonWaitForFlagLoginAndPlan() {
        MovieDetails link = Rows.movie("15", "Server 1", "movie");
        link.setImageUrl("http://watch.test/heat");
        View row = Rows.row(Rows.show(host, new WatchLinkAdapter(host, Collections.singletonList(link))), 0);
        assertEquals("Server 1", ((TextView) row.findViewById(R.id.title)).getText().toString());
        View watch = row.findViewById(R.id.container);
        View tv = Rows.row(Rows.show(host, new EpisodeAdapter(host, seasonOne(), "1", 1)), 0)
                .findViewById(R.id.externalButtonMM);
        // Before the session flag is set, neither the watch link nor the episode's TV button
        // starts anything.
        for (View button : new View[]{watch, tv}) {
            button.performClick();
            assertNull(Rows.next(host));
        }
        Rows.sessionActive(host);
        tapAsksForLoginThenPlan(watch);
        install(host, "com.lorlarex.bebin2tv");
        watch.performClick();
        Intent i = Rows.next(host);
        // With the app installed, the watch link opens in it, and the link carries ?bebin2tv.
        assertEquals("http://watch.test/heat?bebin2tv", i.getDataString());
        assertEquals("com.lorlarex.bebin2tv", i.getPackage());

        // With the "Bebin2tv" setting a logged-out user goes straight on.
        host.getSharedPreferences("push", 0).edit().remove("subscriptionStatus").commit();
        host.getSharedPreferences("appConfig", 0).edit().putBoolean("Bebin2tv", true).commit();
        tv.performClick();
        assertEquals("http://dl.test/Show.S01E01.SiteA.mkv?bebin2tv", Rows.next(host).getDataString());
    }

    @Test
    public void seasonsListTheirEpisodesAndFirstLinkPlaysAtOnce() {
        MovieDetails one = Rows.movie("1", "1", "tvseries");
        one.setLinks(seasonOne());
        SeasonAdapter seasons = new SeasonAdapter(host, Collections.singletonList(one), true);
        RecyclerView seasonList = Rows.show(host, seasons);
        View row = Rows.row(seasonList, 0);
        TextView title = row.findViewById(R.id.item_title);
        assertEquals("فصل : 1", title.getText().toString());
        // The season title shows the highlight background colour.
        assertEquals(host.getColor(R.color.season_highlight_background), ((ColorDrawable) title.getBackground()).getColor());
        RecyclerView episodes = row.findViewById(R.id.list);
        assertEquals(2, episodes.getAdapter().getItemCount());
        // Each season row holds its episodes in a nested horizontal list.
        assertEquals(RecyclerView.HORIZONTAL, ((LinearLayoutManager) episodes.getLayoutManager()).getOrientation());
        // Bound again, the season keeps its episodes and does not start its first one anew.
        StreamPlayer.play(null, null);
        // StreamPlayer was cleared just before, so a null link afterwards shows that the rebind
        // did not start episode one again.
        seasons.notifyItemChanged(0);
        ShadowLooper.idleMainLooper();
        assertEquals(2, ((RecyclerView) Rows.row(seasonList, 0).findViewById(R.id.list)).getAdapter().getItemCount());
        assertNull(StreamPlayer.playingUrl);

        // A title wrapped in '*' is shown without the asterisks, and the duration field serves as
        // the stream type.
        MovieDetails hd = Rows.movie("1", "*HD*", "movie");
        hd.setImageUrl("http://dl.test/hd.mp4");
        hd.setDuration("mp4");
        MovieDetails sd = Rows.movie("2", "SD", "movie");
        MovieListAdapter2 links = new MovieListAdapter2(host, Arrays.asList(hd, sd));
        // Slot 0 gets the tapped item and slot 1 the link the adapter selects; an array lets the
        // anonymous class write both.
        Object[] picked = new Object[2];
        links.setListener(new MovieListAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, MovieDetails item, int position, MovieListAdapter2.ItemViewHolder holder) {
                picked[0] = item;
            }

            @Override
            public void onLinkSelected(String link) {
                picked[1] = link;
            }
        });
        RecyclerView list = Rows.show(host, links);
        assertEquals("HD", ((TextView) Rows.row(list, 0).findViewById(R.id.title)).getText().toString());
        // Binding starts the first link at once and reports it through onLinkSelected.
        assertEquals("http://dl.test/hd.mp4", StreamPlayer.playingUrl);
        assertEquals("mp4", StreamPlayer.playingType);
        assertEquals("http://dl.test/hd.mp4", picked[1]);
        // A tap on the second card hands that item to onItemClick.
        Rows.row(list, 1).findViewById(R.id.cardView).performClick();
        assertSame(sd, picked[0]);
        // A refresh leaves the link the user chose playing.
        StreamPlayer.play("http://dl.test/sd.mp4", "mp4");
        links.notifyDataSetChanged();
        ShadowLooper.idleMainLooper();
        assertEquals("HD", ((TextView) Rows.row(list, 0).findViewById(R.id.title)).getText().toString());
        assertEquals("http://dl.test/sd.mp4", StreamPlayer.playingUrl);
    }
}
