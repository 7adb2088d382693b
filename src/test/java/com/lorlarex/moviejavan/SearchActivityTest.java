/*
 * Robolectric checks of the advanced search form. setUp fills AppConfig's static genre, country
 * and TV category lists with two entries each before building the activity, since its choice
 * dialogs list them; tearDown clears the lists. choose and drag act as a user would on the dialogs
 * and the seek bar. The tests then read the SearchResultActivity intent, the visibility of the
 * filter sections, the refusal when every filter is off, and the offline message.
 */
package com.lorlarex.moviejavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jem.rubberpicker.RubberRangePicker;
import com.lorlarex.moviejavan.api.model.LiveTvCategory;
import com.lorlarex.moviejavan.model.summary.CountrySummary;
import com.lorlarex.moviejavan.model.summary.GenreSummary;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The advanced search form: choice dialogs from the config lists, filter toggles, ranges, search. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private SearchActivity activity;

    @Before
    public void setUp() {
        Gson gson = new Gson();
        // Ids and names are given in list order. The dialogs put an "all" entry first, so position
        // 2 is "Drama" with genre_id 2, and position 0 sends 0.
        AppConfig.genres = gson.fromJson("[{genre_id:'1',name:'Action'},{genre_id:'2',name:'Drama'}]",
                new TypeToken<List<GenreSummary>>() { }.getType());
        AppConfig.countries = gson.fromJson("[{country_id:'1',name:'Iran'},{country_id:'2',name:'USA'}]",
                new TypeToken<List<CountrySummary>>() { }.getType());
        AppConfig.liveTvCategories = gson.fromJson("[{live_tv_category_id:'1',title:'News'},{live_tv_category_id:'2',title:'Sports'}]",
                new TypeToken<List<LiveTvCategory>>() { }.getType());
        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        AppConfig.genres = null;
        AppConfig.countries = null;
        AppConfig.liveTvCategories = null;
    }

    /** Opens the field's dialog, checks the listed name (null: any) and picks that position. */
    private void choose(int fieldId, int position, String name) {
        activity.findViewById(fieldId).performClick();
        // Runs the main looper so the dialog is showing before it is looked up.
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        // With no expected name, the label listed at that position is used, so only the field's
        // copy of it is checked.
        if (name == null) {
            name = list.getAdapter().getItem(position).toString();
        }
        assertEquals(name, list.getAdapter().getItem(position).toString());
        // Clicks through the list with a row view from its own adapter and the position as the id,
        // as a tap would.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // Lets the dialog close and the choice reach the field.
        ShadowLooper.idleMainLooper();
        assertEquals(name, ((TextView) activity.findViewById(fieldId)).getText().toString());
    }

    /**
     * Sends down, move and up at height 5, 10 ms apart. x is in the bar's own pixels, so the bar
     * needs a laid-out width first.
     */
    private void drag(View bar, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, toX, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 5, 0));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void dialogsAndRangesFillTheSearchIntent() {
        choose(R.id.genre, 2, "Drama");
        choose(R.id.country, 1, "Iran");
        choose(R.id.listTvCategory, 2, "Sports");

        // the seek bars start at their whole ranges; the rubber picker and a drag move them
        assertEquals("1950", text(R.id.rateRangeIn));
        assertEquals("2024", text(R.id.rateRangeOut));
        ((RubberRangePicker) activity.findViewById(R.id.rubberRangePicker)).moveTo(1990, 2000);
        View imdb = activity.findViewById(R.id.rangeSeekbar_imdb_range);
        // Gives the IMDb bar a 500-px width. Dragging from the left edge to 250 puts the lower
        // value at 6 while the upper value stays at 10.
        imdb.layout(0, 0, 500, 40);
        drag(imdb, 0, 250);
        assertEquals("6", text(R.id.imdbRangeIn));
        assertEquals("10", text(R.id.imdbRangeOut));

        ((TextView) activity.findViewById(R.id.query_input_et)).setText("road");
        activity.findViewById(R.id.bt_search).performClick();

        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("road", intent.getStringExtra("q"));
        // With all three filters on, the kinds movie, tvseries, actor and director are joined with
        // no separator.
        assertEquals("movietvseriesactordirector", intent.getStringExtra("type"));
        assertEquals(1990, intent.getIntExtra("range_from", -1));
        assertEquals(2000, intent.getIntExtra("range_to", -1));
        assertEquals(6, intent.getIntExtra("imdb_from", -1));
        assertEquals(10, intent.getIntExtra("imdb_to", -1));
        // Positions 2, 1 and 2 chosen above arrive as ids 2, 1 and 2.
        assertEquals(2, intent.getIntExtra("genre_id", -1));
        assertEquals(1, intent.getIntExtra("country_id", -1));
        assertEquals(2, intent.getIntExtra("tv_category_id", -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void allEntryMeansNoFilter() {
        choose(R.id.genre, 2, "Drama");
        // Position 0 replaces the earlier Drama choice, and its label is read from the list.
        choose(R.id.genre, 0, null);
        activity.findViewById(R.id.bt_search).performClick();
        // The all entry sends 0 rather than leaving the extra out.
        assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getIntExtra("genre_id", -1));
    }

    @Test
    public void filterTogglesShowAndHideTheirSections() {
        int[] movieSections = {R.id.layout_filter_one, R.id.layout_filter_two, R.id.label_filter,
                R.id.listGenreLayout, R.id.genre, R.id.listCountryLayout, R.id.country};
        activity.findViewById(R.id.btn_popular).performClick();
        assertVisibility(View.VISIBLE, movieSections); // the second filter still needs them
        activity.findViewById(R.id.btn_toprate).performClick();
        // The movie sections hide only when both popular and top-rated are off; turning top-rated
        // back on shows them again.
        assertVisibility(View.GONE, movieSections);
        activity.findViewById(R.id.btn_toprate).performClick();
        assertVisibility(View.VISIBLE, movieSections);

        // The newest toggle hides only the TV category field and leaves the movie sections as they
        // are.
        activity.findViewById(R.id.btn_newest).performClick();
        assertVisibility(View.GONE, new int[]{R.id.listTvCategoryLayout, R.id.listTvCategory});
        assertVisibility(View.VISIBLE, movieSections);
        activity.findViewById(R.id.btn_newest).performClick();
        assertVisibility(View.VISIBLE, new int[]{R.id.listTvCategoryLayout, R.id.listTvCategory});
    }

    @Test
    public void deselectedFiltersLeaveTheirKindsOutAndNoFilterIsRefused() {
        activity.findViewById(R.id.btn_popular).performClick();
        activity.findViewById(R.id.bt_search).performClick();
        // Turning popular off drops the "movie" kind from the type.
        assertEquals("tvseriesactordirector",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("type"));

        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        activity.findViewById(R.id.btn_popular).performClick();
        activity.findViewById(R.id.btn_toprate).performClick();
        activity.findViewById(R.id.btn_newest).performClick();
        activity.findViewById(R.id.bt_search).performClick();
        // With all three filters off the search is refused with no_filters and nothing starts.
        assertEquals(activity.getString(R.string.no_filters), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private void assertVisibility(int visibility, int[] ids) {
        for (int id : ids) {
            // The resource entry name is the failure message, so a failure names the view.
            assertEquals(activity.getResources().getResourceEntryName(id), visibility,
                    activity.findViewById(id).getVisibility());
        }
    }

    @Test
    public void offlineSearchShowsItsMessage() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network makes the form report disconnection and start nothing.
        shadowOf(cm).setActiveNetworkInfo(null);
        activity.findViewById(R.id.bt_search).performClick();
        assertEquals(activity.getString(R.string.disconnected), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
