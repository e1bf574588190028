/*
 * Binds Information_home match entries into rows from the row_live_all_matches layout. Position 2
 * becomes a native ad slot, and every other row is filled with scores, overs, a status badge,
 * location, bottom text and logos. Each match row also subscribes to a Firebase node named by the
 * entry's mamaID and writes incoming rate fields into that row. The holder keeps the node and
 * listener, and stopRates detaches them at the start of each bind and in onViewRecycled, so a
 * reused row follows only its current match.
 */
package com.evvivex.cricketliveline.list_home_feature;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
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
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.evvivex.cricketliveline.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LiveFeature_adapter extends RecyclerView.Adapter<LiveFeature_adapter.MyViewHolder> {
    private Context context;
    /**
     * The caller's list itself; every entry must be an Information_home, since each bind casts
     * before it checks for the ad position.
     */
    List<Object> items = new ArrayList<>();
    onfeatureClick itemClickListener;
    private InterstitialAd ad;
    private ProgressDialog dialog;
    private LayoutInflater inflater;

    public LiveFeature_adapter(Context context, List<Object> items) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
        InitAd();

    }

    /**
     * For example, 16 dp at density 2.625 gives 42 px.
     */
    public static int dpToPx(int dp) {
        // Uses the system display metrics rather than the adapter's context, and rounds to the
        // nearest pixel.
        float density = Resources.getSystem().getDisplayMetrics().density;
        return Math.round((float) dp * density);
    }

    /**
     * Called once from the constructor: prepares a non-cancelable progress dialog and starts
     * loading one interstitial from the Live_Line_Interstitial string resource.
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
     * The first image is shown when the native ad has one. The headline view must be a TextView
     * and the call-to-action view a Button.
     */
    private void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        ImageView adImageView = adView.findViewById(R.id.ad_image);

        // Asset views are registered before setNativeAd so the SDK can tie each asset to its view.
        adView.setImageView(adImageView);
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));

        if (!nativeAd.getImages().isEmpty()) {
            adImageView.setImageDrawable(nativeAd.getImages().get(0).getDrawable());
        }
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));

        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd);
    }

    @Override
    public int getItemCount() {
        // The ad row covers the entry at index 2 instead of adding a row, so a list of two or
        // fewer entries shows no ad.
        return items.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        Information_home info = (Information_home) items.get(position);
        // The holder may still follow the rates of the match it showed before.
        holder.stopRates();
        // Every bind of position 2 requests one new ad and hides the match card. Other positions
        // set the three views back, because holders are reused.
        if (position == 2) {
            holder.cardView.setVisibility(View.GONE);
            holder.adPlaceholder.setVisibility(View.VISIBLE);
            holder.cardViewAd.setVisibility(View.VISIBLE);
            // A loaded ad replaces whatever the placeholder held; a failed load leaves the
            // placeholder unchanged.
            AdLoader adLoader = new AdLoader.Builder(context, "ca-app-pub-3940256099942544/2247696110")
                    .withNativeAdOptions(new NativeAdOptions.Builder().setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT).build())
                    .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(@NonNull UnifiedNativeAd unifiedNativeAd) {
                            // Show the ad.
                            UnifiedNativeAdView adView = (UnifiedNativeAdView) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.featured_native_home, null, false);
                            populateUnifiedNativeAdView(unifiedNativeAd, adView);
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

            holder.series.setText(info.series);
            holder.team1Score.setText(Html.fromHtml(info.team_1_score), TextView.BufferType.SPANNABLE);
            holder.team2Score.setText(Html.fromHtml(info.team_2_score), TextView.BufferType.SPANNABLE);

            // Setting the text again as a String keeps only the plain text that fromHtml produced
            // from any tags in the scores.
            holder.team1Score.setText(holder.team1Score.getText().toString());
            holder.team2Score.setText(holder.team2Score.getText().toString());

            // Overs are shown as received, with no ball-count conversion; "12.3" becomes "12.3
            // over".
            holder.team1Over.setText(info.team_1_overs + " over");
            holder.team2Over.setText(info.team_2_overs + " over");
            // logic to check match is live or not
            if (!info.live.matches("yes")) {
                try {
                    Date curDate = Calendar.getInstance().getTime();
                    // The pattern parses English day and month names. If parsing fails, the catch
                    // skips all badge changes below.
                    SimpleDateFormat sdf = new SimpleDateFormat("EEE, MMM dd YYYY · hh:mm a", Locale.US);
                    String strDate = info.date_time;
                    Date eventDate = sdf.parse(strDate);

                    // A null, empty or literal "null" category gives a white badge with its text
                    // unchanged. "2" shows UPCOMING and "1" shows RECENT; any other value leaves
                    // the badge as the reused holder had it.
                    if (info.matchCategory != null && !info.matchCategory.equals("") && !info.matchCategory.matches("null")) {
                        if (info.matchCategory.equals("2")) {
                            holder.live.setVisibility(View.VISIBLE);
                            holder.live.setBackgroundResource(R.color.yellow1);
                            holder.live.setText("UPCOMING");
                        } else if (info.matchCategory.equals("1")) {
                            holder.live.setVisibility(View.VISIBLE);
                            holder.live.setBackgroundResource(R.color.green1);
                            holder.live.setText("RECENT");
                        }
                    } else {
                        holder.live.setVisibility(View.VISIBLE);
                        holder.live.setBackgroundResource(R.color.white);
                    }

                } catch (Exception e) {

                }
            } else {
                holder.live.setVisibility(View.VISIBLE);
                holder.live.setBackgroundResource(R.color.live_badge);
                holder.live.setText("LIVE");
            }
            try {
                // A null or empty city hides the location line, so a reused holder does not keep
                // the previous city.
                if (info.city != null && !info.city.equals("")) {
                    holder.location.setVisibility(View.VISIBLE);
                    holder.location.setText(info.city);
                } else {
                    holder.location.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
            holder.matchNo.setText(info.match_no);


            holder.team1Name.setText(info.nickname_1);
            holder.team2Name.setText(info.nickname_2);

            // These placeholders show until the Firebase listener delivers the first rates for
            // this match.
            holder.favorite.setText("---");
            holder.rate1.setText("--");
            holder.rate2.setText("--");

            try {
                // With date_time_not "no", the bottom line shows extra_text or target according to
                // extra_or_target, and keeps its previous text for any other extra_or_target. Any
                // other date_time_not shows date_time. A null field throws into the catch, which
                // also shows date_time.
                if (info.date_time_not.matches("no")) {

                    if (info.extra_or_target.matches("extra")) {
                        holder.extraBottom.setText(info.extra_text);
                    } else if (info.extra_or_target.matches("target")) {
                        holder.extraBottom.setText(info.target);
                    }

                } else {
                    holder.extraBottom.setText(info.date_time);
                }

            } catch (Exception e) {
                holder.extraBottom.setText(info.date_time);
            }
            // set the team logos
            try {
                Glide.with(context).load(info.team_1_logo).into(holder.team1Logo);
            } catch (Exception e) {
            }
            try {
                Glide.with(context).load(info.team_2_logo).into(holder.team2Logo);
            } catch (Exception e) {
            }

            try {
                // The path is built by putting mamaID in place of the placeholder. A null mamaID
                // makes String.replace throw, the catch skips the subscription, and the rates keep
                // their placeholders.
                Firebase firebase = new Firebase("https://matchdata.example/liveMatches/{mamaID}".replace("{mamaID}", info.mamaID));
                // The listener writes to the holder captured here until the holder is bound again
                // or recycled.
                holder.rates = firebase;
                holder.ratesListener = firebase.addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onCancelled(FirebaseError firebaseError) {

                    }

                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                        try {

                            // The listener runs once with the current data and again on each
                            // change. rate_team, rate and rate2 are each shown as text when
                            // present and as a placeholder when absent, so a removed value clears
                            // the old one.
                            if (dataSnapshot.child("rate_team").getValue() != null) {
                                holder.favorite.setText(String.valueOf(dataSnapshot.child("rate_team").getValue()));
                            } else {
                                holder.favorite.setText("----");
                            }

                            if (dataSnapshot.child("rate").getValue() != null) {
                                holder.rate1.setText(String.valueOf(dataSnapshot.child("rate").getValue()));
                            } else {
                                holder.rate1.setText("--");
                            }

                            if (dataSnapshot.child("rate2").getValue() != null) {
                                holder.rate2.setText(String.valueOf(dataSnapshot.child("rate2").getValue()));
                            } else {
                                holder.rate2.setText("--");
                            }

                        } catch (Exception ignored) {
                        }
                    }
                });

            } catch (Exception e) {

            }


            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Positions above 1 reach the listener one lower, so 3 becomes 2; 0 and 1 pass
                    // unchanged.
                    int adjustedPosition = holder.getAdapterPosition();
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

        // One layout serves both match rows and ad rows; binding picks the card by visibility.
        View view = inflater.inflate(R.layout.row_live_all_matches, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onViewRecycled(@NonNull MyViewHolder holder) {
        // Detaching here stops a holder waiting for reuse from receiving updates for a match it no
        // longer shows.
        holder.stopRates();
    }

    /**
     * Registers the click target; it must be set before any card is tapped, because onClick calls
     * it without a null check.
     */
    public void onItemClick(onfeatureClick itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Looks up each row view once per inflated row; seriesName starts hidden and this adapter
     * never shows it.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        final TextView location, favorite, rate1, rate2;
        final ImageView seriesName;
        final TextView series, team1Name, team2Name, extraBottom, team1Score, team2Score;
        TextView team1Over, team2Over;
        final TextView live, matchNo;
        final ImageView team1Logo, team2Logo;
        final FrameLayout adPlaceholder;
        CardView cardView, cardViewAd;
        /**
         * Firebase node and listener of the current subscription. Both are set together in
         * onBindViewHolder, and a null listener means there is nothing to detach.
         */
        Firebase rates;
        ValueEventListener ratesListener;

        public MyViewHolder(View itemView) {
            super(itemView);

            LinearLayout rate_layout = itemView.findViewById(R.id.rate_layout);

            location = itemView.findViewById(R.id.location);
            favorite = itemView.findViewById(R.id.favorite);
            rate1 = itemView.findViewById(R.id.rate_1);
            rate2 = itemView.findViewById(R.id.rate_2);
            seriesName = itemView.findViewById(R.id.seriesname);
            seriesName.setVisibility(View.GONE);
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
            LinearLayout mainLayout = itemView.findViewById(R.id.mainLayout);
            cardView = itemView.findViewById(R.id.cardView);
            cardViewAd = itemView.findViewById(R.id.cardViewad);

        }

        /** Stops the rate updates of the match this holder last showed. */
        void stopRates() {
            // Nulling the listener makes a second call do nothing, so the call at the start of
            // each bind and the one in onViewRecycled can both run.
            if (ratesListener != null) {
                rates.removeEventListener(ratesListener);
                ratesListener = null;
            }
        }
    }

}
