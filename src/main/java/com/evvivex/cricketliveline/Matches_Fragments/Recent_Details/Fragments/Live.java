/*
 * Shows live ball-by-ball data for one match under the Recent schedule, read from the Firebase
 * Realtime Database node Schedule/Recent/<id>/Live, with the id taken from the hosting activity's
 * intent. onViewCreated binds every view, opens a loading dialog, attaches a value listener to
 * that node and requests a banner ad and one native ad, which populateUnifiedNativeAdView fills
 * before it goes into a placeholder. Each snapshot given to onDataChange redraws the whole screen
 * in a fixed order: live line and optional sound clip, striker and bowler highlights, player
 * figures with computed rates that fall back to stored ones, team score, overs left, required runs
 * and rate, logo, run-by-ball figures, last six balls, odds and story text. The team fields are
 * written early in each callback and read by the later steps, and the live line's text carries
 * over between callbacks to detect a change. onDestroyView detaches the listener and closes the
 * dialog, so it relies on onViewCreated having run first.
 */
package com.evvivex.cricketliveline.Matches_Fragments.Recent_Details.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.evvivex.cricketliveline.R;

import java.util.List;
import java.util.Locale;

/**
 * Fragment whose screen is rebuilt from each database snapshot; it holds no match state beyond
 * what the views show and the team fields filled within one callback.
 */
public class Live extends Fragment {

    /**
     * Holds the native ad view; each loaded ad replaces whatever was inside, so one ad shows at a
     * time.
     */
    FrameLayout adPlaceholder;
    /**
     * Read from the intent extra "id" and used only to build the database path.
     */
    String matchId;
    /**
     * The hosting activity's intent extras, read once in onViewCreated.
     */
    Bundle extras;

    /**
     * liveLine's current text doubles as the previous live-line value, which onDataChange compares
     * against before overwriting it.
     */
    TextView liveLine, matchName, extraText;

    //Last 6 Balls
    TextView lastBall1, lastBall2, lastBall3, lastBall4, lastBall5, lastBall6;
    /**
     * Circle backgrounds behind the last six balls; onDataChange switches each between a red and a
     * white drawable.
     */
    LinearLayout ballLayout1, ballLayout2, ballLayout3, ballLayout4, ballLayout5, ballLayout6;

    //Odds
    TextView odd1, odd2, session1, session2, favorite, sessionOvers, runsPerBallRuns, runsPerBallBalls;

    //Batsman
    TextView batsman1Name, batsman1Runs, batsman1Balls, batsman1Fours, batsman1Sixes, batsman1StrikeRate;
    TextView batsman2Name, batsman2Runs, batsman2Balls, batsman2Fours, batsman2Sixes, batsman2StrikeRate;

    //Bowler
    TextView bowler1Name, bowler1Overs, bowler1Maidens, bowler1Runs, bowler1Wickets, bowler1Economy;
    TextView bowler2Name, bowler2Overs, bowler2Maidens, bowler2Runs, bowler2Wickets, bowler2Economy;

    // Score card
    TextView team, score, overs, crr, inning, rrr, oversLeft, requiredRuns, target, oversLeftLabel, crrLabel, rrrLabel, requiredRunsLabel, targetLabel;

    // PROGRESS DIALOG
    ProgressDialog loadingDialog;


    //Story - Board
    TextView storyBoard;

    // Recent Match Details
    String teamRuns, teamOvers, teamWickets, teamName;

    //Team Logo
    ImageView teamLogo;

    // The live data listener and the node it listens to, removed when the view goes.
    DatabaseReference liveLineReference;
    ValueEventListener liveLineListener;

    /**
     * Copies one loaded native ad into the inflated common_native layout. It picks video or still
     * image for the main asset, assigns each asset view to the ad view, fills the headline, body
     * and call-to-action texts, and shows or hides each optional asset by whether the ad supplies
     * it. It runs from the ad loader's callback before the view is added to the placeholder.
     */
    private void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Set the media view.
        VideoController vc = nativeAd.getVideoController();

