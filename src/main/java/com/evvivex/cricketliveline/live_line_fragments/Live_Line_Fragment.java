/*
 * Shows one cricket match's live score, rates, sessions, batsmen, team logos, the l6b strip and
 * ads, and redraws each part from realtime database listeners whenever its data changes.
 * onViewCreated calls Init, which binds the views, restores the speech and language switches from
 * the PREFERENCE file, and queues eight loader tasks on one background executor. Each loader
 * attaches listeners on Featured/<id_match> or its children, on the Ads node, or on legacy
 * Firebase addresses built from the Links node. Tracked listeners go through listen, which stores
 * a remover in the listeners map, and onDestroyView runs every stored remover. The others listener
 * writes the shared fields run and over, and the session listeners read them.
 */
package com.evvivex.cricketliveline.live_line_fragments;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.evvivex.cricketliveline.R;
import com.evvivex.cricketliveline.l6b_utilities.Adapter;
import com.evvivex.cricketliveline.l6b_utilities.Model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import me.grantland.widget.AutofitTextView;

/**
 * Live score screen for one match. Everything shown comes from realtime listeners on
 * Featured/<id_match> and on the shared Ads node, attached from Init and removed with the view.
 * Each listener redraws its part of the screen whenever its data changes.
 */
public class Live_Line_Fragment extends Fragment {

    /**
     * Log tag for the warning written when the live line listener is cancelled.
     */
    private static final String TAG = "Firebase DB : ";
    @NonNull
    private final List<Model> list_l6b = new ArrayList<>();
    LinearLayout liveLayout, movingTextLayout;
    ImageView batsmanImage1, batsmanImage2, playerImage1, playerImage2;
    View divider1, dividerLast;
    private TextView needed_runs_balls, last_wicket, patnershipscore, favorite, favorite_2, rate_suspended, session_1, session_2, open,
            min, max, runxball_ball, runxball_run, session_overs, rate_1, rate_2, rate_2_1, rate_2_2, rate_3_1, rate_3_2, power_play, ad_1, ad_2,
            bowler_name, bowler_type, batsmen_1, batsmen_1_run, batsmen_1_ball, batsmen_1_4s, batsmen_1_6s, batsmen_2, batsmen_2_run, batsmen_2_ball, batsmen_2_4s,
            batsmen_2_6s, crr, rrr, rrr_txt, crr_txt, session_report, last_wicket_txt, movingtext, team_1, team_1_overs, team_1_score, team, team_overs,
            team_score, team_2, team_2_overs, team_2_score, story_board, batsmen_1_sr, batsmen_2_sr;
    /**
     * AutofitTextView shrinks its text to fit, down to the minimum size that loadLine sets for
     * each line.
     */
    private AutofitTextView live_line;
    private ScrollView scrollview;
    private FrameLayout ad_placeholder;
    private RelativeLayout odds_layout, odds_2_layout, odds_3_layout;
    private ImageView image_ad_1, image_ad_2, team_1_logo, team_2_logo;
    private CardView l6b_layout;
    private Switch speech, language;
    private PublisherAdView mPublisherAdView;
    private LinearLayout story_board_layout, session_report_layout, session_layout;
    private ProgressBar progress;
    private RecyclerView recycler_l6b;
    /**
     * Runs still needed, as text. The others listener writes it and reads it straight back in the
     * same delivery for the needed line and the required rate. A delivery whose target or run does
     * not parse leaves the previous value in place; before the first success it is null, and both
     * readers then fall into their catch.
     */
    private String req_runs;
    private RelativeLayout ad_1_layout, ad_2_layout;
    /**
     * run and over hold the batting side's runs and overs as text, chosen by team_strike in the
     * others listener; the session and session report listeners read whatever was last written and
     * treat null, before the first write, as 0. session_2_runx keeps the last second session
     * value. id_match names the node under Featured that every match listener reads, and Init
     * takes it from the host activity's intent.
     */
    @Nullable
    private String run, over, session_2_runx, id_match;
    private int popup_request_timeout = 0;
    /**
     * What removes each listener attached here, by name. Attaching under a name first removes the
     * listeners attached before under that name and under "name/..."; onDestroyView removes all.
     */
    private final Map<String, Runnable> listeners = new ConcurrentHashMap<>();

    /**
     * The framework recreates fragments through a public no-argument constructor, so this must
     * stay as it is; the match id comes from the activity intent instead.
     */
    public Live_Line_Fragment() {
        // Required empty public constructor
    }

