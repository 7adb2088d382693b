/*
 * Shows movies as grid tiles with a title and a thumbnail loaded by Picasso, animating each tile
 * on its first bind at a new highest position. A tap sends the user to the login screen when
 * AppConfigHelper reports a valid plan but no login; otherwise it starts DetailsActivity for the
 * movie. The source string tells openDetails whether the host context is a details screen, so that
 * screen's casting state can be passed along in the intent.
 */
package com.lorlarex.moviejavan.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlarex.moviejavan.AppConfig;
import com.lorlarex.moviejavan.DetailsActivity;
import com.lorlarex.moviejavan.DetailsActivity2;
import com.lorlarex.moviejavan.LoginActivity;
import com.lorlarex.moviejavan.R;
import com.lorlarex.moviejavan.s.MovieDetails;
import com.lorlarex.moviejavan.utils.AppConfigHelper;
import com.lorlarex.moviejavan.utils.ViewAnimations;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MovieAdapter2 extends RecyclerView.Adapter<MovieAdapter2.MovieViewHolder> {
    private List<MovieDetails> movies = new ArrayList<>();
    /**
     * Compared with the details activities' TAG values. When it matches, context must be that
     * activity, because it is cast to it.
     */
    private String source;
    private Context context;
    private int lastPosition = -1;
    private boolean firstOnly = true;
    private int animationStyle = 2;

    public class MovieViewHolder extends RecyclerView.ViewHolder {
        public View container;
        public ImageView poster;
        public TextView title;
        public MovieViewHolder(View v) {
            super(v);
            poster = v.findViewById(R.id.image);
            title = v.findViewById(R.id.title);
            container = v.findViewById(R.id.lyt_parent);
        }
    }

    public MovieAdapter2(Context context, List<MovieDetails> items, String source) {
        movies = items;
        this.context = context;
        this.source = source;
    }

    /**
     * Animates a tile only when its position is above the highest one animated so far. The
     * position is passed while firstOnly holds, and -1 after the first scroll state change.
     */
    private void animateItem(View view, int position) {
        if (position > lastPosition) {
            ViewAnimations.animateItem(view, (firstOnly ? position : -1), animationStyle);
            lastPosition = position;
        }
    }

    /**
     * Always starts DetailsActivity; AppConfig.alternateType only decides which details activity
     * is checked as the source. E.g. alternateType "1" with source DetailsActivity.TAG adds
     * castSession from that activity's isCasting(), while a source from any other screen adds no
     * castSession extra.
     */
    private void openDetails(MovieDetails movieDetails) {
        Intent i = new Intent(context, DetailsActivity.class);
        i.putExtra("vType", movieDetails.getType());
        i.putExtra("id", movieDetails.getId());
        // Logs type and id concatenated with no separator, e.g. type "movie" and id "12" log
        // "movie12".
        Log.e("FromAdapter", movieDetails.getType() + movieDetails.getId());
        if (AppConfig.alternateType.equals("1")) {
            if (source.equals(DetailsActivity.TAG))
                i.putExtra("castSession", ((DetailsActivity)context).isCasting());
        } else {
            if (source.equals(DetailsActivity2.TAG))
                i.putExtra("castSession", ((DetailsActivity2)context).isCasting());
        }
        // NEW_TASK lets the start work from a non-activity context. CLEAR_TOP closes the
        // activities above an existing DetailsActivity in the task instead of stacking another
        // one.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(i);
    }

    @Override
    public MovieViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.grid_item, parent, false);
        return new MovieViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MovieViewHolder holder, final int position) {
        final MovieDetails movieDetails = movies.get(position);
        // The title fills the title view, and the thumbnail URL is loaded as the
        // poster URL.
        holder.title.setText(movieDetails.getTitle());
        Picasso.get().load(movieDetails.getThumbnailUrl()).into(holder.poster);

        // movieDetails is captured at bind time, so a click acts on the movie the tile was last
        // bound to.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Send the user to login first when required, otherwise open the details screen
                if (AppConfigHelper.isPlanValid(context) && !AppConfigHelper.isLoggedIn(context)) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                } else openDetails(movieDetails);
            }
        });
        animateItem(holder.itemView, position);
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // The first scroll state change switches animations from position-based to -1 for the rest
        // of this adapter's life.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                firstOnly = false;
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        super.onAttachedToRecyclerView(recyclerView);
    }
}
