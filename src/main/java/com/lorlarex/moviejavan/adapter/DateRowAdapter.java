/*
 * Binds a list of DatedItem rows into row_date views, showing a 1-based index, a title, a subtitle
 * and two dates. onCreateViewHolder inflates the layout, and DateRowHolder looks up its five
 * TextViews once per view. onBindViewHolder then fills those views from the item at the given
 * position. Each date string is split into year, month and day, set on a PersianDate through its
 * setGrg setters, and formatted with the pattern "Y/m/d".
 */
package com.lorlarex.moviejavan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlarex.moviejavan.R;
import com.lorlarex.moviejavan.api.model.DatedItem;

import java.util.List;

import saman.zamani.persiandate.PersianDate;
import saman.zamani.persiandate.PersianDateFormat;

public class DateRowAdapter extends RecyclerView.Adapter<DateRowAdapter.DateRowHolder> {

    /**
     * Held by reference; getItemCount and onBindViewHolder both read this same list, so it must
     * not change size without the adapter being notified.
     */
    private List<DatedItem> dateItems;
    private Context context;


    public DateRowAdapter(List<DatedItem> dateItems, Context context) {
        this.dateItems = dateItems;
        this.context = context;
    }

    @NonNull
    @Override
    public DateRowAdapter.DateRowHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                           int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.row_date, parent, false);
        return new DateRowHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DateRowAdapter.DateRowHolder holder, int position) {

        // A null item skips all binding, so a recycled holder keeps the texts of the row it showed
        // before.
        final DatedItem dateItem = dateItems.get(position);
        if (dateItem != null) {
            // The index is 1-based: position 0 shows "1" and position 4 shows "5".
            holder.rowIndex.setText((position + 1) + "");
            holder.rowTitle.setText(dateItem.getTitle());
            holder.rowSubtitle.setText(dateItem.getSubtitle());
            // Dates arrive as "year-month-day" and are shown as "Y/m/d".
            PersianDate pd = new PersianDate();
            // "2020-03-15" splits into {"2020","03","15"}, and parseInt turns "03" into 3. Fewer
            // than three parts, or a part that is not a number, throws here, and nothing in this
            // method catches it.
            String[] sdate = dateItem.getStartDate().split("-");
            pd.setGrgYear(Integer.parseInt(sdate[0]));
            pd.setGrgMonth(Integer.parseInt(sdate[1]));
            pd.setGrgDay(Integer.parseInt(sdate[2]));
            PersianDateFormat df = new PersianDateFormat("Y/m/d");
            holder.startDate.setText(df.format(pd));
            // The same PersianDate is reused for the end date; the start text is already set by
            // then, so overwriting its fields does not change it.
            String[] edate = dateItem.getEndDate().split("-");
            pd.setGrgYear(Integer.parseInt(edate[0]));
            pd.setGrgMonth(Integer.parseInt(edate[1]));
            pd.setGrgDay(Integer.parseInt(edate[2]));
            holder.endDate.setText(df.format(pd));
        }
    }

    @Override
    public int getItemCount() {
        return dateItems.size();
    }

    public class DateRowHolder extends RecyclerView.ViewHolder {

        TextView rowIndex, rowTitle, rowSubtitle, startDate, endDate;

        public DateRowHolder(@NonNull View itemView) {
            super(itemView);

            rowIndex = itemView.findViewById(R.id.rowIndex);
            rowTitle = itemView.findViewById(R.id.rowTitle);
            rowSubtitle = itemView.findViewById(R.id.rowSubtitle);
            startDate = itemView.findViewById(R.id.startDate);
            endDate = itemView.findViewById(R.id.endDate);
        }
    }
}
