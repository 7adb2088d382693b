/*
 * Shows a list of MovieDetails as rows with clickable cards and starts playback of the first item
 * on the hosting details screen. The first bind of position 0 records its holder in lastHolder and
 * plays that item's link. It goes through DetailsActivity when AppConfig.alternateType is "1" and
 * through DetailsActivity2 otherwise, so the Context must be that activity. It then colours the
 * row's title and reports the link through onLinkSelected. Taps on any card go to the listener
 * with the item, its position and its holder, and highlightItem recolours titles using the
 * remembered holder.
 */
package com.lorlarex.moviejavan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlarex.moviejavan.AppConfig;
import com.lorlarex.moviejavan.DetailsActivity;
import com.lorlarex.moviejavan.DetailsActivity2;
import com.lorlarex.moviejavan.R;
import com.lorlarex.moviejavan.s.MovieDetails;

import java.util.ArrayList;
import java.util.List;

public class MovieListAdapter2 extends RecyclerView.Adapter<MovieListAdapter2.ItemViewHolder> {

    /**
     * Replaced by the constructor, which keeps the caller's list rather than a copy, so list
     * changes need an adapter notify call.
     */
    private List<MovieDetails> items = new ArrayList<>();
    private OnItemClickListener listener;
    private Context context;
    /**
     * Set only once, by the first bind of position 0; highlightItem depends on it.
     */
    private ItemViewHolder lastHolder;

    public MovieListAdapter2(Context context, List<MovieDetails> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * onItemClick passes the holder so the host can recolour it through highlightItem;
     * onLinkSelected gets only the auto-started first link.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, MovieDetails movie, int position, ItemViewHolder itemViewHolder);
        void onLinkSelected(String link);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.quality_list_row, parent, false);
        return new ItemViewHolder(v);
    }

    /**
     * Precondition: for any itemPosition other than 0, lastHolder must already be set, which
     * happens only after position 0 has been bound. With itemPosition 3, both the first row's
     * title and vh's title get colorSecond; with 0, only vh is recoloured.
     */
    public void highlightItem(ItemViewHolder vh, int itemPosition){
        if(itemPosition !=0){
            lastHolder.title.setTextColor(context.getResources().getColor(R.color.colorSecond));
        }

        if (vh != null){
            vh.title.setTextColor(context.getResources().getColor(R.color.colorSecond));
        }
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder vh, final int position) {
        MovieDetails p = items.get(position);
        // Every asterisk is removed from the shown title, e.g. "HD*" becomes "HD".
        vh.title.setText(p.getTitle().replace("*",""));

        // The first link is started right away on the hosting details screen
        if (position == 0 && lastHolder == null) {
            // Stored before playback starts so any later bind of position 0 skips this block.
            lastHolder = vh;
            // Only the first bind gets here: a rebind after a scroll or a refresh leaves the
            // link the user chose playing.
            if(AppConfig.alternateType.equals("1")){
                ((DetailsActivity)context).playStream(p.getImageUrl(), p.getDuration(), context);
                // currentChapterDownload marks the row that is playing; highlightItem later turns
                // it back to colorSecond.
                vh.title.setTextColor(context.getResources().getColor(R.color.currentChapterDownload));
                ((DetailsActivity)context).setStreamType(p.getDuration());

                // setListener must run before the first bind, or this one onLinkSelected call is
                // lost.
                if (listener != null) {
                    listener.onLinkSelected(p.getImageUrl());
                }
            } else {
                ((DetailsActivity2)context).playStream(p.getImageUrl(), p.getDuration(), context);
                vh.title.setTextColor(context.getResources().getColor(R.color.currentChapterDownload));
                ((DetailsActivity2)context).setStreamType(p.getDuration());

                if (listener != null) {
                    listener.onLinkSelected(p.getImageUrl());
                }
            }
        }

        vh.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The position is the one captured at bind time and items is read at tap time,
                    // so a list changed without notifying the adapter can hand over a different
                    // item.
                    listener.onItemClick(view, items.get(position), position, vh);
                }
            }
        });
    }

    /**
     * title and card are looked up once per inflated row and reused across binds.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public CardView card;

        public ItemViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.title);
            card = v.findViewById(R.id.cardView);
        }
    }
}
