/*
 * Binds MovieInfo entries to circular-avatar cards, each showing a name and image and opening
 * ItemMovieActivity with type "star" on tap. Items animate once as they first appear moving
 * forward: a staggered index is used until the list's first scroll-state change, after which new
 * items get -1.
 */
package com.lorlarex.moviejavan.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlarex.moviejavan.ItemMovieActivity;
import com.lorlarex.moviejavan.R;
import com.lorlarex.moviejavan.s.MovieInfo;
import com.lorlarex.moviejavan.utils.ViewAnimations;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CastAdapter extends RecyclerView.Adapter<CastAdapter.CastViewHolder> {
    private Context context;
    private List<MovieInfo> items;
    /**
     * lastAnimatedPosition is the highest position animated so far, and -1 lets position 0
     * animate. animationStyle is fixed at 2 by the constructor.
     */
    private int lastAnimatedPosition = -1, animationStyle;
    private boolean animateOnFirstLoad = true;

    public CastAdapter(Context context, List<MovieInfo> items) {
        this.animationStyle =2 ;
        this.context = context;
        this.items = items;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        //disable animations when the recyclerview is being scrolled.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Any scroll state change clears the flag for good; nothing sets it back to true.
                animateOnFirstLoad = false;
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        super.onAttachedToRecyclerView(recyclerView);
    }

    @NonNull
    @Override
    public CastAdapter.CastViewHolder onCreateViewHolder(@NonNull android.view.ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_casts, parent, false);
        return new CastAdapter.CastViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CastViewHolder holder, int position) {
        // A null entry skips the text, image and click setup, so a recycled holder keeps what its
        // last bind set, but the entry still goes through animateItem.
        final MovieInfo movie = items.get(position);

        if (movie != null) {
            holder.nameView.setText(movie.getDescription());
            Picasso.get().load(movie.getPosterUrl()).into(holder.avatarView);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent details = new Intent(context, ItemMovieActivity.class);
                    // The item's title goes out as the "id" extra and its description as "title",
                    // matching the description the card displays as the name.
                    details.putExtra("id", movie.getTitle());
                    details.putExtra("title", movie.getDescription());
                    details.putExtra("type", "star");
                    context.startActivity(details);
                }
            });
        }

        animateItem(holder.itemView, position);
    }

    /**
     * Example: first binds of 0, 1 and 2 animate with indexes 0, 1 and 2. After a scroll, binding
     * 3 animates with -1, and binding 1 again does nothing because 1 is not above 3.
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

    public class CastViewHolder extends RecyclerView.ViewHolder {
        CircleImageView avatarView;
        TextView nameView;

        public CastViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.cast_img);
            nameView = itemView.findViewById(R.id.cast_name);
        }
    }
}
