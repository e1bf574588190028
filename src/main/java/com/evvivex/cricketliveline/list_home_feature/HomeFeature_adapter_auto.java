/*
 * Binds a list of Model match entries into RecyclerView rows, each inflated from one layout that
 * holds both a match card and an ad card. onBindViewHolder turns the row at position 1 into a
 * native ad slot. It fills every other row with series, scores, overs, rates, a live badge and
 * team logos. The constructor starts an interstitial load. Taps on a match card go to the
 * onfeatureClick listener set through onItemClick, which must be registered before the first tap.
 */
package com.evvivex.cricketliveline.list_home_feature;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.evvivex.cricketliveline.R;
import com.evvivex.cricketliveline.featured_auto_utilities.Model;

import java.util.ArrayList;
import java.util.List;

public class HomeFeature_adapter_auto extends RecyclerView.Adapter<HomeFeature_adapter_auto.MyViewHolder> {
    private Context context;
    /**
     * Holds the caller's list itself, assigned in the constructor. Every entry must be a Model,
     * including the one at index 1, because onBindViewHolder casts each entry before it checks the
     * position.
     */
    List<Object> items = new ArrayList<>();
    /**
     * Set only through onItemClick; the card click handler calls it without a null check.
     */
    onfeatureClick itemClickListener;
    private InterstitialAd ad;
    private ProgressDialog dialog;
    private LayoutInflater inflater;

