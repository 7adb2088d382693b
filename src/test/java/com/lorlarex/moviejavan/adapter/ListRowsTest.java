/*
 * Builds each list adapter in a laid-out RecyclerView on a host screen from Rows, reads the text
 * and colours of its rows, then clicks parts of a row and checks either the next started Intent
 * (target class plus id, title and type or vType extras) or the item a listener received.
 * Rows.next idles the main looper before it reads, so clicks that post their work still land
 * before the check. Items are built with setters or parsed by Gson from JSON, which also fixes the
 * JSON keys each model reads. One test removes items before tapping and expects no start and no
 * callback, and two cover how the category strip marks its selected row.
 */
package com.lorlarex.moviejavan.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlarex.moviejavan.DetailsActivity;
import com.lorlarex.moviejavan.ItemMovieActivity;
import com.lorlarex.moviejavan.R;
import com.lorlarex.moviejavan.ReplyActivity;
import com.lorlarex.moviejavan.api.model.CrewMember;
import com.lorlarex.moviejavan.api.model.SearchResult;
import com.lorlarex.moviejavan.api.model.SectionItem;
import com.lorlarex.moviejavan.api.model.TvItem;
import com.lorlarex.moviejavan.s.Category;
import com.lorlarex.moviejavan.s.ContentHistory;
import com.lorlarex.moviejavan.s.CategorySection;
import com.lorlarex.moviejavan.s.LinkInfo;
import com.lorlarex.moviejavan.s.MovieInfo;
import com.lorlarex.moviejavan.s.Program;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Rows that show an item and open another screen or hand the item to a listener. */
@RunWith(RobolectricTestRunner.class)
public class ListRowsTest {
    /**
     * A fresh host is built before each test, so Intents started in one test are never read by the
     * next test's Rows.next.
     */
    private Activity host;

    @Before
    public void setUp() {
        host = Rows.host();
    }

    /**
     * The cast fails the test with a ClassCastException if the id names a view that is not a
     * TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Takes the next started Intent off the host and checks its target screen and the three string
     * extras; when nothing was started, Rows.next gives null and getComponent fails with a
     * NullPointerException.
     */
    private void assertOpens(Class<?> screen, String id, String title, String type) {
        Intent i = Rows.next(host);
        assertEquals(screen.getName(), i.getComponent().getClassName());
        assertEquals(id, i.getStringExtra("id"));
        assertEquals(title, i.getStringExtra("title"));
        assertEquals(type, i.getStringExtra("type"));
    }

    @Test
    public void castAndCrewRowsOpenTheStarsMovies() {
        // CastAdapter reads the star's id from the title field and the shown name from the
        // description, as the assertions below show: title "12" becomes the id extra, and the
        // description becomes both the cast_name text and the title extra.
        MovieInfo star = new MovieInfo();
        star.setTitle("12");
        star.setDescription("Ali");
        star.setPosterUrl("file:///ali.jpg");
        View row = Rows.row(Rows.show(host, new CastAdapter(host, Collections.singletonList(star))), 0);
        assertEquals("Ali", text(row, R.id.cast_name));
        row.performClick();
        assertOpens(ItemMovieActivity.class, "12", "Ali", "star");

        // CrewMember is parsed from JSON with the keys id, name and image_url, and its row must
        // open the same screen with type "star" as a cast row.
        CrewMember crew = Rows.GSON.fromJson("{\"id\":\"40\",\"name\":\"Reza\",\"image_url\":\"file:///r.jpg\"}", CrewMember.class);
        row = Rows.row(Rows.show(host, new CrewAdapter(host, Collections.singletonList(crew))), 0);
        assertEquals("Reza", text(row, R.id.cast_name));
        row.performClick();
        assertOpens(ItemMovieActivity.class, "40", "Reza", "star");
    }

