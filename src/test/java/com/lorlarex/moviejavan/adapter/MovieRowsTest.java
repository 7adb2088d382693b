/*
 * Binds one movie (id "15", title "Heat", rating "7.8", release "2019", country "Iran", year
 * "Inception,2010") into each movie adapter and checks what taps and long presses do. Most taps
 * start nothing until Rows.sessionActive has stored the flag in the "push" preferences; after that
 * they open the details screen picked by AppConfig.alternateType. Long presses open a dialog, read
 * back through ShadowDialog, whose fields show the part of the year field before the comma, the
 * rating and the country, and whose buttons follow the same flag rule. MovieAdapter2 checks the
 * stored adstatus instead and sends the user to login.
 */
package com.lorlarex.moviejavan.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lorlarex.moviejavan.AppConfig;
import com.lorlarex.moviejavan.DetailsActivity;
import com.lorlarex.moviejavan.DetailsActivity2;
import com.lorlarex.moviejavan.LoginActivity;
import com.lorlarex.moviejavan.R;
import com.lorlarex.moviejavan.s.MovieDetails;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import pl.pawelkleczkowski.customgauge.CustomGauge;

/** Movie tiles: taps open a details screen, long presses show a summary dialog. */
@RunWith(RobolectricTestRunner.class)
public class MovieRowsTest {
    private Activity host;
    /**
     * JUnit creates a new test object for each test, so the changes to the year and the rating
     * made in two tests do not carry over.
     */
    private final MovieDetails movie = Rows.movie("15", "Heat", "movie");

    @Before
    public void setUp() {
        host = Rows.host();
    }

    private View show(androidx.recyclerview.widget.RecyclerView.Adapter<?> adapter) {
        return Rows.row(Rows.show(host, adapter), 0);
    }