    public HomeFeature_adapter_auto(Context context, List<Object> items) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
        InitAd();

    }

    /**
     * Runs once from the constructor: it prepares a non-cancelable progress dialog and starts
     * loading one interstitial whose unit ID comes from the Live_Line_Interstitial string
     * resource.
     */
    private void InitAd() {
        dialog = new ProgressDialog(context);
        dialog.setMessage("Loading Data, Please Wait.");
        dialog.setCancelable(false);

        ad = new InterstitialAd(context);
        ad.setAdUnitId(context.getString(R.string.Live_Line_Interstitial));
        ad.loadAd(new AdRequest.Builder()
                .build());
    }

    /**
     * The layout must contain ad_image, ad_media, ad_headline and ad_call_to_action. The first image
     * is shown when the ad has one.
     */
    private void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        ImageView adImageView = adView.findViewById(R.id.ad_image);

        // Each asset view is registered on the ad view before setNativeAd, so the SDK knows which
        // child shows which asset.
        adView.setImageView(adImageView);
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));

        if (!nativeAd.getImages().isEmpty()) {
            adImageView.setImageDrawable(nativeAd.getImages().get(0).getDrawable());
        }
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));

        // The casts below throw ClassCastException if the layout's headline view is not a TextView
        // or its call-to-action view is not a Button.
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd);
    }

    @Override
    public int getItemCount() {
        // Counts every list entry, so the ad row takes the slot of the entry at index 1 rather
        // than adding a row; with fewer than two entries no ad row appears.
        return items.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // The cast runs for every position before the ad check, so a non-Model entry fails even at
        // position 1.
        Model model = (Model) items.get(position);
        // Only position 1 becomes an ad row, with the match card hidden and the ad card and
        // placeholder shown. Every other position sets these three views the other way, because
        // holders are reused across positions.
        if (position == 1) {
            holder.cardView.setVisibility(View.GONE);
            holder.adPlaceholder.setVisibility(View.VISIBLE);
            holder.cardViewAd.setVisibility(View.VISIBLE);

            // Each bind of position 1 builds a new loader and requests one ad. On success the
            // featured_native_home layout is inflated, filled and put into the placeholder; on
            // failure nothing changes, so the placeholder keeps what it had.
            AdLoader adLoader = new AdLoader.Builder(context, context.getString(R.string.Matches_Upcoming_Native))
                    .withNativeAdOptions(new NativeAdOptions.Builder().setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT).build())
                    .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(@NonNull UnifiedNativeAd unifiedNativeAd) {
                            // Show the ad.
                            UnifiedNativeAdView adView = (UnifiedNativeAdView) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.featured_native_home, null, false);
                            populateUnifiedNativeAdView(unifiedNativeAd, adView);
                            // Clearing first keeps a single ad view in the placeholder when the
                            // row is bound again and another ad arrives.
                            holder.adPlaceholder.removeAllViews();
                            holder.adPlaceholder.addView(adView);
                        }
                    })
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                        }
                    })
                    .withNativeAdOptions(new NativeAdOptions.Builder()
                            .build())
                    .build();

            adLoader.loadAds(new AdRequest.Builder().build(), 1);

        } else {
            holder.adPlaceholder.setVisibility(View.GONE);
            holder.cardView.setVisibility(View.VISIBLE);
            holder.cardViewAd.setVisibility(View.GONE);


            // An exception at any step of this block, for example from a null model field, ends it
            // there with no message, and later views keep what the reused holder showed before;
            // the click listener below is still set.
            try {
                if (model.live.matches("2")) {
                    holder.rateLayout.setVisibility(View.VISIBLE);
                    holder.favorite.setText("----");
                    holder.rate1.setText("--");
                    holder.rate2.setText("--");
                } else {
                    if (!model.fav.matches("")) {
                        holder.rateLayout.setVisibility(View.VISIBLE);
                        holder.favorite.setText(model.fav);
                        holder.rate1.setText(model.rate_1);
                        holder.rate2.setText(model.rate_2);
                    } else {
                        holder.rateLayout.setVisibility(View.VISIBLE);
                        holder.favorite.setText("----");
                        holder.rate1.setText("--");
                        holder.rate2.setText("--");
                    }
                }
                // matches with an empty pattern is true only for an empty string, so any text at
                // all shows the bottom line.
                if (model.extra_text.matches("")) {
                    holder.extraBottom.setVisibility(View.GONE);
                } else {
                    holder.extraBottom.setVisibility(View.VISIBLE);
                    holder.extraBottom.setText(model.extra_text);
                }

                holder.rateLayout.setVisibility(View.VISIBLE);
                holder.favorite.setText(model.fav);
                holder.rate1.setText(model.rate_1);
                holder.rate2.setText(model.rate_2);

                // This second pass decides what is finally shown, since it overwrites the rate
                // views set above. live "2" hides the rates. Otherwise a non-empty fav shows fav,
                // rate_1 and rate_2, and an empty fav hides them behind placeholder text.
                if (model.live.matches("2")) {
                    holder.rateLayout.setVisibility(View.GONE);
                    holder.favorite.setText("----");
                    holder.rate1.setText("--");
                    holder.rate2.setText("--");
                } else {
                    if (!model.fav.matches("")) {
                        holder.rateLayout.setVisibility(View.VISIBLE);
                        holder.favorite.setText(model.fav);
                        holder.rate1.setText(model.rate_1);
                        holder.rate2.setText(model.rate_2);
                    } else {
                        holder.rateLayout.setVisibility(View.GONE);
                        holder.favorite.setText("----");
                        holder.rate1.setText("--");
                        holder.rate2.setText("--");
                    }
                }

                holder.series.setText(model.series);
                // Scores may hold HTML tags; fromHtml parses them here, and the setText calls
                // further down keep only the plain text.
                holder.team1Score.setText(Html.fromHtml(model.team_1_score), TextView.BufferType.SPANNABLE);
                holder.team2Score.setText(Html.fromHtml(model.team_2_score), TextView.BufferType.SPANNABLE);
                holder.matchNo.setText(model.match_no);
                holder.team1Name.setText(model.nickname_1);
                holder.team2Name.setText(model.nickname_2);

                // overs arrive as a ball count and are shown as "overs.balls"
                int balls1 = 0;
                int balls2 = 0;
                // A null or non-numeric count makes parseInt throw; the count stays 0 and the row
                // shows "0.0 ovs".
                try {
                    balls1 = Integer.parseInt(model.team_1_overs);
                } catch (Exception ignored) {
                }
                try {
                    balls2 = Integer.parseInt(model.team_2_overs);
                } catch (Exception ignored) {
                }
                // For example, 45 balls gives 45 / 6 = 7 and 45 % 6 = 3, so "7.3"; 12 balls gives
                // "2.0".
                String overs_1 = (balls1 / 6) + "." + (balls1 % 6);
                String overs_2 = (balls2 / 6) + "." + (balls2 % 6);

                // Setting the text again as a String drops the spans from fromHtml, so
                // "<b>120/3</b>" ends up as plain "120/3".
                holder.team1Score.setText(holder.team1Score.getText().toString());
                holder.team2Score.setText(holder.team2Score.getText().toString());
                holder.team1Over.setText(overs_1 + " ovs");
                holder.team2Over.setText(overs_2 + " ovs");

                // Both branches show the badge: "1" on the live colour, any other value on white.
                if (model.live.matches("1")) {
                    holder.live.setVisibility(View.VISIBLE);
                    holder.live.setBackgroundResource(R.color.live_badge);
                } else {
                    holder.live.setVisibility(View.VISIBLE);
                    holder.live.setBackgroundResource(R.color.white);
                }


                // Glide shows the logo drawable until the image arrives and scales the image to
                // fit inside the view; the second load is covered only by the outer try.
                try {
                    Glide.with(context)
                            .load(model.team_1_logo)
                            .fitCenter()
                            .placeholder(R.drawable.logo)
                            .into(holder.team1Logo);
                } catch (Exception e) {
                }
                Glide.with(context)
                        .load(model.team_2_logo)
                        .fitCenter()
                        .placeholder(R.drawable.logo)
                        .into(holder.team2Logo);

            } catch (Exception e) {
            }
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // positions after the ad row are shifted back by one
                    int adjustedPosition = holder.getAdapterPosition();
                    // Example: adapter position 3 reaches the listener as 2. Positions 0 and 1
                    // pass unchanged, as does -1 when the holder no longer has a position.
                    if (adjustedPosition > 1) {
                        adjustedPosition = adjustedPosition - 1;
                    }
                    itemClickListener.onClick(v, adjustedPosition);
                }
            });
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Every row uses the same layout and view type; onBindViewHolder chooses between the match
        // card and the ad card by visibility alone.
        View view = inflater.inflate(R.layout.row_home_all_matches, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Stores the listener that card clicks are forwarded to; a later call replaces it.
     */
    public void onItemClick(onfeatureClick itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Looks up each row view once per inflated row, so binding does not search the view tree
     * again. The location view starts hidden and this adapter never shows it.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        final LinearLayout rateLayout;
        final TextView location, favorite, rate1, rate2, series, team1Name, team2Name, extraBottom, team1Score, team2Score;
        TextView team1Over, team2Over;
        final TextView live, matchNo;
        final ImageView team1Logo, team2Logo;
        final FrameLayout adPlaceholder;
        CardView cardView, cardViewAd;

        public MyViewHolder(View itemView) {
            super(itemView);

            rateLayout = itemView.findViewById(R.id.rate_layout);

            location = itemView.findViewById(R.id.location);
            location.setVisibility(View.GONE);
            favorite = itemView.findViewById(R.id.favorite);

            rate1 = itemView.findViewById(R.id.rate_1);
            rate2 = itemView.findViewById(R.id.rate_2);
            series = itemView.findViewById(R.id.series);
            team1Name = itemView.findViewById(R.id.team_1);
            team2Name = itemView.findViewById(R.id.team_2);
            extraBottom = itemView.findViewById(R.id.extra_bottom);
            team1Score = itemView.findViewById(R.id.team_1_score);
            team2Score = itemView.findViewById(R.id.team_2_score);
            team1Over = itemView.findViewById(R.id.team_1_over);
            team2Over = itemView.findViewById(R.id.team_2_over);
            live = itemView.findViewById(R.id.live);
            matchNo = itemView.findViewById(R.id.match_no);
            LinearLayout layout = itemView.findViewById(R.id.layout);
            team1Logo = itemView.findViewById(R.id.team_1_logo);
            team2Logo = itemView.findViewById(R.id.team_2_logo);
            adPlaceholder = itemView.findViewById(R.id.ad_placeholder);
            LinearLayout mainmatchlayout = itemView.findViewById(R.id.mainLayout);
            cardView = itemView.findViewById(R.id.cardView);
            cardViewAd = itemView.findViewById(R.id.cardViewad);

        }
    }
}
