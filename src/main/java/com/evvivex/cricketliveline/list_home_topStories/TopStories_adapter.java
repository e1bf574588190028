/*
 * Shows top stories in a RecyclerView and puts a native ad in the second row. Every item is cast
 * to a story, so each position must hold one, the ad position included. For position 1 the story
 * card is hidden and an AdLoader is built and started. When an ad arrives,
 * populateUnifiedNativeAdView fills an inflated ad view that replaces the placeholder's contents.
 * Every other position shows the story's text and loads its image with Glide, and taps on the card
 * go to the callback set through onItemClick.
 */
package com.evvivex.cricketliveline.list_home_topStories;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.evvivex.cricketliveline.R;

import java.util.ArrayList;
import java.util.List;

public class TopStories_adapter extends RecyclerView.Adapter<TopStories_adapter.MyViewHolder> {

    /**
     * The constructor swaps this for the caller's list, so its elements must be
     * Information_topStories objects.
     */
    List<Object> items = new ArrayList<>();
    onviewClick clickListener;
    private LayoutInflater inflater;
    private Context context;

    public TopStories_adapter(Context Context, List<Object> items) {
        context = Context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }
    /**
     * Wires the image, media, headline, body and call-to-action children of adView to the ad and
     * sets their content. The layout must contain all five ids, and the call-to-action view must
     * be a Button for the cast below.
     */
    private void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Set the image and media views.
        ImageView imageView=(ImageView) adView.findViewById(R.id.ad_image);
        // The first ad image is shown when the ad has one.
        adView.setImageView(imageView);
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);

        // Set other ad assets.
        if (!nativeAd.getImages().isEmpty()) {
            imageView.setImageDrawable(nativeAd.getImages().get(0).getDrawable());
        }
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());

        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());


        // Register the native ad with its view.
        adView.setNativeAd(nativeAd);
    }

    @Override
    public int getItemCount() {
            return items.size();

    }
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {


            // The cast runs before the position check, so position 1 also needs a story object; an
            // element of any other type throws ClassCastException here.
            final Information_topStories current = (Information_topStories) items.get(position);


            // Both branches set the visibility of the placeholder and the card because holders are
            // recycled: a holder that showed the ad can later bind a story row, and the reverse.
            if (position == 1) {
                holder.adPlaceholder.setVisibility(View.VISIBLE);
                    holder.cardView.setVisibility(View.GONE);
                    // The second row shows a native ad in the placeholder
                    AdLoader adLoader = new AdLoader.Builder(context, context.getString(R.string.Matches_Upcoming_Native))
                            .withNativeAdOptions(new NativeAdOptions.Builder()
                                    .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                                    .build())
                            .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                                @Override
                                public void onUnifiedNativeAdLoaded(@NonNull UnifiedNativeAd unifiedNativeAd) {
                                    // Show the ad.
                                    UnifiedNativeAdView adView = (UnifiedNativeAdView) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                                            .inflate(R.layout.native_extra_home, null,false);
                                    populateUnifiedNativeAdView(unifiedNativeAd, adView);
                                    // Clears any ad view left from an earlier load on this holder,
                                    // so the placeholder holds only the newest ad.
                                    holder.adPlaceholder.removeAllViews();
                                    holder.adPlaceholder.addView(adView);
                                }
                            })
                            .withAdListener(new AdListener() {
                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                }
                            }).withNativeAdOptions(new NativeAdOptions.Builder()
                                    .build())
                            .build();
                    // Requests one ad each time position 1 is bound, so scrolling that row back
                    // into view starts a new load.
                    adLoader.loadAds(new AdRequest.Builder().build(), 1);




            }
            else {
                holder.adPlaceholder.setVisibility(View.GONE);
                    holder.cardView.setVisibility(View.VISIBLE);
                //set the values here
                holder.titleView.setText(current.title);
                holder.infoView.setText(current.info);
                holder.seriesView.setText(current.series);
                // When the holder is reused, Glide replaces the earlier image request for this
                // view with the new one.
                Glide.with(context).load(current.img).into(holder.imageView);
            }



        // The card is hidden on the ad row, so only story rows can be tapped through this handler.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list holds a story at every position, the ad row included, so the tapped
                // row's position is the index of its story.
                int position = holder.getAdapterPosition();
                // clickListener is set only by onItemClick, so a tap before that call throws
                // NullPointerException. During layout changes the position can be
                // RecyclerView.NO_POSITION, and it is passed on unchanged.
                clickListener.onClick(position);
            }
        });
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_home_topstories, parent, false);
        MyViewHolder holder = new MyViewHolder(view);

        return holder;
    }
    public void onItemClick(onviewClick click) {
        clickListener=click;
    }
    /**
     * Holds both forms a row can take, a story card and an ad placeholder, from the one
     * row_home_topstories layout; binding decides which one is visible.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;

        final TextView titleView;
        final TextView infoView;
        final TextView seriesView;
        ImageView imageView;
        final FrameLayout adPlaceholder;

        public MyViewHolder(View itemView) {
            super(itemView);
            titleView=(TextView) itemView.findViewById(R.id.txttitle);
            infoView=(TextView) itemView.findViewById(R.id.txtinfo);
            seriesView=(TextView) itemView.findViewById(R.id.txtseries);
            imageView=itemView.findViewById(R.id.youtube_img);
            adPlaceholder = itemView.findViewById(R.id.ad_placeholder);

                cardView = itemView.findViewById(R.id.cardView);

        }
    }
}