    /**
     * Every details Intent here must carry vType "movie" and id "15" from the shared movie.
     */
    private void assertDetails(Class<?> screen) {
        Intent i = Rows.next(host);
        assertEquals(screen.getName(), i.getComponent().getClassName());
        assertEquals("movie", i.getStringExtra("vType"));
        assertEquals("15", i.getStringExtra("id"));
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void movieCardTapWaitsForTheLicenceFlagThenSwapsDetailsScreens() {
        View row = show(new MovieAdapter(host, Collections.singletonList(movie)));
        assertEquals("Heat", ((TextView) row.findViewById(R.id.animetitle)).getText().toString());
        // The rating is shown with an "IMDB: " prefix before the 7.8 value.
        assertEquals("IMDB: 7.8", ((TextView) row.findViewById(R.id.tv_rating)).getText().toString());
        View card = Rows.ripple(row);
        card.performClick();
        // Without the stored flag the tap starts nothing.
        assertNull(Rows.next(host));

        Rows.sessionActive(host);
        card.performClick();
        assertDetails(DetailsActivity.class);
        // The host, a DetailsActivity2 under the default alternateType "2", is finishing after the
        // tap opens DetailsActivity.
        assertTrue(host.isFinishing());

        // alternateType "1" finishes the open DetailsActivity and opens DetailsActivity2.
        AppConfig.alternateType = "1";
        // This DetailsActivity is built after the host, and the next tap must finish it.
        Activity first = Robolectric.buildActivity(DetailsActivity.class).setup().get();
        card.performClick();
        assertDetails(DetailsActivity2.class);
        assertTrue(first.isFinishing());
    }

    @Test
    public void movieCardLongPressShowsSummaryWhoseButtonsOpenDetails() {
        View card = Rows.ripple(show(new MovieAdapter(host, Collections.singletonList(movie))));
        // performLongClick returning true means the long press was consumed.
        assertTrue(card.performLongClick());
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // The gauge takes 7 from the 7.8 rating, dropping the fraction.
        assertEquals(7, ((CustomGauge) d.findViewById(R.id.rating_guage)).getValue());
        // The title shows "Inception", the part of the year field before the comma, and the
        // director field shows the country.
        assertEquals("Inception", text(d, R.id.title_dia));
        assertEquals("7.8", text(d, R.id.int_dia));
        assertEquals("Iran", text(d, R.id.dir_dia));
        d.findViewById(R.id.dialogPlayBtn).performClick();
        // The play button is tapped before the flag is set, so it starts nothing.
        assertNull(Rows.next(host));
        Rows.sessionActive(host);
        d.findViewById(R.id.dialogDownloadbtn).performClick();
        assertDetails(DetailsActivity.class);
        d.findViewById(R.id.dialogShareBtn).performClick();
        // The started Intent wraps the share Intent in EXTRA_INTENT, as a chooser Intent does, and
        // the shared text is the title.
        Intent share = Rows.next(host).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Heat", share.getStringExtra(Intent.EXTRA_TEXT));

        // A rating that is no number shows no dialog, yet the long press is used up.
        movie.setImdbRating("N/A");
        card = Rows.ripple(show(new MovieAdapter(host, Collections.singletonList(movie))));
        assertTrue(card.performLongClick());
        // The latest dialog is still the first one, so no new dialog was shown.
        assertEquals(d, ShadowDialog.getLatestDialog());
    }

    @Test
    public void cardTapSkipsTheFlagAndLongPressFallsBackToTheName() {
        View row = show(new MovieCardAdapter2(host, Collections.singletonList(movie)));
        // This adapter's subtitle shows the release.
        assertEquals("2019", ((TextView) row.findViewById(R.id.subtitle)).getText().toString());
        View card = Rows.ripple(row);
        card.performClick();
        Intent i = Rows.next(host);
        assertEquals(DetailsActivity.class.getName(), i.getComponent().getClassName());
        // This tap opens DetailsActivity even without the flag and adds the "from" extra "first".
        assertEquals("first", i.getStringExtra("from"));

        // With "null" before the comma, the dialog title falls back to the movie title "Heat".
        movie.setYear("null,2010");
        card.performLongClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("Heat", text(d, R.id.dialog_title));
        assertEquals(7, ((CustomGauge) d.findViewById(R.id.pb)).getValue());
        d.findViewById(R.id.btnStream).performClick();
        // The stream button still needs the flag.
        assertNull(Rows.next(host));
        Rows.sessionActive(host);
        d.findViewById(R.id.btnStream).performClick();
        assertDetails(DetailsActivity.class);
    }

    @Test
    public void tileTapsAndInfoPopupOpenDetailsOnlyWithTheFlag() {
        View row = show(new MovieDetailAdapter(host, Collections.singletonList(movie)));
        // The view named year holds the rating text, and the one named rating holds the release.
        assertEquals("IMDB: 7.8", ((TextView) row.findViewById(R.id.year)).getText().toString());
        assertEquals("2019", ((TextView) row.findViewById(R.id.rating)).getText().toString());
        View inner = row.findViewById(R.id.main_layout);
        inner.performClick();
        assertNull(Rows.next(host));

        // The long press works without the flag; only the watch button and the tile tap check it.
        assertTrue(inner.performLongClick());
        Dialog d = ShadowDialog.getLatestDialog();
        // In this dialog, title shows "Inception", rating shows the release, and director shows
        // the rating.
        assertEquals("Inception", text(d, R.id.title));
        assertEquals("2019", text(d, R.id.rating));
        assertEquals("7.8", text(d, R.id.director));
        d.findViewById(R.id.watch).performClick();
        assertNull(Rows.next(host));

        Rows.sessionActive(host);
        d.findViewById(R.id.watch).performClick();
        assertDetails(DetailsActivity.class);
        inner.performClick();
        assertDetails(DetailsActivity.class);
    }

    @Test
    public void posterTapAsksForLoginWhenThePlanNeedsItElseOpensDetails() {
        // The adapter is given DetailsActivity2.TAG, yet the details Intent checked below targets
        // DetailsActivity.
        MovieAdapter2 adapter = new MovieAdapter2(host, Collections.singletonList(movie), DetailsActivity2.TAG);
        View poster = show(adapter).findViewById(R.id.lyt_parent);
        // commit() writes synchronously, so adstatus is stored before the click reads it.
        host.getSharedPreferences("push", Context.MODE_PRIVATE).edit().putBoolean("adstatus", true).commit();
        poster.performClick();
        assertEquals(LoginActivity.class.getName(), Rows.next(host).getComponent().getClassName());

        host.getSharedPreferences("push", Context.MODE_PRIVATE).edit().putBoolean("adstatus", false).commit();
        poster.performClick();
        Intent i = Rows.next(host);
        assertEquals(DetailsActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("15", i.getStringExtra("id"));
        assertFalse(i.getBooleanExtra("castSession", true));
        // Comparing getFlags with assertEquals requires exactly these two flags and no others.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, i.getFlags());
    }
}
