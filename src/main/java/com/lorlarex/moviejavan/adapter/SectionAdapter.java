/*
 * Lists titled sections, each holding a horizontal RecyclerView filled by a TvShowAdapter over
 * that section's items. The holder hides the "all" button once, when it is created, so section
 * rows never show it. Each bind sets the title and builds a new layout manager and adapter for the
 * nested list.
 */
package com.lorlarex.moviejavan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlarex.moviejavan.R;
import com.lorlarex.moviejavan.api.model.SectionItem;

import java.util.List;

public class SectionAdapter extends RecyclerView.Adapter<SectionAdapter.SectionHolder> {

    private Context context;
    private List<SectionItem> sections;

    public SectionAdapter(Context context, List<SectionItem> sections) {
        this.context = context;
        this.sections = sections;
    }

    @NonNull
    @Override
    public SectionAdapter.SectionHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                           int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.section_item, parent, false);
        return new SectionHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SectionAdapter.SectionHolder holder, int position) {
        SectionItem sectionItem = sections.get(position);

        // A null section skips binding, so a recycled holder keeps the title and nested list of
        // the section it showed before.
        if (sectionItem != null) {
            holder.sectionTitle.setText(sectionItem.getTitle());

            // A new horizontal manager per bind, because a LayoutManager can belong to only one
            // RecyclerView and the nested list is rebuilt each time.
            LinearLayoutManager llm = new LinearLayoutManager(context);
            llm.setOrientation(LinearLayoutManager.HORIZONTAL);
            TvShowAdapter adapter = new TvShowAdapter(context, sectionItem.getItems());
            holder.listView.setLayoutManager(llm);

            holder.listView.setAdapter(adapter);
            // Tells the nested RecyclerView that changes to its items do not change its own size,
            // so it can skip a full relayout on updates.
            holder.listView.setHasFixedSize(true);
        }
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    public class SectionHolder extends RecyclerView.ViewHolder {

        TextView sectionTitle;
        Button allButton;
        RecyclerView listView;
        public SectionHolder(@NonNull View itemView) {
            super(itemView);
            sectionTitle = itemView.findViewById(R.id.category);
            allButton = itemView.findViewById(R.id.all);
            listView = itemView.findViewById(R.id.movieList);
            // Hidden here rather than in onBindViewHolder, which never changes the button's
            // visibility again.
            allButton.setVisibility(View.GONE);

        }
    }
}
