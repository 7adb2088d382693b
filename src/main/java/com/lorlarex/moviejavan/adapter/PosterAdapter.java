/*
 * Shows movies as posters, each with a title and a thumbnail loaded by Picasso. Tapping self_root
 * opens DetailsActivity straight away with the movie's type and id, without the session check or
 * the choice of details activity made by MovieDetailAdapter. Posters animate the first time each
 * new highest position is bound. A scroll listener added on attach ends first-load mode at the
 * first scroll-state change, after which the animation gets -1 instead of the position.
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
import androidx.recyclerview.widget.RecyclerView;

import com.lorlarex.moviejavan.DetailsActivity;
import com.lorlarex.moviejavan.R;
import com.lorlarex.moviejavan.s.MovieDetails;
import com.lorlarex.moviejavan.utils.ViewAnimations;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class PosterAdapter extends RecyclerView.Adapter<PosterAdapter.PosterHolder> {

    /**
     * Replaced by the constructor argument; the adapter then reads the caller's list directly.
     */
    private List<MovieDetails> list = new ArrayList<>();
    private Context context;

    /**
     * The highest position animated so far, starting at -1 so that position 0 qualifies.
     */
    private int lastPosition = -1;
    private boolean firstLoad = true;
    private int animStyle = 2;

    public PosterAdapter(Context context, List<MovieDetails> list) {

        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public PosterAdapter.PosterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_poster_list, parent, false);
        return new PosterHolder(view);
    }

    /**
     * Scrolling back does not replay animations: after binds 0 to 4, a rebind of 2 is skipped
     * because 2 > 4 is false.
     */
    private void animateItem(View view, int position) {
        if (position > lastPosition) {
            ViewAnimations.animateItem(view, firstLoad ? position : -1, animStyle);
            lastPosition = position;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull PosterAdapter.PosterHolder holder, int position) {

        MovieDetails movie = list.get(position);

        holder.mTitle.setText(movie.getTitle());
        // Picasso replaces any earlier request for the same ImageView, so a recycled holder does
        // not end up with the previous row's image.
        Picasso.get().load(movie.getThumbnailUrl()).into(holder.mThumbnail);

        // The listener captures this bind's movie and is replaced on every bind, so the extras
        // always match the poster that is shown.
        holder.mCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, DetailsActivity.class);
                // Extras are "vType" from getType and "id" from getId.
                intent.putExtra("vType", movie.getType());
                intent.putExtra("id", movie.getId());
                context.startActivity(intent);
            }
        });

        animateItem(holder.itemView, position);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Each attach adds one more listener; any state change, such as a drag starting, clears
        // firstLoad, and nothing sets it back.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView v, int state) {
                firstLoad = false;
                super.onScrollStateChanged(v, state);
            }
        });
        super.onAttachedToRecyclerView(recyclerView);
    }

    public class PosterHolder extends RecyclerView.ViewHolder {


        public TextView mTitle;
        public ImageView mThumbnail;
        public View mCardView;

        public PosterHolder(@NonNull View itemView) {
            super(itemView);

            mThumbnail = itemView.findViewById(R.id.thumbnail);
            mTitle = itemView.findViewById(R.id.textTitle);
            mCardView = itemView.findViewById(R.id.self_root);
        }
    }
}
