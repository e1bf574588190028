/*
 * Shows series names in a RecyclerView, one card per item, and reports taps by position. The
 * constructor keeps the caller's list. onCreateViewHolder inflates a row, and onBindViewHolder
 * writes the name and attaches a click handler to the card. onItemClick must set the callback
 * before any card is tapped, because the handler calls it without a null check.
 */
package com.evvivex.cricketliveline.list_home_series;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.evvivex.cricketliveline.R;

import java.util.Collections;
import java.util.List;

public class Series_adapter extends RecyclerView.Adapter<Series_adapter.MyViewHolder> {
    /**
     * The constructor replaces this with the caller's list reference, so the row count and
     * contents follow that list.
     */
    List<Information_series> items = Collections.emptyList();
    onseriesClick clickListener;
    private LayoutInflater inflater;
    private Context context;

    public Series_adapter(Context Context, List<Information_series> items) {
        context = Context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final Information_series current = items.get(position);
        holder.seriesNameView.setText(current.series_nm);
        holder.cardMainView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reads the position at tap time rather than the bound one, so a row that moved
                // since binding reports its current index.
                clickListener.onClick(holder.getAdapterPosition());

            }
        });

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_home_series, parent, false);
        MyViewHolder holder = new MyViewHolder(view);

        return holder;
    }

    public void onItemClick(onseriesClick click) {
        clickListener = click;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        final TextView seriesNameView;
        CardView cardMainView;

        public MyViewHolder(View itemView) {
            super(itemView);
            seriesNameView = itemView.findViewById(R.id.seriesname);

            cardMainView = itemView.findViewById(R.id.cardmain);

        }
    }

}
