/*
 * Shows history entries as poster cards with title, quality, release year and a movie-or-series
 * label, and reports taps by adapter position through OnItemClickListener. Posters load through
 * Picasso with a placeholder. A dark-mode flag, read once from shared preferences at construction,
 * recolours every card. Entrance animations run once per position in bind order, and
 * ViewAnimations receives the position until a scroll listener, added when the adapter attaches,
 * switches that value to -1.
 */
package com.lorlarex.moviejavan.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlarex.moviejavan.R;
import com.lorlarex.moviejavan.s.ContentHistory;
import com.lorlarex.moviejavan.utils.ViewAnimations;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

public class MovieListAdapter extends RecyclerView.Adapter<MovieListAdapter.MovieViewHolder> {


    /**
     * Starting at -1 lets position 0 animate on its first bind.
     */
    private int lastAnimatedPosition = -1;
    private boolean animateOnBind = true;
    private int animationStyle = 2;

    // Animates each item only the first time it is bound; delay is dropped once the user scrolls
    private void animateItem(View itemView, int currentPosition) {
        // Only positions are compared: binding 0, 1 and 2 animates all three, then scrolling back
        // and rebinding 1 skips it because 1 is not above 2. A jump also moves the mark, so after
        // a bind at 10 the positions 3 to 9 never animate.
        if (currentPosition > lastAnimatedPosition) {
            ViewAnimations.animateItem(itemView, animateOnBind ? currentPosition : -1, animationStyle);
            lastAnimatedPosition = currentPosition;
        }
    }

    private boolean darkMode;
    private List<ContentHistory> movies = new ArrayList<>();
    private Context context;
    private OnItemClickListener listener;


    public MovieListAdapter(Context context, List<ContentHistory> movies, OnItemClickListener listener) {
        this.movies = movies;
        this.context = context;
        this.listener = listener;
        // Mode 0 is MODE_PRIVATE. darkMode is read only here, so a change to the "dark" preference
        // shows only in adapters created afterwards.
        SharedPreferences pref = this.context.getSharedPreferences("push", 0);

        this.darkMode = pref.getBoolean("dark", false);
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Any scroll state change, even one to idle, turns animateOnBind off; nothing sets it back
        // to true, so only items bound before the first scroll receive their position.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                animateOnBind = false;
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(MovieViewHolder holder, int position) {
        final ContentHistory movie = movies.get(position);
        if (movie != null) {
            holder.titleView.setText(movie.getMovieName());
            holder.infoView.setText(movie.getQuality());
            holder.yearView.setText(movie.getReleaseDate());
            holder.descriptionView.setText(movie.getDescription());
            // The description is filled but hidden, and dark mode still recolours it.
            holder.descriptionView.setVisibility(View.GONE);
            // The raw type is set first and then overwritten: "movie" gets one fixed label, and
            // any other value, such as "series", gets the other.
            holder.typeView.setText(movie.getVideoType());
            if (movie.getVideoType().equals("movie")) {
                holder.typeView.setText("فیلم");
            }else{
                holder.typeView.setText("سریال");
            }

            // Picasso shows video_placeholder until the poster arrives, and into() replaces any
            // earlier request for the same ImageView, so a recycled row does not keep the old
            // poster.
            RequestCreator imageRequest = Picasso.get().load(movie.getImageUrl());
            imageRequest.placeholder(R.drawable.video_placeholder);
            imageRequest.into(holder.posterView);

            // Only dark mode sets colours and there is no light branch; every holder still matches
            // because darkMode is fixed for the adapter's lifetime.
            if (darkMode) {
                holder.cardView.setBackgroundColor(context.getResources().getColor(R.color.color1));
                holder.titleView.setTextColor(context.getResources().getColor(R.color.white));
                holder.descriptionView.setTextColor(context.getResources().getColor(R.color.white));
            }

            animateItem(holder.itemView, position);

        }

    }

    @Override
    public MovieViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's context rather than the parent's; attachToRoot is false
        // because RecyclerView attaches rows itself.
        View view = LayoutInflater.from(context).inflate(R.layout.movie_list_item, parent, false);
        return new MovieViewHolder(view, listener);
    }


    /**
     * The caller implements this and receives only the position, which it uses to look the entry
     * up in its own list.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public class MovieViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView titleView;
        ImageView posterView;
        TextView infoView;
        TextView yearView;
        TextView descriptionView;
        TextView typeView;
        CardView cardView;
        OnItemClickListener listener;


        public MovieViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            titleView = itemView.findViewById(R.id.item_title);
            // The selected state is what a TextView needs to run a marquee when its layout uses
            // that ellipsize mode.
            titleView.setSelected(true);
            posterView = itemView.findViewById(R.id.item_poster);
            infoView = itemView.findViewById(R.id.item_info);
            yearView = itemView.findViewById(R.id.item_year);
            descriptionView = itemView.findViewById(R.id.item_description);
            typeView = itemView.findViewById(R.id.item_type);
            cardView = itemView.findViewById(R.id.item_card);
            this.listener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns NO_POSITION while a removal or change is still waiting
            // for layout, and the check keeps that -1 from reaching the listener.
            if (getAdapterPosition() != RecyclerView.NO_POSITION) listener.onItemClick(getAdapterPosition());
        }
    }


}
