/*
 * Lists YouTube videos from YoutubeDataModel items in a RecyclerView, showing the title,
 * description and thumbnail in each row. The constructor takes the list and a click listener. Each
 * bind fills the row's views and loads the thumbnail with Picasso. Through bind it also attaches a
 * handler to the whole row that passes the bound model to the listener.
 */
package com.evvivex.cricketliveline.list_home_youtubers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvivex.cricketliveline.R;
import com.evvivex.cricketliveline.youtube.interfaces.OnItemClickListener;
import com.evvivex.cricketliveline.youtube.models.YoutubeDataModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class Youtubers_adapter extends RecyclerView.Adapter<Youtubers_adapter.MyViewHolder> {

    /**
     * Fixed at construction and shared by all rows; each bind hands it to the holder's click
     * handler.
     */
    private final OnItemClickListener listener;
    ArrayList<YoutubeDataModel> items;
    private LayoutInflater inflater;
    private Context context;

    public Youtubers_adapter(Context Context, ArrayList<YoutubeDataModel> items, OnItemClickListener listener) {
        context = Context;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        TextView txtTitle = holder.titleView;
        TextView infoView = holder.infoView;
        ImageView img = holder.imageView;

        final YoutubeDataModel current = items.get(position);

        txtTitle.setText(current.getTitle());
        infoView.setText(current.getDescription());
        // Sets the click handler on every bind, so a recycled holder reports the model it now
        // shows, not the one it showed before.
        holder.bind(items.get(position), listener);
        // Loads the thumbnail into the row's image view; on a reused view Picasso replaces the
        // earlier request with this one.
        Picasso.with(context).load(current.getThumbnail()).into(img);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_home_youtubers, parent, false);
        MyViewHolder holder = new MyViewHolder(view);

        return holder;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        final TextView titleView;
        final TextView infoView;
        ImageView imageView;

        public MyViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.txttitle);
            infoView = itemView.findViewById(R.id.txtinfo);
            imageView = itemView.findViewById(R.id.youtube_img);

        }

        /**
         * Captures the model object itself, so the listener gets that item even if its position
         * has changed since binding.
         */
        public void bind(final YoutubeDataModel item, final OnItemClickListener listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    listener.onItemClick(item);


                }
            });
        }
    }
}
