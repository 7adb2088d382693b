/*
 * Binds entries to tappable cards and starts ItemMovieActivity for the tapped one. The category
 * given at construction is the same for every row and travels as the "type" extra, so one adapter
 * instance serves a single category.
 */
package com.lorlarex.moviejavan.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlarex.moviejavan.ItemMovieActivity;
import com.lorlarex.moviejavan.R;
import com.lorlarex.moviejavan.s.MovieDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows MovieDetails entries as cards, and tapping one opens ItemMovieActivity. Here
 * getTitle() supplies both the shown label and the "title" extra, and getId() supplies
 * the "id" extra.
 */
public class ItemListAdapter extends RecyclerView.Adapter<ItemListAdapter.ItemViewHolder> {

    private List<MovieDetails> items = new ArrayList<>();
    private Context context;
    private String category;


    public ItemListAdapter(Context context, List<MovieDetails> items, String category) {
        // The caller's list is kept without copying, and getItemCount reads its current size.
        this.items = items;
        this.context = context;
        this.category = category;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        final MovieDetails movie = items.get(position);
        holder.titleView.setText(movie.getTitle());
        // The background colour is set on every bind, so a recycled card always returns to
        // card_background.
        holder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.card_background));
        // A new listener capturing this row's movie is attached on each bind, so a recycled holder
        // opens the entry it now shows.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, ItemMovieActivity.class);
                i.putExtra("id", movie.getId());
                i.putExtra("title", movie.getTitle());
                i.putExtra("type", category);
                context.startActivity(i);
            }
        });
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_list_item, parent, false);
        return new ItemViewHolder(view);
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        /**
         * This field is private but still reachable from onBindViewHolder, because the holder is
         * an inner class of the adapter.
         */
        private CardView cardView;


        public ItemViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.item_title);
            cardView = view.findViewById(R.id.item_card_container);

        }
    }

}