    /**
     * Binds a loaded native ad into the inflated native_extra layout. It registers each asset view
     * with the ad view, fills the headline, body and call-to-action text, and only then calls
     * setNativeAd, which tells the ads library the view is complete so it can track the registered
     * views. The casts require the layout to hold TextViews for headline and body and a Button for
     * the call to action. Price and store views are registered, but their text is not set here.
     */
    private void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        VideoController vc = nativeAd.getVideoController();
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
        });
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView mainImageView = adView.findViewById(R.id.ad_image);
        adView.setMediaView(mediaView);
        adView.setImageView(mainImageView);
        // An ad without images, such as a video ad, shows its media view alone.
        if (!nativeAd.getImages().isEmpty()) {
            // Only the first image is shown, and any further images in the list are ignored.
            mainImageView.setImageDrawable(nativeAd.getImages().get(0).getDrawable());
        }
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        adView.setNativeAd(nativeAd);
    }

    /**
     * Runs once for each created view. The order matters: views must be found before others and
     * preferencesSetter touch the switches, and before the loaders queue listeners whose callbacks
     * write into those views. The banner and native ad requests do not depend on the match data,
     * and their failure handlers do nothing.
     */
    private void Init(@NonNull View view) {

        // requireActivity throws when the fragment is not attached; it is attached here because
        // onViewCreated calls Init. If the intent has no extras, id_match keeps its previous
        // value, which is null on a fresh instance.
        Bundle extras = this.requireActivity().getIntent().getExtras();
        if (extras != null) {
            id_match = extras.getString("id_match");
        }

        mPublisherAdView = view.findViewById(R.id.ad);
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        // The request carries no targeting. The listener below only shows short toasts for load,
        // open, click, leaving the app and close, and it ignores failures.
        mPublisherAdView.loadAd(adRequest);

        mPublisherAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Toast.makeText(getContext(), "load", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
                Toast.makeText(getContext(), "adop", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAdClicked() {
                // Code to be executed when the user has clicked on an ad.
                Toast.makeText(getContext(), "cick", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
                Toast.makeText(getContext(), "left", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
                Toast.makeText(getContext(), "closed", Toast.LENGTH_SHORT).show();
            }
        });

        // Every field is looked up in the inflated layout. A listener that later writes to a field
        // found as null would throw, so these ids must exist in fragment_live_line_line.
        needed_runs_balls = view.findViewById(R.id.needed_runs_balls);
        last_wicket = view.findViewById(R.id.last_wicket);
        live_line = view.findViewById(R.id.live_line);
        patnershipscore = view.findViewById(R.id.patnershipscore);
        movingTextLayout = view.findViewById(R.id.movelayout);

        ad_1_layout = view.findViewById(R.id.ad_1_layout);
        ad_2_layout = view.findViewById(R.id.ad_2_layout);
        rate_1 = view.findViewById(R.id.rate_1);
        rate_2 = view.findViewById(R.id.rate_2);
        session_1 = view.findViewById(R.id.session_1);
        session_2 = view.findViewById(R.id.session_2);
        session_overs = view.findViewById(R.id.session_overs);
        runxball_run = view.findViewById(R.id.runxball_run);
        runxball_ball = view.findViewById(R.id.runxball_ball);
        favorite = view.findViewById(R.id.favorite);

        rate_2_1 = view.findViewById(R.id.rate_2_1);
        rate_2_2 = view.findViewById(R.id.rate_2_2);
        favorite_2 = view.findViewById(R.id.favorite_2);
        rate_3_1 = view.findViewById(R.id.rate_3_1);
        rate_3_2 = view.findViewById(R.id.rate_3_2);

        rate_1 = view.findViewById(R.id.rate_1);
        rate_2 = view.findViewById(R.id.rate_2);
        session_1 = view.findViewById(R.id.session_1);
        session_2 = view.findViewById(R.id.session_2);
        session_overs = view.findViewById(R.id.session_overs);
        runxball_run = view.findViewById(R.id.runxball_run);
        runxball_ball = view.findViewById(R.id.runxball_ball);
        favorite = view.findViewById(R.id.favorite);
        session_report = view.findViewById(R.id.session_report);

        movingtext = view.findViewById(R.id.movingtext);

        team_1 = view.findViewById(R.id.team_1);
        team_1_overs = view.findViewById(R.id.team_1_overs);
        team_1_score = view.findViewById(R.id.team_1_score);

        team = view.findViewById(R.id.team);
        team_overs = view.findViewById(R.id.team_overs);
        team_score = view.findViewById(R.id.team_score);

        team_2 = view.findViewById(R.id.team_2);
        team_2_overs = view.findViewById(R.id.team_2_overs);
        team_2_score = view.findViewById(R.id.team_2_score);

        power_play = view.findViewById(R.id.power_play);
        crr = view.findViewById(R.id.crr);
        rrr = view.findViewById(R.id.rrr);
        bowler_name = view.findViewById(R.id.bowler_name);

        batsmen_1 = view.findViewById(R.id.batsman_1);
        batsmen_1_run = view.findViewById(R.id.batsman_1_run);
        batsmen_1_ball = view.findViewById(R.id.batsman_1_ball);
        batsmen_1_4s = view.findViewById(R.id.batsman_1_4s);
        batsmen_1_6s = view.findViewById(R.id.batsman_1_6s);
        batsmen_1_sr = view.findViewById(R.id.batsman_1_sr);

        batsmen_2 = view.findViewById(R.id.batsman_2);
        batsmen_2_run = view.findViewById(R.id.batsman_2_run);
        batsmen_2_ball = view.findViewById(R.id.batsman_2_ball);
        batsmen_2_4s = view.findViewById(R.id.batsman_2_4s);
        batsmen_2_6s = view.findViewById(R.id.batsman_2_6s);
        batsmen_2_sr = view.findViewById(R.id.batsman_2_sr);
        story_board = view.findViewById(R.id.story_board);
        liveLayout = view.findViewById(R.id.live);
        rate_suspended = view.findViewById(R.id.rate_suspended);

        rrr_txt = view.findViewById(R.id.rrr_txt);
        last_wicket_txt = view.findViewById(R.id.last_wicket_txt);
        crr_txt = view.findViewById(R.id.crr_txt);

        batsmanImage1 = view.findViewById(R.id.imgbat_1);
        batsmanImage2 = view.findViewById(R.id.imgbat_2);
        playerImage1 = view.findViewById(R.id.imgplayer1);
        playerImage2 = view.findViewById(R.id.imgplayer2);

        min = view.findViewById(R.id.min);
        max = view.findViewById(R.id.max);
        open = view.findViewById(R.id.open);
        speech = view.findViewById(R.id.speech);
        language = view.findViewById(R.id.language);
        team_1_logo = view.findViewById(R.id.team_1_logo);
        team_2_logo = view.findViewById(R.id.team_2_logo);
        ad_1 = view.findViewById(R.id.ad_1);
        ad_2 = view.findViewById(R.id.ad_2);
        image_ad_1 = view.findViewById(R.id.image_ad_1);
        image_ad_2 = view.findViewById(R.id.image_ad_2);
        l6b_layout = view.findViewById(R.id.l6b_layout);
        story_board_layout = view.findViewById(R.id.story_board_layout);
        session_report_layout = view.findViewById(R.id.session_report_layout);
        session_layout = view.findViewById(R.id.session_layout);
        odds_layout = view.findViewById(R.id.odds_layout);
        odds_2_layout = view.findViewById(R.id.odds_2_layout);
        odds_3_layout = view.findViewById(R.id.odds_3_layout);
        divider1 = view.findViewById(R.id.view1);
        dividerLast = view.findViewById(R.id.viewlast);
        progress = view.findViewById(R.id.progress);
        recycler_l6b = view.findViewById(R.id.recycler_l6b);
        scrollview = view.findViewById(R.id.scrollview);

        ad_placeholder = view.findViewById(R.id.ad_placeholder);

        // The click handlers go on before preferencesSetter restores the checked state. setChecked
        // does not call an OnClickListener, so restoring the state writes nothing back to the
        // preferences.
        others();

        preferencesSetter();

        // Each loader is a Thread subclass, but none is started. They are only handed to the
        // executor, which calls their run methods one after another on its single worker thread,
        // in the order they are submitted. A run only attaches listeners and returns at once, and
        // the data arrives later through the callbacks.
        loadRates load_rates_async = new loadRates();
        loadLine load_Line_async = new loadLine();
        loadPlayers load_players_async = new loadPlayers();
        loadOthers load_others_async = new loadOthers();
        loadAds load_Ads_async = new loadAds();
        loadLogo1 load_logo_1_async = new loadLogo1();
        loadLogo2 load_logo_2_async = new loadLogo2();
        loadL6B load_L6B_async = new loadL6B();

        // The executor and its queue are created only when Init runs on the main thread, which is
        // where onViewCreated calls it. On any other thread no loader runs and no listener is
        // attached.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            Executor executor = Executors.newSingleThreadExecutor();
            executor.execute(load_rates_async);
            executor.execute(load_Line_async);
            executor.execute(load_others_async);
            executor.execute(load_players_async);
            executor.execute(load_Ads_async);
            executor.execute(load_L6B_async);
            executor.execute(load_logo_1_async);
            executor.execute(load_logo_2_async);
        }

        try {
            // Loads one native ad with the unit id from the Live_Line_Native string resource. When
            // the ad arrives, a new native_extra view replaces whatever ad_placeholder holds.
            // getString and the builder can throw if the fragment has lost its activity, and the
            // catch drops such a failure so the score screen still loads.
            new AdLoader.Builder(getActivity(), getString(R.string.Live_Line_Native))
                    .withNativeAdOptions(new NativeAdOptions.Builder()
                            .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                            .build())
                    .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(@NonNull UnifiedNativeAd unifiedNativeAd) {
                            // Show the ad in the ad_placeholder frame.

                            if (getActivity() != null) {

                                // Inflated with no parent and no attachment. addView below
                                // attaches it, after removeAllViews drops any earlier ad, so the
                                // frame holds one ad at a time.
                                UnifiedNativeAdView adView = (UnifiedNativeAdView) ((LayoutInflater)
                                        getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                                        .inflate(R.layout.native_extra, null, false);

                                populateUnifiedNativeAdView(unifiedNativeAd, adView);
                                ad_placeholder.removeAllViews();
                                ad_placeholder.addView(adView);
                            }
                        }
                    })
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                        }
                    })
                    .withNativeAdOptions(new NativeAdOptions.Builder()
                            .build())
                    .build()
                    .loadAds(new AdRequest.Builder().build(), 1);
        } catch (Exception ignored) {
        }
    }

    /**
     * Saves each switch when the user taps it: the checked state after the tap goes into the
     * PREFERENCE file under speech_ISon or lang_ISon, and the label changes to match. loadLine
     * reads both keys again for every new live line, so a change applies from the next line
     * without a reload. Objects.requireNonNull throws if a tap arrives while the fragment has no
     * activity.
     */
    private void others() {
        speech.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // isChecked already holds the new state here, because a CompoundButton toggles
                // itself before it calls its click listener.
                if (speech.isChecked()) {
                    Objects.requireNonNull(getActivity()).getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit().putBoolean("speech_ISon", true).apply();
                    speech.setText("ON");
                } else {
                    Objects.requireNonNull(getActivity()).getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit().putBoolean("speech_ISon", false).apply();
                    speech.setText("OFF");
                }
            }
        });

        language.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checked means lang_ISon is true and the label reads ENGLISH; loadLine uses its
                // first clip set for true and its second for false.
                if (language.isChecked()) {
                    Objects.requireNonNull(getActivity()).getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit().putBoolean("lang_ISon", true).apply();
                    language.setText("ENGLISH");
                } else {
                    Objects.requireNonNull(getActivity()).getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit().putBoolean("lang_ISon", false).apply();
                    language.setText("HINDI");
                }
            }
        });
    }

    /**
     * Seeds the defaults on first run and copies the stored values onto the two switches. A
     * missing first_launch reads as false, so the first call marks it true and sets lang_ISon
     * true. speech_ISon is not seeded here, so it falls back to getBoolean's default of false,
     * which means off. Later calls only read.
     */
    private void preferencesSetter() {
        if (!Objects.requireNonNull(getActivity()).getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).getBoolean("first_launch", false)) {
            // The two keys are written by separate apply calls. apply updates the in-memory
            // preferences at once, so the reads just below already see lang_ISon as true.
            getActivity().getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit().putBoolean("first_launch", true).apply();
            getActivity().getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit().putBoolean("lang_ISon", true).apply();
        }

        if (getActivity().getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).getBoolean("speech_ISon", false)) {
            speech.setChecked(true);
            speech.setText("ON");
        } else {
            speech.setChecked(false);
            speech.setText("OFF");
        }

        if (getActivity().getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).getBoolean("lang_ISon", false)) {
            language.setChecked(true);
            language.setText("ENGLISH");
        } else {
            language.setChecked(false);
            language.setText("HINDI");
        }
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to container
     * itself; attaching it here as well would fail because the view would already have a parent.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_live_line_line, container, false);
    }

    /**
     * Init needs the inflated view, so it runs here. It runs again for each new view, for example
     * when the fragment returns from the back stack. Because onDestroyView has removed the old
     * listeners and listen replaces by name, each name still has one listener.
     */
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Init(view);
    }

    /**
     * Removes every tracked listener before the view goes away, because their callbacks write
     * straight into this view's widgets. A ConcurrentHashMap keySet iterator allows stopListening
     * to remove entries during the loop. A name already removed as the child of an earlier name
     * finds nothing and does nothing.
     */
    @Override
    public void onDestroyView() {
        for (String name : listeners.keySet()) {
            stopListening(name);
        }
        super.onDestroyView();
    }

    /**
     * Attaches a listener under a name. stopListening first runs the removers for that name and
     * its children, and the new remover is stored before the listener is added, so the entry
     * exists before the first callback. Example: listen with the name rates removes rates,
     * rates/link 1 and rates/link 2, but keeps rates source, because that key neither equals rates
     * nor starts with rates/.
     */
    private void listen(String name, Query query, ValueEventListener listener) {
        stopListening(name);
        listeners.put(name, () -> query.removeEventListener(listener));
        query.addValueEventListener(listener);
    }

    /**
     * Same as the other listen, but for queries of the legacy com.firebase.client library, which
     * the addresses built from the Links node use. Both kinds share one map, so removing a name
     * also removes its children from either library.
     */
    private void listen(String name, com.firebase.client.Query query, com.firebase.client.ValueEventListener listener) {
        stopListening(name);
        listeners.put(name, () -> query.removeEventListener(listener));
        query.addValueEventListener(listener);
    }

    /**
     * Scans every key because children are found only by their prefix. The map is used from the
     * loader thread and the main thread. listeners.remove hands the remover only to the caller
     * that actually removed the entry, so each remover runs at most once even if two calls
     * overlap. Each remover detaches its listener from the query it was added to.
     */
    private void stopListening(String name) {
        for (String key : listeners.keySet()) {
            Runnable remove = key.equals(name) || key.startsWith(name + "/") ? listeners.remove(key) : null;
            if (remove != null) {
                remove.run();
            }
        }
    }

    /**
     * Keeps the rates and sessions current for this match. Two small listeners watch aghauFrom and
     * aghauFrom_Session. On each delivery they attach a listener, under rates or sessions, either
     * on the match node itself or, when the value is mama, on the Links node, whose callbacks then
     * follow the legacy addresses built from it. A third listener on the match node handles the
     * session report, which sections are visible, and the balls left in the session.
     */
    private class loadRates extends Thread {

        public void run() {
            // Lowers the priority of the executor's worker thread; the setting stays on that
            // thread for the loaders that run after this one.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

            // The legacy library needs its Android context before the new Firebase(...) calls in
            // the callbacks below. This loader is queued first, so the context is set before any
            // other loader runs. requireNonNull throws if the fragment has detached by the time
            // the worker reaches this line.
            Firebase.setAndroidContext(Objects.requireNonNull(getActivity()));

            FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();

            // ratesFrom and sessionsFrom point at the match node. ratesSource is its aghauFrom child and
            // aghaufromSession its aghauFrom_Session child, so the rate and session sources are switched
            // only when those change.
            Query ratesSource = firebaseDatabase.getReference("/Featured/" + id_match + "/aghauFrom");
            final Query aghaufromSession = firebaseDatabase.getReference("/Featured/" + id_match + "/aghauFrom_Session");

            // ratesFrom and sessionsFrom are two references to the same match node: sessionsFrom
            // carries the one-shot id lookups, and ratesFrom carries the lasting listeners.
            final DatabaseReference ratesFrom = firebaseDatabase.getReference("/Featured/" + id_match);
            final DatabaseReference sessionsFrom = firebaseDatabase.getReference("/Featured/" + id_match);
            // Links holds the address templates mamaLINK_1 and mamaLINK_2, each with a {mamaID}
            // placeholder that is filled from the match's mamaID child.
            final DatabaseReference aghaufromlinks = firebaseDatabase.getReference("CricketBold_extra/Links");

            listen("rates source", ratesSource, new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                    //update rates

                    ValueEventListener valueEventListener;
                    Query query = ratesFrom;

                    // matches takes a regular expression and must match the whole string; mama has
                    // no special characters, so this is an exact comparison. Any other value,
                    // including a missing one that String.valueOf turns into the text null,
                    // selects the match node.
                    if (String.valueOf(dataSnapshot.getValue()).matches("mama")) {

                        query = aghaufromlinks;
                        valueEventListener = new ValueEventListener() {
                            @Override
                            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                                //set mama rates

                                final DataSnapshot linksSnapshot = dataSnapshot;
                                // One-shot read of the match node: it fetches mamaID, builds both
                                // addresses, attaches their listeners and then removes itself, so
                                // each change of Links repeats the lookup once. It is added
                                // directly, not through listen, and the removeEventListener at its
                                // end detaches it.
                                sessionsFrom.addValueEventListener(new ValueEventListener() {
                                    @Override
                                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                                        String ID = String.valueOf(dataSnapshot.child("mamaID").getValue());

                                        // Example: a template of the form prefix/{mamaID}/rates
                                        // with mamaID 42 becomes prefix/42/rates, and new Firebase
                                        // opens that address with the legacy client.
                                        com.firebase.client.Query lin_one = new Firebase(String.valueOf(linksSnapshot.child("mamaLINK_1").getValue()).replace("{mamaID}", ID));
                                        com.firebase.client.Query lin_two = new Firebase(String.valueOf(linksSnapshot.child("mamaLINK_2").getValue()).replace("{mamaID}", ID));

                                        // A later Links delivery replaces both link listeners by
                                        // name, so a new mamaID does not leave the listeners on
                                        // the old addresses attached.
                                        listen("rates/link 1", lin_one, new com.firebase.client.ValueEventListener() {
                                            @Override
                                            public void onDataChange(@NonNull com.firebase.client.DataSnapshot dataSnapshot) {

                                                // r and r2 fill the first rate pair, rT and rT2 the
                                                // second, and rD and rD2 the third, the same views
                                                // the local branch fills from rate_1 to rate_3_2.
                                                rate_1.setText(String.valueOf(dataSnapshot.child("r").getValue()));
                                                rate_2.setText(String.valueOf(dataSnapshot.child("r2").getValue()));
                                                rate_2_1.setText(String.valueOf(dataSnapshot.child("rT").getValue()));
                                                rate_2_2.setText(String.valueOf(dataSnapshot.child("rT2").getValue()));
                                                rate_3_1.setText(String.valueOf(dataSnapshot.child("rD").getValue()));
                                                rate_3_2.setText(String.valueOf(dataSnapshot.child("rD2").getValue()));

                                                // The first rate delivery from either source shows
                                                // the content and hides the progress bar; later
                                                // deliveries set the same values again.
                                                scrollview.setVisibility(View.VISIBLE);
                                                progress.setVisibility(View.GONE);

                                            }

                                            @Override
                                            public void onCancelled(FirebaseError firebaseError) {

                                            }
                                        });
                                        listen("rates/link 2", lin_two, new com.firebase.client.ValueEventListener() {
                                            @Override
                                            public void onDataChange(@NonNull com.firebase.client.DataSnapshot dataSnapshot) {

                                                favorite.setText(String.valueOf(dataSnapshot.child("rt").getValue()));
                                                favorite_2.setText(String.valueOf(dataSnapshot.child("rt2").getValue()));

                                            }

                                            @Override
                                            public void onCancelled(FirebaseError firebaseError) {

                                            }
                                        });
                                        // Removing itself inside onDataChange is what makes this a
                                        // single read. Without it, every later change to the match
                                        // node would rebuild and reattach both legacy listeners.
                                        sessionsFrom.removeEventListener(this);
                                    }

                                    @Override
                                    public void onCancelled(@NonNull DatabaseError databaseError) {

                                    }
                                });
                            }

                            @Override
                            public void onCancelled(@NonNull DatabaseError databaseError) {

                            }
                        };
                    } else {

                        valueEventListener = new ValueEventListener() {
                            @Override
                            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                                //update local rates

                                favorite.setText(String.valueOf(dataSnapshot.child("favorite").getValue()));
                                favorite_2.setText(String.valueOf(dataSnapshot.child("favorite_2").getValue()));

                                rate_1.setText(String.valueOf(dataSnapshot.child("rate_1").getValue()));
                                rate_2.setText(String.valueOf(dataSnapshot.child("rate_2").getValue()));

                                rate_2_1.setText(String.valueOf(dataSnapshot.child("rate_2_1").getValue()));
                                rate_2_2.setText(String.valueOf(dataSnapshot.child("rate_2_2").getValue()));

                                rate_3_1.setText(String.valueOf(dataSnapshot.child("rate_3_1").getValue()));
                                rate_3_2.setText(String.valueOf(dataSnapshot.child("rate_3_2").getValue()));

                                scrollview.setVisibility(View.VISIBLE);
                                progress.setVisibility(View.GONE);

                            }

                            @Override
                            public void onCancelled(@NonNull DatabaseError databaseError) {

                            }
                        };
                    }
                    // Replaces the rates listener of the previous source, with its links.
                    listen("rates", query, valueEventListener);
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {

                }
            });

            // Works like the rates source listener, but for sessions. aghauFrom_Session picks its
            // source independently of aghauFrom, so rates and sessions can come from different
            // places.
            listen("sessions source", aghaufromSession, new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                    ValueEventListener valueEventListener;
                    // The match node is reached through ratesFrom here; it is the same node
                    // sessionsFrom points at.
                    Query query = ratesFrom;

                    if (String.valueOf(dataSnapshot.getValue()).matches("mama")) {

                        //set mama sessions

                        query = aghaufromlinks;
                        valueEventListener = new ValueEventListener() {
                            @Override
                            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                                final DataSnapshot linksSnapshot = dataSnapshot;
                                sessionsFrom.addValueEventListener(new ValueEventListener() {
                                    @Override
                                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                        String ID = String.valueOf(dataSnapshot.child("mamaID").getValue());
                                        com.firebase.client.Query lin_one = new Firebase(String.valueOf(linksSnapshot.child("mamaLINK_1").getValue()).replace("{mamaID}", ID));
                                        // Only mamaLINK_1 is used for sessions. Its sn, sn2, s_o,
                                        // s_mi and s_mx children match what the local branch reads
                                        // from session_1, session_2, open, min and max.
                                        listen("sessions/link", lin_one, new com.firebase.client.ValueEventListener() {
                                            @Override
                                            public void onDataChange(@NonNull com.firebase.client.DataSnapshot dataSnapshot) {
                                                session_1.setText(String.valueOf(dataSnapshot.child("sn").getValue()));
                                                session_2.setText(String.valueOf(dataSnapshot.child("sn2").getValue()));

                                                open.setText("OPEN : " + dataSnapshot.child("s_o").getValue());
                                                min.setText("MIN : " + dataSnapshot.child("s_mi").getValue());
                                                max.setText("MAX : " + dataSnapshot.child("s_mx").getValue());

                                                session_2_runx = String.valueOf(dataSnapshot.child("sn2").getValue());

                                                int runs;

                                                try {
                                                    // Runs still needed to reach the second session
                                                    // value: sn2 minus the batting side's current runs.
                                                    // Example: sn2 85 with run 62 gives 23; with run 90
                                                    // the result is -5, which shows as 0. A null run
                                                    // counts as 0, and a non-numeric sn2 or run shows 0
                                                    // through the catch. The value is worked out only
                                                    // when this listener fires, not when run alone
                                                    // changes.
                                                    runs = Integer.parseInt(session_2_runx) - (run != null ? Integer.parseInt(run) : 0);
                                                    if (("" + runs).contains("-")) {
                                                        runxball_run.setText("0");
                                                    } else {
                                                        runxball_run.setText("" + runs);
                                                    }
                                                } catch (Exception e) {
                                                    runxball_run.setText("0");
                                                }

                                                // The rate_suspended overlay shows only when both
                                                // session values are exactly 0. bringToFront keeps
                                                // it drawn above the session views it covers.
                                                if ((String.valueOf(dataSnapshot.child("sn").getValue()).matches("0")) & (String.valueOf(dataSnapshot.child("sn2").getValue()).matches("0"))) {
                                                    rate_suspended.setVisibility(View.VISIBLE);
                                                    rate_suspended.bringToFront();
                                                } else {
                                                    rate_suspended.setVisibility(View.GONE);
                                                }

                                                scrollview.setVisibility(View.VISIBLE);
                                                progress.setVisibility(View.GONE);
                                            }

                                            @Override
                                            public void onCancelled(FirebaseError firebaseError) {

                                            }
                                        });
                                        // Same single read as in the rates branch: removing itself
                                        // keeps later match changes from reattaching
                                        // sessions/link.
                                        sessionsFrom.removeEventListener(this);
                                    }

                                    @Override
                                    public void onCancelled(@NonNull DatabaseError databaseError) {

                                    }
                                });
                            }

                            @Override
                            public void onCancelled(@NonNull DatabaseError databaseError) {

                            }
                        };
                    } else {

                        valueEventListener = new ValueEventListener() {
                            @Override
                            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                session_1.setText(String.valueOf(dataSnapshot.child("session_1").getValue()));
                                session_2.setText(String.valueOf(dataSnapshot.child("session_2").getValue()));

                                open.setText("OPEN : " + dataSnapshot.child("open").getValue());
                                min.setText("MIN : " + dataSnapshot.child("min").getValue());
                                max.setText("MAX : " + dataSnapshot.child("max").getValue());

                                session_2_runx = String.valueOf(dataSnapshot.child("session_2").getValue());

                                int runs;

                                try {
                                    // Same runs-still-needed rule as the linked branch, here taken
                                    // from session_2: a negative result or a parse failure shows
                                    // 0.
                                    runs = Integer.parseInt(session_2_runx) - (run != null ? Integer.parseInt(run) : 0);
                                    if (("" + runs).contains("-")) {
                                        runxball_run.setText("0");
                                    } else {
                                        runxball_run.setText("" + runs);
                                    }
                                } catch (Exception e) {
                                    runxball_run.setText("0");
                                }

                                if ((String.valueOf(dataSnapshot.child("session_1").getValue()).matches("0")) & (String.valueOf(dataSnapshot.child("session_2").getValue()).matches("0"))) {
                                    rate_suspended.setVisibility(View.VISIBLE);
                                    rate_suspended.bringToFront();
                                } else {
                                    rate_suspended.setVisibility(View.GONE);
                                }

                                scrollview.setVisibility(View.VISIBLE);
                                progress.setVisibility(View.GONE);
                            }

                            @Override
                            public void onCancelled(@NonNull DatabaseError databaseError) {

                            }
                        };
                    }
                    // Replaces the previous sessions listener and its sessions/link child. The
                    // sessions source listener stays, because its key does not start with
                    // sessions/.
                    listen("sessions", query, valueEventListener);
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {

                }
            });

            // session report, layout visibility and balls left in the session

            listen("session report", ratesFrom, new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    // Only an exactly empty report hides its layout; any other value is shown.
                    if (String.valueOf(dataSnapshot.child("session_report").getValue()).matches("")) {
                        session_report_layout.setVisibility(View.GONE);
                    } else {
                        session_report.setText(String.valueOf(dataSnapshot.child("session_report").getValue()));
                        session_report_layout.setVisibility(View.VISIBLE);
                    }
                    // Each flag is compared with the whole string yes. rate_hide and session_hide
                    // hide their sections only on yes, while extra_rate needs yes to show its two
                    // extra rows; any other value, a missing one included, takes the else branch.
                    if (String.valueOf(dataSnapshot.child("rate_hide").getValue()).matches("yes")) {
                        odds_layout.setVisibility(View.GONE);
                    } else {
                        odds_layout.setVisibility(View.VISIBLE);
                    }

                    // The dividers swap with the extra rows: with the extra rows shown,
                    // dividerLast shows and divider1 hides, and without them it is the other way
                    // round.
                    if (String.valueOf(dataSnapshot.child("extra_rate").getValue()).matches("yes")) {
                        odds_2_layout.setVisibility(View.VISIBLE);
                        odds_3_layout.setVisibility(View.VISIBLE);
                        dividerLast.setVisibility(View.VISIBLE);
                        divider1.setVisibility(View.GONE);
                    } else {
                        odds_2_layout.setVisibility(View.GONE);
                        odds_3_layout.setVisibility(View.GONE);
                        dividerLast.setVisibility(View.GONE);
                        divider1.setVisibility(View.VISIBLE);
                    }

                    if (String.valueOf(dataSnapshot.child("session_hide").getValue()).matches("yes")) {
                        session_layout.setVisibility(View.GONE);
                    } else {
                        session_layout.setVisibility(View.VISIBLE);

                        int balls_left;

                        try {
                            // Balls left in the session: ballx minus balls bowled, where "12.3"
                            // overs counts as 12 * 6 + 3 = 75. With ballx 90 that leaves 15. A
                            // null over counts as 0 balls bowled, and whole overs such as "12" have
                            // no balls part. A negative result shows blank, and a parse failure
                            // shows the raw ballx value.
                            balls_left = Integer.parseInt("" + dataSnapshot.child("ballx").getValue()) - (((over != null ? (int) Double.parseDouble(over) : 0) * 6) + (over != null && over.contains(".") ? Integer.parseInt(over.substring(over.indexOf(".")).substring(1)) : 0));
                            if (("" + balls_left).contains("-")) {
                                runxball_ball.setText("");
                            } else {
                                runxball_ball.setText("" + balls_left);
                            }
                        } catch (Exception e) {
                            runxball_ball.setText("" + dataSnapshot.child("ballx").getValue());
                        }

                        session_overs.setText(String.valueOf(dataSnapshot.child("session_overs").getValue()));
                    }

                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {

                }
            });
        }
    }

    /**
     * Shows the match's live_line value in the large autofit text and plays a short clip for known
     * lines when speech is on. The listener sits on the whole match node, so it fires for a change
     * to any field there, not only live_line.
     */
    private class loadLine extends Thread {

        public void run() {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            FirebaseDatabase database = FirebaseDatabase.getInstance();
            DatabaseReference myRef = database.getReference("/Featured/" + id_match);

            ValueEventListener valueEventListener = new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    String line = "" + dataSnapshot.child("live_line").getValue();


                    // The comparison is with the text already shown, which is the previous line. A
                    // delivery caused by some other field carries the same line and so plays
                    // nothing.
                    if (!line.matches(live_line.getText().toString())) {

                        try {

                            // Both flags default to false when they are missing. requireNonNull
                            // throws if the fragment has detached; the catch below absorbs that,
                            // and the text still updates.
                            boolean speechOn = Objects.requireNonNull(getActivity()).getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).getBoolean("speech_ISon", false);
                            boolean lang_ISon = getActivity().getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).getBoolean("lang_ISon", false);

                            if (speechOn) {

                                MediaPlayer mediaPlayer = null;

                                // lang_ISon true picks the _female clip set and false the other
                                // set. The two sets cover different lines: for example, 5 has a
                                // clip only in the second set, and NO BALL on its own only in the
                                // first.
                                if (lang_ISon) {

                                    // Each test needs the whole line to match. The first match
                                    // wins and the later tests are skipped, so a line creates at
                                    // most one player.
                                    if (line.matches("BALL")) {
                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.ball_female);
                                    } else if (line.matches("0")) {
                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.dot_female);
                                    } else if (line.matches("1")) {
                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.single_female);
                                    } else if (line.matches("2")) {
                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.double_female);
                                    } else if (line.matches("3")) {
                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.triple_female);
                                    } else if (line.matches("4")) {
                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.four_female);
                                    } else if (line.matches("6")) {
                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.six_female);
                                    } else if (line.matches("WIDE")) {
                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.wide_female);
                                    } else if (line.matches("NO BALL")) {
                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.noball_female);
                                    } else if (line.matches("WICKET")) {
                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.wicket_female);
                                    } else if (line.matches("THIRD UMPIRE")) {
                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.thirdumpire_female);
                                    }

                                } else {

                                    if (line.matches("BALL")) {
                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.ball);
                                    } else if (line.matches("0")) {
                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.zero);
                                    } else if (line.matches("1")) {
                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.one);
                                    } else if (line.matches("2")) {
                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.two);
                                    } else if (line.matches("3")) {
                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.three);
                                    } else if (line.matches("4")) {
                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.four);
                                    } else if (line.matches("5")) {
                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.five);
                                    } else if (line.matches("6")) {
                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.six);
                                    } else if (line.matches("WICKET")) {
                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.wicket);
                                    } else if (line.matches("BALL IN THE AIR")) {
                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.hawa_me);
                                    } else if (line.matches("WIDE")) {
                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.wide);
                                    } else if (line.matches("NO BALL\n\nFREE HIT")) {
                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.no_ball);
                                    } else if (line.matches("FREE HIT")) {
                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.no_ball_free_hit);
                                    } else if (line.matches("THIRD UMPIRE")) {
                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.third_umpire);
                                    } else if (line.matches("DRS\nREVIEW")) {
                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.appeal);
                                    } else if (line.matches("CHECKING")) {
                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.checking);
                                    } else if (line.matches("CONFIRMING")) {
                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.confirming);
                                    } else if (line.matches("FAST BOWLER")) {
                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.fast_bowler);
                                    } else if (line.matches("1 RUN ON NO BALL")) {
                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.no_ball_1);
                                    } else if (line.matches("2 RUN ON NO BALL")) {
                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.no_ball_2);
                                    } else if (line.matches("3 RUN ON NO BALL")) {
                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.no_ball_3);
                                    } else if (line.matches("4 RUN ON NO BALL")) {
                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.no_ball_4);
                                    } else if (line.matches("5 RUN ON NO BALL")) {
                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.no_ball_5);
                                    } else if (line.matches("6 RUN ON NO BALL")) {
                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.no_ball_6);
                                    } else if (line.matches("NOT OUT")) {
                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.not_out);
                                    } else if (line.matches("OVER END")) {
                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.over_end);
                                    } else if (line.matches("PLAYERS ARE IN FIELD")) {
                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.player_in_field);
                                    } else if (line.matches("RUN OUT")) {
                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.run_out);
                                    } else if (line.matches("1 RUN ON RUN OUT")) {
                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.run_out_1);
                                    } else if (line.matches("2 RUN ON RUN OUT")) {
                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.run_out_2);
                                    } else if (line.matches("3 RUN ON RUN OUT")) {
                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.run_out_3);
                                    } else if (line.matches("4 RUN ON RUN OUT")) {
                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.run_out_4);
                                    } else if (line.matches("SPINNER BOWLER")) {
                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.spinner_bowler);
                                    } else if (line.matches("TIMEOUT")) {
                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.timeout);
                                    } else if (line.matches("WEATHER IS CLEAR")) {
                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.weather_clear);
                                    } else if (line.matches("WEATHER IS CLOUDY")) {
                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.weather_cloudy);
                                    } else if (line.matches("1 RUN ON WIDE")) {
                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.wide_1);
                                    } else if (line.matches("2 RUN ON WIDE")) {
                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.wide_2);
                                    } else if (line.matches("3 RUN ON WIDE")) {
                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.wide_3);
                                    } else if (line.matches("4 RUN ON WIDE")) {
                                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.wide_4);
                                    }

                                }

                                // nothing is played when the line has no matching sound; a player is
                                // released once its clip has played
                                if (mediaPlayer != null) {
                                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer player) {
                                            player.release();
                                        }
                                    });
                                    mediaPlayer.start();
                                }

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }


                    // This runs after the sound check because that check compares with the
                    // previous text still held by the view. If the text were set first, every line
                    // would look unchanged and no clip would play.
                    live_line.setText(line);

                    // Single digits 0 to 6 are set at 50 with the minimum also at 50, so autofit
                    // cannot shrink them. Any other line starts at 18 and may shrink down to 10 to
                    // fit.
                    if (line.matches("0") | line.matches("1") | line.matches("2") | line.matches("3") | line.matches("4") | line.matches("5") | line.matches("6")) {
                        live_line.setMinTextSize(50);
                        live_line.setTextSize(50);
                    } else {
                        live_line.setMinTextSize(10);
                        live_line.setTextSize(18);

                    }

                    // Shows the content on the first line delivery even if the rates have not
                    // arrived yet; only the rate and session listeners hide the progress bar.
                    scrollview.setVisibility(View.VISIBLE);

                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {
                    // Failed to read value
                    Log.w(TAG, "Failed to read value.", error.toException());
                }
            };
            // Registered under line, so a second Init replaces this listener instead of adding a
            // second one.
            listen("line", myRef, valueEventListener);

        }
    }

    /**
     * Redraws the score panel from each match node delivery. It covers the batting side's runs and
     * overs, the current and required run rates, runs and balls needed, last wicket, partnership,
     * moving text, both team scores, the batting team line and several visibility flags. It also
     * writes run and over, which the session listeners read.
     */
    private class loadOthers extends Thread {

        public void run() {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            FirebaseDatabase database = FirebaseDatabase.getInstance();
            DatabaseReference myRef = database.getReference("Featured/" + id_match);

            listen("others", myRef, new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                    //region RUNS AND OVERS

                    if (("" + dataSnapshot.child("team_strike").getValue()).matches("team_1")) {

                        // Runs may carry markup. When the text contains &, everything up to the
                        // end of the closing font tag is dropped: indexOf finds the start of the
                        // tag, and 7 is the length of </font>. Example: <font>&nbsp;</font>145
                        // becomes 145.
                        run = ("" + dataSnapshot.child("team_1_runs").getValue()).contains("&") ? "" + dataSnapshot.child("team_1_runs").getValue().toString().substring(dataSnapshot.child("team_1_runs").getValue().toString().indexOf("</font>") + 7) : "" + dataSnapshot.child("team_1_runs").getValue();
                        over = "" + dataSnapshot.child("team_1_overs").getValue();

                    } else {

                        run = ("" + dataSnapshot.child("team_2_runs").getValue()).contains("&") ? "" + dataSnapshot.child("team_2_runs").getValue().toString().substring(dataSnapshot.child("team_2_runs").getValue().toString().indexOf("</font>") + 7) : "" + dataSnapshot.child("team_2_runs").getValue();
                        over = "" + dataSnapshot.child("team_2_overs").getValue();


                    }

                    //endregion

                    //region CRR AND RRR

                    try {

                        float whole_overs = (int) Float.parseFloat(over);
                        float part_over = Float.parseFloat(over) - whole_overs;

                        // Converts overs notation into balls bowled: the whole part counts overs
                        // and the tenths digit counts balls, so "12.3" gives 12 * 6 + 3 = 75. Here
                        // whole_overs holds the whole overs and part_over the fraction. Float
                        // rounding can leave the fraction slightly off (0.3000002), which the
                        // two-decimal format below absorbs.
                        float balls_bowled = (part_over * 10) + (whole_overs * 6);
                        // Example: 62 runs in 12.3 overs, which is 75 balls, gives 6 * 62 / 75 =
                        // 4.96. The default locale may print a comma as the decimal mark; this
                        // text is only displayed and checked against NaN, Infinity and empty.
                        String crr_float = String.format(Locale.getDefault(), "%.2f", 6 * Float.parseFloat(run) / balls_bowled);

                        crr.setText(crr_float);
                        crr.setVisibility(View.VISIBLE);
                        crr_txt.setVisibility(View.VISIBLE);

                    } catch (Exception e) {
                        crr.setText("");
                        crr.setVisibility(View.GONE);
                        crr_txt.setVisibility(View.GONE);
                    }

                    // Sits after the try because a zero-ball division does not throw: it formats
                    // as "NaN" or "Infinity", and those two strings are hidden here, as is the
                    // empty text the catch leaves.
                    if ((crr.getText().toString().matches("NaN")) | (crr.getText().toString().matches("Infinity")) | (crr.getText().toString().isEmpty())) {
                        crr.setVisibility(View.GONE);
                        crr_txt.setVisibility(View.GONE);
                    } else {
                        crr.setVisibility(View.VISIBLE);
                        crr_txt.setVisibility(View.VISIBLE);
                    }

                    //endregion

                    //region REQUIRED RUNS AND BALLS

                    try {

                        String target = "" + dataSnapshot.child("target").getValue();
                        // Runs needed are 0 once run equals or passes target, and the difference
                        // otherwise. Example: target 180 and run 145 give 35. On any parse failure
                        // req_runs keeps its last value.
                        if ((run.matches(target)) | (Integer.parseInt(run) >= Integer.parseInt(target))) {
                            req_runs = "0";
                        } else {
                            req_runs = Integer.toString(Integer.parseInt(target) - Integer.parseInt(run));
                        }

                    } catch (Exception ignored) {

                    }

                    //region required ball

                    try {

                        // Overs left are total overs minus overs bowled, done in decimals but
                        // adjusted for six-ball overs. A part over x.b is raised by 0.4 before
                        // subtracting, which borrows one over as six balls. Example: 20 total with
                        // 12.3 bowled gives 20 − 12.7 = 7.3, which is 7 overs and 3 balls, the
                        // same as 120 − 75 = 45 balls. Whole overs such as 12 are subtracted
                        // unchanged, giving 8.0.
                        double overs_left = Double.parseDouble("" + dataSnapshot.child("total_overs").getValue()) - (Double.parseDouble(over) == Math.ceil(Double.parseDouble(over)) ? Double.parseDouble(over) : 0.4 + Double.parseDouble(over));

                        // The one-decimal format rounds away double error, turning 7.2999999 into
                        // "7.3", before the tenths digit is read back as a ball count. Locale.US
                        // keeps the point that is read back.
                        String overs_left_str = String.format(Locale.US, "%.1f", overs_left);
                        // The formatted text is read back as overs and balls: 7.3 gives 7 * 6 + 3
                        // = 45 balls, and 8.0 gives 48.
                        int balls_left = (int) Double.parseDouble(overs_left_str) * 6 + Integer.parseInt(overs_left_str.substring(overs_left_str.indexOf(".")).substring(1));

                        // Nothing is shown once no runs are needed or no balls are left. Otherwise
                        // the team named by team_strike is used, team_2 for team_2 and team_1 for
                        // anything else, as in X need 35 runs in 45 balls. A null req_runs or any
                        // parse failure clears the line through the catch.
                        if (req_runs.matches("0") | (balls_left == 0)) {

                            needed_runs_balls.setText("");

                        } else {

                            needed_runs_balls.setText((("" + dataSnapshot.child("team_strike").getValue()).matches("team_2") ? String.valueOf(dataSnapshot.child("team_2").getValue()) + " need " + req_runs + " runs in " + balls_left + " balls" : String.valueOf(dataSnapshot.child("team_1").getValue()) + " need " + req_runs + " runs in " + balls_left + " balls"));

                        }

                    } catch (Exception e) {
                        needed_runs_balls.setText("");
                    }
                    //endregion



                    needed_runs_balls.setVisibility((String.valueOf(dataSnapshot.child("needed_runs_balls_hide").getValue()).matches("yes")) ? View.GONE : View.VISIBLE);

                    //endregion

                    try {

                        //region REQUIRED OVERS

                        String overs_left_str = "";

                        // Locale.US in the format below keeps a point in overs_left_str, because
                        // Float.parseFloat reads only a point.
                        try {

                            // Same remaining-overs value as in the required-balls block. If it
                            // does not parse, overs_left_str stays empty.
                            double overs_left = Double.parseDouble("" + dataSnapshot.child("total_overs").getValue()) - (Double.parseDouble(over) == Math.ceil(Double.parseDouble(over)) ? Double.parseDouble(over) : 0.4 + Double.parseDouble(over));
                            overs_left_str = String.format(Locale.US, "%.1f", overs_left);

                        } catch (NumberFormatException ignored) {

                        }

                        //endregion

                        String rrr_float = String.format(Locale.getDefault(), "%.2f", 6 * Float.parseFloat(req_runs) / ((6 * (int) Float.parseFloat(overs_left_str)) + ((Float.parseFloat(overs_left_str) - (int) Float.parseFloat(overs_left_str)) * 10)));

                        // The required rate is 6 * runs needed / balls left, with the balls
                        // rebuilt from overs_left_str. Example: 35 needed with 7.3 overs left,
                        // which is 45 balls, gives 4.67. An empty overs_left_str or a null
                        // req_runs makes parseFloat throw, and the catch hides the rate.
                        rrr.setText(rrr_float);
                        rrr.setVisibility(View.VISIBLE);
                        rrr_txt.setVisibility(View.VISIBLE);

                    } catch (Exception e) {
                        rrr.setText("");
                        rrr.setVisibility(View.GONE);
                        rrr_txt.setVisibility(View.GONE);
                    }

                    if ((rrr.getText().toString().matches("NaN")) | (rrr.getText().toString().matches("Infinity")) | (rrr.getText().toString().isEmpty())) {
                        rrr.setVisibility(View.GONE);
                        rrr_txt.setVisibility(View.GONE);
                    } else {
                        rrr.setVisibility(View.VISIBLE);
                        rrr_txt.setVisibility(View.VISIBLE);
                    }

                    //region LAST WICKET

                    if (String.valueOf(dataSnapshot.child("last_wicket").getValue()).matches(""))
                        {
                        // The last wicket and its label hide only for an exactly empty value; any
                        // other value is shown.
                        last_wicket.setVisibility(View.GONE);
                        last_wicket_txt.setVisibility(View.GONE);
                    } else {
                        last_wicket.setVisibility(View.VISIBLE);
                        last_wicket_txt.setVisibility(View.VISIBLE);
                        last_wicket.setText(String.valueOf(dataSnapshot.child("last_wicket").getValue()));
                    }

                    //endregion

                    //region PATNERSHIPS

                    if (dataSnapshot.child("patnerships_ball").getValue() != null) {
                        // Shown as runs(balls), for example 48(31). When patnerships_ball is
                        // missing, the previous text is kept, not cleared.
                        patnershipscore.setText(dataSnapshot.child("patnerships_run").getValue() + "(" + dataSnapshot.child("patnerships_ball").getValue() + ")");
                    }

                    //endregion

                    //region MOVING TEXT

                    if (dataSnapshot.child("moving_text").getValue() == null || dataSnapshot.child("moving_text").getValue().toString().equals("")) {
                        movingTextLayout.setVisibility(View.GONE);
                    } else {
                        movingtext.setText("" + dataSnapshot.child("moving_text").getValue());
                        // A marquee TextView scrolls only while it is selected, so this starts the
                        // text moving.
                        movingtext.setSelected(true);
                        movingTextLayout.setVisibility(View.VISIBLE);
                    }

                    //endregion

                    //region TEAM SCORES AND RUNS

                    if (dataSnapshot.child("team_left").getValue() == null || String.valueOf(dataSnapshot.child("team_left").getValue()).equals("1")) {

                        // A team_left that is missing or 1 puts team 1 in the left views; any
                        // other value swaps both teams between left and right. Html.fromHtml
                        // renders markup that the runs values may carry.
                        team_1.setText(String.valueOf(dataSnapshot.child("nickname_1").getValue()));
                        team_1_overs.setText(String.valueOf(dataSnapshot.child("team_1_overs").getValue()));

                        team_2.setText(String.valueOf(dataSnapshot.child("nickname_2").getValue()));
                        team_2_overs.setText(String.valueOf(dataSnapshot.child("team_2_overs").getValue()));

                        team_1_score.setText(Html.fromHtml(dataSnapshot.child("team_1_runs").getValue() + "/" + dataSnapshot.child("team_1_wickets").getValue()), TextView.BufferType.SPANNABLE);
                        team_2_score.setText(Html.fromHtml(String.valueOf(dataSnapshot.child("team_2_runs").getValue()) + "/" + String.valueOf(dataSnapshot.child("team_2_wickets").getValue())), TextView.BufferType.SPANNABLE);

                    } else {

                        team_2.setText(String.valueOf(dataSnapshot.child("nickname_1").getValue()));
                        team_2_overs.setText(String.valueOf(dataSnapshot.child("team_1_overs").getValue()));

                        team_1.setText(String.valueOf(dataSnapshot.child("nickname_2").getValue()));
                        team_1_overs.setText(String.valueOf(dataSnapshot.child("team_2_overs").getValue()));

                        team_1_score.setText(Html.fromHtml(dataSnapshot.child("team_2_runs").getValue() + "/" + dataSnapshot.child("team_2_wickets").getValue()), TextView.BufferType.SPANNABLE);
                        team_2_score.setText(Html.fromHtml(String.valueOf(dataSnapshot.child("team_1_runs").getValue()) + "/" + String.valueOf(dataSnapshot.child("team_1_wickets").getValue())), TextView.BufferType.SPANNABLE);

                    }

                    //endregion

                    if (String.valueOf(dataSnapshot.child("team_strike").getValue()).equals("team_1")) {
                        // The batting team line copies overs and score from the team_1_* or
                        // team_2_* views just filled. It must therefore come after that block;
                        // before it, the line would show the previous delivery's values.
                        team.setText(String.valueOf(dataSnapshot.child("team_1").getValue()));
                        team_overs.setText(" ( " + team_1_overs.getText() + " overs )");
                        team_score.setText(team_1_score.getText());
                    } else {
                        team.setText(String.valueOf(dataSnapshot.child("team_2").getValue()));
                        team_overs.setText(" ( " + team_2_overs.getText() + " overs)");
                        team_score.setText(team_2_score.getText());
                    }

                    // Same exact-empty rule as the session report and last wicket: only an empty
                    // story_board hides its layout.
                    if (String.valueOf(dataSnapshot.child("story_board").getValue()).matches("")) {
                        story_board_layout.setVisibility(View.GONE);
                    } else {
                        story_board.setText(String.valueOf(dataSnapshot.child("story_board").getValue()));
                        story_board_layout.setVisibility(View.VISIBLE);
                    }

                    String bowler_type = String.valueOf(dataSnapshot.child("bowler_type").getValue());

                    power_play.setVisibility(String.valueOf(dataSnapshot.child("power_play").getValue()).matches("yes") ? View.VISIBLE : View.GONE);

                    if (String.valueOf(dataSnapshot.child("live").getValue()).matches("yes")) {
                        liveLayout.setVisibility(View.VISIBLE);
                    } else {
                        liveLayout.setVisibility(View.GONE);
                    }

                    //region L6B

                    if (String.valueOf(dataSnapshot.child("l6b_hide").getValue()).matches("yes")) {
                        l6b_layout.setVisibility(View.GONE);
                    } else {
                        l6b_layout.setVisibility(View.VISIBLE);

                    }

                    //endregion


                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {

                }
            });
        }
    }

    /**
     * From each match node delivery, fills both batsmen's names, runs, balls, fours, sixes and
     * strike rates, marks the striker, loads both face images and sets the bowler name.
     */
    private class loadPlayers extends Thread {

        public void run() {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            FirebaseDatabase database = FirebaseDatabase.getInstance();
            DatabaseReference matchRef = database.getReference("Featured/" + id_match);

            listen("players", matchRef, new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                    // A batsmen_strike of player_1 marks batsman 1 as the striker, and any other
                    // value marks batsman 2. Both branches fill the same fields and differ only in
                    // which bat icon is shown.
                    if (("" + dataSnapshot.child("batsmen_strike").getValue()).matches("player_1")) {

                        batsmen_1.setText("" + dataSnapshot.child("batsmen_1_name").getValue());
                        batsmen_2.setText("" + dataSnapshot.child("batsmen_2_name").getValue());

                        batsmen_1_run.setText("" + dataSnapshot.child("batsmen_1_runs").getValue());
                        batsmen_1_ball.setText(" (" + dataSnapshot.child("batsmen_1_balls").getValue() + ")");
                        batsmen_1_4s.setText("" + dataSnapshot.child("batsmen_1_4s").getValue());
                        batsmen_1_6s.setText("" + dataSnapshot.child("batsmen_1_6s").getValue());

                        batsmen_2_run.setText("" + dataSnapshot.child("batsmen_2_runs").getValue());
                        batsmen_2_ball.setText(" (" + dataSnapshot.child("batsmen_2_balls").getValue() + ")");
                        batsmen_2_4s.setText("" + dataSnapshot.child("batsmen_2_4s").getValue());
                        batsmen_2_6s.setText("" + dataSnapshot.child("batsmen_2_6s").getValue());

                        try {

                            String runs = "" + dataSnapshot.child("batsmen_2_runs").getValue();
                            String balls = "" + dataSnapshot.child("batsmen_2_balls").getValue();
                            // Strike rate is 100 * runs / balls to two decimals. Example: 45 off
                            // 30 gives 150.00. 0 off 0 divides to NaN, which shows as 0.0, and
                            // missing or non-numeric values throw and also show 0.0.
                            String sr = String.format(Locale.getDefault(), "%.2f", 100 * (Float.parseFloat(runs) / Float.parseFloat(balls)));

                            if (sr.matches("NaN")) {
                                sr = "0.0";
                            }

                            batsmen_2_sr.setText(sr);

                        } catch (Exception e) {
                            batsmen_2_sr.setText("0.0");

                        }

                        try {

                            String runs = "" + dataSnapshot.child("batsmen_1_runs").getValue();
                            String balls = "" + dataSnapshot.child("batsmen_1_balls").getValue();
                            String sr = String.format(Locale.getDefault(), "%.2f", 100 * (Float.parseFloat(runs) / Float.parseFloat(balls)));

                            if (sr.matches("NaN")) {
                                sr = "0.0";
                            }
                            batsmen_1_sr.setText(sr);

                        } catch (Exception e) {
                            batsmen_1_sr.setText("0.0");
                        }

                        batsmanImage1.setVisibility(View.VISIBLE);
                        batsmanImage2.setVisibility(View.GONE);

                    } else {

                        batsmen_1.setText("" + dataSnapshot.child("batsmen_1_name").getValue());
                        batsmen_2.setText("" + dataSnapshot.child("batsmen_2_name").getValue());

                        batsmen_1_run.setText("" + dataSnapshot.child("batsmen_1_runs").getValue());
                        batsmen_1_ball.setText(" (" + dataSnapshot.child("batsmen_1_balls").getValue() + ")");
                        batsmen_1_4s.setText("" + dataSnapshot.child("batsmen_1_4s").getValue());
                        batsmen_1_6s.setText("" + dataSnapshot.child("batsmen_1_6s").getValue());

                        batsmen_2_run.setText("" + dataSnapshot.child("batsmen_2_runs").getValue());
                        batsmen_2_ball.setText(" (" + dataSnapshot.child("batsmen_2_balls").getValue() + ")");
                        batsmen_2_4s.setText("" + dataSnapshot.child("batsmen_2_4s").getValue());
                        batsmen_2_6s.setText("" + dataSnapshot.child("batsmen_2_6s").getValue());

                        try {

                            String runs = "" + dataSnapshot.child("batsmen_2_runs").getValue();
                            String balls = "" + dataSnapshot.child("batsmen_2_balls").getValue();
                            String sr = String.format(Locale.getDefault(), "%.2f", 100 * (Float.parseFloat(runs) / Float.parseFloat(balls)));

                            if (sr.matches("NaN")) {
                                sr = "0.0";
                            }

                            batsmen_2_sr.setText(sr);

                        } catch (Exception e) {
                            batsmen_2_sr.setText("0.0");

                        }

                        try {

                            String runs = "" + dataSnapshot.child("batsmen_1_runs").getValue();
                            String balls = "" + dataSnapshot.child("batsmen_1_balls").getValue();
                            String sr = String.format(Locale.getDefault(), "%.2f", 100 * (Float.parseFloat(runs) / Float.parseFloat(balls)));

                            if (sr.matches("NaN")) {
                                sr = "0.0";
                            }
                            batsmen_1_sr.setText(sr);

                        } catch (Exception e) {
                            batsmen_1_sr.setText("0.0");
                        }
                        batsmanImage2.setVisibility(View.VISIBLE);
                        batsmanImage1.setVisibility(View.GONE);
                    }

                    try {
                        String player_1 = String.valueOf(dataSnapshot.child("batsmen_1_id").getValue());
                        String player_2 = String.valueOf(dataSnapshot.child("batsmen_2_id").getValue());

                        // Each image address is built by putting the batsman's id in place of
                        // {id}, and Glide loads it into the view in the background. The catch
                        // covers a detached fragment, where requireNonNull throws, and Glide
                        // refusing a destroyed activity.
                        Glide.with(Objects.requireNonNull(getActivity())).load("http://i.cricketcb.com/stats/img/faceImages/{id}.jpg?p=thumb&d=high".replace("{id}", player_1)).into(playerImage1);
                        Glide.with(Objects.requireNonNull(getActivity())).load("http://i.cricketcb.com/stats/img/faceImages/{id}.jpg?p=thumb&d=high".replace("{id}", player_2)).into(playerImage2);
                    } catch (Exception e) {
                    }

                    bowler_name.setText("" + dataSnapshot.child("bowler_name").getValue());

                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {

                }
            });

        }
    }

    /**
     * Shows the two text ads and two image ads set under the Ads node, which every match shares.
     * Each part is hidden when its value is exactly empty, and otherwise shown and filled.
     */
    private class loadAds extends Thread {

        public void run() {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            FirebaseDatabase database = FirebaseDatabase.getInstance();
            DatabaseReference adsRef = database.getReference("Ads");

            listen("ads", adsRef, new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    String ad_1_str = String.valueOf(dataSnapshot.child("ad_1").getValue());
                    String ad_2_str = String.valueOf(dataSnapshot.child("ad_2").getValue());

                    String image_ad_1_str = String.valueOf(dataSnapshot.child("image_ad_1").getValue());
                    String image_ad_2_str = String.valueOf(dataSnapshot.child("image_ad_2").getValue());

                    // Final so the click listeners can keep this delivery's address; each later
                    // delivery installs new listeners with the new addresses.
                    final String image_ad_1_click = String.valueOf(dataSnapshot.child("image_ad_1_click").getValue());
                    final String image_ad_2_click = String.valueOf(dataSnapshot.child("image_ad_2_click").getValue());

                    if (ad_1_str.matches("")) {
                        ad_1_layout.setVisibility(View.GONE);
                    } else {
                        ad_1_layout.setVisibility(View.VISIBLE);
                        ad_1.setText(ad_1_str);
                    }

                    if (ad_2_str.matches("")) {
                        ad_2_layout.setVisibility(View.GONE);
                    } else {
                        ad_2_layout.setVisibility(View.VISIBLE);
                        ad_2.setText(ad_2_str);
                    }

                    if (image_ad_1_str.matches("")) {
                        image_ad_1.setVisibility(View.GONE);
                    } else {

                        image_ad_1.setVisibility(View.VISIBLE);

                        try {
                            // Glide loads the image later. The catch covers only failures while
                            // the load starts, such as a detached fragment, and hides the view in
                            // that case.
                            Glide.with(Objects.requireNonNull(getActivity())).load(image_ad_1_str).into(image_ad_1);

                        } catch (Exception e) {
                            image_ad_1.setVisibility(View.GONE);
                        }

                        image_ad_1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    // Opens the address in whatever app handles ACTION_VIEW. The
                                    // catch covers having no such app or a detached fragment, and
                                    // nothing happens then.
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(image_ad_1_click)));
                                } catch (Exception ignored) {
                                }
                            }
                        });
                    }

                    if (image_ad_2_str.matches("")) {
                        image_ad_2.setVisibility(View.GONE);
                    } else {

                        image_ad_2.setVisibility(View.VISIBLE);

                        try {
                            Glide.with(getActivity()).load(image_ad_2_str).into(image_ad_2);
                        } catch (Exception e) {
                            image_ad_2.setVisibility(View.GONE);
                        }

                        image_ad_2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(image_ad_2_click)));
                                } catch (Exception ignored) {
                                }
                            }
                        });
                    }

                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {

                }
            });

        }
    }

    /**
     * Keeps team 1's logo in step with team_1_logo, whose value is used as the image address as it
     * stands. Because it listens on that child alone, the logo reloads only when the value
     * changes, not on every score update.
     */
    private class loadLogo1 extends Thread {

        public void run() {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            FirebaseDatabase database = FirebaseDatabase.getInstance();
            DatabaseReference logoRef = database.getReference("Featured/" + id_match + "/team_1_logo");

            listen("logo 1", logoRef, new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot1) {

                    try {

                        Glide.with(Objects.requireNonNull(getActivity())).load(String.valueOf(dataSnapshot1.getValue())).into(team_1_logo);

                    } catch (Exception ignored) {
                    }

                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {

                }
            });

        }
    }

    /**
     * Same as loadLogo1, for team_2_logo and its image view.
     */
    private class loadLogo2 extends Thread {

        public void run() {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            FirebaseDatabase database = FirebaseDatabase.getInstance();
            DatabaseReference logoRef = database.getReference("Featured/" + id_match + "/team_2_logo");

            listen("logo 2", logoRef, new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot1) {

                    try {

                        Glide.with(Objects.requireNonNull(getActivity())).load(String.valueOf(dataSnapshot1.getValue())).into(team_2_logo);

                    } catch (Exception ignored) {
                    }

                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {

                }
            });

        }
    }

    /**
     * Rebuilds the l6b strip from the l6b child on each change. Every child value becomes one
     * Model in list_l6b, and then a new Adapter and layout manager are set on the RecyclerView.
     */
    private class loadL6B extends Thread {

        public void run() {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            FirebaseDatabase database = FirebaseDatabase.getInstance();
            DatabaseReference database_L6B = database.getReference("Featured/" + id_match + "/l6b");
            listen("l6b", database_L6B, new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    // Cleared first, so the list holds only this snapshot's children.
                    list_l6b.clear();
                    for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {

                        Model model_l6b = new Model();
                        model_l6b.value = String.valueOf(postSnapshot.getValue());
                        list_l6b.add(model_l6b);

                    }

                    // The list is reversed and then laid out with reverseLayout true, which puts
                    // item 0 at the end edge, so the two reversals cancel on screen. Example:
                    // children 1, 4, W become W, 4, 1 in the list and are drawn as 1, 4, W, with W
                    // nearest the end edge.
                    Collections.reverse(list_l6b);

                    Adapter adapter_l6b = new Adapter(list_l6b, getActivity());
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, true);
                    recycler_l6b.setLayoutManager(layoutManager);
                    recycler_l6b.setItemAnimator(new DefaultItemAnimator());
                    recycler_l6b.setAdapter(adapter_l6b);
                    adapter_l6b.notifyDataSetChanged();
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {

                }
            });
        }
    }
}
