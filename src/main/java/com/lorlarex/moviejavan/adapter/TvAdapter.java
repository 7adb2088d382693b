/*
 * Shows TV items, each with a title and a thumbnail loaded by Picasso. Each holder sets its click
 * listener once, when it is created, and looks up the current adapter position at tap time to open
 * DetailsActivity with vType "tv" and the item's id. Items animate the first time each new highest
 * position is bound. The first scroll-state change on the attached RecyclerView ends first-load
 * mode, after which the animation gets -1 instead of the position.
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
import com.lorlarex.moviejavan.api.model.TvItem;
import com.lorlarex.moviejavan.utils.ViewAnimations;
import com.squareup.picasso.Picasso;

import java.util.List;

public class TvAdapter extends RecyclerView.Adapter<TvAdapter.TvHolder> {

    /**
     * The highest position animated so far; it starts at -1 so that position 0 qualifies.
     */
    private int lastPosition = -1;
    private boolean firstLoad = true;
    private int animStyle = 2;

    private Context context;
    private List<TvItem> tvItems;

    public TvAdapter(Context context, List<TvItem> tvItems) {

        this.context = context;
        this.tvItems = tvItems;
    }

    @NonNull
    @Override
    public TvAdapter.TvHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tv_item, parent, false);
        return new TvHolder(view);
    }

    /**
     * Only new highest positions animate: after binds 0 to 3, a rebind of 1 is skipped. firstLoad
     * picks whether the position or -1 is passed.
     */
    private void animateItem(View view, int position) {
        if (position > lastPosition) {
            ViewAnimations.animateItem(view, firstLoad ? position : -1, animStyle);
            lastPosition = position;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull TvAdapter.TvHolder holder, int position) {

        TvItem tvItem = tvItems.get(position);
        // A null item leaves the holder's earlier title and image, but it still goes through
        // animateItem.
        if (tvItem != null) {

            holder.tvTitle.setText(tvItem.getTitle());
            Picasso.get().load(tvItem.getThumbnail()).into(holder.tvThumbnail);
        }
        animateItem(holder.itemView, position);
    }

    @Override
    public int getItemCount() {
        return tvItems.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Each attach adds another listener, and any scroll-state change clears firstLoad for
        // good.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView v, int state) {
                firstLoad = false;
                super.onScrollStateChanged(v, state);
            }
        });
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Non-static, so the click listener can reach the adapter's context and tvItems.
     */
    public class TvHolder extends RecyclerView.ViewHolder {


        public TextView tvTitle;
        public ImageView tvThumbnail;
        public View cardRoot;

        public TvHolder(@NonNull View itemView) {
            super(itemView);

            tvThumbnail = itemView.findViewById(R.id.thumbnail);
            tvTitle = itemView.findViewById(R.id.textTitle);
            cardRoot = itemView.findViewById(R.id.self_root);
            // Set once per holder instead of per bind; the position is read at tap time, so a
            // recycled holder opens the item it currently shows.
            cardRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // NO_POSITION is returned while the item is being removed or the data awaits a
                    // full layout; returning here avoids calling get with -1.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    Intent intent = new Intent(context, DetailsActivity.class);
                    // The "vType" extra is always "tv" here, unlike the adapters that pass
                    // getType.
                    intent.putExtra("vType", "tv");
                    intent.putExtra("id", tvItems.get(getAdapterPosition()).getId());
                    context.startActivity(intent);
                }
            });

        }
    }
}
