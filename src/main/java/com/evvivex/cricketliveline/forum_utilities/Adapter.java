/*
 * Shows forum entries in a RecyclerView, one row per Model, each row a single TextView inflated
 * from recycler_forum. Binding first styles the row by the entry's name: the name ADMIN gets large
 * red bold capitals, and any other name gets smaller dark grey plain text. Time, name and comment
 * are then escaped, joined into one small HTML string and set as spannable text. Any exception
 * during binding is swallowed, so the row keeps whatever was set before it.
 */
package com.evvivex.cricketliveline.forum_utilities;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvivex.cricketliveline.R;

import java.util.List;

public class Adapter extends RecyclerView.Adapter<Adapter.MyHolder> {

    /**
     * Holds the row's main_text view, looked up once when the holder is created, so binding does
     * not search the view tree again.
     */
    class MyHolder extends RecyclerView.ViewHolder {

        final TextView mainText;

        private MyHolder(@NonNull View itemView) {
            super(itemView);

            mainText = itemView.findViewById(R.id.main_text);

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

        try {
            // Both tests accept only the exact string ADMIN, since the pattern has no special
            // characters, so "admin" or "ADMIN " take the else branch. A null name throws here,
            // and the catch then leaves the row with the style and text of whatever it showed
            // last.
            if (model.getName().matches("ADMIN") || model.getName().equals("ADMIN")) {

                holder.mainText.setTextSize(14);
                holder.mainText.setAllCaps(true);
                holder.mainText.setTextColor(Color.RED);
                holder.mainText.setTypeface(Typeface.DEFAULT_BOLD);
            } else {

                // Each branch sets the same four properties, because holders are reused and a
                // plain row would otherwise keep an admin row's red bold capitals.
                holder.mainText.setTextSize(12);
                holder.mainText.setAllCaps(false);
                holder.mainText.setTextColor(context.getResources().getColor(R.color.dark_grey));
                holder.mainText.setTypeface(Typeface.DEFAULT);
            }

            // The time comes first with no separator, then the bold "name : " and the comment in
            // grey. Time, name and comment are escaped, so any tags inside them show as text.
            String s = TextUtils.htmlEncode(String.valueOf(model.getTime())) + "<b>" + TextUtils.htmlEncode(model.getName()) + " : </b><font color='#818181'>" + TextUtils.htmlEncode(String.valueOf(model.getComment())) + "</font>";

            // Html.fromHtml turns the b and font tags into spans, and the SPANNABLE buffer keeps
            // those spans in the view.
            holder.mainText.setText(Html.fromHtml(s), TextView.BufferType.SPANNABLE);
        } catch (Exception ignored) {
        }
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(context).inflate(R.layout.recycler_forum, viewGroup, false);
        return new MyHolder(view);
    }
}
