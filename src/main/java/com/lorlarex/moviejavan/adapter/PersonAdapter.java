/*
 * Binds a list of LinkInfo objects to rows with two text lines and a circular avatar loaded with
 * Picasso. The adapter keeps the caller's list, reports its size as the row count, and attaches no
 * click handling.
 */
package com.lorlarex.moviejavan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.lorlarex.moviejavan.R;
import com.lorlarex.moviejavan.s.LinkInfo;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class PersonAdapter extends RecyclerView.Adapter<PersonAdapter.PersonViewHolder> {
    private List<LinkInfo> persons = new ArrayList<>();

    public class PersonViewHolder extends RecyclerView.ViewHolder {
        private View container;
        private TextView name;
        private TextView role;
        private CircularImageView avatar;

        public PersonViewHolder(View v) {
            super(v);
            name = v.findViewById(R.id.title);
            container = v.findViewById(R.id.lyt_parent);
            avatar = v.findViewById(R.id.avatar);
            role = v.findViewById(R.id.role);
        }
    }

    /**
     * Keeps the caller's list itself; the context argument is not stored.
     */
    public PersonAdapter(Context context, List<LinkInfo> items) {
        persons = items;
    }

    @Override
    public PersonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_person, parent, false);
        return new PersonViewHolder(v);
    }

    @Override
    public void onBindViewHolder(PersonViewHolder holder, final int position) {
        final LinkInfo person = persons.get(position);
        // The name view shows the id field, and the role view shows the url field.
        holder.name.setText(person.getId());
        holder.role.setText(person.getUrl());
        // The name field is passed to Picasso as the location of the avatar image.
        Picasso.get().load(person.getName()).into(holder.avatar);
    }

    @Override
    public int getItemCount() {
        return persons.size();
    }

}
