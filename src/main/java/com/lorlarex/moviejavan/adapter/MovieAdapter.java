/*
 * Binds MovieDetails entries to poster cards showing IMDB rating, release and title, and decides
 * which details screen each tap opens. A tap, or the watch or download button in the long-press
 * dialog, first checks AppConfigHelper.isSessionActive. It then picks DetailsActivity2 when
 * AppConfig.alternateType is "1" and DetailsActivity otherwise, finishing the other screen's
 * current instance first, and passes the item's type and id. A long press builds a detail dialog
 * with a 1-to-10 rating gauge and share, watch and download buttons.
 */
package com.lorlarex.moviejavan.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.lorlarex.moviejavan.DetailsActivity;
import com.lorlarex.moviejavan.DetailsActivity2;
import com.lorlarex.moviejavan.R;
import com.lorlarex.moviejavan.s.MovieDetails;
import com.lorlarex.moviejavan.utils.AppConfigHelper;
import com.lorlarex.moviejavan.utils.DimensionUtils;
import com.lorlarex.moviejavan.utils.ViewAnimations;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

import pl.pawelkleczkowski.customgauge.CustomGauge;

public class MovieAdapter extends RecyclerView.Adapter<MovieAdapter.MovieViewHolder> {
    /**
     * Holds the most recently built long-press dialog; each long press replaces it with a new
     * Dialog.
     */
    Dialog detailDialog;
    private Context context;
    /**
     * The constructor replaces this empty list with its own list, which every bind reads by
     * reference.
     */
    private List<MovieDetails> movies = new ArrayList<>();
    private int lastAnimatedPosition = -1, animationStyle;
    private boolean animateOnFirstLoad = true;

    public MovieAdapter(Context context, List<MovieDetails> movies) {
        this.animationStyle =2 ;
        this.movies = movies;
        this.context = context;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Any scroll state change turns off staggering for the rest of this adapter's
                // life.
                animateOnFirstLoad = false;
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        super.onAttachedToRecyclerView(recyclerView);
    }


    /**
     * Only positions above lastAnimatedPosition animate. While no scroll has happened the position
     * itself is passed, for example 0, 1 and 2 on first layout, and -1 after that.
     */
    private void animateItem(View view, int position) {
        // Animate a list item only if we're scrolling forward
        if (position > lastAnimatedPosition) {
            ViewAnimations.animateItem(view, animateOnFirstLoad ? position : -1, animationStyle);
            lastAnimatedPosition = position;
        }
    }