        // The callback only forwards the video end to the default handler, so playback ending
        // changes nothing on screen.
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView mainImageView = adView.findViewById(R.id.ad_image);
        // With video content the MediaView is registered and the still image hidden; otherwise the
        // reverse, so only one main asset view is visible.
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);
            List<NativeAd.Image> images = nativeAd.getImages();
            // The still image shown is the first one in the ad's image list.
            mainImageView.setImageDrawable(images.get(0).getDrawable());
        }

        // Set other ad assets.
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

        // Icon, price, store, star rating and advertiser are optional; each is hidden when the ad
        // returns null for it and made visible otherwise, because the same layout serves ads with
        // and without them.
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

        // Called last, once every asset view is assigned and filled, to bind the ad to this view.
        adView.setNativeAd(nativeAd);
    }

    /**
     * The framework recreates fragments through this no-argument constructor, which is why the
     * match id comes from the activity intent rather than from constructor parameters.
     */
    public Live() {
        // Required empty public constructor
    }


    /**
     * Only inflates the layout; finding views and attaching listeners wait for onViewCreated, when
     * the view exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_live_line_line, container, false);
    }

    /**
     * Sets up the screen in one pass: match id, banner ad, view lookups, loading dialog, live
     * database listener and native ad request. The dialog must exist before the listener is
     * attached, since onDataChange dismisses it.
     */
    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // The fragment is attached by the time onViewCreated runs, so the activity is available
        // here.
        extras = getActivity().getIntent().getExtras();
        if (extras != null) {
            matchId = extras.getString("id");
        }

        // The banner loads with a default request and gets no listener of its own.
        AdView mAdView = view.findViewById(R.id.ad);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        //All TextView
        matchName = view.findViewById(R.id.match_name);
        extraText = view.findViewById(R.id.extra_text);
        liveLine = view.findViewById(R.id.live_line);

        lastBall1 = view.findViewById(R.id.last_six_balls_1);
        lastBall2 = view.findViewById(R.id.last_six_balls_2);
        lastBall3 = view.findViewById(R.id.last_six_balls_3);
        lastBall4 = view.findViewById(R.id.last_six_balls_4);
        lastBall5 = view.findViewById(R.id.last_six_balls_5);
        lastBall6 = view.findViewById(R.id.last_six_balls_6);

        ballLayout1 = view.findViewById(R.id.last_six_balls_1_layout);
        ballLayout2 = view.findViewById(R.id.last_six_balls_2_layout);
        ballLayout3 = view.findViewById(R.id.last_six_balls_3_layout);
        ballLayout4 = view.findViewById(R.id.last_six_balls_4_layout);
        ballLayout5 = view.findViewById(R.id.last_six_balls_5_layout);
        ballLayout6 = view.findViewById(R.id.last_six_balls_6_layout);

        odd1 = view.findViewById(R.id.odd_1);
        odd2 = view.findViewById(R.id.odd_2);
        session1 = view.findViewById(R.id.session_1);
        session2 = view.findViewById(R.id.session_2);
        sessionOvers = view.findViewById(R.id.session_overs);
        runsPerBallRuns = view.findViewById(R.id.runxball_run);
        runsPerBallBalls = view.findViewById(R.id.runxball_ball);
        favorite = view.findViewById(R.id.favorite);

        team = view.findViewById(R.id.team);
        score = view.findViewById(R.id.score);
        overs = view.findViewById(R.id.overs);
        inning = view.findViewById(R.id.inn);
        crr = view.findViewById(R.id.crr);
        rrr = view.findViewById(R.id.rrr);
        oversLeft = view.findViewById(R.id.overs_left);
        oversLeftLabel = view.findViewById(R.id.txt_overs_left);
        rrrLabel = view.findViewById(R.id.txt_rrr);
        crrLabel = view.findViewById(R.id.txt_crr);
        targetLabel = view.findViewById(R.id.txt_target);
        requiredRunsLabel = view.findViewById(R.id.txt_req_runs);
        requiredRuns = view.findViewById(R.id.req_runs);
        target = view.findViewById(R.id.target);

        //Bowler
        bowler1Name = view.findViewById(R.id.bowler_1);
        bowler1Overs = view.findViewById(R.id.bowler_1_over);
        bowler1Maidens = view.findViewById(R.id.bowler_1_maiden);
        bowler1Runs = view.findViewById(R.id.bowler_1_run);
        bowler1Wickets = view.findViewById(R.id.bowler_1_wicket);
        bowler1Economy = view.findViewById(R.id.bowler_1_economy);
        bowler2Name = view.findViewById(R.id.bowler_2);
        bowler2Overs = view.findViewById(R.id.bowler_2_over);
        bowler2Maidens = view.findViewById(R.id.bowler_2_maiden);
        bowler2Runs = view.findViewById(R.id.bowler_2_run);
        bowler2Wickets = view.findViewById(R.id.bowler_2_wicket);
        bowler2Economy = view.findViewById(R.id.bowler_2_economy);

        //Batsman
        batsman1Name = view.findViewById(R.id.batsman_1);
        batsman1Runs = view.findViewById(R.id.batsman_1_run);
        batsman1Balls = view.findViewById(R.id.batsman_1_ball);
        batsman1Fours = view.findViewById(R.id.batsman_1_4s);
        batsman1Sixes = view.findViewById(R.id.batsman_1_6s);
        batsman1StrikeRate = view.findViewById(R.id.batsman_1_sr);
        batsman2Name = view.findViewById(R.id.batsman_2);
        batsman2Runs = view.findViewById(R.id.batsman_2_run);
        batsman2Balls = view.findViewById(R.id.batsman_2_ball);
        batsman2Fours = view.findViewById(R.id.batsman_2_4s);
        batsman2Sixes = view.findViewById(R.id.batsman_2_6s);
        batsman2StrikeRate = view.findViewById(R.id.batsman_2_sr);

        //Story
        storyBoard = view.findViewById(R.id.story_board);

        //Team Logos
        teamLogo = view.findViewById(R.id.logo);

        // Looked up before the ad loader is started, since the loader's callback adds to this
        // container.
        adPlaceholder = view.findViewById(R.id.ad_placeholder);

        // Shown before the listener is attached and closed at the end of onDataChange, or when the
        // view goes first. Later updates call dismiss again on the already closed dialog.
        loadingDialog = ProgressDialog.show(getActivity(), "Loading Live Line", "Please Wait...", true);

        FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
        // Every field read in onDataChange is relative to this Live node, with most match figures
        // under its Details child and odds and session figures directly under it.
        liveLineReference = firebaseDatabase.getReference("Schedule/Recent/" + matchId + "/Live");
        // The listener fires once with the current data and again on each change below the node;
        // the returned listener is kept so onDestroyView can remove it.
        liveLineListener = liveLineReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull final DataSnapshot dataSnapshot) {
                // One try around the whole redraw, so a failure in any step is logged by the catch
                // at the end and the dialog is still dismissed.
                try {

                    //Sound Effects
                    String ball = dataSnapshot.child("live_line").getValue() + "";
                    // The previous value is still on screen at this point, so a sound plays only
                    // when the live line changes and a resend of the same text stays silent. The
                    // old text is used as a regular expression, which for plain words such as
                    // WICKET amounts to an exact match.
                    if (!ball.matches(liveLine.getText().toString())) {
                        try {
                            // Sound stays off unless the speech_ISon flag in the PREFERENCE file
                            // is true; anything thrown while choosing or starting a clip lands in
                            // the inner catch, which prints it and lets the redraw go on.
                            Boolean speechOnOff = getActivity().getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).getBoolean("speech_ISon", false);
                            if (speechOnOff) {
                                // Stays null when the text matches none of the branches below, so
                                // unknown texts play nothing and get no release listener.
                                MediaPlayer mp = null;
                                // Each branch picks one raw clip by an exact text and starts it at
                                // once; boundaries arrive as "4-4-4-4" and "6-6-6-6", which
                                // matches() reads literally because a hyphen outside brackets has
                                // no regex meaning.
                                if (ball.matches("BALL")) {
                                    mp = MediaPlayer.create(getActivity(), R.raw.ball);
                                    mp.start();
                                } else if (ball.matches("0")) {
                                    mp = MediaPlayer.create(getActivity(), R.raw.zero);
                                    mp.start();
                                } else if (ball.matches("1")) {
                                    mp = MediaPlayer.create(getActivity(), R.raw.one);
                                    mp.start();
                                } else if (ball.matches("2")) {
                                    mp = MediaPlayer.create(getActivity(), R.raw.two);
                                    mp.start();
                                } else if (ball.matches("3")) {
                                    mp = MediaPlayer.create(getActivity(), R.raw.three);
                                    mp.start();
                                } else if (ball.matches("4-4-4-4")) {
                                    mp = MediaPlayer.create(getActivity(), R.raw.four);
                                    mp.start();
                                } else if (ball.matches("5")) {
                                    mp = MediaPlayer.create(getActivity(), R.raw.five);
                                    mp.start();
                                } else if (ball.matches("6-6-6-6")) {
                                    mp = MediaPlayer.create(getActivity(), R.raw.six);
                                    mp.start();
                                } else if (ball.matches("WICKET")) {
                                    mp = MediaPlayer.create(getActivity(), R.raw.wicket);
                                    mp.start();
                                } else if (ball.matches("BALL IN THE AIR")) {
                                    mp = MediaPlayer.create(getActivity(), R.raw.hawa_me);
                                    mp.start();
                                } else if (ball.matches("WIDE")) {
                                    mp = MediaPlayer.create(getActivity(), R.raw.wide);
                                    mp.start();
                                } else if (ball.matches("NO BALL")) {
                                    mp = MediaPlayer.create(getActivity(), R.raw.no_ball);
                                    mp.start();
                                } else if (ball.matches("FREE HIT")) {
                                    mp = MediaPlayer.create(getActivity(), R.raw.no_ball_free_hit);
                                    mp.start();
                                } else if (ball.matches("THIRD UMPIRE")) {
                                    mp = MediaPlayer.create(getActivity(), R.raw.third_umpire);
                                    mp.start();
                                } else if (ball.matches("APPEAL")) {
                                    mp = MediaPlayer.create(getActivity(), R.raw.appeal);
                                    mp.start();
                                } else if (ball.matches("CHECKING")) {
                                    mp = MediaPlayer.create(getActivity(), R.raw.checking);
                                    mp.start();
                                } else if (ball.matches("CONFIRMING")) {
                                    mp = MediaPlayer.create(getActivity(), R.raw.confirming);
                                    mp.start();
                                } else if (ball.matches("FAST BOWLER")) {
                                    mp = MediaPlayer.create(getActivity(), R.raw.fast_bowler);
                                    mp.start();
                                } else if (ball.matches("1 RUN ON NO BALL")) {
                                    mp = MediaPlayer.create(getActivity(), R.raw.no_ball_1);
                                    mp.start();
                                } else if (ball.matches("2 RUN ON NO BALL")) {
                                    mp = MediaPlayer.create(getActivity(), R.raw.no_ball_2);
                                    mp.start();
                                } else if (ball.matches("3 RUN ON NO BALL")) {
                                    mp = MediaPlayer.create(getActivity(), R.raw.no_ball_3);
                                    mp.start();
                                } else if (ball.matches("4 RUN ON NO BALL")) {
                                    mp = MediaPlayer.create(getActivity(), R.raw.no_ball_4);
                                    mp.start();
                                } else if (ball.matches("5 RUN ON NO BALL")) {
                                    mp = MediaPlayer.create(getActivity(), R.raw.no_ball_5);
                                    mp.start();
                                } else if (ball.matches("6 RUN ON NO BALL")) {
                                    mp = MediaPlayer.create(getActivity(), R.raw.no_ball_6);
                                    mp.start();
                                } else if (ball.matches("NOT OUT")) {
                                    mp = MediaPlayer.create(getActivity(), R.raw.not_out);
                                    mp.start();
                                } else if (ball.matches("OVER END")) {
                                    mp = MediaPlayer.create(getActivity(), R.raw.over_end);
                                    mp.start();
                                } else if (ball.matches("PLAYERS ARE IN FIELD")) {
                                    mp = MediaPlayer.create(getActivity(), R.raw.player_in_field);
                                    mp.start();
                                } else if (ball.matches("RUN OUT")) {
                                    mp = MediaPlayer.create(getActivity(), R.raw.run_out);
                                    mp.start();
                                } else if (ball.matches("1 RUN ON RUN OUT")) {
                                    mp = MediaPlayer.create(getActivity(), R.raw.run_out_1);
                                    mp.start();
                                } else if (ball.matches("2 RUN ON RUN OUT")) {
                                    mp = MediaPlayer.create(getActivity(), R.raw.run_out_2);
                                    mp.start();
                                } else if (ball.matches("3 RUN ON RUN OUT")) {
                                    mp = MediaPlayer.create(getActivity(), R.raw.run_out_3);
                                    mp.start();
                                } else if (ball.matches("4 RUN ON RUN OUT")) {
                                    mp = MediaPlayer.create(getActivity(), R.raw.run_out_4);
                                    mp.start();
                                } else if (ball.matches("SPINNER BOWLER")) {
                                    mp = MediaPlayer.create(getActivity(), R.raw.spinner_bowler);
                                    mp.start();
                                } else if (ball.matches("TIMEOUT")) {
                                    mp = MediaPlayer.create(getActivity(), R.raw.timeout);
                                    mp.start();
                                } else if (ball.matches("WEATHER IS CLEAR")) {
                                    mp = MediaPlayer.create(getActivity(), R.raw.weather_clear);
                                    mp.start();
                                } else if (ball.matches("WEATHER IS CLOUDY")) {
                                    mp = MediaPlayer.create(getActivity(), R.raw.weather_cloudy);
                                    mp.start();
                                } else if (ball.matches("1 RUN ON WIDE")) {
                                    mp = MediaPlayer.create(getActivity(), R.raw.wide_1);
                                    mp.start();
                                } else if (ball.matches("2 RUN ON WIDE")) {
                                    mp = MediaPlayer.create(getActivity(), R.raw.wide_2);
                                    mp.start();
                                } else if (ball.matches("3 RUN ON WIDE")) {
                                    mp = MediaPlayer.create(getActivity(), R.raw.wide_3);
                                    mp.start();
                                } else if (ball.matches("4 RUN ON WIDE")) {
                                    mp = MediaPlayer.create(getActivity(), R.raw.wide_4);
                                    mp.start();
                                }
                                // Each clip's player is released once the clip has played.
                                if (mp != null) {
                                    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer player) {
                                            player.release();
                                        }
                                    });
                                }
                            }
                        } catch (Exception e) {
                            // The error is only printed; the live line text below is still
                            // updated.
                            e.printStackTrace();
                        }

                    }
                    // Written only after the comparison above, so the next update compares against
                    // this value.
                    liveLine.setText(ball);
                    // Single-digit run values get size 50, the four and six texts 30, and
                    // everything else, such as WICKET or FREE HIT, 20. With | every test is
                    // evaluated, giving the same result as ||.
                    if (ball.matches("0") | ball.matches("1") | ball.matches("2") | ball.matches("3") | ball.matches("5")) {
                        liveLine.setTextSize(50);
                    } else if (ball.matches("4-4-4-4") | ball.matches("6-6-6-6")) {
                        liveLine.setTextSize(30);
                    } else {
                        liveLine.setTextSize(20);
                    }

                    // The striker is batsman 1 only for the exact text player_1; any other value,
                    // including a missing node, marks batsman 2. The striker's whole row goes bold
                    // and their name gets " *", while the other row is reset to normal so a change
                    // of strike clears the old highlight.
                    String batsmanStrike = dataSnapshot.child("Details").child("Players").child("batsmen_strike").getValue() + "";
                    if (batsmanStrike.matches("player_1")) {
                        batsman1Name.setTypeface(Typeface.DEFAULT_BOLD);
                        batsman1Runs.setTypeface(Typeface.DEFAULT_BOLD);
                        batsman1Balls.setTypeface(Typeface.DEFAULT_BOLD);
                        batsman1Fours.setTypeface(Typeface.DEFAULT_BOLD);
                        batsman1Sixes.setTypeface(Typeface.DEFAULT_BOLD);
                        batsman1StrikeRate.setTypeface(Typeface.DEFAULT_BOLD);
                        batsman2Name.setTypeface(Typeface.DEFAULT);
                        batsman2Runs.setTypeface(Typeface.DEFAULT);
                        batsman2Balls.setTypeface(Typeface.DEFAULT);
                        batsman2Fours.setTypeface(Typeface.DEFAULT);
                        batsman2Sixes.setTypeface(Typeface.DEFAULT);
                        batsman2StrikeRate.setTypeface(Typeface.DEFAULT);
                        batsman1Name.setText(dataSnapshot.child("Details").child("Players").child("batsmen_1").getValue() + " *");
                        batsman2Name.setText(dataSnapshot.child("Details").child("Players").child("batsmen_2").getValue() + "");
                    } else {
                        batsman1Name.setTypeface(Typeface.DEFAULT);
                        batsman1Runs.setTypeface(Typeface.DEFAULT);
                        batsman1Balls.setTypeface(Typeface.DEFAULT);
                        batsman1Fours.setTypeface(Typeface.DEFAULT);
                        batsman1Sixes.setTypeface(Typeface.DEFAULT);
                        batsman1StrikeRate.setTypeface(Typeface.DEFAULT);
                        batsman2Name.setTypeface(Typeface.DEFAULT_BOLD);
                        batsman2Runs.setTypeface(Typeface.DEFAULT_BOLD);
                        batsman2Balls.setTypeface(Typeface.DEFAULT_BOLD);
                        batsman2Fours.setTypeface(Typeface.DEFAULT_BOLD);
                        batsman2Sixes.setTypeface(Typeface.DEFAULT_BOLD);
                        batsman2StrikeRate.setTypeface(Typeface.DEFAULT_BOLD);
                        batsman2Name.setText(dataSnapshot.child("Details").child("Players").child("batsmen_2").getValue() + " *");
                        batsman1Name.setText(dataSnapshot.child("Details").child("Players").child("batsmen_1").getValue() + "");
                    }


                    // Same rule for the bowlers: bowler_strike equal to player_1 highlights bowler
                    // 1's row, anything else bowler 2's, and the other row is reset to normal.
                    String bowlerStrike = dataSnapshot.child("Details").child("Players").child("bowler_strike").getValue() + "";
                    if (bowlerStrike.matches("player_1")) {
                        bowler1Name.setTypeface(Typeface.DEFAULT_BOLD);
                        bowler1Overs.setTypeface(Typeface.DEFAULT_BOLD);
                        bowler1Runs.setTypeface(Typeface.DEFAULT_BOLD);
                        bowler1Maidens.setTypeface(Typeface.DEFAULT_BOLD);
                        bowler1Wickets.setTypeface(Typeface.DEFAULT_BOLD);
                        bowler1Economy.setTypeface(Typeface.DEFAULT_BOLD);
                        bowler2Name.setTypeface(Typeface.DEFAULT);
                        bowler2Overs.setTypeface(Typeface.DEFAULT);
                        bowler2Runs.setTypeface(Typeface.DEFAULT);
                        bowler2Maidens.setTypeface(Typeface.DEFAULT);
                        bowler2Wickets.setTypeface(Typeface.DEFAULT);
                        bowler2Economy.setTypeface(Typeface.DEFAULT);
                        bowler1Name.setText(dataSnapshot.child("Details").child("Players").child("bowler_1").getValue() + " *");
                        bowler2Name.setText(dataSnapshot.child("Details").child("Players").child("bowler_2").getValue() + "");
                    } else {
                        bowler1Name.setTypeface(Typeface.DEFAULT);
                        bowler1Overs.setTypeface(Typeface.DEFAULT);
                        bowler1Runs.setTypeface(Typeface.DEFAULT);
                        bowler1Maidens.setTypeface(Typeface.DEFAULT);
                        bowler1Wickets.setTypeface(Typeface.DEFAULT);
                        bowler1Economy.setTypeface(Typeface.DEFAULT);
                        bowler2Name.setTypeface(Typeface.DEFAULT_BOLD);
                        bowler2Overs.setTypeface(Typeface.DEFAULT_BOLD);
                        bowler2Runs.setTypeface(Typeface.DEFAULT_BOLD);
                        bowler2Maidens.setTypeface(Typeface.DEFAULT_BOLD);
                        bowler2Wickets.setTypeface(Typeface.DEFAULT_BOLD);
                        bowler2Economy.setTypeface(Typeface.DEFAULT_BOLD);
                        bowler2Name.setText(dataSnapshot.child("Details").child("Players").child("bowler_2").getValue() + " *");
                        bowler1Name.setText(dataSnapshot.child("Details").child("Players").child("bowler_1").getValue() + "");
                    }

                    //Batsman Stats
                    batsman1Runs.setText(dataSnapshot.child("Details").child("Players").child("batsmen_1_runs").getValue() + "");
                    // Runs, balls, fours and sixes are shown as stored; only the strike rate is
                    // computed.
                    batsman1Balls.setText(dataSnapshot.child("Details").child("Players").child("batsmen_1_balls").getValue() + "");
                    batsman1Fours.setText(dataSnapshot.child("Details").child("Players").child("batsmen_1_4s").getValue() + "");
                    batsman1Sixes.setText(dataSnapshot.child("Details").child("Players").child("batsmen_1_6s").getValue() + "");
                    // Computed from the same runs and balls nodes shown above, so a computed rate
                    // agrees with the figures on screen.
                    try {
                        String bat1Runs1 = dataSnapshot.child("Details").child("Players").child("batsmen_1_runs").getValue() + "";
                        String bat1Balls1 = dataSnapshot.child("Details").child("Players").child("batsmen_1_balls").getValue() + "";
                        // Strike rate is runs per 100 balls. For example, 45 runs off 30 balls
                        // gives 150.00. A non-numeric value or 0 balls (a new batsman) throws and
                        // falls back to batsmen_1_sr.
                        if (Float.parseFloat(bat1Balls1) == 0) {
                            throw new ArithmeticException("no balls faced");
                        }
                        float strikeRate = ((Float.parseFloat(bat1Runs1) / Float.parseFloat(bat1Balls1))) * 100;
                        batsman1StrikeRate.setText(String.format("%.2f", strikeRate));
                    } catch (Exception e) {
                        batsman1StrikeRate.setText(dataSnapshot.child("Details").child("Players").child("batsmen_1_sr").getValue() + "");
                    }

                    // Batsman 2 follows the same steps as batsman 1, falling back to batsmen_2_sr.
                    batsman2Runs.setText(dataSnapshot.child("Details").child("Players").child("batsmen_2_runs").getValue() + "");
                    batsman2Balls.setText(dataSnapshot.child("Details").child("Players").child("batsmen_2_balls").getValue() + "");
                    batsman2Fours.setText(dataSnapshot.child("Details").child("Players").child("batsmen_2_4s").getValue() + "");
                    batsman2Sixes.setText(dataSnapshot.child("Details").child("Players").child("batsmen_2_6s").getValue() + "");
                    // Same computation and zero-ball guard as for batsman 1.
                    try {
                        String bat2Runs1 = dataSnapshot.child("Details").child("Players").child("batsmen_2_runs").getValue() + "";
                        String bat2Balls1 = dataSnapshot.child("Details").child("Players").child("batsmen_2_balls").getValue() + "";
                        if (Float.parseFloat(bat2Balls1) == 0) {
                            throw new ArithmeticException("no balls faced");
                        }
                        float strikeRate = ((Float.parseFloat(bat2Runs1) / Float.parseFloat(bat2Balls1))) * 100;
                        batsman2StrikeRate.setText(String.format("%.2f", strikeRate));
                    } catch (Exception e) {
                        batsman2StrikeRate.setText(dataSnapshot.child("Details").child("Players").child("batsmen_2_sr").getValue() + "");
                    }

                    //Bowler Stats
                    bowler1Overs.setText(dataSnapshot.child("Details").child("Players").child("bowler_1_over").getValue() + "");
                    // Overs, runs, maidens and wickets are shown as stored; economy is computed
                    // below from runs and overs.
                    bowler1Runs.setText(dataSnapshot.child("Details").child("Players").child("bowler_1_run").getValue() + "");
                    bowler1Maidens.setText(dataSnapshot.child("Details").child("Players").child("bowler_1_maiden").getValue() + "");
                    bowler1Wickets.setText(dataSnapshot.child("Details").child("Players").child("bowler_1_wicket").getValue() + "");
                    try {
                        String bol1Run = dataSnapshot.child("Details").child("Players").child("bowler_1_run").getValue() + "";
                        String bol1Over = dataSnapshot.child("Details").child("Players").child("bowler_1_over").getValue() + "";
                        // Economy is runs per six balls, with overs in cricket notation as for the
                        // run rate below. For example, 21 runs in "3.3" (21 balls) gives 6.00. Parse
                        // failures and 0 balls fall back to the stored bowler_1_economy.
                        float bol1Balls = ((int) Float.parseFloat(bol1Over)) * 6 + (Float.parseFloat(bol1Over) - ((int) Float.parseFloat(bol1Over))) * 10;
                        if (bol1Balls == 0) {
                            throw new ArithmeticException("no balls bowled");
                        }
                        float economy = Float.parseFloat(bol1Run) * 6 / bol1Balls;
                        bowler1Economy.setText(String.format("%.2f", economy));
                    } catch (Exception e) {
                        bowler1Economy.setText(dataSnapshot.child("Details").child("Players").child("bowler_1_economy").getValue() + "");
                    }

                    // Bowler 2 mirrors bowler 1 and falls back to bowler_2_economy.
                    bowler2Overs.setText(dataSnapshot.child("Details").child("Players").child("bowler_2_over").getValue() + "");
                    bowler2Runs.setText(dataSnapshot.child("Details").child("Players").child("bowler_2_run").getValue() + "");
                    bowler2Maidens.setText(dataSnapshot.child("Details").child("Players").child("bowler_2_maiden").getValue() + "");
                    bowler2Wickets.setText(dataSnapshot.child("Details").child("Players").child("bowler_2_wicket").getValue() + "");
                    try {
                        String bol2Run = dataSnapshot.child("Details").child("Players").child("bowler_2_run").getValue() + "";
                        String bol2Over = dataSnapshot.child("Details").child("Players").child("bowler_2_over").getValue() + "";
                        // Same overs-to-balls conversion as for bowler 1: "4.2" gives 24 + 2 = 26
                        // balls, and 26 runs off them gives 6.00.
                        float bol2Balls = ((int) Float.parseFloat(bol2Over)) * 6 + (Float.parseFloat(bol2Over) - ((int) Float.parseFloat(bol2Over))) * 10;
                        if (bol2Balls == 0) {
                            throw new ArithmeticException("no balls bowled");
                        }
                        float economy = Float.parseFloat(bol2Run) * 6 / bol2Balls;
                        bowler2Economy.setText(String.format("%.2f", economy));
                    } catch (Exception e) {
                        bowler2Economy.setText(dataSnapshot.child("Details").child("Players").child("bowler_2_economy").getValue() + "");
                    }

                    // team_strike picks the batting side; its runs, overs, wickets and name go
                    // into the fields so the run rate, overs left, required runs, run-by-ball and
                    // score steps below all use the same team. Any value other than team_1 selects
                    // team 2.
                    String teamStrike = dataSnapshot.child("Details").child("team_strike").getValue() + "";
                    if (teamStrike.matches("team_1")) {
                        teamRuns = dataSnapshot.child("Details").child("team_1_runs").getValue() + "";
                        teamOvers = dataSnapshot.child("Details").child("team_1_overs").getValue() + "";
                        teamWickets = dataSnapshot.child("Details").child("team_1_wickets").getValue() + "";
                        teamName = dataSnapshot.child("Details").child("team_1").getValue() + "";
                    } else {
                        teamRuns = dataSnapshot.child("Details").child("team_2_runs").getValue() + "";
                        teamOvers = dataSnapshot.child("Details").child("team_2_overs").getValue() + "";
                        teamWickets = dataSnapshot.child("Details").child("team_2_wickets").getValue() + "";
                        teamName = dataSnapshot.child("Details").child("team_2").getValue() + "";

                    }

                    //Calculation of Current Run Rate
                    try {
                        // Overs arrive in cricket notation, where the digit after the point counts
                        // balls (0 to 5), not tenths. The whole part times 6 plus the fraction
                        // times 10 gives balls bowled. For "12.3" that is 72 + 3 = 75 balls, and
                        // 90 runs gives 90 * 6 / 75 = 7.20. With no balls bowled yet the stored crr
                        // is shown.
                        float crrBalls = ((int) Float.parseFloat(teamOvers)) * 6 + (Float.parseFloat(teamOvers) - ((int) Float.parseFloat(teamOvers))) * 10;
                        if (crrBalls == 0) {
                            throw new ArithmeticException("no balls bowled");
                        }
                        float crrLocal = (Float.parseFloat(teamRuns) * 6) / (crrBalls);
                        crr.setText(String.format("%.2f", crrLocal));
                    } catch (Exception e) {
                        crr.setText(dataSnapshot.child("Details").child("crr").getValue() + "");
                    }
                    // The label is cleared only when the rate text is the empty string; a computed
                    // or fallback value keeps "CRR".
                    if (crr.getText().toString().matches("")) {
                        crrLabel.setText("");
                    } else {
                        crrLabel.setText("CRR");
                    }


                    //Overs or Balls Left
                    try {
                        // overs_or_balls_left chooses the unit: "true" shows balls left, "false"
                        // overs left, and any other value leaves the view and its label as the
                        // previous update left them.
                        String oversORballs = dataSnapshot.child("Details").child("overs_or_balls_left").getValue() + "";
                        if (oversORballs.matches("true")) {
                            double totalover = Double.parseDouble(dataSnapshot.child("Details").child("total_overs").getValue() + "");
                            double updatedovers = Double.parseDouble(teamOvers);
                            double remaining;
                            // A whole number of overs such as 12 is subtracted directly: 20 - 12 =
                            // 8.0. With balls in the overs, taking off another 0.4 borrows one
                            // over as six balls in cricket notation: 20 - 0.4 - 12.3 = 7.3, that
                            // is 7 overs 3 balls, matching 120 - 75 = 45 balls. The double result
                            // is only near 7.3, and the %.1f format below rounds it to that text.
                            if (Double.parseDouble(teamOvers) == Math.ceil(Double.parseDouble(teamOvers))) {
                                remaining = totalover - updatedovers;
                            } else {
                                remaining = totalover - 0.4 - updatedovers;
                            }
                            // Locale.US keeps the decimal point a dot, which the indexOf(".")
                            // split below depends on.
                            String remainingOvers = String.format(Locale.US, "%.1f", remaining);
                            // The digit after the dot is the balls part and the text before it the
                            // whole overs; for "7.3" that is 3 and 7, giving 7 * 6 + 3 = 45 balls,
                            // and "8.0" gives 48.
                            String overBalls = remainingOvers.substring(remainingOvers.indexOf(".")).substring(1);
                            String wholeOversText = remainingOvers.substring(0, remainingOvers.indexOf("."));
                            int wholeOvers = (int) Double.parseDouble(wholeOversText);
                            int totalBalls = wholeOvers * 6 + Integer.parseInt(overBalls);
                            oversLeftLabel.setText("B. LEFT");
                            oversLeft.setText(totalBalls + "");
                        } else if (oversORballs.matches("false")) {
                            double totalover = Double.parseDouble(dataSnapshot.child("Details").child("total_overs").getValue() + "");
                            double updatedovers = Double.parseDouble(teamOvers);
                            double remaining;
                            if (Double.parseDouble(teamOvers) == Math.ceil(Double.parseDouble(teamOvers))) {
                                remaining = totalover - updatedovers;
                            } else {
                                remaining = totalover - 0.4 - updatedovers;
                            }
                            // Shown as formatted, for example 7.3 with 12.3 of 20 overs bowled, or
                            // 8.0 after 12.
                            String remainingOvers = String.format("%.1f", remaining);
                            oversLeftLabel.setText("O. LEFT");
                            oversLeft.setText(remainingOvers);
                        }
                    } catch (Exception e) {
                        // A non-numeric total_overs or team overs throws, and the stored
                        // overs_left is shown; the label keeps its previous text.
                        oversLeft.setText(dataSnapshot.child("Details").child("overs_left").getValue() + "");
                    }
                    // Only an empty value clears the label, so the unit label disappears together
                    // with the number.
                    if (oversLeft.getText().toString().matches("")) {
                        oversLeftLabel.setText("");
                    }


                    // The R. Runs label is shown whenever the target text is not the empty string.
                    String targetText = dataSnapshot.child("Details").child("target").getValue() + "";
                    if (targetText.matches("")) {
                        requiredRunsLabel.setText("");
                    } else {
                        requiredRunsLabel.setText("R. Runs");
                    }

                    //Calculation of Required Runs
                    try {
                        // Required runs are the target minus current runs, never below 0: target
                        // 150 with 120 runs shows 30, and 150 or more runs shows 0. With | both
                        // tests run, so a non-numeric target or score throws and the stored
                        // req_runs is shown.
                        String target = dataSnapshot.child("Details").child("target").getValue() + "";
                        if (teamRuns.matches(target) | Integer.parseInt(teamRuns) >= Integer.parseInt(target)) {
                            requiredRuns.setText("0");
                        } else {
                            requiredRuns.setText(Integer.toString(Integer.parseInt(target) - Integer.parseInt(teamRuns)));
                        }
                    } catch (Exception e) {
                        requiredRuns.setText(dataSnapshot.child("Details").child("req_runs").getValue() + "");
                    }
                    // Labels the RRR view from the required-runs text, since the rate below is
                    // built from it.
                    if (requiredRuns.getText().toString().matches("")) {
                        rrrLabel.setText("");
                    } else {
                        rrrLabel.setText("RRR");
                    }

                    //Calculation of Required run Rate
                    try {
                        // remainingOvers stays "" if total_overs or teamOvers does not parse.
                        // parseFloat("") then throws in the outer try, so the stored rrr is shown.
                        String remainingOvers = "";
                        try {
                            double totalover = Double.parseDouble(dataSnapshot.child("Details").child("total_overs").getValue() + "");
                            double updatedovers = Double.parseDouble(teamOvers);
                            double remaining;
                            if (Double.parseDouble(teamOvers) == Math.ceil(Double.parseDouble(teamOvers))) {
                                remaining = totalover - updatedovers;
                            } else {
                                remaining = totalover - 0.4 - updatedovers;
                            }
                            remainingOvers = String.format(Locale.US, "%.1f", remaining);
                        } catch (Exception e) {
                        }
                        // Read back from the view just set, so the rate uses the computed value or
                        // the req_runs fallback, whichever is shown; the required-runs step must
                        // stay before this one.
                        String reqRun = requiredRuns.getText().toString();
                        // Remaining overs go to balls as elsewhere: "7.3" gives 42 + 3 = 45 balls,
                        // and 30 required runs gives 30 * 6 / 45 = 4.00. When no balls remain, or
                        // any parse fails, the stored rrr is shown.
                        float rrrBalls = ((int) Float.parseFloat(remainingOvers)) * 6 + (Float.parseFloat(remainingOvers) - ((int) Float.parseFloat(remainingOvers))) * 10;
                        if (rrrBalls == 0) {
                            throw new ArithmeticException("no balls left");
                        }
                        float rrrLocal = (Float.parseFloat(reqRun) * 6) / (rrrBalls);
                        rrr.setText(String.format("%.2f", rrrLocal));
                    } catch (Exception e) {
                        rrr.setText(dataSnapshot.child("Details").child("rrr").getValue() + "");
                    }

                    // Target label and value both come from the target node under Details, read
                    // again here rather than reusing the strings above.
                    String targetValue = dataSnapshot.child("Details").child("target").getValue() + "";
                    if (targetValue.matches("")) {
                        targetLabel.setText("");
                    } else {
                        targetLabel.setText("Target");
                    }
                    target.setText(dataSnapshot.child("Details").child("target").getValue() + "");


                    // The logo follows the same team_strike rule as the score: team_1 loads
                    // team_1_logo, anything else team_2_logo.
                    String teamLogoStrike = dataSnapshot.child("Details").child("team_strike").getValue() + "";
                    if (teamLogoStrike.matches("team_1")) {
                        try {
                            // Glide loads the image asynchronously into the view; the catch covers
                            // only errors thrown while setting up the request, which set the
                            // default logo drawable as background instead.
                            Glide.with(getActivity())
                                    .load(dataSnapshot.child("Details").child("team_1_logo").getValue() + "")
                                    .into(teamLogo);
                        } catch (Exception e) {
                            teamLogo.setBackgroundResource(R.drawable.logo);
                        }
                    } else {
                        try {
                            Glide.with(getActivity())
                                    .load(dataSnapshot.child("Details").child("team_2_logo").getValue() + "")
                                    .into(teamLogo);
                        } catch (Exception e) {
                            teamLogo.setBackgroundResource(R.drawable.logo);
                        }
                    }


                    // The score line is built from the fields chosen by team_strike as
                    // runs/wickets, for example 120/3.
                    overs.setText(teamOvers);
                    team.setText(teamName);
                    score.setText(teamRuns + "/" + teamWickets);
                    inning.setText(dataSnapshot.child("Details").child("inn").getValue() + "");
                    // match_name sits under Details like the other match figures.
                    matchName.setText(dataSnapshot.child("Details").child("match_name").getValue() + "");

                    //RUN x BALLS
                    try {
                        // Runs still needed to reach the session_2 figure: session_2 of 130 with
                        // 112 runs gives 18. Once the figure is passed the result is negative,
                        // detected by its minus sign, and the view is blanked; a parse failure
                        // shows the stored runxball_run.
                        int session2Runs = Integer.parseInt(dataSnapshot.child("session_2").getValue() + "");
                        int runsNeeded = session2Runs - Integer.parseInt(teamRuns);
                        String runsNeededText = runsNeeded + "";
                        if (runsNeededText.contains("-")) {
                            runsPerBallRuns.setText("");
                        } else {
                            runsPerBallRuns.setText(runsNeeded + "");
                        }
                    } catch (Exception e) {
                        runsPerBallRuns.setText(dataSnapshot.child("runxball_run").getValue() + "");
                    }

                    try {
                        // Balls left until the runxball_ball mark, with overs converted as above.
                        // For example, "12.3" gives 12 * 6 + 3 = 75 balls, so 90 - 75 = 15. Whole
                        // overs such as "12" have no balls part.
                        int markBalls = Integer.parseInt(dataSnapshot.child("runxball_ball").getValue() + "");
                        // Casting the parsed double drops the balls part: "12.3" gives 12.
                        int wholeOvers = (int) Double.parseDouble(teamOvers);
                        // Overs without a dot, such as "12", count as 0 extra balls, so parseInt
                        // gets a digit for whole overs too.
                        String overBalls = teamOvers.contains(".") ? teamOvers.substring(teamOvers.indexOf(".")).substring(1) : "0";
                        int totalBalls = wholeOvers * 6 + Integer.parseInt(overBalls);

                        // Once the mark has passed the count is negative and blanks the view by
                        // the same minus-sign test as the runs above.
                        int ballsleftupdated = markBalls - totalBalls;
                        String ballsleft = ballsleftupdated + "";
                        if (ballsleft.contains("-")) {
                            runsPerBallBalls.setText("");
                        } else {
                            runsPerBallBalls.setText(ballsleftupdated + "");
                        }
                    } catch (Exception e) {
                        runsPerBallBalls.setText(dataSnapshot.child("runxball_ball").getValue() + "");
                    }


                    // Each of the six last-ball slots is read by its key 1 to 6 under
                    // last_six_balls and drawn the same way.
                    String last1 = dataSnapshot.child("Details").child("last_six_balls").child("1").getValue() + "";
                    // Exactly "W" shows as white text on a red circle; any other value, including
                    // runs, extras and missing ones, shows accent text on a white circle. Both
                    // branches set background and colour, so a slot reused for a new ball loses
                    // its old styling.
                    if (last1.matches("W")) {
                        ballLayout1.setBackgroundResource(R.drawable.circle_red);
                        lastBall1.setTextColor(getResources().getColor(R.color.white));
                        lastBall1.setText("" + dataSnapshot.child("Details").child("last_six_balls").child("1").getValue());
                    } else {
                        ballLayout1.setBackgroundResource(R.drawable.circle_white);
                        lastBall1.setTextColor(getResources().getColor(R.color.colorAccent));
                        lastBall1.setText("" + dataSnapshot.child("Details").child("last_six_balls").child("1").getValue());
                    }

                    String last2 = dataSnapshot.child("Details").child("last_six_balls").child("2").getValue() + "";
                    if (last2.matches("W")) {
                        ballLayout2.setBackgroundResource(R.drawable.circle_red);
                        lastBall2.setTextColor(getResources().getColor(R.color.white));
                        lastBall2.setText("" + dataSnapshot.child("Details").child("last_six_balls").child("2").getValue());
                    } else {
                        ballLayout2.setBackgroundResource(R.drawable.circle_white);
                        lastBall2.setTextColor(getResources().getColor(R.color.colorAccent));
                        lastBall2.setText("" + dataSnapshot.child("Details").child("last_six_balls").child("2").getValue());
                    }

                    String last3 = dataSnapshot.child("Details").child("last_six_balls").child("3").getValue() + "";
                    if (last3.matches("W")) {
                        ballLayout3.setBackgroundResource(R.drawable.circle_red);
                        lastBall3.setTextColor(getResources().getColor(R.color.white));
                        lastBall3.setText("" + dataSnapshot.child("Details").child("last_six_balls").child("3").getValue());
                    } else {
                        ballLayout3.setBackgroundResource(R.drawable.circle_white);
                        lastBall3.setTextColor(getResources().getColor(R.color.colorAccent));
                        lastBall3.setText("" + dataSnapshot.child("Details").child("last_six_balls").child("3").getValue());
                    }

                    String last4 = dataSnapshot.child("Details").child("last_six_balls").child("4").getValue() + "";
                    if (last4.matches("W")) {
                        ballLayout4.setBackgroundResource(R.drawable.circle_red);
                        lastBall4.setTextColor(getResources().getColor(R.color.white));
                        lastBall4.setText("" + dataSnapshot.child("Details").child("last_six_balls").child("4").getValue());
                    } else {
                        ballLayout4.setBackgroundResource(R.drawable.circle_white);
                        lastBall4.setTextColor(getResources().getColor(R.color.colorAccent));
                        lastBall4.setText("" + dataSnapshot.child("Details").child("last_six_balls").child("4").getValue());
                    }

                    String last5 = dataSnapshot.child("Details").child("last_six_balls").child("5").getValue() + "";
                    if (last5.matches("W")) {
                        ballLayout5.setBackgroundResource(R.drawable.circle_red);
                        lastBall5.setTextColor(getResources().getColor(R.color.white));
                        lastBall5.setText("" + dataSnapshot.child("Details").child("last_six_balls").child("5").getValue());
                    } else {
                        ballLayout5.setBackgroundResource(R.drawable.circle_white);
                        lastBall5.setTextColor(getResources().getColor(R.color.colorAccent));
                        lastBall5.setText("" + dataSnapshot.child("Details").child("last_six_balls").child("5").getValue());
                    }

                    String last6 = dataSnapshot.child("Details").child("last_six_balls").child("6").getValue() + "";
                    if (last6.matches("W")) {
                        ballLayout6.setBackgroundResource(R.drawable.circle_red);
                        lastBall6.setTextColor(getResources().getColor(R.color.white));
                        lastBall6.setText("" + dataSnapshot.child("Details").child("last_six_balls").child("6").getValue());
                    } else {
                        ballLayout6.setBackgroundResource(R.drawable.circle_white);
                        lastBall6.setTextColor(getResources().getColor(R.color.colorAccent));
                        lastBall6.setText("" + dataSnapshot.child("Details").child("last_six_balls").child("6").getValue());
                    }

                    // Odds, session figures, favourite and story text are shown straight from the
                    // Live node, outside Details.
                    odd1.setText(dataSnapshot.child("odd_1").getValue() + "");
                    odd2.setText(dataSnapshot.child("odd_2").getValue() + "");
                    session1.setText(dataSnapshot.child("session_1").getValue() + "");
                    session2.setText(dataSnapshot.child("session_2").getValue() + "");
                    favorite.setText(dataSnapshot.child("favorite").getValue() + "");
                    // The session length gets a fixed suffix, for example 10 Overs Session.
                    sessionOvers.setText(dataSnapshot.child("session_overs").getValue() + " Overs Session");
                    storyBoard.setText(dataSnapshot.child("story_board").getValue() + "");
                    extraText.setText(dataSnapshot.child("Details").child("extra_text").getValue() + "");
                    // extra_text is hidden when its value is the empty string and shown otherwise,
                    // so the view takes no room when there is nothing to say.
                    if (String.valueOf(dataSnapshot.child("Details").child("extra_text").getValue()).matches("")) {
                        extraText.setVisibility(View.GONE);
                    } else {
                        extraText.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    // Any step that throws ends the redraw here, leaving the views not yet reached
                    // with their previous values; the dialog is still dismissed after this.
                    Log.w("Firebase DB : ", "Failed to show the live data.", e);
                }

                //Dismiss Dialog
                loadingDialog.dismiss();
            }

            // Reports the failure only; no view changes, and a loading dialog still open stays
            // until onDestroyView dismisses it.
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                //Failed to read value
                Log.w("Firebase DB : ", "Failed to read value.", databaseError.toException());
            }
        });

        // Requests native ads with the unit id from the Recent_Live_Native string; the loaded
        // callback runs when an ad is ready, which can be after the user has left the screen.
        AdLoader adLoader = new AdLoader.Builder(getActivity(), getString(R.string.Recent_Live_Native))
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // An ad that arrives after the user has left has no screen to go on.
                        if (getActivity() == null) {
                            return;
                        }
                        // Inflated without a parent so it can be added to the placeholder
                        // afterwards; the cast requires the layout's root to be a
                        // UnifiedNativeAdView.
                        UnifiedNativeAdView adView = (UnifiedNativeAdView) ((LayoutInflater) getActivity().getSystemService(
                                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.common_native, null);
                        populateUnifiedNativeAdView(unifiedNativeAd, adView);
                        // Clearing first keeps the placeholder to a single ad.
                        adPlaceholder.removeAllViews();
                        adPlaceholder.addView(adView);
                    }
                })
                .withAdListener(new AdListener() {
                    // A failed load leaves the placeholder with whatever it already holds.
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .build())
                .build();
        // Asks for one ad per view creation.
        adLoader.loadAds(new AdRequest.Builder().build(), 1);
    }

    /**
     * Undoes the listener and dialog set up in onViewCreated before the view goes, so later
     * database changes no longer write to views that are gone.
     */
    @Override
    public void onDestroyView() {
        // Uses the reference and listener kept from onViewCreated; both are set there, so this
        // relies on that method having run.
        liveLineReference.removeEventListener(liveLineListener);
        // Closes the dialog if no update arrived before the view went; when an update already
        // closed it, this call changes nothing.
        loadingDialog.dismiss();
        super.onDestroyView();
    }

}
