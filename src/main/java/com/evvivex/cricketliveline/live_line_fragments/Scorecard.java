/*
 * Shows the live scorecard tab: a banner ad and one native ad load on their own, while the team
 * names read from Live Line/Info label a two-position toggle. A toggle change sets teamKey and
 * calls loadScoreboard, which moves the single scoreboard listener to that team's node and
 * rebuilds both recycler lists on each delivery. In this file loadScoreboard runs only from the
 * toggle's change listener, so no table fills until a team is picked. The progress dialog that
 * loadScoreboard shows is dismissed by its listener or by onDestroyView, which also detaches both
 * database listeners.
 */
package com.evvivex.cricketliveline.live_line_fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import belka.us.androidtoggleswitch.widgets.BaseToggleSwitch;
import belka.us.androidtoggleswitch.widgets.ToggleSwitch;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.evvivex.cricketliveline.Matches_Fragments.Recent_Details.Scoreboard.Batsman_Utilities.Adapter;
import com.evvivex.cricketliveline.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Live scorecard tab. A two-way toggle picks which team's batting and bowling tables are shown.
 * Both tables are read from the realtime database and refresh while the view exists.
 */
public class Scorecard extends Fragment {

    RecyclerView battingRecycler, bowlingRecycler;
    FirebaseDatabase database;
    // The attached listeners, removed when the view goes; only the toggled team's scoreboard is
    // listened to.
    ValueEventListener infoListener, scoreboardListener;
    /**
     * The reference that scoreboardListener is attached to, kept so that same reference can detach
     * it on the next team switch or in onDestroyView.
     */
    DatabaseReference scoreboardReference;
    ProgressDialog progressDialog;
    ToggleSwitch teamToggle;
    /**
     * Either "team_1" or "team_2", set by the toggle before each loadScoreboard call; it forms the
     * last segment of the scoreboard path.
     */
    String teamKey;
    FrameLayout adPlaceholder;
    /**
     * One animation instance, restarted on both recyclers after every scoreboard delivery.
     */
    Animation fadeInAnimation;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_live_line_scorecard, container, false);
        // Loaded here so it exists before any listener registered in onViewCreated can start it.
        fadeInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fadein);
        return view;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // The banner ad is requested with a default request and does not depend on any database
        // data.
        AdView ad = v.findViewById(R.id.ad);
        AdRequest adRequest = new AdRequest.Builder().build();
        ad.loadAd(adRequest);

        // Not cancelable, so the dialog stays up until loadScoreboard's listener delivers data or
        // fails, and dismisses it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        teamToggle = v.findViewById(R.id.toggle);
        battingRecycler = v.findViewById(R.id.recycler_view_batting);
        bowlingRecycler = v.findViewById(R.id.recycler_view_bowling);
        adPlaceholder = v.findViewById(R.id.ad_placeholder);

        database = FirebaseDatabase.getInstance();
        // Stays attached, so the toggle is relabelled on every change under Info. String.valueOf
        // turns a missing child into the text "null" instead of throwing, and any exception from
        // setLabels is discarded.
        infoListener = database.getReference("Live Line/Info").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    ArrayList<String> toggleItems = new ArrayList<>();
                    // Label index 0 is team_1 and index 1 is team_2, matching how the toggle
                    // listener maps position 0 to "team_1".
                    toggleItems.add(String.valueOf(dataSnapshot.child("team_1").getValue()));
                    toggleItems.add(String.valueOf(dataSnapshot.child("team_2").getValue()));
                    teamToggle.setLabels(toggleItems);
                }
                catch (Exception e){

                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        // Requests a single native ad (count 1 below) for this screen's ad unit; a loaded ad is
        // bound by populateUnifiedNativeAdView and placed in adPlaceholder.
        AdLoader adLoader = new AdLoader.Builder(getActivity(), getString(R.string.Live_Line_Scoreboard_Native))
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // An ad that arrives after the user has left has no screen to go on.
                        if (getActivity() == null) {
                            return;
                        }
                        LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
                        // Inflated with no parent; it is attached only when it is added to the
                        // placeholder.
                        UnifiedNativeAdView adView = (UnifiedNativeAdView) inflater.inflate(R.layout.common_native, null);
                        populateUnifiedNativeAdView(unifiedNativeAd, adView);
                        // Clearing first means the placeholder holds only the most recently loaded
                        // ad view.
                        adPlaceholder.removeAllViews();
                        adPlaceholder.addView(adView);
                    }
                })
                .withAdListener(new AdListener() {
                    // A failed load is ignored, so the placeholder keeps whatever its layout gives
                    // it.
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        // Methods in the NativeAdOptions.Builder class can be
                        // used here to specify individual options settings.
                        .build())
                .build();

        adLoader.loadAds(new AdRequest.Builder().build(), 1);

        teamToggle.setOnToggleSwitchChangeListener(new BaseToggleSwitch.OnToggleSwitchChangeListener() {
            @Override
            public void onToggleSwitchChangeListener(int position, boolean isChecked) {
                // Position 0 selects team_1; every other position selects team_2.
                if (position == 0){
                    teamKey = "team_1";
                }
                else {
                    teamKey = "team_2";
                }
                // Any exception thrown while swapping listeners is discarded here instead of
                // reaching the toggle's callback.
                try {
                    loadScoreboard();
                }
                catch (Exception e){
                }
            }
        });

    }

    /**
     * Reads Live Line/Scoreboard/<teamKey>, for example Live Line/Scoreboard/team_2, and expects
     * Batsman and Bowler children. Both tables are rebuilt from scratch on each delivery. The
     * listener on the team shown before is removed first.
     */
    void loadScoreboard(){
        // Shown on every team switch, not only the first, and kept up until the new listener
        // delivers or is cancelled.
        progressDialog.show();
        // Null only before the first switch; removing the old listener keeps exactly one team's
        // scoreboard listened to.
        if (scoreboardListener != null) {
            scoreboardReference.removeEventListener(scoreboardListener);
        }
        // For example, teamKey "team_1" gives the path "Live Line/Scoreboard/team_1".
        scoreboardReference = database.getReference("Live Line/Scoreboard/"+teamKey);
        scoreboardListener = scoreboardReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Built fresh for each delivery, so rows from an earlier value or the other team
                // never carry over.
                List<com.evvivex.cricketliveline.Matches_Fragments.Recent_Details.Scoreboard.Batsman_Utilities.Model> b_list = new ArrayList<>();
                for (DataSnapshot snapshot : dataSnapshot.child("Batsman").getChildren()) {
                    try {
                        // Each child is mapped to the batting model and its fields copied into a
                        // new instance; a child that fails to map, or maps to null and then throws
                        // on field access, is skipped by the catch.
                        com.evvivex.cricketliveline.Matches_Fragments.Recent_Details.Scoreboard.Batsman_Utilities.Model model = snapshot.getValue(com.evvivex.cricketliveline.Matches_Fragments.Recent_Details.Scoreboard.Batsman_Utilities.Model.class);
                        com.evvivex.cricketliveline.Matches_Fragments.Recent_Details.Scoreboard.Batsman_Utilities.Model model_n = new com.evvivex.cricketliveline.Matches_Fragments.Recent_Details.Scoreboard.Batsman_Utilities.Model();
                        model_n.batsman_name = model.batsman_name;
                        model_n.batsman_run = model.batsman_run;
                        model_n.batsman_bowl = model.batsman_bowl;
                        model_n.batsman_4s = model.batsman_4s;
                        model_n.batsman_6s = model.batsman_6s;
                        model_n.batsman_sr = model.batsman_sr;
                        model_n.out_or_not = model.out_or_not;
                        b_list.add(model_n);
                    }
                    catch (Exception e){

                    }
                }
                // A new adapter and layout manager are installed on each delivery rather than the
                // old adapter being updated.
                Adapter b_adapter = new Adapter(b_list, getActivity());
                LinearLayoutManager b_layoutManager = new LinearLayoutManager(getActivity());
                battingRecycler.setLayoutManager(b_layoutManager);
                battingRecycler.setItemAnimator(new DefaultItemAnimator());
                battingRecycler.setAdapter(b_adapter);
                // The fade replays on every delivery, including live updates of the same team.
                battingRecycler.startAnimation(fadeInAnimation);
                List<com.evvivex.cricketliveline.Matches_Fragments.Recent_Details.Scoreboard.Bowler_Utilities.Model> bo_list = new ArrayList<>();
                // Bowler rows go through the same map, copy and skip-on-failure steps as the
                // batting rows above.
                for (DataSnapshot snapshot : dataSnapshot.child("Bowler").getChildren()) {
                    try {
                        com.evvivex.cricketliveline.Matches_Fragments.Recent_Details.Scoreboard.Bowler_Utilities.Model model = snapshot.getValue(com.evvivex.cricketliveline.Matches_Fragments.Recent_Details.Scoreboard.Bowler_Utilities.Model.class);
                        com.evvivex.cricketliveline.Matches_Fragments.Recent_Details.Scoreboard.Bowler_Utilities.Model model_n = new com.evvivex.cricketliveline.Matches_Fragments.Recent_Details.Scoreboard.Bowler_Utilities.Model();
                        model_n.bowler_name = model.bowler_name;
                        model_n.bowler_over = model.bowler_over;
                        model_n.bowler_maiden = model.bowler_maiden;
                        model_n.bowler_run = model.bowler_run;
                        model_n.bowler_wicket = model.bowler_wicket;
                        model_n.bowler_eco = model.bowler_eco;
                        bo_list.add(model_n);
                    }
                    catch (Exception e){

                    }
                }
                com.evvivex.cricketliveline.Matches_Fragments.Recent_Details.Scoreboard.Bowler_Utilities.Adapter bo_adapter = new com.evvivex.cricketliveline.Matches_Fragments.Recent_Details.Scoreboard.Bowler_Utilities.Adapter(bo_list, getActivity());
                LinearLayoutManager bo_layoutManager = new LinearLayoutManager(getActivity());
                bowlingRecycler.setLayoutManager(bo_layoutManager);
                bowlingRecycler.setItemAnimator(new DefaultItemAnimator());
                bowlingRecycler.setAdapter(bo_adapter);
                bowlingRecycler.startAnimation(fadeInAnimation);
                // The dialog is dismissed here, after both tables have their adapters, or on a
                // failed read.
                progressDialog.dismiss();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // On a failed read the dialog is closed and both tables keep their previous
                // contents.
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public void onDestroyView() {
        // A new reference to the same Info path is enough to detach infoListener; the scoreboard
        // listener is removed only if a team was ever chosen.
        database.getReference("Live Line/Info").removeEventListener(infoListener);
        if (scoreboardListener != null) {
            scoreboardReference.removeEventListener(scoreboardListener);
        }
        // Dismissed here as well, since a switch whose read never answers would otherwise leave
        // the dialog showing.
        progressDialog.dismiss();
        super.onDestroyView();
    }

    /**
     * Binds the ad's assets to the views inside the common_native layout: each view is registered
     * with adView first, then filled or hidden, and setNativeAd is called last after everything is
     * set.
     */
    private void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        VideoController vc = nativeAd.getVideoController();

        // Create a new VideoLifecycleCallbacks object and pass it to the VideoController. The
        // VideoController will call methods on this object when events occur in the video
        // lifecycle.
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            // Only delegates to the superclass; no action is taken when a video ends.
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView imageView = adView.findViewById(R.id.ad_image);

        // Register the asset views with the ad view.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // Optional assets are hidden when the ad does not provide them.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.GONE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.GONE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // With video content the media view shows it and the image view is hidden; otherwise the
        // first image of the ad goes in the image view and the media view is hidden.
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            imageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(imageView);
            mediaView.setVisibility(View.GONE);
            imageView.setImageDrawable(nativeAd.getImages().get(0).getDrawable());
        }
        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd);
    }
}
