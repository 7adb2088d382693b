/*
 * Collects search filters from the user and opens a results screen with them. onCreate applies the
 * stored theme, inflates the layout and calls initViews, which finds the widgets, saves the genre
 * and country name strings to shared preferences, and attaches the pickers, range widgets and
 * buttons. The choice dialogs turn a picked position into a numeric id kept in a field, and the
 * range widgets write their values into text views. btToggleClick flips the three type buttons,
 * keeps selectedFilters in step and hides or shows filter panels. startSearch reads the texts, ids
 * and flags, passes them as extras to SearchResultActivity and finishes this screen.
 */
package com.lorlarex.moviejavan;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.jem.rubberpicker.RubberRangePicker;
import com.lorlarex.moviejavan.utils.AppConfigHelper;
import com.lorlarex.moviejavan.utils.CustomToast;
import com.lorlarex.moviejavan.utils.MyAppClass;
import com.lorlarex.moviejavan.utils.NetworkChecker;
import com.lorlarex.moviejavan.widget.RangeSeekBar;

import java.util.ArrayList;
import java.util.List;

import seekbar.range.widget.listener.RangeChangeListener;

/**
 * The three id fields start at 0, which is also the value the leading "all" entry of each dialog
 * sets, so an untouched dialog and an "all" pick send the same id.
 */
public class SearchActivity extends AppCompatActivity {


    /**
     * Read once in onCreate from the "dark" key of the "push" preferences; it picks the theme and
     * the widget styling.
     */
    private boolean isDarkTheme;
    private Button searchButton;
    private Button cancelButton;
    private EditText queryInput;

    /**
     * Index 0, 1 and 2 follow typeButtonOne, typeButtonTwo and typeButtonThree. initViews sets all
     * three to true, btToggleClick changes them, and startSearch turns them into the type string.
     */
    private boolean[] selectedFilters = new boolean[3];
    private Button typeButtonOne, typeButtonTwo, typeButtonThree;

    private RelativeLayout genreLayout;
    private EditText genreInput;
    /**
     * Set in initViews from AppConfig.genres, then replaced each time the genre dialog opens by
     * the split preference string; the dialog's click handler indexes this array.
     */
    public static String[] genreNames;
    /**
     * Sent as the genre_id extra. 0 means no genre, otherwise it is the parsed id of the picked
     * AppConfig.genres entry.
     */
    private int genreId = 0;

    private RelativeLayout tvCategoryLayout;
    private EditText tvCategoryInput;
    public static String[] tvCategoryNames;
    /**
     * Same rule as genreId, taken from AppConfig.liveTvCategories and sent as tv_category_id.
     */
    private int tvCategoryId = 0;

    private RelativeLayout countryLayout;
    private EditText countryInput;
    public static String[] countryNames;
    /**
     * Same rule as genreId, taken from AppConfig.countries and sent as country_id.
     */
    private int countryId = 0;

    /**
     * Each picker writes into the same text views as one of the seek bars, so whichever widget
     * moved last sets what startSearch parses.
     */
    private RubberRangePicker rangePicker;
    private RubberRangePicker imdbRangePicker;


    private TextView filterLabel;
    private LinearLayout filterLayoutOne;
    private RangeSeekBar rangeSeekBar;
    private TextView rangeFromText, rangeToText;


    private TextView countryLabel,movieOnlyLabel;
    private LinearLayout filterLayoutTwo;
    private RangeSeekBar imdbSeekBar;
    private TextView imdbFromText, imdbToText;

