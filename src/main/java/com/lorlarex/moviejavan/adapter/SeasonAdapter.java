/*
 * Lists the seasons of a series. Each row shows a prefixed season name and a horizontal list of
 * that season's episodes, driven by a new EpisodeAdapter. A highlight flag set at construction
 * colours every title, and a one-way flag set once row 0 is bound changes the position passed to
 * each episode adapter.
 */
package com.lorlarex.moviejavan.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlarex.moviejavan.R;
import com.lorlarex.moviejavan.s.MovieDetails;

import java.util.ArrayList;
import java.util.List;

public class SeasonAdapter extends RecyclerView.Adapter<SeasonAdapter.SeasonViewHolder> {

    private List<MovieDetails> seasons = new ArrayList<>();
    private Context context;
    /**
     * The highlight applies to every row alike; when it is false, the layout's own background
     * stays.
     */
    private boolean highlighted;
    /**
     * Starts false and is never cleared. With binding order 0 then 1, the episode adapters receive
     * 0 and then -1, and any later rebind of row 0 also receives -1.
     */
    private boolean firstSeasonBound;

    public SeasonAdapter(Context context, List<MovieDetails> seasons, boolean highlighted) {
        this.seasons = seasons;
        this.context = context;
        this.highlighted = highlighted;
    }

    @Override
    public int getItemCount() {
        return seasons.size();
    }

    @Override
    public void onBindViewHolder(SeasonViewHolder holder, int position) {
        final MovieDetails season = seasons.get(position);
        // getTitle() holds the season name here, shown after the "فصل : " prefix.
        holder.titleView.setText("فصل : " + season.getTitle());
        if (highlighted) {
            holder.titleView.setBackgroundColor(context.getResources().getColor(R.color.season_highlight_background));
        }
        Log.e("Season Name::", season.getTitle());
        // The episode adapter receives a copy of the season's links (it empties the list it gets),
        // its name and this row's position, or -1 once row 0 has been bound, so row 0 plays its
        // first episode on its first bind only.
        EpisodeAdapter episodeAdapter = new EpisodeAdapter(context, new ArrayList<>(season.getLinks()), season.getTitle(), firstSeasonBound ? -1 : position);
        firstSeasonBound |= position == 0;
        Log.e("List", String.valueOf(season.getTitle()));
        // A new layout manager and adapter are created on each bind, so a recycled row shows the
        // episodes of the season it is now bound to.
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.episodeList.setLayoutManager(manager);
        // Tells the nested list that its size does not depend on its contents, so changes in the
        // episode adapter do not trigger a full relayout of it.
        holder.episodeList.setHasFixedSize(true);
        holder.episodeList.setAdapter(episodeAdapter);
    }

    @Override
    public SeasonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.season_list_item, parent, false);
        return new SeasonViewHolder(view);
    }


    public class SeasonViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public RecyclerView episodeList;


        public SeasonViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.item_title);
            // The selected state lets the season title run as a marquee when its layout uses that
            // ellipsize mode.
            titleView.setSelected(true);
            episodeList = view.findViewById(R.id.list);

        }
    }

}
