/*
 * Shows search results as cards with a poster, title, IMDB text and subtitle, using the same card
 * layout as MovieCardAdapter2. Taps go to a listener set through setListener, which receives the
 * SearchResult at the holder's current adapter position. A card is animated the first time a
 * higher position is bound. The position is passed until the attached RecyclerView first changes
 * scroll state, and -1 after that.
 */
package com.lorlarex.moviejavan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.lorlarex.moviejavan.R;
import com.lorlarex.moviejavan.api.model.SearchResult;
import com.lorlarex.moviejavan.utils.ViewAnimations;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.SearchResultViewHolder> {
    /**
     * The caller's list, read again at click time, so it has to match what the adapter last
     * reported to the RecyclerView.
     */
    List<SearchResult> results;
    Context context;
    private SearchResultAdapter.OnSearchResultClickListener listener;
    private int lastPosition = -1;
    private boolean firstOnly = true;
    private int animationStyle = 2;

    public interface OnSearchResultClickListener {
        void onSearchResultClick(SearchResult item);
    }

    public class SearchResultViewHolder extends RecyclerView.ViewHolder {
        public MaterialRippleLayout card;
        public ImageView poster;
        public TextView title;
        public TextView imdbText;
        public TextView subtitle;

        public SearchResultViewHolder(View v) {
            super(v);
            poster = v.findViewById(R.id.image);
            title = v.findViewById(R.id.title);
            // setSelected(true) is what lets a marquee-ellipsized title scroll.
            title.setSelected(true);
            card = v.findViewById(R.id.lyt_parent);
            imdbText = v.findViewById(R.id.imdbText);
            subtitle = v.findViewById(R.id.subtitle);
            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reading getAdapterPosition at click time, instead of a bound position, picks
                    // the right result after items move; taps at NO_POSITION are ignored.
                    if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onSearchResultClick(results.get(getAdapterPosition()));
                    }
                }
            });
        }
    }

    public SearchResultAdapter(List<SearchResult> results, Context context) {
        this.results = results;
        this.context = context;
    }

    /**
     * Only positions above lastPosition animate. E.g. after binding 0 to 7, scrolling back to 4
     * shows no animation, while 8 animates and becomes the new mark.
     */
    private void animateItem(View view, int position) {
        if (position > lastPosition) {
            ViewAnimations.animateItem(view, (firstOnly ? position : -1), animationStyle);
            lastPosition = position;
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // Adds a scroll listener per attach, and its first state change ends position-based
        // animation.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                firstOnly = false;
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        super.onAttachedToRecyclerView(recyclerView);
    }

    public void setListener(final SearchResultAdapter.OnSearchResultClickListener mItemClickListener) {
        this.listener = mItemClickListener;
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    @Override
    public void onBindViewHolder(@NonNull SearchResultViewHolder holder, int position) {
        SearchResult result = results.get(position);
        // A null result keeps the recycled card's old content, but the card is still checked for
        // animation.
        if (result != null) {
            holder.title.setText(result.getTitle());
            // Concatenation turns a null rating into the text "IMDB: null"; otherwise it reads
            // e.g. "IMDB: 7.5".
            holder.imdbText.setText("IMDB: " + result.getImdbRating());
            holder.subtitle.setText(result.getSubtitle());
            Picasso.get().load(result.getImageUrl()).into(holder.poster);
        }
        animateItem(holder.itemView, position);
    }

    @NonNull
    @Override
    public SearchResultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int position) {
        View v =
                LayoutInflater.from(context)
                        .inflate(R.layout.grid_item_card, parent, false);
        return new SearchResultAdapter.SearchResultViewHolder(v);
    }
}
