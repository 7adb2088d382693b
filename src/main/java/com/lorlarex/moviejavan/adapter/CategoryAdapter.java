/*
 * Shows a list of categories, each row with a label and an icon looked up by name among the app's
 * drawables. The row at position 0 is always painted as selected, with a red highlight and white
 * text. Clicks go to a listener set through setListener, along with the row's view, its category,
 * the position it was bound at and its holder. The holder last bound at position 0 is kept in
 * selectedHolder, so updateSelection can later clear that row's highlight.
 */
package com.lorlarex.moviejavan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlarex.moviejavan.R;
import com.lorlarex.moviejavan.s.Category;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
    private CategoryAdapter.OnCategoryClickListener listener;
    private List<Category> categories = new ArrayList<>();
    private Context context;
    /**
     * Set each time position 0 is bound, and null until then.
     */
    CategoryViewHolder selectedHolder;

    public interface OnCategoryClickListener {
        /**
         * position is the one captured when the row was bound; it is not read again at click time.
         */
        void onItemClick(View view, Category category, int position, CategoryViewHolder holder);
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout container;
        public LinearLayout highlight;
        public ImageView icon;
        public TextView label;

        public CategoryViewHolder(View v) {
            super(v);
            icon = v.findViewById(R.id.image);
            label = v.findViewById(R.id.title);
            container = v.findViewById(R.id.lyt_item);
            highlight = v.findViewById(R.id.category_highlight);
        }
    }

    /**
     * Resolves a drawable by resource name in the app's own package, e.g. name "ic_star" looks up
     * "drawable/ic_star"; getIdentifier returns 0 when no drawable has that name.
     */
    public static int getDrawableId(Context c, String name) {
        return c.getResources().getIdentifier("drawable/" + name, null, c.getPackageName());
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to it show after a
     * notify call.
     */
    public CategoryAdapter(Context context, List<Category> items, String title) {
        categories = items;
        this.context = context;
    }

    @Override
    public CategoryAdapter.CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_category, parent, false);
        return new CategoryAdapter.CategoryViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final CategoryViewHolder holder, final int position) {
        final Category category = categories.get(position);
        // Row 0 is painted selected on every bind, whatever the user picked last, and its holder
        // replaces selectedHolder.
        if (position == 0) {
            selectedHolder = holder;
            holder.highlight.setBackgroundColor(context.getResources().getColor(R.color.bg_red));
            holder.label.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            // Any other position shows unselected, also on a holder that row 0 used before.
            holder.label.setTextColor(context.getResources().getColor(R.color.grey_80));
            holder.highlight.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
        }
        holder.label.setText(category.getLabel());
        holder.icon.setImageResource(getDrawableId(context, category.getIconName()));
        // A new click listener is attached on every bind. It fetches the category at the bound
        // position only when the row is clicked.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, categories.get(position), position, holder);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public void setListener(final OnCategoryClickListener mItemClickListener) {
        this.listener = mItemClickListener;
    }

    /**
     * Both steps only clear colors. When oldPos is not 0, the row-0 holder gets grey text and a
     * transparent highlight, and then the given holder, if any, gets the same. E.g.
     * updateSelection(h, 3, 5) clears both the row-0 holder and h, while oldPos 0 clears only h.
     * With oldPos not 0, row 0 must have been bound first, because selectedHolder is read without
     * a null check.
     */
    public void updateSelection(CategoryViewHolder holder, int oldPos, int newPos) {
        if (oldPos != 0) {
            selectedHolder.label.setTextColor(context.getResources().getColor(R.color.grey_80));
            selectedHolder.highlight.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
        }
        if (holder != null) {
            holder.label.setTextColor(context.getResources().getColor(R.color.grey_80));
            holder.highlight.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
        }
    }
}
