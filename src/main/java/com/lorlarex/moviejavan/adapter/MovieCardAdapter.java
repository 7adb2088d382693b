/*
 * Shows movie cards with a title, a thumbnail loaded by Picasso and a background color taken in
 * turn from a fixed cycle of six colors. Tapping a card opens ItemMovieActivity with the movie's
 * id and title, plus the area string given to the constructor as "type". Cards animate the first
 * time each new highest position is bound. The first scroll-state change on the attached
 * RecyclerView ends the first-load mode of that animation.
 */
package com.lorlarex.moviejavan.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlarex.moviejavan.ItemMovieActivity;
import com.lorlarex.moviejavan.R;
import com.lorlarex.moviejavan.s.MovieDetails;
import com.lorlarex.moviejavan.utils.ViewAnimations;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MovieCardAdapter extends RecyclerView.Adapter<MovieCardAdapter.MovieCardHolder> {

    private Context context;
    /**
     * Passed unchanged as the "type" extra, so one adapter class can serve several listings.
     */
    private String area;
    /**
     * Position in the color cycle, shared by every bind of this adapter and starting at 0.
     */
    private int colorIndex;
    private int lastPosition = -1;
    private List<MovieDetails> items;
    private boolean firstLoad = true;
    private int animStyle = 2;

    public MovieCardAdapter(Context context, List<MovieDetails> items, String area) {
        this.context = context;
        this.items = items;
        this.area = area;
    }

    @NonNull
    @Override
    public MovieCardAdapter.MovieCardHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                               int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.shape_item_cat, parent, false);
        return new MovieCardHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MovieCardAdapter.MovieCardHolder holder, int position) {
        final MovieDetails movie = items.get(position);

        // For a null movie nothing is set, and the click listener from an earlier bind stays on
        // the holder, but the item still goes through animateItem.
        if (movie != null) {
            holder.title.setText(movie.getTitle());
            Picasso.get().load(movie.getThumbnailUrl()).into(holder.thumbnail);

            // The color depends on how many binds came before, not on the position, so the same
            // item can get another color when it is bound again.
            int cardColorResId = nextCardColor();
            holder.chipGroup.setCardBackgroundColor((this.context.getResources()
                    .getColor(cardColorResId)));

            holder.card_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ItemMovieActivity.class);
                    intent.putExtra("id", movie.getId());
                    intent.putExtra("title", movie.getTitle());
                    intent.putExtra("type", area);
                    context.startActivity(intent);
                }
            });
        }
        animateItem(holder.itemView, position);
    }

    /**
     * Only positions above the highest one animated so far run the animation: after binds 0 to 3,
     * a rebind of 2 is skipped. The position is passed while firstLoad holds, and -1 after the
     * first scroll.
     */
    private void animateItem(View itemView, int position) {
        if (position > lastPosition) {

            ViewAnimations.animateItem(itemView, firstLoad ? position : -1, animStyle);
            lastPosition = position;

        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // Cycles through the card background colors, one per bound item.
    private int nextCardColor() {
        int[] colorResIds = new int[]{
                R.color.blue_grey_400, R.color.red_300, R.color.red_400, R.color.teal_400,
                R.color.red_200, R.color.purple_200
        };

        // The reset runs before the read, so the index takes the values 0 to 5 and the seventh
        // call returns the first color again. The 6 has to match the array length, or the read
        // overruns it.
        if (colorIndex >= 6) colorIndex = 0;
        int colorResId = colorResIds[colorIndex];
        colorIndex++;
        return colorResId;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // Each attach adds another listener; any scroll-state change clears firstLoad for good.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int state) {
                firstLoad = false;
                super.onScrollStateChanged(rv, state);
            }
        });
        super.onAttachedToRecyclerView(recyclerView);
    }

    public class MovieCardHolder extends RecyclerView.ViewHolder {

        TextView title;
        ImageView thumbnail;
        LinearLayout card_root;
        CardView chipGroup;

        public MovieCardHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            // Selecting the TextView lets a marquee set up in the layout scroll long titles.
            title.setSelected(true);
            thumbnail = itemView.findViewById(R.id.icon);
            chipGroup = itemView.findViewById(R.id.chipGroup);
            card_root = itemView.findViewById(R.id.card_root);
        }
    }
}
