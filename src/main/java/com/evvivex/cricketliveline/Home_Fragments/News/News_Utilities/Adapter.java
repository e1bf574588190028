/*
 * Binds a list of news Model objects into RecyclerView rows inflated from recycler_news, one Model
 * per position, and MyHolder looks up the three views once per inflated row so later binds only
 * set values. The list is stored as given, so getItemCount and each bind read the caller's current
 * contents, and the caller must notify the adapter after changing it.
 */
package com.evvivex.cricketliveline.Home_Fragments.News.News_Utilities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evvivex.cricketliveline.R;

import java.util.List;

/**
 * One row per news item: its title, summary and image.
 */
public class Adapter extends RecyclerView.Adapter<Adapter.MyHolder> {

    class MyHolder extends RecyclerView.ViewHolder {

        final TextView titleView, summaryView;
        final ImageView imageView;

        private MyHolder(@NonNull View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.title);
            summaryView = itemView.findViewById(R.id.summary);
            imageView = itemView.findViewById(R.id.image);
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

        holder.titleView.setText(model.title);
        holder.summaryView.setText(model.summary);
        // Glide loads model.image asynchronously into the recycled ImageView, replacing any
        // request left from the row's previous item.
        Glide.with(context).load(model.image).into(holder.imageView);
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(context).inflate(R.layout.recycler_news, viewGroup, false);
        return new MyHolder(view);
    }
}
