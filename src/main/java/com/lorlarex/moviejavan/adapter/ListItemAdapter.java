/*
 * Lists programs as rows with a title and a time, and passes a tapped row's Program to an optional
 * listener. Each row is animated the first time a position higher than any before it is bound.
 * Until the attached RecyclerView reports its first scroll state change, the row's position is
 * passed to ViewAnimations; after that, -1 is passed.
 */
package com.lorlarex.moviejavan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlarex.moviejavan.R;
import com.lorlarex.moviejavan.s.Program;
import com.lorlarex.moviejavan.utils.ViewAnimations;

import java.util.List;

public class ListItemAdapter extends RecyclerView.Adapter<ListItemAdapter.ListItemViewHolder> {

    private List<Program> items;
    private Context context;
    private OnListItemClickListener listener;
    /**
     * Highest position animated so far; -1 means none yet, so position 0 animates.
     */
    private int lastPosition = -1;
    /**
     * Cleared by the first scroll state change and never set back.
     */
    private boolean firstOnly = true;
    private int animationStyle = 2;

    public interface OnListItemClickListener {
        void onItemClick(Program item);
    }

    public class ListItemViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView subtitle;
        LinearLayout container;

        public ListItemViewHolder(@NonNull View v) {
            super(v);
            title = v.findViewById(R.id.item_title);
            subtitle = v.findViewById(R.id.item_subtitle);
            container = v.findViewById(R.id.lyt_item);
        }
    }

    public ListItemAdapter(List<Program> items, Context context) {
        this.items = items;
        this.context = context;
    }

    /**
     * Only positions past lastPosition animate, so rows scrolled back into view stay still. After
     * binding 0 to 5, binding 2 again does nothing, while 6 animates and becomes the new mark.
     */
    private void animateItem(View view, int position) {
        if (position > lastPosition) {
            ViewAnimations.animateItem(view, (firstOnly ? position : -1), animationStyle);
            lastPosition = position;
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // A scroll listener is added on each attach, and none are removed here.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                firstOnly = false;
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        super.onAttachedToRecyclerView(recyclerView);
    }

    public void setListener(final OnListItemClickListener mItemClickListener) {
        this.listener = mItemClickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ListItemViewHolder holder, int position) {
        final Program item = items.get(position);
        // A null item leaves whatever text the recycled holder showed before, but the row still
        // gets a click listener and the animation check.
        if (item != null) {
            holder.title.setText(item.getTitle());
            holder.subtitle.setText(item.getTime());
        }
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Passes the item read at bind time, which may be null.
                    listener.onItemClick(item);
                }
            }
        });
        animateItem(holder.itemView, position);
    }

    @NonNull
    @Override
    public ListItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the constructor's context; parent only supplies layout params, because
        // attachToRoot is false.
        View v = LayoutInflater.from(context)
                .inflate(R.layout.item_simple_list, parent, false);
        return new ListItemAdapter.ListItemViewHolder(v);
    }
}
