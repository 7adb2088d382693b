/*
 * Lists plans as rows, each with one line of text built from the plan's title and price, and
 * reports a tapped plan to a listener set through setListener. The click handler is attached once
 * per holder, in its constructor. It looks up the plan by the holder's current adapter position at
 * click time, so it follows inserts and removals without a rebind.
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
import com.lorlarex.moviejavan.api.model.Plan;

import java.util.List;

public class PlanAdapter extends RecyclerView.Adapter<PlanAdapter.PlanViewHolder> {
    private List<Plan> plans;
    private Context context;
    private PlanAdapter.OnPlanClickListener listener;

    public interface OnPlanClickListener {
        void onPlanSelected(Plan plan);
    }

    public class PlanViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        TextView priceText;

        public PlanViewHolder(@NonNull View v) {
            super(v);
            container = v.findViewById(R.id.lyt_plan);
            priceText = v.findViewById(R.id.txt_price);
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION is returned while the row is being removed, or after a data
                    // change before layout has run; such taps are dropped.
                    if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onPlanSelected(plans.get(getAdapterPosition()));
                    }
                }
            });
        }
    }

    public PlanAdapter(Context context, List<Plan> items, String title) {
        plans = items;
        this.context = context;
    }

    public void setListener(final PlanAdapter.OnPlanClickListener mItemClickListener) {
        this.listener = mItemClickListener;
    }

    @Override
    public int getItemCount() {
        return plans.size();
    }

    @Override
    public void onBindViewHolder(@NonNull PlanViewHolder holder, int position) {
        Plan plan = plans.get(position);
        // A null plan leaves the recycled row's previous text in place.
        if (plan != null) {
            // The text is the title, then a fixed label and a dash, then the price, all in one
            // string.
            holder.priceText.setText(plan.getTitle() + " تومان - " + plan.getPrice());
        }
    }

    @NonNull
    @Override
    public PlanViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated from the constructor's context rather than the parent's.
        View v = LayoutInflater.from(context)
                .inflate(R.layout.item_plan, parent, false);
        return new PlanAdapter.PlanViewHolder(v);
    }
}
