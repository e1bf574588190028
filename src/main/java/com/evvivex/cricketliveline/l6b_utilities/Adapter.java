/*
 * Shows a row of ball results as circles in a RecyclerView, one recycler_l6b item per Model.
 * Binding writes the model's value as the text and picks the circle background from that same
 * value. A boundary (4 or 6), a wicket (W) and the other run counts 1, 2, 3 and 5 each get their
 * own drawable, and any other value falls back to circle_l6b.
 */
package com.evvivex.cricketliveline.l6b_utilities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evvivex.cricketliveline.R;

import java.util.List;

public class Adapter extends RecyclerView.Adapter<Adapter.MyHolder> {

    class MyHolder extends RecyclerView.ViewHolder {

        final TextView valueView;

        private MyHolder(@NonNull View itemView) {
            super(itemView);

            valueView = itemView.findViewById(R.id.value);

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

        // The value must not be null: setText accepts null, but the matches calls below would then
        // throw, and this method catches nothing.
        holder.valueView.setText(model.value);

        // Each matches call here tests the whole string against a pattern with no special
        // characters, so only an exact value counts. For example "4" picks circle_4, while "14" or
        // "4 " falls through to circle_l6b.
        if (model.value.matches("4")) {

            holder.valueView.setBackground(ContextCompat.getDrawable(context, R.drawable.circle_4));

        } else if (model.value.matches("6")) {
            holder.valueView.setBackground(ContextCompat.getDrawable(context, R.drawable.circle_6));

        } else if (model.value.matches("W")) {

            holder.valueView.setBackground(ContextCompat.getDrawable(context, R.drawable.circle_wicket));

        } else if (model.value.matches("1")
                || model.value.matches("2")
                || model.value.matches("3")
                || model.value.matches("5")) {
            holder.valueView.setBackground(ContextCompat.getDrawable(context, R.drawable.circle_others));
        } else {
            // Any value not listed above, an empty string included, gets the circle_l6b
            // background.
            holder.valueView.setBackground(ContextCompat.getDrawable(context, R.drawable.circle_l6b));
        }


    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // The view is inflated with its parent for layout params but not attached, since
        // RecyclerView adds it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_l6b, viewGroup, false);
        return new MyHolder(view);
    }
}