    @Override
    public MovieViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card, parent, false);
        return new MovieViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MovieViewHolder holder, int position) {
        // Entries are used without a null check, so each position must hold a MovieDetails.
        final MovieDetails movie = movies.get(position);
        // The rating gets an "IMDB: " prefix, so for example "7.8" becomes "IMDB: 7.8".
        holder.ratingView.setText("IMDB: " + movie.getImdbRating());
        holder.yearView.setText(movie.getRelease());
        holder.titleView.setText(movie.getTitle());
        RequestCreator request = Picasso.get().load(movie.getThumbnailUrl());
        // The placeholder shows until the thumbnail loads.
        request.placeholder(R.drawable.placeholder);
        request.into(holder.posterView);

        holder.cardLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // All of the dialog setup sits inside one catch-all. Any exception, such as a
                // rating that Double.parseDouble cannot read, ends the handler before show(), and
                // the long press is still reported as handled.
                try {
                    detailDialog = new Dialog(context);
                    detailDialog.setContentView(R.layout.store_details_dialog);
                    CustomGauge ratingGauge = detailDialog.findViewById(R.id.rating_guage);
                    // The gauge spans 1 to 10 in a single red color and starts drawing at 270
                    // degrees.
                    ratingGauge.setStartValue(1);
                    ratingGauge.setEndValue(10);
                    ratingGauge.setPointStartColor(ResourcesCompat.getColor(context.getResources(), R.color.red, null));
                    ratingGauge.setPointEndColor(ResourcesCompat.getColor(context.getResources(), R.color.red, null));
                    ratingGauge.setDividerColor(ResourcesCompat.getColor(context.getResources(), R.color.red, null));
                    ratingGauge.setStartAngle(270);
                    // The rating string is parsed, then truncated toward zero, so for example
                    // "7.8" gives 7.
                    ratingGauge.setValue((int) Double.parseDouble(movie.getImdbRating()));
                    // title_dia gets the year-or-title worked out below, int_dia the IMDB rating,
                    // dir_dia the country and date the release.
                    TextView title = detailDialog.findViewById(R.id.title_dia);
                    TextView director = detailDialog.findViewById(R.id.int_dia);
                    TextView country = detailDialog.findViewById(R.id.dir_dia);
                    TextView rating = detailDialog.findViewById(R.id.date);
                    ImageView poster = detailDialog.findViewById(R.id.poster);
                    ImageView downloadBtn = detailDialog.findViewById(R.id.dialogDownloadbtn);
                    ImageView shareBtn = detailDialog.findViewById(R.id.dialogShareBtn);
                    ImageView watchBtn = detailDialog.findViewById(R.id.dialogPlayBtn);

                    shareBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DimensionUtils.share(context, movie.getTitle());
                        }
                    });
                    watchBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // If isSessionActive returns false nothing opens; if it throws, the
                            // exception is dropped and navigation continues.
                            try {
                                if (!AppConfigHelper.isSessionActive(context)) {
                                    return;
                                }
                            } catch (Exception e) {
                            }
                            Intent intent;
                            // With "1" the DetailsActivity2 screen is used, otherwise
                            // DetailsActivity. The static currentActivity of the other screen is
                            // finished first, and the try blocks absorb the case where none is
                            // set.
                            if(com.lorlarex.moviejavan.AppConfig.alternateType.equals("1")){
                                try {
                                    DetailsActivity.currentActivity.finish();
                                }catch (Exception e){

                                }
                                intent = new Intent(context, DetailsActivity2.class);
                            }
                            else{
                                try {
                                    DetailsActivity2.currentActivity.finish();
                                }catch (Exception e){

                                }
                                intent = new Intent(context, DetailsActivity.class);
                            }
                            intent.putExtra("vType", movie.getType());
                            intent.putExtra("id", movie.getId());
                            context.startActivity(intent);
                        }
                    });
                    downloadBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Same session check and screen choice as the watch button, so both
                            // buttons open the details screen for this item.
                            try {
                                if (!AppConfigHelper.isSessionActive(context)) {
                                    return;
                                }
                            } catch (Exception e) {
                            }
                            Intent intent;
                            if(com.lorlarex.moviejavan.AppConfig.alternateType.equals("1")){
                                try {
                                    DetailsActivity.currentActivity.finish();
                                }catch (Exception e){

                                }
                                intent = new Intent(context, DetailsActivity2.class);
                            }
                            else{
                                try {
                                    DetailsActivity2.currentActivity.finish();
                                }catch (Exception e){

                                }
                                intent = new Intent(context, DetailsActivity.class);
                            }
                            intent.putExtra("vType", movie.getType());
                            intent.putExtra("id", movie.getId());
                            context.startActivity(intent);
                        }
                    });
                    director.setText(movie.getImdbRating());
                    country.setText(movie.getCountry());
                    rating.setText(movie.getRelease());
                    // Icons are resolved by their full resource name through getIdentifier at run
                    // time rather than by R constants.
                    downloadBtn.setImageResource(context.getResources().getIdentifier("com.lorlarex.moviejavan:drawable/nav_download", null, null));
                    watchBtn.setImageResource(context.getResources().getIdentifier("com.lorlarex.moviejavan:drawable/nav_eye", null, null));
                    shareBtn.setImageResource(context.getResources().getIdentifier("com.lorlarex.moviejavan:drawable/nav_share", null, null));
                    Picasso.get().load(movie.getPosterUrl()).into(poster);
                    String year;
                    try {
                        // Takes the text before the first comma of getYear(); the literal text
                        // "null", or any exception such as a null year, falls back to the title.
                        // For example, "2019,2020" gives "2019".
                        String[] parts = movie.getYear().split(",");
                        if (parts[0].equals("null")) {
                            year = movie.getTitle();
                        } else {
                            year = parts[0];
                        }
                    } catch (Exception e) {
                        year = movie.getTitle();
                    }
                    title.setText(year);
                    detailDialog.show();
                } catch (Exception ignored) {
                }
                return true;
            }
        });

        holder.cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A plain tap uses the same session check and alternateType routing as the
                // dialog's buttons.
                try {
                    if (!AppConfigHelper.isSessionActive(context)) {
                        return;
                    }
                } catch (Exception e) {
                }
                Intent intent;
                if(com.lorlarex.moviejavan.AppConfig.alternateType.equals("1")){
                    try {
                        DetailsActivity.currentActivity.finish();
                    }catch (Exception e){

                    }
                    intent = new Intent(context, DetailsActivity2.class);
                }
                else{
                    try {
                        DetailsActivity2.currentActivity.finish();
                    }catch (Exception e){

                    }
                    intent = new Intent(context, DetailsActivity.class);
                }
                intent.putExtra("vType", movie.getType());
                intent.putExtra("id", movie.getId());
                context.startActivity(intent);

            }
        });

        // Every bound card goes through animateItem, which decides whether it actually animates.
        animateItem(holder.itemView, position);
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }

    public class MovieViewHolder extends RecyclerView.ViewHolder {
        public ImageView posterView;
        public TextView titleView;
        public MaterialRippleLayout cardLayout;
        public TextView ratingView;
        public TextView yearView;

        public MovieViewHolder(View itemView) {
            super(itemView);
            posterView = itemView.findViewById(R.id.imgposter);
            titleView = itemView.findViewById(R.id.animetitle);
            // Selected so the title view can run its marquee, if its layout enables one.
            titleView.setSelected(true);
            cardLayout = itemView.findViewById(R.id.card_view);
            ratingView = itemView.findViewById(R.id.tv_rating);
            yearView = itemView.findViewById(R.id.tv_year);
        }
    }
}