    /**
     * Uses findViewById throughout, so it must run after setContentView; onCreate calls it at that
     * point.
     */
    private void initViews() {

        searchButton = findViewById(R.id.bt_search);
        cancelButton = findViewById(R.id.bt_cancel);


        genreLayout = findViewById(R.id.listGenreLayout);
        genreInput = findViewById(R.id.genre);

        tvCategoryLayout = findViewById(R.id.listTvCategoryLayout);
        tvCategoryInput = findViewById(R.id.listTvCategory);

        countryLayout = findViewById(R.id.listCountryLayout);
        countryInput = findViewById(R.id.country);

        // set filters type buttons
        typeButtonOne = findViewById(R.id.btn_popular);
        typeButtonTwo = findViewById(R.id.btn_toprate);
        typeButtonThree = findViewById(R.id.btn_newest);
        movieOnlyLabel = findViewById(R.id.movie_only_label);
        // all filters are on by default
        typeButtonOne.setSelected(true);
        typeButtonTwo.setSelected(true);
        typeButtonThree.setSelected(true);
        // These flags must match the buttons' selected state, because btToggleClick reads
        // isSelected to decide whether it is turning a filter off or on.
        selectedFilters[0] = true;
        selectedFilters[1] = true;
        selectedFilters[2] = true;


        String genre = "";
        String country = "";
        // Any exception in this block is swallowed, and the genre and country strings saved below
        // keep whatever had been appended before the failure.
        try {

            // Index 0 is the "all" entry and each genre goes to i + 1. Two genres A and B give
            // three entries and the string "<all>#A#B#".
            List<String> gen = new ArrayList<>();

            if (AppConfig.genres != null) {
                gen.add(0, "تمام دسته ها");
                for (int i = 0; i < AppConfig.genres.size(); i++) {
                    gen.add(i +1, AppConfig.genres.get(i).getName());
                }
                genreNames = new String[gen.size()];
                for (int i = 0; i < gen.size(); i++) {
                    genreNames[i] = gen.get(i);
                    genre = genre + gen.get(i) + "#";

                }
                // result is not used, the trailing separator stays
                genre.substring(0, genre.length() - 1);
            }
            List<String> categ = new ArrayList<>();
            if (AppConfig.countries != null) {
                categ.add(0, "تمام کشورها");
                for (int i = 0; i < AppConfig.countries.size(); i++) {
                    categ.add(i + 1, AppConfig.countries.get(i).getName());
                }
                countryNames = new String[categ.size()];
                for (int i = 0; i < categ.size(); i++) {
                    countryNames[i] = categ.get(i);
                    country = country + categ.get(i) + "#";

                }
                // result is not used, the trailing separator stays
                country.substring(0, country.length() - 1);
            }

        } catch (Exception e) {


        }

        // Each name is followed by '#'. The dialogs split on '#' and map positions back to the
        // AppConfig lists by index, so the order written here matters. If a list is null, its
        // string stays as it was set above.
        SharedPreferences.Editor editor = getSharedPreferences("push",  MODE_PRIVATE).edit();
        editor.putString("searchgenre", genre);
        editor.putString("searchcountry", country);
        editor.apply();

        // Opening the dialog rebuilds its items from preferences each time, so the list follows
        // the last saved string rather than the array built above.
        genreInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(SearchActivity.this);
                builder.setTitle("انتخاب دسته");
                // The list shown here comes from the string returned by AppConfigHelper, split on
                // '#', not from the array built in initViews. Positions are mapped back to
                // AppConfig.genres by index, so that string must hold the leading "all" entry and
                // then the names in the same order as AppConfig.genres. A trailing '#' adds no
                // entry, because split drops trailing empty strings: "A#B#" gives [A, B].
                genreNames = AppConfigHelper.getSearchGenre(MyAppClass.getAppContext()).split("#");
                // A checked index of -1 opens the list with no item marked; picking an item sets
                // the text, sets the id and closes the dialog at once.
                builder.setSingleChoiceItems(genreNames, -1, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ((TextView) view).setText(genreNames[which]);
                        if (which != 0) {
                            // Position 0 is the "all" entry, so list position n maps to
                            // genres.get(n - 1). For example, which = 3 reads genres.get(2). The
                            // id must be numeric text, or parseInt throws.
                            genreId = Integer.parseInt(AppConfig.genres.get(which - 1).getGenreId());
                        }
                        else {
                            genreId = 0;
                        } dialog.dismiss();
                    }
                });
                final AlertDialog dialog = builder.create();

                // The layout direction is set when the dialog shows, so the list renders right to
                // left. A failure there is only printed and the dialog still appears.
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialogInterface) {
                        try {
                            dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                });
                dialog.show();
            }
        });

        try {
            // Unlike genres and countries, this list is built from AppConfig.liveTvCategories here
            // and the dialog uses this array directly, with no preference string in between.
            List<String> cat = new ArrayList<>();
            if (AppConfig.liveTvCategories != null) {
                cat.add(0, "All Categories");
                for (int i = 0; i < AppConfig.liveTvCategories.size(); i++) {
                    cat.add(i + 1, AppConfig.liveTvCategories.get(i).getName());
                }
            }
            tvCategoryNames = new String[cat.size()];
            for (int i = 0; i < cat.size(); i++) {
                tvCategoryNames[i] = cat.get(i);
            }

            // The listener is set inside the try, so an exception while building the names leaves
            // this field with no click handler. If AppConfig.liveTvCategories is null, the array is empty
            // and the dialog lists nothing.
            tvCategoryInput.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(SearchActivity.this);
                    builder.setTitle("Select Tv Category");
                    // Position n above 0 reads liveTvCategories.get(n - 1), and getId must be
                    // numeric text for parseInt.
                    builder.setSingleChoiceItems(tvCategoryNames, -1, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            ((TextView) view).setText(tvCategoryNames[which]);
                            if (which != 0) {
                                tvCategoryId = Integer.parseInt(AppConfig.liveTvCategories.get(which - 1).getId());
                            }
                            else {
                                tvCategoryId = 0;
                            } dialog.dismiss();
                        }
                    });
                    // Shown straight from the builder, so this dialog gets no right-to-left
                    // layout.
                    builder.show();
                }
            });
        }
        catch (Exception e) {


        }

        countryInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(SearchActivity.this);
                builder.setTitle("انتخاب کشور");
                // Same rule as the genre dialog: the names returned here must line up by index
                // with AppConfig.countries after the leading "all" entry.
                countryNames = AppConfigHelper.getSearchCountry(MyAppClass.getAppContext()).split("#");
                builder.setSingleChoiceItems(countryNames, -1, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ((TextView) view).setText(countryNames[which]);
                        if (which != 0) {
                            countryId = Integer.parseInt(AppConfig.countries.get(which - 1).getCountryId());
                        }
                        else {
                            countryId = 0;
                        } dialog.dismiss();
                    }
                });
                final AlertDialog dialog = builder.create();

                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialogInterface) {
                        try {
                            dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                });
                dialog.show();
            }
        });

        // Range filter
        filterLabel = findViewById(R.id.label_filter);
        filterLayoutOne = findViewById(R.id.layout_filter_one);
        rangeSeekBar = findViewById(R.id.rangeSeekbar_imdb);
        rangeFromText = findViewById(R.id.rateRangeIn);
        rangeToText = findViewById(R.id.rateRangeOut);


        // search query
        queryInput = findViewById(R.id.query_input_et);
        // && binds tighter than ||, so a search starts on an Enter key event or on the Done action
        // even when event is null. Returning false lets the system still run its default handling.
        queryInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                if (event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
                    startSearch();
                }
                return false;
            }
        });

        // Initialize RubberRangePicker
        rangePicker = findViewById(R.id.rubberRangePicker);
        // Pin indexes are written as whole numbers, and startSearch parses the two texts as the
        // start and end years.
        rangePicker.setOnRubberRangePickerChangeListener(new RubberRangePicker.OnRubberRangePickerChangeListener() {
            @Override
            public void onProgressChanged(RubberRangePicker rubberRangePicker, int newStartPinIndex, int newEndPinIndex, boolean byUser) {
                rangeFromText.setText("" + newStartPinIndex);
                rangeToText.setText("" + newEndPinIndex);
            }

            @Override
            public void onStartTrackingTouch(RubberRangePicker rubberRangePicker, boolean byUser) {

            }

            @Override
            public void onStopTrackingTouch(RubberRangePicker rubberRangePicker, boolean byUser) {

            }
        });

        // imdbFromText and imdbToText are assigned further down in this method; the listener reads
        // them only when it fires.
        imdbRangePicker = findViewById(R.id.rubberRangePicker_imdb);
        imdbRangePicker.setOnRubberRangePickerChangeListener(new RubberRangePicker.OnRubberRangePickerChangeListener() {
            @Override
            public void onProgressChanged(RubberRangePicker rubberRangePicker, int newStartPinIndex, int newEndPinIndex, boolean byUser) {
                imdbFromText.setText("" + newStartPinIndex);
                imdbToText.setText("" + newEndPinIndex);
            }

            @Override
            public void onStartTrackingTouch(RubberRangePicker rubberRangePicker, boolean byUser) {

            }

            @Override
            public void onStopTrackingTouch(RubberRangePicker rubberRangePicker, boolean byUser) {

            }
        });

        // Initialize RangeSeekBar
        rangeSeekBar.setMaxValue(Float.parseFloat(getString(R.string.max_imdb_min)));
        // Both bounds come from string resources and must parse as floats, or Float.parseFloat
        // throws and the screen fails to open.
        rangeSeekBar.setMinValue(Float.parseFloat(getString(R.string.max_imdb_max)));
        // startSearch parses these texts with Integer.parseInt, so a value written with a fraction
        // such as "7.5" makes the search throw.
        rangeSeekBar.setOnRangeSeekbarChangeListener(new RangeChangeListener() {
            @Override
            public void onRangeChanged(Number minValue, Number maxValue) {
                rangeFromText.setText(String.valueOf(minValue));
                rangeToText.setText(String.valueOf(maxValue));
            }
        });


        countryLabel = findViewById(R.id.label_country_filter);
        filterLayoutTwo = findViewById(R.id.layout_filter_two);
        imdbSeekBar = findViewById(R.id.rangeSeekbar_imdb_range);
        imdbFromText = findViewById(R.id.imdbRangeIn);
        imdbToText = findViewById(R.id.imdbRangeOut);

        // The rating seek bar spans 1 to 10; its values feed the same text views as
        // imdbRangePicker.
        imdbSeekBar.setMaxValue(Float.parseFloat("10"));
        imdbSeekBar.setMinValue(Float.parseFloat("1"));
        imdbSeekBar.setOnRangeSeekbarChangeListener(new RangeChangeListener() {
            @Override
            public void onRangeChanged(Number minValue, Number maxValue) {
                imdbFromText.setText(String.valueOf(minValue));
                imdbToText.setText(String.valueOf(maxValue));
            }
        });

        // The button and the keyboard action both lead to startSearch, so its checks apply to
        // both.
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSearch();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed, so cancelling opens MainActivity instead of just
                // closing.
                onBackPressed();
            }
        });
    }


    /**
     * The four range texts are parsed before any check, so empty or non-numeric text throws
     * NumberFormatException before either toast can appear.
     */
    private void startSearch() {
        String query = queryInput.getText().toString();
        // Each selected filter adds its kinds: the first movies, the second series, the third
        // actors and directors. With none selected the search is refused below.
        String type = "";
        if (selectedFilters[0]) type = type + "movie";
        if (selectedFilters[1]) type = type + "tvseries";
        // Kinds are joined with no separator: the first and third selected give
        // "movieactordirector".
        if (selectedFilters[2]) type = type + "actor";
        if (selectedFilters[2]) type = type + "director";
        int yearStart = Integer.parseInt(rangeFromText.getText().toString());
        int yearEnd = Integer.parseInt(rangeToText.getText().toString());
        int imdbMin = Integer.parseInt(imdbFromText.getText().toString());
        int imdbMax = Integer.parseInt(imdbToText.getText().toString());
        if (TextUtils.isEmpty(type)) {
            new CustomToast(this).showSuccessToast(getResources().getString(R.string.no_filters));
            return;
        } if (!new NetworkChecker(this).isNetworkAvailable()) {
            new CustomToast(this).showSuccessToast(getResources().getString(R.string.disconnected));
            return;
        }
        // Extras are keyed by string, and an id of 0 means no choice was made in that dialog.
        Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
        intent.putExtra("q", query);
        intent.putExtra("type", type);
        intent.putExtra("range_to", yearEnd);
        intent.putExtra("range_from", yearStart);
        intent.putExtra("tv_category_id", tvCategoryId);
        intent.putExtra("genre_id", genreId);
        intent.putExtra("country_id", countryId);
        intent.putExtra("imdb_to", imdbMax);
        intent.putExtra("imdb_from", imdbMin);
        startActivity(intent);
        // Finishing removes this screen from the back stack once the results screen starts.
        finish();
    }


    /**
     * Works out the direction from isSelected and flips that state only at the end. A button is
     * recognised by comparing its text with string resources, so a button whose text matches none
     * of them only changes colour and selected state.
     */
    public void btToggleClick(View view) {
        if (view instanceof Button) {
            Button buttonToToggle = (Button) view;
            if (buttonToToggle.isSelected()) {
                buttonToToggle.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                
                if (buttonToToggle.getText().equals(getResources().getString(R.string.popular))) {
                    selectedFilters[0] = false;
                    // The range and genre and country panels hide only when both the first and
                    // second filters are off. Turning off the first while the second stays on
                    // leaves them visible.
                    if (selectedFilters[1] == false) {
                        filterLayoutOne.setVisibility(View.GONE);
                        filterLayoutTwo.setVisibility(View.GONE);
                        filterLabel.setVisibility(View.GONE);
                        genreLayout.setVisibility(View.GONE);
                        genreInput.setVisibility(View.GONE);
                        countryLayout.setVisibility(View.GONE);
                        countryInput.setVisibility(View.GONE);
                    }
                } else if (buttonToToggle.getText().equals(getResources().getString(R.string.top_rate))) {
                    selectedFilters[1] = false;
                    if (selectedFilters[0] == false) {
                        filterLayoutOne.setVisibility(View.GONE);
                        filterLayoutTwo.setVisibility(View.GONE);
                        filterLabel.setVisibility(View.GONE);
                        genreLayout.setVisibility(View.GONE);
                        genreInput.setVisibility(View.GONE);
                        countryLayout.setVisibility(View.GONE);
                        countryInput.setVisibility(View.GONE);
                    }
                } else if (buttonToToggle.getText().equals(getResources().getString(R.string.newest))) {
                    // The third filter controls only the TV category field; the other panels are
                    // untouched.
                    selectedFilters[2] = false;
                    tvCategoryLayout.setVisibility(View.GONE);
                    tvCategoryInput.setVisibility(View.GONE);
                }
            } else {
                buttonToToggle.setTextColor(getResources().getColor(R.color.colorOnPrimary));
                if (buttonToToggle.getText().equals(getResources().getString(R.string.popular))) {
                    selectedFilters[0] = true;
                    filterLayoutOne.setVisibility(View.VISIBLE);
                    filterLayoutTwo.setVisibility(View.VISIBLE);
                    filterLabel.setVisibility(View.VISIBLE);
                    // The genre and country layouts come back only when AppConfig.appType is
                    // "movie", matching what onCreate hides for other app types.
                    genreLayout.setVisibility(AppConfig.appType.equals("movie") ? View.VISIBLE : View.GONE);
                    genreInput.setVisibility(View.VISIBLE);
                    countryLayout.setVisibility(AppConfig.appType.equals("movie") ? View.VISIBLE : View.GONE);
                    countryInput.setVisibility(View.VISIBLE);
                } else if (buttonToToggle.getText().equals(getResources().getString(R.string.top_rate))) {
                    selectedFilters[1] = true;
                    filterLayoutOne.setVisibility(View.VISIBLE);
                    filterLayoutTwo.setVisibility(View.VISIBLE);
                    filterLabel.setVisibility(View.VISIBLE);
                    genreLayout.setVisibility(AppConfig.appType.equals("movie") ? View.VISIBLE : View.GONE);
                    genreInput.setVisibility(View.VISIBLE);
                    countryLayout.setVisibility(AppConfig.appType.equals("movie") ? View.VISIBLE : View.GONE);
                    countryInput.setVisibility(View.VISIBLE);
                } else if (buttonToToggle.getText().equals(getResources().getString(R.string.newest))) {
                    selectedFilters[2] = true;
                    // Same app type rule as the genre and country layouts above.
                    tvCategoryLayout.setVisibility(AppConfig.appType.equals("movie") ? View.VISIBLE : View.GONE);
                    tvCategoryInput.setVisibility(View.VISIBLE);
                }
            }
            // Runs last so that the branches above see the state from before the click; a second
            // click on the same button reverses the first.
            buttonToToggle.setSelected(!buttonToToggle.isSelected());
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * The theme must be set before super.onCreate and setContentView, so that the inflated views
     * pick it up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Check theme
        SharedPreferences sharedPreferences = getSharedPreferences("push",  MODE_PRIVATE);
        isDarkTheme = sharedPreferences.getBoolean("dark", false);
        int theme = isDarkTheme ? R.style.AppTheme_Dark : R.style.AppTheme;
        this.setTheme(theme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        Toolbar toolbar = findViewById(R.id.toolbar);

        // Called after setContentView and before the styling below, which uses the buttons and
        // inputs initViews assigns.
        initViews();

        // Only the light theme restyles the toolbar, inputs and type buttons; the dark theme
        // changes just the two button text colours.
        if (!isDarkTheme) {
            toolbar.setBackgroundColor(getResources().getColor(R.color.colorOnSuccess));
            searchButton.setBackgroundResource(R.drawable.rec_gradient);
            searchButton.setTextColor(getResources().getColor(R.color.colorOnPrimary));
            genreInput.setBackground(getResources().getDrawable(R.drawable.rec_tent));
            tvCategoryInput.setBackground(getResources().getDrawable(R.drawable.rec_tent));
            countryInput.setBackground(getResources().getDrawable(R.drawable.rec_tent));
            typeButtonOne.setBackground(getResources().getDrawable(R.drawable.rec_tent_lite));
            typeButtonTwo.setBackground(getResources().getDrawable(R.drawable.rec_tent_lite));
            typeButtonThree.setBackground(getResources().getDrawable(R.drawable.rec_tent_lite));
        } else {
            searchButton.setTextColor(getResources().getColor(R.color.cardview_dark_background));
            cancelButton.setTextColor(getResources().getColor(R.color.colorOnPrimary));
        }

        // For any app type other than "movie", the genre, TV category and country layouts and
        // their label are hidden from the start.
        if (!AppConfig.appType.equals("movie")) {
            genreLayout.setVisibility(View.GONE);
            tvCategoryLayout.setVisibility(View.GONE);
            countryLayout.setVisibility(View.GONE);
            movieOnlyLabel.setVisibility(View.GONE);

        }

        // getSupportActionBar returns the toolbar's action bar only after this call, so the title
        // and up button must be set after it.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("جستجوی پیشرفته");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The navigation click goes to onBackPressed and opens MainActivity, while the home item
        // in onOptionsItemSelected only finishes.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Logs a select-content event every time onCreate runs, including when the activity is
        // recreated.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "id");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "profile_activity");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "activity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case android.R.id.home:
                // The home item finishes without starting MainActivity, unlike onBackPressed.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);


        }
    }
}
