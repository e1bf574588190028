/*
 * Binds home-screen match rows into cards, each from an Information_home item, and puts a native
 * ad card in place of the match card at adapter position 1. Each match card shows teams, logos,
 * scores, overs, a status badge, the city and a bottom line. It also subscribes to that match's
 * node in a Firebase database to show the favourite team and two rates. The subscription is kept
 * on the holder and stopped by stopRates when the holder is bound again or recycled, so a holder
 * follows at most one match at a time. Card clicks go to the listener set through onItemClick,
 * with the position shifted past the ad row. The constructor also prepares a progress dialog and
 * starts loading an interstitial ad.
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

public class HomeFeature_adapter extends RecyclerView.Adapter<HomeFeature_adapter.MyViewHolder> {

    /**
     * Replaced in the constructor by the caller's list itself. Every entry is cast to
     * Information_home when bound, the entry at position 1 included, even though that row shows
     * the ad.
     */
    List<Object> items = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    /**
     * Stays null until onItemClick is called, which has to happen before any match card is
     * clicked.
     */
    onfeatureClick listener;
    private InterstitialAd ad;
    private ProgressDialog dialog;

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, which holds both the match card and the ad card;
        // onBindViewHolder decides which one is visible.
        View view = inflater.inflate(R.layout.row_home_all_matches, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    public HomeFeature_adapter(Context c, List<Object> list) {

        context = c;
        inflater = LayoutInflater.from(context);
        items = list;

        InitAd();

    }

    /**
     * Runs once from the constructor: it builds a progress dialog that the user cannot dismiss,
     * and starts loading an interstitial with a fresh request.
     */
    private void InitAd() {

        dialog = new ProgressDialog(context);
        dialog.setMessage("Loading Data, Please Wait.");
        dialog.setCancelable(false);

        ad = new InterstitialAd(context);
        ad.setAdUnitId(context.getString(R.string.Live_Line_Interstitial));
        ad.loadAd(new AdRequest.Builder().build());

    }

    /**
     * Converts dp to pixels rounded to the nearest int, e.g. 8 dp at density 2.5 gives 20 px.
     */
    public static int dpToPx(int dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return Math.round((float) dp * density);
    }

    /**
     * Each asset view is registered on adView before setNativeAd, which comes last so the SDK
     * links clicks and impressions to those views. The first image is shown when the ad has one.
     */
    private void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        ImageView imageView = adView.findViewById(R.id.ad_image);
        adView.setImageView(imageView);
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        if (!nativeAd.getImages().isEmpty()) {
            imageView.setImageDrawable(nativeAd.getImages().get(0).getDrawable());
        }

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        adView.setNativeAd(nativeAd);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The cast runs before the position check, so the item at position 1 must also be an
        // Information_home.
        final Information_home information_home = (Information_home) items.get(position);
        // The holder may still follow the rates of the match it showed before.
        holder.stopRates();


        // Only adapter position 1 shows an ad. Each time this row is bound, a new loader asks for
        // exactly one native ad, and the match card in this holder is hidden.
        if (position == 1) {
            holder.cardView.setVisibility(View.GONE);
            holder.adPlaceholder.setVisibility(View.VISIBLE);
            holder.cardViewAd.setVisibility(View.VISIBLE);

            AdLoader adLoader = new AdLoader.Builder(context, context.getString(R.string.Matches_Upcoming_Native))
                    .withNativeAdOptions(new NativeAdOptions.Builder().setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT).build())
                    .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(@NonNull UnifiedNativeAd unifiedNativeAd) {

                            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            // Inflated without a parent, so it gets its layout params from
                            // adPlaceholder when it is added.
                            UnifiedNativeAdView adView = (UnifiedNativeAdView) inflater.inflate(R.layout.featured_native_home, null, false);
                            populateUnifiedNativeAdView(unifiedNativeAd, adView);
                            // Clearing the placeholder first makes a newly loaded ad replace the
                            // earlier one instead of stacking under it.
                            holder.adPlaceholder.removeAllViews();
                            holder.adPlaceholder.addView(adView);

                        }
                    })
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int i) {
                        }
                    })
                    .withNativeAdOptions(new NativeAdOptions.Builder()
                            .build())
                    .build();

            adLoader.loadAds(new AdRequest.Builder().build(), 1);

        } else {

            // Undoes every visibility change the ad branch makes, since a holder that once showed
            // the ad row can be reused for a match.
            holder.adPlaceholder.setVisibility(View.GONE);
            holder.cardView.setVisibility(View.VISIBLE);

            holder.cardViewAd.setVisibility(View.GONE);

            holder.series.setText(information_home.series);
            holder.team1Score.setText(Html.fromHtml(information_home.team_1_score), TextView.BufferType.SPANNABLE);
            holder.team2Score.setText(Html.fromHtml(information_home.team_2_score), TextView.BufferType.SPANNABLE);

            // Setting the plain string of the parsed HTML drops its spans, so tags are removed but
            // their styling is lost. For example "<b>150/3</b>" shows as an unstyled "150/3".
            holder.team1Score.setText(holder.team1Score.getText().toString());
            holder.team2Score.setText(holder.team2Score.getText().toString());

            // String concatenation turns a null overs value into "null over".
            holder.team1Over.setText(information_home.team_1_overs + " over");
            holder.team2Over.setText(information_home.team_2_overs + " over");

            // A live match shows LIVE. Otherwise category "2" shows UPCOMING, "1" shows RECENT, and
            // an empty or "null" category gets a white background with the text unchanged.
            if (!information_home.live.matches("yes")) {
                try {
                    Date date = Calendar.getInstance().getTime();
                    SimpleDateFormat df = new SimpleDateFormat("EEE, MMM dd YYYY · hh:mm a", Locale.US);
                    // The badge changes only if date_time parses with this pattern. A null or
                    // non-matching value throws, the catch skips the category checks, and the
                    // badge keeps its look from the last binding.
                    Date start = df.parse(information_home.date_time);

                    // Null, the empty string and the literal text "null" all count as having no
                    // category. A category other than "1" or "2" leaves the badge unchanged.
                    if (information_home.matchCategory != null && !information_home.matchCategory.equals("") && !information_home.matchCategory.matches("null")) {

                        if (information_home.matchCategory.equals("2")) {

                            holder.live.setVisibility(View.VISIBLE);
                            holder.live.setBackgroundResource(R.color.yellow1);
                            holder.live.setText("UPCOMING");

                        } else if (information_home.matchCategory.equals("1")) {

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

                // A null or empty city hides the location line, so a reused holder does not show
                // the previous match's city.
                if (information_home.city != null && !information_home.city.equals("")) {

                    holder.location.setVisibility(View.VISIBLE);
                    holder.location.setText(information_home.city);

                } else {

                    holder.location.setVisibility(View.GONE);
                }

            } catch (Exception e) {

            }

            holder.matchNo.setText(information_home.match_no);
            holder.team1.setText(information_home.nickname_1);
            holder.team2.setText(information_home.nickname_2);

            // The rate labels are reset to dashes before the subscription fires, so the previous
            // match's rates never show on this card while data is loading.
            holder.favorite.setText("---");
            holder.rate1.setText("--");
            holder.rate2.setText("--");

            try {

                // When date_time_not is exactly "no", the bottom line shows extra_text or target,
                // depending on extra_or_target; if extra_or_target is neither value, the text
                // stays as it was. Any other value, or an exception such as one from a null field,
                // shows date_time instead.
                if (information_home.date_time_not.matches("no")) {

                    if (information_home.extra_or_target.matches("extra")) {
                        holder.extraBottom.setText(information_home.extra_text);
                    } else if (information_home.extra_or_target.matches("target")) {
                        holder.extraBottom.setText(information_home.target);
                    }


                } else {
                    holder.extraBottom.setText(information_home.date_time);

                }

            } catch (Exception e) {
                holder.extraBottom.setText(information_home.date_time);

            }


            try {
                // Each logo load has its own try block, so a failure on one logo does not stop the
                // other logo or the rest of the binding.
                Glide.with(context).load(information_home.team_1_logo).into(holder.team1Logo);
            } catch (Exception e) {

            }

            try {
                Glide.with(context).load(information_home.team_2_logo).into(holder.team2Logo);
            } catch (Exception e) {

            }

            try {
                // The placeholder is replaced by this match's mamaID. The listener fires once with
                // the current data and again on every change at that path, writing into this
                // holder until the holder is bound again or recycled.
                Firebase firebase = new Firebase("https://live-scores.example/liveMatches/{mamaID}".replace("{mamaID}", information_home.mamaID));

                ValueEventListener listener = new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        try {
                            // Each child is checked on its own, with "----" for a missing
                            // favourite and "--" for a missing rate. For example, a snapshot that
                            // has only rate shows "----", the rate value, and "--".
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

                    @Override
                    public void onCancelled(FirebaseError firebaseError) {

                    }
                };
                // The node and the listener are saved on the holder so that stopRates can remove
                // this exact listener later. If building the node throws, for example because a
                // null mamaID makes replace throw, no listener is attached and the labels keep
                // their dashes.
                firebase.addValueEventListener(listener);
                holder.rates = firebase;
                holder.ratesListener = listener;

            } catch (Exception e) {

            }

            holder.cardView.setOnClickListener(v -> {
                // The position is read when the click happens, not when the row was bound, so it
                // follows any later moves in the list.
                int clickPosition = holder.getAdapterPosition();

                // Positions after the ad row are shifted back by one
                if (clickPosition > 1) {
                    clickPosition = clickPosition - 1;
                }

                // For example, adapter position 3 is reported as 2 and position 0 as 0. Row 1
                // never reports a click, because its match card is hidden. A holder with no
                // position gives -1, which is passed on unchanged.
                listener.onClick(v, clickPosition);
            });


        }
    }

    @Override
    public void onViewRecycled(@NonNull MyViewHolder holder) {
        // Stopping here means a holder that has left the screen no longer gets rate updates for
        // its old match.
        holder.stopRates();
    }

    public void onItemClick(onfeatureClick listener) {
        this.listener = listener;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        final TextView location;
        final TextView favorite;
        final TextView rate1;
        final TextView rate2;
        final ImageView seriesName;
        final TextView series;
        final TextView team1;
        final TextView team2;
        final TextView extraBottom;
        final TextView team1Score;
        final TextView team2Score;
        TextView team1Over;
        TextView team2Over;
        final TextView live;
        final TextView matchNo;
        final ImageView team1Logo;
        final ImageView team2Logo;
        final FrameLayout adPlaceholder;
        CardView cardView, cardViewAd;
        /**
         * Set together with ratesListener during binding; stopRates uses both to unsubscribe.
         */
        Firebase rates;
        ValueEventListener ratesListener;

        public MyViewHolder(View view) {
            super(view);

            final LinearLayout rate_layout = view.findViewById(R.id.rate_layout);

            location = view.findViewById(R.id.location);
            favorite = view.findViewById(R.id.favorite);
            rate1 = view.findViewById(R.id.rate_1);
            rate2 = view.findViewById(R.id.rate_2);
            seriesName = view.findViewById(R.id.seriesname);
            // Hidden for every row when the holder is created, and binding never shows it again.
            seriesName.setVisibility(View.GONE);
            series = view.findViewById(R.id.series);
            team1 = view.findViewById(R.id.team_1);
            team2 = view.findViewById(R.id.team_2);
            extraBottom = view.findViewById(R.id.extra_bottom);
            team1Score = view.findViewById(R.id.team_1_score);
            team2Score = view.findViewById(R.id.team_2_score);
            team1Over = view.findViewById(R.id.team_1_over);
            team2Over = view.findViewById(R.id.team_2_over);
            live = view.findViewById(R.id.live);
            matchNo = view.findViewById(R.id.match_no);

            LinearLayout layout = view.findViewById(R.id.layout);
            team1Logo = view.findViewById(R.id.team_1_logo);
            team2Logo = view.findViewById(R.id.team_2_logo);

            adPlaceholder = view.findViewById(R.id.ad_placeholder);

            LinearLayout mainLayout = view.findViewById(R.id.mainLayout);

            cardView = view.findViewById(R.id.cardView);
            cardViewAd = view.findViewById(R.id.cardViewad);
        }

        /** Stops the rate updates of the match this holder last showed. */
        void stopRates() {
            // The null check lets this run on new holders and on the ad row, which never
            // subscribe. Clearing the field makes a second call do nothing.
            if (ratesListener != null) {
                rates.removeEventListener(ratesListener);
                ratesListener = null;
            }
        }
    }
}
