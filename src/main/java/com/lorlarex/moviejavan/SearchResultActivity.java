/*
 * Runs one advanced search when the screen opens and shows the outcome either in a three-column
 * grid or as a single message. Offline it stops before asking. Otherwise the reply must have a 200
 * status and a body; its two lists are merged and handed to SearchResultAdapter, whose taps open
 * DetailsActivity. Every failing path (offline, bad status, network or parse failure, no hits)
 * ends in showMessage, and nothing retries or hides the message again.
 */
package com.lorlarex.moviejavan;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlarex.moviejavan.adapter.SearchResultAdapter;
import com.lorlarex.moviejavan.api.ApiClient;
import com.lorlarex.moviejavan.api.model.SearchResult;
import com.lorlarex.moviejavan.api.model.SearchResponse;
import com.lorlarex.moviejavan.api.service.AdvancedSearchService;
import com.lorlarex.moviejavan.utils.NetworkChecker;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Results of the advanced search form. SearchActivity's nine extras are sent as they are to
 * advancedSearch, and the movie and series hits are shown in one grid.
 */
public class SearchResultActivity extends AppCompatActivity {

    private RecyclerView recyclerView;

    /**
     * Holds whichever of no_internet, error or no_results applied, and is set only through
     * showMessage.
     */
    private TextView messageText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme must be set before super.onCreate and setContentView.
        if (getSharedPreferences("push", MODE_PRIVATE).getBoolean("dark", false)) {
            setTheme(R.style.AppTheme_Dark);
        } else {
            setTheme(R.style.AppTheme_Light);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.search_results);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        messageText = findViewById(R.id.search_result_message);
        recyclerView = findViewById(R.id.search_result_list);
        // The grid gets no adapter, and so stays empty, unless showResults finds hits.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        // Offline, nothing is asked for.
        if (!new NetworkChecker(this).isConnected()) {
            showMessage(R.string.no_internet);
            return;
        }

        // Extras missing from the intent go out as 0 for the numeric filters and as null for q and
        // type. Each range's upper bound ("_to") is passed before its lower bound, in the order
        // the call takes its arguments.
        Intent intent = getIntent();
        ApiClient.createFallbackClient().create(AdvancedSearchService.class)
                .advancedSearch(AppConfig.movieApiKey,
                        intent.getStringExtra("q"),
                        intent.getStringExtra("type"),
                        intent.getIntExtra("range_to", 0),
                        intent.getIntExtra("range_from", 0),
                        intent.getIntExtra("tv_category_id", 0),
                        intent.getIntExtra("genre_id", 0),
                        intent.getIntExtra("country_id", 0),
                        intent.getIntExtra("imdb_to", 0),
                        intent.getIntExtra("imdb_from", 0))
                .enqueue(new Callback<SearchResponse>() {
                    @Override
                    public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {

                        // Only a 200 with a parsed body counts; any other status, another 2xx
                        // included, shows the error message.
                        if (response.code() == 200 && response.body() != null) {
                            showResults(response.body());
                        } else {
                            showMessage(R.string.error);
                        }
                    }

                    @Override
                    public void onFailure(Call<SearchResponse> call, Throwable t) {

                        // Reached on a network failure or a reply that cannot be parsed.
                        t.printStackTrace();
                        showMessage(R.string.error);
                    }
                });
    }

    /**
     * Movies first, then series. A tap opens DetailsActivity with the name of the list the hit
     * came from ("movie" or "tvseries") as its type.
     */
    private void showResults(final SearchResponse result) {

        // A fresh list, so adding the series does not grow the reply's own movie list, which the
        // tap handler below checks membership against.
        List<SearchResult> hits = new ArrayList<>(result.getMovies());
        hits.addAll(result.getTvSeries());

        if (hits.isEmpty()) {
            showMessage(R.string.no_results);
            return;
        }

        SearchResultAdapter adapter = new SearchResultAdapter(hits, this);
        adapter.setListener(new SearchResultAdapter.OnSearchResultClickListener() {
            @Override
            public void onSearchResultClick(SearchResult item) {
                Intent intent = new Intent(SearchResultActivity.this, DetailsActivity.class);
                // SearchResult does not override equals, so contains compares object identity, and
                // the tapped item is the very object taken from getMovies or getTvSeries. With two
                // movies and one series, tapping the third cell finds no match and sends
                // "tvseries".
                intent.putExtra("vType", result.getMovies().contains(item) ? "movie" : "tvseries");
                intent.putExtra("id", item.getVideosId());
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Leaves the grid as it is; on every path that calls this, no adapter has been set yet.
     */
    private void showMessage(int text) {
        messageText.setText(text);
        messageText.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
