/*
 * Fills one scorecard row per batsman Model from recycler_batsman, copying its seven string fields
 * straight into matching TextViews without formatting or computing anything. MyHolder resolves the
 * views by id once per inflated row, and onBindViewHolder reuses them as RecyclerView recycles
 * rows. The list is kept as passed, so the row count follows the caller's list and changes need a
 * notify call.
 */
package com.evvivex.cricketliveline.Matches_Fragments.Recent_Details.Scoreboard.Batsman_Utilities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvivex.cricketliveline.R;

import java.util.List;

/**
 * One row per batsman of the scorecard.
 */
public class Adapter extends RecyclerView.Adapter<Adapter.MyHolder> {

    class MyHolder extends RecyclerView.ViewHolder {

        /**
         * One view per Model field, filled by onBindViewHolder in the order declared here.
         */
        final TextView name, run, bowl, fours, sixes, strikeRate, outOrNot;

        private MyHolder(@NonNull View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.batsman_name);
            run = itemView.findViewById(R.id.batsman_run);
            bowl = itemView.findViewById(R.id.batsman_bowl);
            fours = itemView.findViewById(R.id.batsman_4s);
            sixes = itemView.findViewById(R.id.batsman_6s);
            strikeRate = itemView.findViewById(R.id.batsman_sr);
            outOrNot = itemView.findViewById(R.id.out_or_not);
        }
    }

    private final List<Model> list;
    private final Context context;

    public Adapter(List<Model> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int i) {

        final Model model = list.get(i);

        // Values are shown exactly as stored; the strike rate, for example, comes from batsman_sr
        // rather than being computed from the other fields.
        holder.name.setText(model.batsman_name);
        holder.run.setText(model.batsman_run);
        holder.bowl.setText(model.batsman_bowl);
        holder.fours.setText(model.batsman_4s);
        holder.sixes.setText(model.batsman_6s);
        holder.strikeRate.setText(model.batsman_sr);
        holder.outOrNot.setText(model.out_or_not);
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // attachToRoot is false because the RecyclerView attaches the row itself, while viewGroup
        // still supplies layout parameters for the row's root.
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_batsman, viewGroup, false);
        return new MyHolder(view);
    }
}
