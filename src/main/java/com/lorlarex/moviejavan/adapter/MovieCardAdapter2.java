/*
 * Shows movies as cards with a title, thumbnail, IMDB text and release value, and offers three
 * ways to act on a card. A tap finishes the currently recorded details activity of one kind and
 * starts the other kind, chosen by AppConfig.alternateType, passing the movie's type and id plus
 * from="first". A long press builds a dialog with a rating gauge from 1 to 10, the country, the
 * release value, the poster and share, stream and download buttons. The stream and download
 * buttons also open the details screen, but first check AppConfigHelper.isSessionActive. Cards
 * animate on first bind at a new highest position, with the position passed until the list first
 * scrolls.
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

public class MovieCardAdapter2 extends RecyclerView.Adapter<MovieCardAdapter2.MovieCardViewHolder> {
    private List<MovieDetails> movies = new ArrayList<>();
    private Context context;
    /**
     * Holds the last dialog built by a long press; every long press creates a new one.
     */
    Dialog dialog;
    private int lastPosition = -1;
    private boolean firstOnly = true;
    private int animationStyle = 2;

    public class MovieCardViewHolder extends RecyclerView.ViewHolder {
        public MaterialRippleLayout card;
        public ImageView poster;
        public TextView title;
        public TextView imdbText;
        public TextView subtitle;

        public MovieCardViewHolder(View v) {
            super(v);
            poster = v.findViewById(R.id.image);
            title = v.findViewById(R.id.title);
            // setSelected(true) is what lets a TextView with marquee ellipsizing scroll its text.
            title.setSelected(true);
            card = v.findViewById(R.id.lyt_parent);
            imdbText = v.findViewById(R.id.imdbText);
            subtitle = v.findViewById(R.id.subtitle);
        }
    }

    public MovieCardAdapter2(Context context, List<MovieDetails> items) {
        movies = items;
        this.context = context;
    }

    /**
     * Animates only positions above lastPosition. E.g. after 0 to 3 have animated, rebinding 1
     * does nothing.
     */
    private void animateItem(View view, int position) {
        if (position > lastPosition) {
            ViewAnimations.animateItem(view, (firstOnly ? position : -1), animationStyle);
            lastPosition = position;
        }
    }

    @Override
    public MovieCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.grid_item_card, parent, false);
        return new MovieCardViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MovieCardViewHolder holder, int position) {
        final MovieDetails movieDetails = movies.get(position);
        holder.title.setText(movieDetails.getTitle());
        // An empty thumbnail URL skips Picasso entirely, leaving whatever image the recycled view
        // had. Otherwise the placeholder shows until the load completes.
        if (!(movieDetails.getThumbnailUrl()).isEmpty()) {
            RequestCreator creator = Picasso.get().load(movieDetails.getThumbnailUrl());
            creator.placeholder(R.drawable.baseline_load_res);
            creator.into(holder.poster);
        }

        // The dialog parses the same IMDB rating as a number.
        holder.imdbText.setText("IMDB: " + movieDetails.getImdbRating());
        holder.subtitle.setText(movieDetails.getRelease());
        holder.card.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Any exception while building the dialog, such as a rating that is not numeric,
                // is swallowed and no dialog shows. The long press is still consumed, because true
                // is returned.
                try {

                    dialog = new Dialog(context);
                    dialog.setContentView(R.layout.dialog_item_card);
                    CustomGauge pb = dialog.findViewById(R.id.pb);

                    // The gauge spans 1 to 10, starts drawing at 270 degrees, and uses one color
                    // for its start, end and dividers.
                    pb.setStartValue(1);
                    pb.setEndValue(10);
                    pb.setPointStartColor(ResourcesCompat.getColor(context.getResources(), R.color.colorPrimary, null));
                    pb.setPointEndColor(ResourcesCompat.getColor(context.getResources(), R.color.colorPrimary, null));
                    pb.setDividerColor(ResourcesCompat.getColor(context.getResources(), R.color.colorPrimary, null));
                    pb.setStartAngle(270);
                    // The rating is truncated toward zero, e.g. "7.9" gives 7 and "0.5" gives 0,
                    // which is below the gauge's start value of 1.
                    pb.setValue((int) Double.parseDouble(movieDetails.getImdbRating()));
                    TextView title = dialog.findViewById(R.id.dialog_title);
                    TextView imdb = dialog.findViewById(R.id.imdb);
                    TextView country = dialog.findViewById(R.id.country);
                    TextView desc = dialog.findViewById(R.id.desc);
                    ImageView img = dialog.findViewById(R.id.imageView);
                    ImageView btnDownload = dialog.findViewById(R.id.btnDownload);
                    ImageView btnShare = dialog.findViewById(R.id.btnShare);
                    ImageView btnStream = dialog.findViewById(R.id.btnStream);
                    btnShare.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DimensionUtils.shareTitle(context, movieDetails.getTitle());
                        }
                    });
                    btnStream.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // If the session check throws, the exception is ignored and the
                            // details screen opens anyway; only a false result stops it.
                            try {
                                if (!AppConfigHelper.isSessionActive(context))
                                    return;
                            } catch (Exception e) {

                            }
                            Intent i;

                            // With alternateType "1", the recorded DetailsActivity is finished and
                            // DetailsActivity2 is started; otherwise the reverse. A failed finish,
                            // e.g. when currentActivity is null, is ignored.
                            if (AppConfig.alternateType.equals("1")) {
                                try {
                                    DetailsActivity.currentActivity.finish();
                                } catch (Exception e) {
                                }
                                i = new Intent(context, DetailsActivity2.class);
                            } else {
                                try {
                                    DetailsActivity2.currentActivity.finish();
                                } catch (Exception e) {
                                }
                                i = new Intent(context, DetailsActivity.class);
                            }

                            i.putExtra("vType", movieDetails.getType());
                            i.putExtra("id", movieDetails.getId());
                            context.startActivity(i);
                        }
                    });
                    // Same steps as the stream button: session check, finish the recorded details
                    // activity, then start the other one with vType and id.
                    btnDownload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if (!AppConfigHelper.isSessionActive(context))
                                    return;
                            } catch (Exception e) {

                            }
                            Intent i;

                            if (AppConfig.alternateType.equals("1")) {
                                try {
                                    DetailsActivity.currentActivity.finish();
                                } catch (Exception e) {
                                }
                                i = new Intent(context, DetailsActivity2.class);
                            } else {
                                try {
                                    DetailsActivity2.currentActivity.finish();
                                } catch (Exception e) {
                                }
                                i = new Intent(context, DetailsActivity.class);
                            }

                            i.putExtra("vType", movieDetails.getType());
                            i.putExtra("id", movieDetails.getId());
                            context.startActivity(i);
                        }
                    });
                    imdb.setText(movieDetails.getImdbRating());
                    country.setText(movieDetails.getCountry());
                    // The desc view receives the release value.
                    desc.setText(movieDetails.getRelease());
                    // Icons are looked up by fully qualified name in the form
                    // package:drawable/name, so the type and package arguments can be null.
                    btnDownload.setImageResource(context.getResources().getIdentifier("com.lorlarex.moviejavan:drawable/nav_download", null, null));
                    btnStream.setImageResource(context.getResources().getIdentifier("com.lorlarex.moviejavan:drawable/nav_eye", null, null));
                    btnShare.setImageResource(context.getResources().getIdentifier("com.lorlarex.moviejavan:drawable/nav_share", null, null));
                    // The dialog loads the poster URL, while the card itself shows the thumbnail
                    // URL.
                    RequestCreator creator = Picasso.get().load(movieDetails.getPosterUrl());
                    creator.into(img);
                    try {
                        // Year holds comma-separated values, and the first one is the title, e.g.
                        // "Inception,2010" gives "Inception". The text "null" or any exception
                        // falls back to the title value. An empty year gives an empty
                        // title.
                        String arr[] = movieDetails.getYear().split(",");
                        title.setText((arr[0].equals("null")) ? movieDetails.getTitle() : arr[0]);

                    } catch (Exception e) {
                        title.setText(movieDetails.getTitle());

                    }
                    dialog.show();
                } catch (Exception ex) {
                }
                return true;
            }
        });
        // Unlike the dialog buttons, a plain tap does no session check, and it adds from="first".
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i;

                if (AppConfig.alternateType.equals("1")) {
                    try {
                        DetailsActivity.currentActivity.finish();
                    } catch (Exception e) {
                    }
                    i = new Intent(context, DetailsActivity2.class);
                } else {
                    try {
                        DetailsActivity2.currentActivity.finish();
                    } catch (Exception e) {
                    }
                    i = new Intent(context, DetailsActivity.class);
                }

                i.putExtra("vType", movieDetails.getType());
                i.putExtra("id", movieDetails.getId());
                i.putExtra("from", "first");
                context.startActivity(i);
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
        // The first scroll state change sets firstOnly to false for good; each attach adds another
        // listener.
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
