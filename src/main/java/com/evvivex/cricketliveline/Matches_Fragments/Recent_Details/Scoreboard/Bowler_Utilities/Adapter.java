/*
 * Fills one scorecard row per bowler Model from recycler_bowler, copying its six string fields
 * straight into matching TextViews with no formatting. MyHolder resolves the views by id once per
 * inflated row, and binds then reuse them as rows are recycled. The list is kept as passed, so its
 * size is the row count and any edit needs a notify call.
 */
package com.evvivex.cricketliveline.Matches_Fragments.Recent_Details.Scoreboard.Bowler_Utilities;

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
 * One row per bowler of the scorecard.
 */
public class Adapter extends RecyclerView.Adapter<Adapter.MyHolder> {

    class MyHolder extends RecyclerView.ViewHolder {

        final TextView name, over, maiden, run, wicket, economy;

        private MyHolder(@NonNull View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.bowler_name);
            over = itemView.findViewById(R.id.bowler_over);
            maiden = itemView.findViewById(R.id.bowler_maiden);
            run = itemView.findViewById(R.id.bowler_run);
            wicket = itemView.findViewById(R.id.bowler_wicket);
            economy = itemView.findViewById(R.id.bowler_eco);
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

        holder.name.setText(model.bowler_name);
        holder.over.setText(model.bowler_over);
        holder.maiden.setText(model.bowler_maiden);
        holder.run.setText(model.bowler_run);
        holder.wicket.setText(model.bowler_wicket);
        // Economy is displayed from bowler_eco as stored and is not derived from the other fields.
        holder.economy.setText(model.bowler_eco);
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // attachToRoot is false because the RecyclerView attaches the row, while viewGroup still
        // supplies the row's layout parameters.
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_bowler, viewGroup, false);
        return new MyHolder(view);
    }
}