    @Test
    public void commentReplyOpensReplyScreenAndPersonRowShowsNameAndRole() {
        // LinkInfo fields hold other data than their names suggest: id is the shown name, url is
        // the text under comment_date, name is the image, and type is the id the reply screen
        // receives.
        LinkInfo link = new LinkInfo();
        link.setId("Sara");
        link.setUrl("1402/01/02");
        link.setName("file:///sara.jpg");
        link.setType("77");
        View row = Rows.row(Rows.show(host, new CommentAdapter(host, Collections.singletonList(link))), 0);
        assertEquals("Sara", text(row, R.id.animetitle));
        assertEquals("1402/01/02", text(row, R.id.comment_date));
        // Only the reply button is clicked, and only the id extra of the started Intent is
        // checked.
        row.findViewById(R.id.reply).performClick();
        Intent i = Rows.next(host);
        assertEquals(ReplyActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("77", i.getStringExtra("id"));

        // The same LinkInfo in PersonAdapter puts its id in title and its url in role.
        row = Rows.row(Rows.show(host, new PersonAdapter(host, Collections.singletonList(link))), 0);
        assertEquals("Sara", text(row, R.id.title));
        assertEquals("1402/01/02", text(row, R.id.role));
    }

    @Test
    public void cardsAndGenreRowsOpenTheirList() {
        // The type extra comes from the adapter's "genre" argument, not from the item's own type
        // "movie".
        View row = Rows.row(Rows.show(host, new ItemListAdapter(host,
                Collections.singletonList(Rows.movie("3", "Drama", "movie")), "genre")), 0);
        assertEquals("Drama", text(row, R.id.item_title));
        row.findViewById(R.id.item_card_container).performClick();
        assertOpens(ItemMovieActivity.class, "3", "Drama", "genre");

        // Card colours take turns: blue grey for the first card, red for the second.
        RecyclerView list = Rows.show(host, new MovieCardAdapter(host,
                Arrays.asList(Rows.movie("8", "Iran", "movie"), Rows.movie("9", "Turkey", "movie")), "country"));
        // Each colour is read as the default colour of the card's background ColorStateList; the
        // two items at positions 0 and 1 cover one turn each.
        assertEquals(host.getColor(R.color.blue_grey_400), ((CardView) Rows.row(list, 0).findViewById(R.id.chipGroup))
                .getCardBackgroundColor().getDefaultColor());
        assertEquals(host.getColor(R.color.red_300), ((CardView) Rows.row(list, 1).findViewById(R.id.chipGroup))
                .getCardBackgroundColor().getDefaultColor());
        assertEquals("Turkey", text(Rows.row(list, 1), R.id.title));
        // Row 1 is both the second colour and the click target, so its card_root must open id "9"
        // with the adapter's "country" type.
        Rows.row(list, 1).findViewById(R.id.card_root).performClick();
        assertOpens(ItemMovieActivity.class, "9", "Turkey", "country");

        // The heading shows categoryId "Action" while the all button sends categoryName "action"
        // as the id extra, so the two fields swap roles between text and Intent.
        CategorySection section = new CategorySection();
        section.setCategoryId("Action");
        section.setCategoryName("action");
        section.setMovies(Arrays.asList(Rows.movie("1", "Heat", "movie"), Rows.movie("2", "Ronin", "movie")));
        row = Rows.row(Rows.show(host, new GenreAdapter(host, Collections.singletonList(section))), 0);
        assertEquals("Action", text(row, R.id.category));
        // The nested movieList gets its own adapter holding the section's two movies.
        assertEquals(2, ((RecyclerView) row.findViewById(R.id.movieList)).getAdapter().getItemCount());
        row.findViewById(R.id.all).performClick();
        assertOpens(ItemMovieActivity.class, "action", "Action", "genre");
    }

    @Test
    public void listenersGetTheTappedItem() {
        Program program = new Program();
        program.setTitle("News");
        program.setTime("20:30");
        ListItemAdapter programs = new ListItemAdapter(Collections.singletonList(program), host);
        // A one-slot array lets the lambda store the tapped item, because a lambda can only
        // capture effectively final locals.
        Program[] tappedProgram = {null};
        programs.setListener(item -> tappedProgram[0] = item);
        View row = Rows.row(Rows.show(host, programs), 0);
        // The program row shows its time as the subtitle.
        assertEquals("20:30", text(row, R.id.item_subtitle));
        row.findViewById(R.id.lyt_item).performClick();
        assertSame(program, tappedProgram[0]);

        SearchResult first = Rows.GSON.fromJson("{\"title\":\"Heat\",\"imdb_rating\":\"8.3\",\"release\":\"1995\","
                + "\"thumbnail_url\":\"file:///h.jpg\"}", SearchResult.class);
        // The second result has no imdb_rating or release key; only the first row's texts are
        // checked, and the second row is only clicked.
        SearchResult second = Rows.GSON.fromJson("{\"title\":\"Ronin\",\"thumbnail_url\":\"file:///r.jpg\"}", SearchResult.class);
        SearchResultAdapter results = new SearchResultAdapter(Arrays.asList(first, second), host);
        SearchResult[] tapped = {null};
        results.setListener(item -> tapped[0] = item);
        RecyclerView list = Rows.show(host, results);
        // The rating is shown with an "IMDB: " prefix before the 8.3 value.
        assertEquals("IMDB: 8.3", text(Rows.row(list, 0), R.id.imdbText));
        assertEquals("1995", text(Rows.row(list, 0), R.id.subtitle));
        // The click goes to the ripple layout's child, the view that holds the click listeners.
        Rows.ripple(Rows.row(list, 1)).performClick();
        assertSame(second, tapped[0]);
    }

    @Test
    public void tapsOnRowsBeingRemovedDoNothing() {
        // Mutable lists let items be removed after their rows are bound.
        List<SearchResult> results = new ArrayList<>(Collections.singletonList(
                Rows.GSON.fromJson("{\"title\":\"Heat\",\"thumbnail_url\":\"file:///h.jpg\"}", SearchResult.class)));
        SearchResultAdapter search = new SearchResultAdapter(results, host);
        List<Object> tapped = new ArrayList<>();
        search.setListener(tapped::add);
        // This view is kept from before the removal; after notifyItemRemoved its holder has no
        // adapter position, and the click must not reach the listener.
        View card = Rows.ripple(Rows.row(Rows.show(host, search), 0));
        results.remove(0);
        search.notifyItemRemoved(0);
        card.performClick();

        List<TvItem> channels = new ArrayList<>(Collections.singletonList(
                Rows.GSON.fromJson("{\"id\":\"31\",\"title\":\"IRIB\"}", TvItem.class)));
        TvAdapter tv = new TvAdapter(host, channels);
        View channel = Rows.row(Rows.show(host, tv), 0).findViewById(R.id.self_root);
        channels.remove(0);
        tv.notifyItemRemoved(0);
        channel.performClick();
        // Neither the search tap nor the channel tap may start a screen; one null check covers
        // both, since any started Intent would still be queued.
        assertNull(Rows.next(host));

        ContentHistory seen = new ContentHistory();
        seen.setVideoType("movie");
        List<ContentHistory> history = new ArrayList<>(Collections.singletonList(seen));
        // MovieListAdapter takes its listener through the constructor and shares the tapped list
        // with the search adapter, so the final emptiness check covers both adapters.
        MovieListAdapter historyAdapter = new MovieListAdapter(host, history, tapped::add);
        View item = Rows.row(Rows.show(host, historyAdapter), 0);
        history.remove(0);
        historyAdapter.notifyItemRemoved(0);
        item.performClick();
        assertTrue(tapped.isEmpty());
    }

    @Test
    public void categoryStripStartsOnTheFirstAndResetsTheOldSelection() {
        Category all = new Category();
        all.setLabel("All");
        all.setIconName("ic_update");
        Category news = new Category();
        news.setLabel("News");
        news.setIconName("padding");
        CategoryAdapter adapter = new CategoryAdapter(host, Arrays.asList(all, news), "tv");
        // Slot 0 takes the tapped item and slot 1 the holder; only slot 0 is checked.
        Object[] tapped = new Object[2];
        adapter.setListener((v, obj, position, holder) -> {
            tapped[0] = obj;
            tapped[1] = holder;
        });
        RecyclerView list = Rows.show(host, adapter);
        View first = Rows.row(list, 0);
        // Before any tap the first row is already selected, with a white title and a bg_red
        // highlight.
        assertEquals(host.getColor(R.color.white), ((TextView) first.findViewById(R.id.title)).getCurrentTextColor());
        assertEquals(host.getColor(R.color.bg_red),
                ((ColorDrawable) first.findViewById(R.id.category_highlight).getBackground()).getColor());
        // The icon is compared by intrinsic width, which checks that the drawable was found from
        // the icon name "ic_update".
        assertEquals(host.getDrawable(R.drawable.ic_update).getIntrinsicWidth(),
                ((android.widget.ImageView) first.findViewById(R.id.image)).getDrawable().getIntrinsicWidth());

        Rows.row(list, 1).findViewById(R.id.lyt_item).performClick();
        assertSame(news, tapped[0]);
        // The test itself calls updateSelection with 1 and 0 after the tap, and the first row's
        // title must then turn grey_80, the unselected colour.
        adapter.updateSelection(null, 1, 0);
        assertEquals(host.getColor(R.color.grey_80), ((TextView) first.findViewById(R.id.title)).getCurrentTextColor());
    }

    @Test
    public void categoryRowScrolledOntoRowZerosHolderShowsUnselected() {
        List<Category> many = new ArrayList<>();
        // One hundred rows are far more than the 4000-pixel-high list shows at once, so scrolling
        // must recycle row 0's view.
        for (int i = 0; i < 100; i++) {
            many.add(new Category());
            many.get(i).setLabel("C" + i);
            many.get(i).setIconName("padding");
        }
        RecyclerView list = Rows.show(host, new CategoryAdapter(host, many, "tv"));
        View reused = Rows.row(list, 0);
        // Scrolling 6000 pixels, more than the 4000-pixel height, pushes row 0 off screen; the
        // next assertion checks that its view came back bound to a later position.
        list.scrollBy(0, 6000);
        assertTrue(list.getChildAdapterPosition(reused) > 0);
        // The reused view must not keep the selected white colour that position 0 gave it.
        assertEquals(host.getColor(R.color.grey_80), ((TextView) reused.findViewById(R.id.title)).getCurrentTextColor());
    }

    @Test
    public void tvRowsOpenTvDetailsAndPosterRowOpensItsType() {
        // TvAdapter opens DetailsActivity with vType "tv" and the channel id, not the screen
        // chosen by item type.
        TvItem channel = Rows.GSON.fromJson("{\"id\":\"31\",\"title\":\"IRIB\",\"thumbnail_url\":\"file:///i.jpg\"}", TvItem.class);
        View row = Rows.row(Rows.show(host, new TvAdapter(host, Collections.singletonList(channel))), 0);
        assertEquals("IRIB", text(row, R.id.textTitle));
        row.findViewById(R.id.self_root).performClick();
        Intent i = Rows.next(host);
        assertEquals(DetailsActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("tv", i.getStringExtra("vType"));
        assertEquals("31", i.getStringExtra("id"));

        // A section row shows its title, hides "all" and lists its channels.
        SectionItem section = Rows.GSON.fromJson("{\"title\":\"News\",\"channels\":[{\"live_tv_id\":\"52\","
                + "\"tv_name\":\"Khabar\",\"poster_url\":\"file:///k.jpg\"}]}", SectionItem.class);
        // Channel JSON uses live_tv_id, tv_name and poster_url, and the channel row sends
        // live_tv_id as the id.
        row = Rows.row(Rows.show(host, new SectionAdapter(host, Collections.singletonList(section))), 0);
        assertEquals("News", text(row, R.id.category));
        assertEquals(View.GONE, row.findViewById(R.id.all).getVisibility());
        RecyclerView channels = row.findViewById(R.id.movieList);
        // The nested list is already laid out, because laying out the outer list laid out the
        // section row and its child list.
        View show = channels.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Khabar", text(show, R.id.animetitle));
        show.findViewById(R.id.card_view).performClick();
        i = Rows.next(host);
        assertEquals("tv", i.getStringExtra("vType"));
        assertEquals("52", i.getStringExtra("id"));

        // PosterAdapter takes vType from the item, here "tvseries".
        row = Rows.row(Rows.show(host, new PosterAdapter(host,
                Collections.singletonList(Rows.movie("6", "Heat", "tvseries")))), 0);
        assertEquals("Heat", text(row, R.id.textTitle));
        row.findViewById(R.id.self_root).performClick();
        i = Rows.next(host);
        assertEquals(DetailsActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("tvseries", i.getStringExtra("vType"));
        assertEquals("6", i.getStringExtra("id"));
        // Nothing beyond the three Intents taken above is left queued.
        assertNull(Rows.next(host));
    }
}
