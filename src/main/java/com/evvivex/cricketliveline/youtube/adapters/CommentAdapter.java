/*
 * Shows a list of YouTube comment models in a RecyclerView, one row per model with a title,
 * comment text and thumbnail image. onCreateViewHolder inflates the row layout, and the holder
 * looks up its three views once. onBindViewHolder then reads the model at the bound position and
 * fills those cached views. The adapter keeps the list reference given to its constructor, and
 * getItemCount reads that list's size on each call.
 */
package com.evvivex.cricketliveline.youtube.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvivex.cricketliveline.R;
import com.evvivex.cricketliveline.youtube.models.YoutubeCommentModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.YoutubeCommentHolder> {
    private Context mContext;
    private ArrayList<YoutubeCommentModel> dataSet;

    public CommentAdapter(Context context, ArrayList<YoutubeCommentModel> data) {
        this.dataSet = data;
        mContext = context;
    }

    @Override
    public int getItemCount() {
        // A null list passed to the constructor fails here when the RecyclerView first asks for
        // the count.
        return dataSet.size();
    }

    @Override
    public void onBindViewHolder(final YoutubeCommentHolder holder, int listPosition) {

        TextView nameView = holder.nameView;
        TextView feedbackView = holder.feedbackView;
        ImageView profileImage = holder.profileImage;
        // listPosition must be within 0 to size minus 1, as reported by getItemCount, or get
        // throws.
        YoutubeCommentModel comment = dataSet.get(listPosition);

        nameView.setText(comment.getTitle());
        feedbackView.setText(comment.getComment());

        // Any exception from image loading is printed and dropped, so the text set above still
        // shows.
        try {
            // Only http(s) URLs are loaded. Otherwise the recycled row's image is cleared.
            if (comment.getThumbnail() != null && comment.getThumbnail().startsWith("http")) {
                Picasso.with(mContext).load(comment.getThumbnail()).into(profileImage);
            } else {
                // Cancelling keeps an earlier load aimed at this recycled view from filling it
                // after it is cleared.
                Picasso.with(mContext).cancelRequest(profileImage);
                profileImage.setImageDrawable(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public YoutubeCommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.youtube_comment_layout, parent, false);

        return new YoutubeCommentHolder(view);
    }

    public static class YoutubeCommentHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView feedbackView;
        ImageView profileImage;

        public YoutubeCommentHolder(View itemView) {
            super(itemView);
            // A missing ID in youtube_comment_layout leaves the field null, and setText on it
            // throws outside the try block.
            this.nameView = itemView.findViewById(R.id.textViewName);
            this.profileImage = itemView.findViewById(R.id.profile_image);
            this.feedbackView = itemView.findViewById(R.id.feedback);
        }
    }
}
