/*
 * Robolectric checks of the ContentHistory screen over its Room table. setUp stores two rows under
 * id "7" through the repository, so every test starts from one row holding "Film B". Each test
 * builds the activity and polls with waitFor until the loaded rows reach the views. The tests
 * cover row texts, tap routing, which thread applies the load, and clearing. tearDown undoes the
 * static app type and the RxJava hook that some tests change.
 */
package com.lorlarex.moviejavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.lorlarex.moviejavan.room.ContentHistoryDB;
import com.lorlarex.moviejavan.room.ContentHistoryDao;
import com.lorlarex.moviejavan.room.ContentHistoryRepository;
import com.squareup.picasso.Picasso;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ContentHistoryTest {

    private Context context;
    private ContentHistoryDao dao;

    /**
     * Runs up to 200 rounds of a 50 ms real sleep plus 50 ms of main-looper time, so about 10 s at
     * most. The condition is evaluated once more at the end, so callers assert the returned value.
     */
    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            // Results the app posts to the main thread only run when the paused looper advances,
            // so sleeping alone would never deliver them.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return condition.getAsBoolean();
    }

    @After
    public void tearDown() {
        // A tapped animation row switches the app's static type.
        AppConfig.appType = "movie";
        // Drops the io scheduler replacement so that later tests load on real threads again.
        RxJavaPlugins.reset();
    }

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        try {
            // Picasso finds its context through a provider the library's manifest declares.
            Picasso.setSingletonInstance(new Picasso.Builder(context).build());
        } catch (IllegalStateException alreadySet) {
            // set by an earlier test
        }
        // Opens the same database name as the repository, and the waits below pass only if the
        // repository's inserts show up here. Main-thread queries are allowed because getAll is
        // called straight from the test.
        dao = Room.databaseBuilder(context, ContentHistoryDB.class, "Content_DB")
                .allowMainThreadQueries().build().contentHistoryDao();
        ContentHistoryRepository repository = new ContentHistoryRepository(context);
        repository.insert("7", "Film A", "HD", "2019", null, "old", "movie", "movie");
        assertTrue(waitFor(() -> dao.getAll().size() == 1));
        repository.insert("7", "Film B", "FHD", "2020", null, "new", "tvseries", "tvseries");
        // The second insert uses the same id with new fields, so this passes only once the stored
        // row is replaced. The first test then checks that the table still holds one row.
        assertTrue(waitFor(() -> "Film B".equals(dao.getAll().get(0).getMovieName())));
    }

    private RecyclerView openList(ContentHistory activity) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.historyList);
        assertTrue(waitFor(() -> list.getChildCount() == 1));
        return list;
    }

    @Test
    public void listsTheStoredRowOnceAndTapOpensDetailsOrLogin() throws Exception {
        ContentHistory activity = Robolectric.buildActivity(ContentHistory.class).setup().get();
        RecyclerView list = openList(activity);
        View row = list.getChildAt(0);
        assertEquals("Film B", ((TextView) row.findViewById(R.id.item_title)).getText().toString());
        assertEquals("FHD", ((TextView) row.findViewById(R.id.item_info)).getText().toString());
        assertEquals(1, dao.getAll().size());

        // With no "adstatus" preference set, the tap opens details with the row's type and id.
        row.performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("tvseries", details.getStringExtra("vType"));
        assertEquals("7", details.getStringExtra("id"));
        assertEquals("animation", AppConfig.appType);

        // A valid plan with nobody logged in sends the user to log in instead.
        context.getSharedPreferences("push", Context.MODE_PRIVATE).edit().putBoolean("adstatus", true).commit();
        // The first tap's intent was already taken off the queue, so this reads the second tap's.
        row.performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void loadOnTheWorkerTouchesNeitherTheListNorTheViews() throws Exception {
        // Holds every io-scheduler task until triggerActions, so the test picks when and on which
        // thread the load runs.
        TestScheduler io = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        // The first pass keeps the stored row; the second pass empties the table first.
        for (int rows = 1; rows >= 0; rows--) {
            if (rows == 0) dao.clearAll();
            ContentHistory activity = Robolectric.buildActivity(ContentHistory.class).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // laid out
            // A plain thread stands in for the io worker. After join the load has run, but nothing
            // it posted to the main looper has.
            Thread worker = new Thread(io::triggerActions);
            worker.start();
            worker.join();
            RecyclerView list = activity.findViewById(R.id.historyList);
            View empty = activity.findViewById(R.id.emptyLayout);
            assertEquals(0, list.getAdapter().getItemCount());
            assertEquals(View.GONE, empty.getVisibility());
            // Only now do the rows reach the adapter, and the empty layout shows only for zero
            // rows.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(rows, list.getAdapter().getItemCount());
            assertEquals(rows == 0 ? View.VISIBLE : View.GONE, empty.getVisibility());
        }
    }

    @Test
    public void clearEmptiesTheListAndShowsTheEmptyLayout() throws Exception {
        ContentHistory activity = Robolectric.buildActivity(ContentHistory.class).setup().get();
        openList(activity);
        activity.findViewById(R.id.clearHistory).performClick();
        assertEquals("لیست بازدیدشده ها با موفقیت پاک شد", ShadowToast.getTextOfLatestToast());

        // A one-element array lets the lambda keep the intent, since getNextStartedActivity
        // removes it. The short-circuit stops further pops once the intent is found.
        Intent[] restart = new Intent[1];
        // The screen restarts itself from a background thread.
        assertTrue(waitFor(() -> restart[0] != null
                || (restart[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        assertEquals(ContentHistory.class.getName(), restart[0].getComponent().getClassName());
        assertTrue(activity.isFinishing());
        ContentHistory reopened = Robolectric.buildActivity(ContentHistory.class, restart[0]).setup().get();
        assertTrue(waitFor(() -> reopened.findViewById(R.id.emptyLayout).getVisibility() == View.VISIBLE));
        assertEquals(0, ((RecyclerView) reopened.findViewById(R.id.historyList)).getAdapter().getItemCount());
    }
}
