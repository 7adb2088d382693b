/*
 * Binds movies into item_movie rows showing the title, a thumbnail, the IMDB rating and the
 * release, and gives each row three kinds of action. A tap on self_root or main_layout, or on the
 * watch or download icon of the long-press dialog, runs the same navigation. That navigation
 * checks AppConfigHelper.isSessionActive, picks DetailsActivity or DetailsActivity2 by
 * AppConfig.alternateType, finishes the other one's currentActivity and starts the picked one with
 * the movie's type and id. A long press builds a movie_info_popup dialog with a rating gauge, text
 * fields, the poster and a share icon. Rows animate once per new highest position until the first
 * scroll ends first-load mode.
 */
package com.lorlarex.moviejavan.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.lorlarex.moviejavan.AppConfig;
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

public class MovieDetailAdapter extends RecyclerView.Adapter<MovieDetailAdapter.MovieDetailHolder> {

    private List<MovieDetails> list = new ArrayList<>();
    private Context context;
    /**
     * Holds the dialog of the latest long press; each long press replaces it with a new Dialog.
     */
    Dialog dialog;
    private int lastPosition = -1;
    private boolean firstLoad = true;
    private int animStyle = 2;

    public MovieDetailAdapter(Context context, List<MovieDetails> list) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public MovieDetailAdapter.MovieDetailHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_movie, parent, false);
        return new MovieDetailAdapter.MovieDetailHolder(view);
    }

    /**
     * Animates only positions above lastPosition: after binds 0 to 5, a rebind of 3 does nothing.
     * The animation gets the position while firstLoad holds and -1 after the first scroll.
     */
    private void animateItem(View view, int position) {
        if (position > lastPosition) {
            ViewAnimations.animateItem(view, firstLoad ? position : -1, animStyle);
            lastPosition = position;
        }
    }

    @Override
    public void onBindViewHolder(MovieDetailAdapter.MovieDetailHolder holder, int position) {

        // Listeners below capture this movie; each bind replaces them, so a recycled holder acts
        // on the item it now shows.
        MovieDetails movie = list.get(position);

        holder.mTitle.setText(movie.getTitle());
        // An empty thumbnail URL skips the image load and shows the default thumbnail in place of
        // the one a recycled holder had. A null thumbnail URL throws here.
        if (!movie.getThumbnailUrl().isEmpty()) {
            RequestCreator thumb = Picasso.get().load(movie.getThumbnailUrl());
            thumb.placeholder(R.drawable.thumb_default);
            thumb.into(holder.mThumbnail);
        } else {
            Picasso.get().cancelRequest(holder.mThumbnail);
            holder.mThumbnail.setImageResource(R.drawable.thumb_default);
        }
        // The getImdbRating value is shown with an "IMDB: " prefix and is also parsed as a number
        // for the gauge below.
        holder.mYear.setText("IMDB: " + movie.getImdbRating());
        holder.mRating.setText(movie.getRelease());

        // Long press shows a quick info dialog for the movie.
        holder.self_root.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Any exception while building the dialog, such as a non-numeric getImdbRating
                // value, leaves no dialog shown, but the long press is still consumed.
                try {
                    dialog = new Dialog(context);
                    dialog.setContentView(R.layout.movie_info_popup);
                    CustomGauge customGauge = dialog.findViewById(R.id.customGauge);
                    // The gauge runs from 1 to 10 from a start angle of 270, with all three colors
                    // set to amber_A100.
                    customGauge.setStartValue(1);
                    customGauge.setEndValue(10);
                    customGauge.setPointStartColor(ResourcesCompat.getColor(context.getResources(), R.color.amber_A100, null));
                    customGauge.setPointEndColor(ResourcesCompat.getColor(context.getResources(), R.color.amber_A100, null));
                    customGauge.setDividerColor(ResourcesCompat.getColor(context.getResources(), R.color.amber_A100, null));
                    customGauge.setStartAngle(270);
                    // The rating is truncated, not rounded: "7.8" gives 7.
                    customGauge.setValue(((int) (Double.parseDouble(movie.getImdbRating()))));
                    TextView title = dialog.findViewById(R.id.title);
                    TextView director = dialog.findViewById(R.id.director);
                    TextView country = dialog.findViewById(R.id.country);
                    TextView rating = dialog.findViewById(R.id.rating);
                    ImageView thumb = dialog.findViewById(R.id.thumb);
                    ImageView download = dialog.findViewById(R.id.download);
                    ImageView share = dialog.findViewById(R.id.share);
                    ImageView watch = dialog.findViewById(R.id.watch);

                    share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Shares only the movie title through DimensionUtils.shareText.
                            DimensionUtils.shareText(context, movie.getTitle());

                        }
                    });

                    watch.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            try {
                                // If isSessionActive returns false, the tap does nothing; if it
                                // throws, the exception is dropped and navigation goes ahead.
                                if (!AppConfigHelper.isSessionActive(context)) return;
                            } catch (Exception e) {
                            }
                            Intent intent;
                            // "1" picks DetailsActivity2 and first finishes
                            // DetailsActivity.currentActivity, and any other value does the
                            // reverse. A null currentActivity, or any failure in finish, is
                            // ignored so the new screen still starts.
                            if (AppConfig.alternateType.equals("1")) {
                                try {
                                    DetailsActivity.currentActivity.finish();
                                } catch (Exception e) {
                                }
                                intent = new Intent(context, DetailsActivity2.class);
                            } else {
                                try {
                                    DetailsActivity2.currentActivity.finish();
                                } catch (Exception e) {
                                }
                                intent = new Intent(context, DetailsActivity.class);
                            }
                            // The extras are "vType" from getType and "id" from getId, the same
                            // pair every navigation path in this adapter sends.
                            intent.putExtra("vType", movie.getType());
                            intent.putExtra("id", movie.getId());
                            context.startActivity(intent);

                        }
                    });

                    download.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            try {
                                // The download icon uses the same session gate, activity choice
                                // and extras as the watch icon above.
                                if (!AppConfigHelper.isSessionActive(context)) return;
                            } catch (Exception e) {
                            }
                            Intent intent;
                            if (AppConfig.alternateType.equals("1")) {
                                try {
                                    DetailsActivity.currentActivity.finish();
                                } catch (Exception e) {
                                }
                                intent = new Intent(context, DetailsActivity2.class);
                            } else {
                                try {
                                    DetailsActivity2.currentActivity.finish();
                                } catch (Exception e) {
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
                    // getIdentifier looks up a "package:type/name" string at run time and returns
                    // 0 when no such resource exists.
                    download.setImageResource(context.getResources().getIdentifier("com.lorlarex.moviejavan:drawable/nav_download", null, null));
                    watch.setImageResource(context.getResources().getIdentifier("com.lorlarex.moviejavan:drawable/nav_eye", null, null));
                    share.setImageResource(context.getResources().getIdentifier("com.lorlarex.moviejavan:drawable/nav_share", null, null));
                    // The dialog loads getPosterUrl, while the row itself shows getThumbnailUrl.
                    Picasso.get().load(movie.getPosterUrl()).into(thumb);

                    try {
                        // Only the text before the first comma is used, so "2019,2020" shows
                        // "2019". The literal "null" or any exception falls back to
                        // getTitle.
                        String year = movie.getYear().split(",")[0];
                        if (year.equals("null"))
                            title.setText(movie.getTitle());
                        else
                            title.setText(year);
                    } catch (Exception e) {
                        title.setText(movie.getTitle());
                    }
                    dialog.show();
                } catch (Exception ex) {

                }
                // Returning true consumes the long press, so a normal click does not also fire
                // after it.
                return true;

            }
        });

        holder.self_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // Same gate and routing as the dialog icons: no active session means no
                    // navigation, and an exception from the check is ignored.
                    if (!AppConfigHelper.isSessionActive(context)) return;
                } catch (Exception e) {
                }
                Intent intent;
                if (AppConfig.alternateType.equals("1")) {
                    try {
                        DetailsActivity.currentActivity.finish();
                    } catch (Exception e) {
                    }
                    intent = new Intent(context, DetailsActivity2.class);
                } else {
                    try {
                        DetailsActivity2.currentActivity.finish();
                    } catch (Exception e) {
                    }
                    intent = new Intent(context, DetailsActivity.class);
                }
                intent.putExtra("vType", movie.getType());
                intent.putExtra("id", movie.getId());
                context.startActivity(intent);
            }
        });

        // main_layout gets the same handler as self_root, so a tap on either part of the row
        // navigates in the same way.
        holder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    if (!AppConfigHelper.isSessionActive(context)) return;
                } catch (Exception e) {
                }
                Intent intent;
                if (AppConfig.alternateType.equals("1")) {
                    try {
                        DetailsActivity.currentActivity.finish();
                    } catch (Exception e) {
                    }
                    intent = new Intent(context, DetailsActivity2.class);
                } else {
                    try {
                        DetailsActivity2.currentActivity.finish();
                    } catch (Exception e) {
                    }
                    intent = new Intent(context, DetailsActivity.class);
                }
                intent.putExtra("vType", movie.getType());
                intent.putExtra("id", movie.getId());
                context.startActivity(intent);
            }
        });

        // Runs for every bound row, after all listeners are set.
        animateItem(holder.itemView, position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Each attach adds another listener, and any scroll-state change ends first-load mode for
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

    public class MovieDetailHolder extends RecyclerView.ViewHolder {


        public TextView mTitle, mYear, mRating;
        public ImageView mThumbnail;
        public LinearLayout mLayout;
        public MaterialRippleLayout self_root;

        public MovieDetailHolder(@NonNull View itemView) {
            super(itemView);

            mThumbnail = itemView.findViewById(R.id.thumbnail);
            mTitle = itemView.findViewById(R.id.textTitle);
            // Selecting the title lets a marquee set up in the layout scroll long titles.
            mTitle.setSelected(true);
            self_root = itemView.findViewById(R.id.self_root);
            mLayout = itemView.findViewById(R.id.main_layout);
            mYear = itemView.findViewById(R.id.year);
            mRating = itemView.findViewById(R.id.rating);
        }
    }
}
