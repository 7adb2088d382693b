/*
 * Binds LinkInfo entries to comment rows: getId() fills the author text, getUrl() the date text,
 * and getName() is loaded as the avatar image. The reply button opens ReplyActivity with getType()
 * as its "id" extra. Rows are not animated and have no click handler of their own.
 */
package com.lorlarex.moviejavan.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.lorlarex.moviejavan.R;
import com.lorlarex.moviejavan.ReplyActivity;
import com.lorlarex.moviejavan.s.LinkInfo;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder> {

    /**
     * The constructor replaces this empty list with its argument, kept by reference, so changes to
     * the caller's list show after a notify call.
     */
    private List<LinkInfo> comments = new ArrayList<>();
    private Context context;

    public CommentAdapter(Context context, List<LinkInfo> comments) {
        this.comments = comments;
        this.context = context;
    }

    @NonNull
    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent's context rather than the stored one; attachToRoot is false
        // because RecyclerView adds the row itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_comments, parent, false);
        return new CommentAdapter.CommentViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull CommentViewHolder holder, int position) {
        // Entries are used without a null check, so each position must hold a LinkInfo.
        final LinkInfo comment = comments.get(position);
        holder.authorView.setText(comment.getId());
        holder.dateView.setText(comment.getUrl());
        Picasso.get()
                .load(comment.getName())
                .into(holder.avatarView);

        holder.replyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The activity is started from the adapter's stored context, not from the row
                // view's.
                Intent intent = new Intent(context, ReplyActivity.class);
                intent.putExtra("id", comment.getType());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    public class CommentViewHolder extends RecyclerView.ViewHolder {
        private TextView authorView, dateView, replyButton;
        private CircularImageView avatarView;
        private View cardView;

        public CommentViewHolder(View view) {
            super(view);
            authorView = view.findViewById(R.id.animetitle);
            cardView = view.findViewById(R.id.card_view);
            avatarView = view.findViewById(R.id.comment_ava);
            dateView = view.findViewById(R.id.comment_date);
            replyButton = view.findViewById(R.id.reply);
        }
    }
}
