/*
 * Lists previously viewed titles stored in a Room database. Rows are loaded on an IO thread and
 * added to the adapter's list on the main thread, and an empty-state layout appears when nothing
 * is stored. The clear button deletes all rows on an IO thread and restarts the activity so the
 * list reloads. Tapping a row sets AppConfig.appType from the row's movie type and opens
 * DetailsActivity, unless the plan is valid and the user is not logged in, in which case
 * LoginActivity opens instead.
 */
package com.lorlarex.moviejavan;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.lorlarex.moviejavan.adapter.MovieListAdapter;
import com.lorlarex.moviejavan.room.ContentHistoryDB;
import com.lorlarex.moviejavan.utils.AppConfigHelper;
import com.lorlarex.moviejavan.utils.CustomToast;
import com.lorlarex.moviejavan.utils.MyAppClass;

import java.util.ArrayList;

public class ContentHistory extends AppCompatActivity implements MovieListAdapter.OnItemClickListener {

    private MovieListAdapter historyAdapter;
    private RecyclerView recyclerView;
    private Button clearButton;
    private ContentHistoryDB contentHistoryDb;
    /**
     * The list the adapter was built with; it is filled only on the main thread, in onComplete.
     */
    private ArrayList<com.lorlarex.moviejavan.s.ContentHistory> historyItems;
    private CoordinatorLayout emptyLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        SharedPreferences pref = getSharedPreferences("push",MODE_PRIVATE);
        boolean isDark = pref.getBoolean("dark", false);

        if (!isDark) {
            setTheme(R.style.AppTheme_push);
        } else {
            setTheme(R.style.AppTheme_push_dark);
        }

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_content_history);

        clearButton = findViewById(R.id.clearHistory);
        emptyLayout = findViewById(R.id.emptyLayout);

        Toolbar toolbar = findViewById(R.id.toolbar);

        if (!isDark)
            toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        else
            toolbar.setBackgroundColor(getResources().getColor(R.color.darkbackgorund2));

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("بازدید شده ها");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        AppConfigHelper.getSubscriptionPlan(MyAppClass.getAppContext());

        // Opened per activity instance and closed in onDestroy.
        contentHistoryDb = Room.databaseBuilder(getApplicationContext(), ContentHistoryDB.class,
                "Content_DB").build();
        this.historyItems = new ArrayList<>();
        // Rows read on the background thread; the adapter's list and the views change on the main
        // thread only.
        final ArrayList<com.lorlarex.moviejavan.s.ContentHistory> loadedItems = new ArrayList<>();

        // observeOn(mainThread) posts onComplete to the main looper, so it cannot run before
        // onCreate returns. That is why historyAdapter, created further down, is already set when
        // notifyDataSetChanged is called.
        io.reactivex.Completable.fromAction(new io.reactivex.functions.Action() {
            @Override
            public void run() {
                loadedItems.addAll(contentHistoryDb.contentHistoryDao().getAll());
            }
        }).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new io.reactivex.CompletableObserver() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                    }
                    @Override
                    public void onComplete() {
                        historyItems.addAll(loadedItems);
                        // The empty layout is only ever made visible here; nothing hides it again
                        // in this class.
                        if (historyItems.size() <= 0) {
                            emptyLayout.setVisibility(View.VISIBLE);
                        }
                        historyAdapter.notifyDataSetChanged();
                    }
                    @Override
                    public void onError(Throwable error) {
                    }
                });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete, the finish and the restart all run inside the background action. The
                // restarted activity then loads the emptied table.
                io.reactivex.Completable.fromAction(new io.reactivex.functions.Action() {
                    @Override
                    public void run() {
                        contentHistoryDb.contentHistoryDao().clearAll();
                        finish();
                        startActivity(getIntent());
                    }
                }).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .subscribe(new io.reactivex.CompletableObserver() {
                            @Override
                            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                            }
                            @Override
                            public void onComplete() {
                            }
                            @Override
                            public void onError(Throwable error) {
                            }
                        });
                // Shown as soon as the click is handled, before the background delete has
                // finished.
                new CustomToast(ContentHistory.this).showErrorToast("لیست بازدیدشده ها با موفقیت پاک شد");
            }
        });


        recyclerView = findViewById(R.id.historyList);
        historyAdapter = new MovieListAdapter(getApplicationContext(), this.historyItems, this);
        recyclerView.setAdapter(historyAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // With both flags set, the list is shown in reverse order: the last row returned by getAll
        // appears at the top.
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Both plan branches map movie type "movie" to appType "movie" and any other value to
     * "animation". Only a valid plan with no login diverts the tap to LoginActivity and returns
     * without opening details.
     */
    @Override
    public void onItemClick(int position) {
        com.lorlarex.moviejavan.s.ContentHistory item = this.historyItems.get(position);
        if (AppConfigHelper.isPlanValid(this)) {
            if (!AppConfigHelper.isLoggedIn(this)) {
                startActivity(new Intent(this, LoginActivity.class));
                return;
            }
            if (item.getMovieType().equals("movie")) {
                AppConfig.appType ="movie";
            } else {
                AppConfig.appType ="animation";
            }
        } else {
            if (item.getMovieType().equals("movie")) {
                AppConfig.appType ="movie";
            } else {
                AppConfig.appType ="animation";
            }
        }
        openDetails(item);
    }

    /**
     * DetailsActivity receives the row's video type as "vType" and its content id as "id".
     */
    private void openDetails(com.lorlarex.moviejavan.s.ContentHistory item) {
        Intent intent = new Intent(this, DetailsActivity.class);
        intent.putExtra("vType", item.getVideoType());
        intent.putExtra("id", item.getContentId());
        startActivity(intent);
    }
    @Override
    protected void onDestroy() {
        contentHistoryDb.close();
        super.onDestroy();
    }

    /**
     * Back always opens MainActivity instead of returning to the previous screen.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(ContentHistory.this, MainActivity.class));
        finish();
    }
}
