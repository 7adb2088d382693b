/*
 * Shows one row per CategorySection, each with a title, an "all" button and a nested horizontal
 * RecyclerView of that section's movies, run by its own MovieDetailAdapter. The "all" button opens
 * ItemMovieActivity for the section with type "genre". Rows animate through ViewAnimations the
 * first time each new highest position is bound. A scroll listener added when the adapter is
 * attached ends first-load mode at the first scroll-state change, which changes the argument
 * passed to the animation.
 */
package com.lorlarex.moviejavan.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlarex.moviejavan.ItemMovieActivity;
import com.lorlarex.moviejavan.R;
import com.lorlarex.moviejavan.s.CategorySection;
import com.lorlarex.moviejavan.s.MovieDetails;
import com.lorlarex.moviejavan.utils.ViewAnimations;

import java.util.ArrayList;
import java.util.List;

public class GenreAdapter extends RecyclerView.Adapter<GenreAdapter.GenreHolder> {

    private List<MovieDetails> list = new ArrayList<>();
    private List<CategorySection> genreList = new ArrayList<>();
    private Context context;

    /**
     * The highest position animated so far; it starts at -1 so that position 0 qualifies.
     */
    private int lastPosition = -1;
    /**
     * Starts true and is only ever set to false, by the scroll listener below.
     */
    private boolean firstLoad = true;
    private int animStyle = 2;

    public GenreAdapter(Context context, List<CategorySection> genreList) {

        this.genreList = genreList;
        this.context = context;
    }

    @NonNull
    @Override
    public GenreAdapter.GenreHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.genres_item, parent, false);
        return new GenreAdapter.GenreHolder(view);
    }

    /**
     * Only positions above lastPosition animate, so scrolling back does not replay: after binds 0,
     * 1 and 2, a rebind of 1 is skipped because 1 > 2 is false. The second argument is the
     * position while firstLoad holds and -1 after it; ViewAnimations.animateItem decides what that
     * changes.
     */
    private void animateItem(View view, int position) {
        if (position > lastPosition) {
            ViewAnimations.animateItem(view, firstLoad ? position : -1, animStyle);
            lastPosition = position;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull GenreAdapter.GenreHolder holder, int position) {

        CategorySection cat_section = genreList.get(position);
        holder.mTitle.setText(cat_section.getCategoryId());

        // A new adapter and layout manager are made on every bind, so a recycled row never keeps
        // the previous section's movies.
        MovieDetailAdapter adapter = new MovieDetailAdapter(context, cat_section.getMovies());
        holder.mList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        holder.mList.setAdapter(adapter);

        holder.all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The extras are "id" from getCategoryName and "title" from getCategoryId, which
                // is also the text shown in mTitle.
                Intent intent = new Intent(context, ItemMovieActivity.class);
                intent.putExtra("id", cat_section.getCategoryName());
                intent.putExtra("title", cat_section.getCategoryId());
                intent.putExtra("type", "genre");
                context.startActivity(intent);
            }
        });

        animateItem(holder.itemView, position);

    }

    @Override
    public int getItemCount() {
        return genreList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Each attach adds one more listener, and any state change, including the start of a drag,
        // clears firstLoad.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView v, int state) {
                firstLoad = false;
                super.onScrollStateChanged(v, state);
            }
        });
        super.onAttachedToRecyclerView(recyclerView);
    }

    public class GenreHolder extends RecyclerView.ViewHolder {


        public TextView mTitle;
        Button all;
        RecyclerView mList;

        public GenreHolder(@NonNull View itemView) {
            super(itemView);

            mTitle = itemView.findViewById(R.id.category);
            mList = itemView.findViewById(R.id.movieList);
            all = itemView.findViewById(R.id.all);
        }
    }
}
