/*
 * Binds TvShow entries to poster cards with a title. Tapping a card opens DetailsActivity with
 * "vType" set to "tv" and the show's id. Unlike the movie cards, there is no session check and no
 * alternateType routing. Cards animate once in forward order, with a stagger index until the list
 * first changes scroll state.
 */
package com.lorlarex.moviejavan.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlarex.moviejavan.DetailsActivity;
import com.lorlarex.moviejavan.R;
import com.lorlarex.moviejavan.api.model.TvShow;
import com.lorlarex.moviejavan.utils.ViewAnimations;
import com.squareup.picasso.Picasso;

import java.util.List;

public class TvShowAdapter extends RecyclerView.Adapter<TvShowAdapter.TvShowViewHolder> {

    private List<TvShow> items;
    private Context context;
    /**
     * Starts at -1 so position 0 is above it and animates on its first bind; animationStyle is 2
     * for every card.
     */
    private int lastAnimatedPosition = -1, animationStyle;
    private boolean animateOnFirstLoad = true;

    public TvShowAdapter(Context context, List<TvShow> items) {
        this.animationStyle = 2;
        this.context = context;
        this.items = items;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        //disable animations when the recyclerview is being scrolled.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The flag is cleared on the first scroll-state change of any kind and stays false
                // for the adapter's life.
                animateOnFirstLoad = false;
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        super.onAttachedToRecyclerView(recyclerView);
    }

    @NonNull
    @Override
    public TvShowAdapter.TvShowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_animes, parent, false);
        return new TvShowAdapter.TvShowViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TvShowViewHolder holder, int position) {
        final TvShow show = items.get(position);
        // A null show leaves the title and poster as the holder last had them.
        if (show != null) {
            holder.titleView.setText(show.getTitle());
            Picasso.get()
                    .load(show.getPosterUrl())
                    .into(holder.posterView);
        }

        // The listener is attached on every bind, replacing the one from the holder's previous
        // item.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, DetailsActivity.class);
                intent.putExtra("vType", "tv");
                intent.putExtra("id", show.getId());
                context.startActivity(intent);
            }
        });

        animateItem(holder.itemView, position);
    }

    /**
     * Example: with items 0 to 4 bound before any scroll, each animates with its own position.
     * After scrolling, item 5 animates with -1, and rebinding item 2 animates nothing.
     */
    private void animateItem(View view, int position) {
        // Animate a list item only if we're scrolling forward
        if (position > lastAnimatedPosition) {
            ViewAnimations.animateItem(view, animateOnFirstLoad ? position : -1, animationStyle);
            lastAnimatedPosition = position;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class TvShowViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        ImageView posterView;
        CardView cardView;

        public TvShowViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.animetitle);
            posterView = itemView.findViewById(R.id.imgposter);
            cardView = itemView.findViewById(R.id.card_view);
        }
    }
}
