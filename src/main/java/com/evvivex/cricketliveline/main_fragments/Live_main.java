/*
 * Shows the live cricket matches from the Firebase "Featured" node in a RecyclerView, along with a
 * banner ad, a share button and a short refresh banner. onCreateView starts loadFeatured on a
 * single-thread executor, and so does each later onResume. loadFeatured swaps in a value listener
 * whose callbacks parse every child marked live into a Model, build a chase line from runs, target
 * and overs, and store the result in the static list_featured. buildRows turns that list into the
 * static data rows the adapter shows, adding a blank row at position 2. Tapping a row opens
 * Live_Line for that match, and destroying the view removes the listener.
 */
package com.evvivex.cricketliveline.main_fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.evvivex.cricketliveline.Live_Line;
import com.evvivex.cricketliveline.R;
import com.evvivex.cricketliveline.featured_utilities.Model;
import com.evvivex.cricketliveline.list_home_feature.Information_home;
import com.evvivex.cricketliveline.list_home_feature.LiveFeature_adapter;
import com.evvivex.cricketliveline.list_home_feature.onfeatureClick;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Lists the live matches from the "Featured" database node. The first snapshot builds the list and
 * the adapter. Later snapshots refill the list for the same adapter until the next resume resets
 * firstTime.
 */
public class Live_main extends Fragment {


    /**
     * Static, so every instance of the fragment shares it. The listener callbacks clear and refill
     * it, and both buildRows and the click handler read from it.
     */
    @NonNull
    private static final List<Model> list_featured = new ArrayList<>();


    /**
     * Gets its layout manager and adapter only when the first snapshot arrives, not in
     * onCreateView.
     */
    private RecyclerView recycler_featured;
    /**
     * Null until the first snapshot creates it. The update path calls it without a null check and
     * relies on firstTime being true only after that creation.
     */
    @Nullable
    private LiveFeature_adapter featuredAdapter;
    /**
     * Static and reused: each buildRows call clears and refills it, so an adapter holding it
     * sees the new contents.
     */
    private static List<Object> data = new ArrayList<>();

    /**
     * Visible until the first snapshot has built the list, then hidden.
     */
    private ProgressBar progress;
    /**
     * refresh_layout is the banner that refresh fades in and hides two seconds later. noLive is
     * shown whenever the parsed list is empty.
     */
    private LinearLayout refresh_layout, noLive;

    /**
     * Blocks double taps. A tap sets it, a runnable posted to the tapped row clears it one second
     * later, and any tap in between returns at once.
     */
    private boolean clicked;
    /** The listener the last load registered, removed before the next one and with the view. */
    @Nullable
    private volatile ValueEventListener featuredListener;

    /**
     * Builds one row per match from list_featured, in the same order. It returns the shared data
     * object, so the adapter built over it sees every later rebuild once notifyDataSetChanged is
     * called.
     */
    public static List<Object> buildRows() {
        data.clear();
        // one extra slot at position 2 once there is more than one match
        int list_main_size = list_featured.size() > 1 ? list_featured.size() + 1 : list_featured.size();
        // Example: with three matches the loop runs four times. Positions 0 and 1 take matches 0
        // and 1, position 2 is the blank item, and position 3 takes match 2. With no match no row
        // is built, and with one match only position 0 is built.
        int i;
        for (i = 0; i < list_main_size; i++) {

            if (i == 2) {
                // empty item filling the extra slot
                Information_home list_data = new Information_home();

                data.add(list_data);
            } else {
                int match_index = i;
                // Past the blank slot each position is one ahead of its match, so one is
                // subtracted.
                if (i > 2)
                    match_index = i - 1;
                Information_home list_data = new Information_home();
                // These three fields are never read from the Model here; every match row gets the
                // placeholder "--".
                list_data.rate_1 = "--";
                list_data.rate_2 = "--";
                list_data.favorite = "--";
                // Each remaining field is copied from the Model at match_index. Both location and
                // city take getCity, both seriesname and matchtype take getMatchtype, and both
                // extra_bottom and extra_text take getExtra_text.
                list_data.series = list_featured.get(match_index).getSeries();

                list_data.nickname_1 = list_featured.get(match_index).getNickname_1();

                list_data.nickname_2 = list_featured.get(match_index).getNickname_2();
                list_data.extra_bottom = list_featured.get(match_index).getExtra_text();
                list_data.team_1_score = list_featured.get(match_index).getTeam_1_score();
                list_data.team_2_score = list_featured.get(match_index).getTeam_2_score();
                list_data.location = list_featured.get(match_index).getCity();
                list_data.live = list_featured.get(match_index).getLive();
                list_data.match_no = list_featured.get(match_index).getMatch_no();
                list_data.team_1_logo = list_featured.get(match_index).getTeam_1_logo();
                list_data.team_2_logo = list_featured.get(match_index).getTeam_2_logo();
                list_data.seriesname = list_featured.get(match_index).getMatchtype();
                list_data.team_1_overs = list_featured.get(match_index).getTeam_1_overs();

                list_data.team_2_overs = list_featured.get(match_index).getTeam_2_overs();

                list_data.date_time = list_featured.get(match_index).getDate_time();
                list_data.matchCategory = list_featured.get(match_index).getMatchCategory();

                list_data.city = list_featured.get(match_index).getCity();
                list_data.matchtype = list_featured.get(match_index).getMatchtype();
                list_data.date_time_not = list_featured.get(match_index).getDate_time_not();
                list_data.extra_or_target = list_featured.get(match_index).getExtra_or_target();
                list_data.extra_text = list_featured.get(match_index).getExtra_text();
                list_data.target = list_featured.get(match_index).getTarget();
                list_data.mamaID = list_featured.get(match_index).getMamaID();


                data.add(list_data);
            }
        }
        return data;
    }

    /**
     * False means the next snapshot clears and rebuilds everything; true means it refills the list
     * for the same adapter.
     */
    private boolean firstTime = false;
    /**
     * Set by the first onResume, which follows onCreateView. From then on each resume reloads,
     * because onCreateView has already started the first load.
     */
    private boolean refreshFirstTime = false;

    /**
     * Registers the listener again from a background executor, in place of the previous one. It
     * only runs when called from the main thread; from any other thread nothing is started.
     */
    private void load() {

        // Any exception while starting the load is swallowed, and whichever listener is registered
        // stays as it is.
        try {
            loadFeatured loadFeatured = new loadFeatured();
            if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                // Each call makes a fresh single-thread executor. Calling shutdown right after
                // execute lets the queued task finish and the thread end, without blocking the
                // caller.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.execute(loadFeatured);
                executor.shutdown();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Shows the banner now and hides it two seconds later through a java.util.Timer. The reload
     * itself is started separately by onResume.
     */
    private void refresh() {
        refresh_layout.bringToFront();
        timerRefresh_come();
        try {
            // After the 2000 ms delay, timerRefresh_go runs on the Timer's own thread, not on the
            // main thread, which is why it posts its view work.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    timerRefresh_go();
                }
            }, 2000);

        } catch (Exception ignored) {

        }
    }

    private void timerRefresh_come() {

        // Called from onResume on the main thread, where runOnUiThread runs the runnable at once,
        // before the reload starts.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                refresh_layout.setVisibility(View.VISIBLE);

                Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.fadein);
                refresh_layout.startAnimation(anim);
            }
        });
    }

    private void timerRefresh_go() {
        // Runs on the Timer's thread, when the fragment may have left its activity already.
        final Activity activity = getActivity();
        // Nothing happens below API level 19 (KITKAT) or when the fragment has no activity, and in
        // those cases the banner stays visible.
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The fade-out is started and the view is set to GONE in the same step.
                    Animation anim1 = AnimationUtils.loadAnimation(activity, R.anim.fadeout);
                    refresh_layout.startAnimation(anim1);
                    refresh_layout.setVisibility(View.GONE);
                }
            });

        }
    }

    /**
     * Binds the views, requests the banner ad, starts the first load and wires up the share
     * button.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_main_live_main, container, false);

        AdView adView = v.findViewById(R.id.ad);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        recycler_featured = v.findViewById(R.id.recycler_featured);
        loadFeatured loadFeatured = new loadFeatured();
        progress = v.findViewById(R.id.progress);
        refresh_layout = v.findViewById(R.id.refresh_layout);
        noLive = v.findViewById(R.id.noLive);
        // The load starts only after progress, refresh_layout and noLive are bound, because the
        // snapshot callback uses them. As in load, it starts only on the main thread, which is
        // where the framework calls onCreateView.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(loadFeatured);
            executor.shutdown();
        }
        // Sends a plain-text promotion with the store link through ACTION_SEND.
        // FLAG_ACTIVITY_NEW_TASK is added to the intent.
        v.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.setAction(Intent.ACTION_SEND);
                String store = "Cricket Live Line (CLL)\n\nWorlds Fastest Cricket Live Line App\n\nAvailable on Play Store for Free\n\n";

                i.putExtra(Intent.EXTRA_TEXT, store + "https://play.google.com/store/apps/details?id=com.evvivex.cricketliveline");
                i.setType("text/plain");
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        });
        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // The first resume comes right after onCreateView has started a load, so it only arms the
        // flag. Every later resume shows the banner and reloads.
        if (refreshFirstTime) {
            refresh();
            // load hands the work to an executor, but the snapshot is delivered on the main thread
            // after this method returns. Resetting firstTime on the next line therefore still
            // lands first, and that snapshot rebuilds the adapter.
            load();
            firstTime = false;
        } else {
            refreshFirstTime = true;
        }
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // featuredListener is written on the executor thread and read here on the main thread,
        // which is why the field is volatile.
        if (featuredListener != null)
            FirebaseDatabase.getInstance().getReference("Featured").removeEventListener(featuredListener);
    }

    /**
     * Only ever passed to an executor as a Runnable; its own thread is never started. The priority
     * set in run applies to the executor's thread.
     */
    private class loadFeatured extends Thread {
        @Override
        public void run() {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            // The listener stays registered after run returns, in place of the previous load's.
            // Firebase delivers its callbacks on the main thread, which is why the views and toasts
            // below can be touched directly. Children arrive ordered by their "listing" value.
            if (featuredListener != null)
                FirebaseDatabase.getInstance().getReference("Featured").removeEventListener(featuredListener);
            // addValueEventListener returns the listener it was given, and that listener is kept
            // so load and onDestroyView can remove it. Each callback receives the whole node, so
            // every snapshot rebuilds the full list rather than patching it.
            featuredListener = FirebaseDatabase.getInstance().getReference("Featured").orderByChild("listing").addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                    // Update path: the entries are refilled from this snapshot and the adapter is
                    // kept, so matches that became live or stopped being live show too.
                    if (firstTime) {
                        // Cleared first so each snapshot replaces the list. Children whose "live"
                        // text is not exactly "yes" are dropped.
                        list_featured.clear();
                        for (DataSnapshot child : dataSnapshot.getChildren()) {
                            // getValue() + "" turns a missing child into the text "null", which
                            // fails the match, so that child is skipped.
                            String live = child.child("live").getValue() + "";
                            if (live.matches("yes")) {
                                Model model = new Model();
                                try {
                                    String batting_score = "";
                                    String batting_overs = "";


                                    // runs may carry html markup; keep the part after </font>
                                    if ((child.child("team_strike").getValue() + "").matches("team_1")) {
                                        // indexOf + 7 skips the seven characters of "</font>",
                                        // keeping the text after it. If "</font>" is absent,
                                        // indexOf gives -1 and the cut starts at index 6.
                                        if ((String.valueOf(child.child("team_1_runs").getValue()).contains("&")))
                                            batting_score = String.valueOf(child.child("team_1_runs").getValue()).substring(String.valueOf(child.child("team_1_runs").getValue()).indexOf("</font>") + 7);
                                        else
                                            batting_score = child.child("team_1_runs").getValue() + "";
                                        batting_overs = child.child("team_1_overs").getValue() + "";


                                    } else {
                                        // Any team_strike value other than "team_1" takes the team
                                        // 2 fields. batting_score then holds the batting side's
                                        // runs, whichever team that is.
                                        if ((String.valueOf(child.child("team_2_runs").getValue()).contains("&")))
                                            batting_score = String.valueOf(child.child("team_2_runs").getValue()).substring(String.valueOf(child.child("team_2_runs").getValue()).indexOf("</font>") + 7);
                                        else
                                            batting_score = child.child("team_2_runs").getValue() + "";
                                        batting_overs = child.child("team_2_overs").getValue() + "";


                                    }
                                    // need_runs stays "" when the target or the score is not a
                                    // whole number, because the parse throws into the empty catch.
                                    // The | operator evaluates both sides, so the parses run even
                                    // when the texts match. Example: target 150 and score 120 give
                                    // "30"; a score of 150 or more gives "0".
                                    String need_runs = "";
                                    try {
                                        String target = child.child("target").getValue() + "";
                                        if (batting_score.matches(target) | ((Integer.parseInt(batting_score) >= Integer.parseInt(target))))
                                            need_runs = "0";
                                        else
                                            need_runs = Integer.toString(Integer.parseInt(target) - Integer.parseInt(batting_score));
                                    } catch (Exception ignored) {

                                    }

                                    // Stays 0 if any overs value fails to parse, and then no chase
                                    // line is built.
                                    int balls_left = 0;
                                    try {
                                        // Example: total_overs 20 and batting_overs 12.3. Since
                                        // 12.3 is not whole, 20 - 0.4 - 12.3 gives 7.3, formatted
                                        // as "7.3". The cast binds to the parsed 7.3 before the
                                        // multiply, giving 7 * 6 = 42, and the digit 3 after the
                                        // point makes 45 balls. That matches 120 balls minus the
                                        // 75 already bowled.
                                        double total_overs = Double.parseDouble(child.child("total_overs").getValue() + "");


                                        // Whole over counts are subtracted directly: 20 - 12 gives
                                        // 8.0, formatted as "8.0", which makes 48 balls.
                                        if (((Double.parseDouble(batting_overs) == Math.ceil(Double.parseDouble(batting_overs)))))

                                            total_overs -= Double.parseDouble(batting_overs);
                                        else {
                                            // part over: borrowing 0.4 keeps the ball digit in base six
                                            total_overs -= 0.4;
                                            total_overs -= Double.parseDouble(batting_overs);
                                        }
                                        // Rounding to one decimal with Locale.US guarantees a
                                        // point as the separator and removes floating-point noise
                                        // such as 7.300000000000001 before the digits are split at
                                        // it.
                                        String overs = String.format(Locale.US, "%.1f", total_overs);
                                        int whole_over_balls = (int) Double.parseDouble(overs) * 6;
                                        overs = overs.substring(overs.indexOf("."));
                                        overs = overs.substring(1);
                                        balls_left = whole_over_balls + Integer.parseInt(overs);


                                    } catch (Exception e) {

                                    }


                                    // Covers the field copy and the adapter refresh. An exception
                                    // here shows its message as a toast, and the loop moves on to
                                    // the next child.
                                    try {
                                        model.setLive(String.valueOf(child.child("live").getValue()));
                                        model.setSeries(String.valueOf(child.child("series").getValue()));
                                        model.setMatch_no(String.valueOf(child.child("match_no").getValue()));
                                        model.setSeries_id(String.valueOf(child.child("series_id").getValue()));
                                        model.setMatch_id(String.valueOf(child.child("match_id").getValue()));
                                        model.setDate_time(String.valueOf(child.child("date_time").getValue()));
                                        model.setExtra_text(String.valueOf(child.child("extra_text").getValue()));
                                        model.setCity(String.valueOf(child.child("city").getValue()));
                                        model.setMamaID(String.valueOf(child.child("mamaID").getValue()));


                                        // If reading matchCategory throws, the empty string is
                                        // stored instead.
                                        try {
                                            model.setMatchCategory(String.valueOf(child.child("matchCategory").getValue()));
                                        } catch (Exception ignored) {
                                            model.setMatchCategory("");
                                        }
                                        model.setNickname_1(String.valueOf(child.child("nickname_1").getValue()));

                                        model.setNickname_2(String.valueOf(child.child("nickname_2").getValue()));
                                        model.setTeam_1_overs(String.valueOf(child.child("team_1_overs").getValue()));

                                        model.setTeam_1_logo(String.valueOf(child.child("team_1_logo").getValue()));
                                        model.setTeam_2_overs(String.valueOf(child.child("team_2_overs").getValue()));

                                        model.setTeam_2_logo(String.valueOf(child.child("team_2_logo").getValue()));
                                        // Scores are "runs/wickets" built from the raw values,
                                        // markup included, unlike batting_score.
                                        model.team_2_score = child.child("team_2_runs").getValue() + "/" + child.child("team_2_wickets").getValue();
                                        model.team_1_score = child.child("team_1_runs").getValue() + "/" + child.child("team_1_wickets").getValue();

                                        model.setExtra_or_target(String.valueOf(child.child("extra_or_target").getValue()));
                                        model.setDate_time_not(String.valueOf(child.child("date_time_not").getValue()));

                                        // The raw target is passed to setTarget, and model.target
                                        // is then assigned just below.
                                        model.setTarget(String.valueOf(child.child("target").getValue()));

                                        // Example: need_runs "30", balls_left 45 and team_strike
                                        // "team_2" give "<team_2 value> need 30 runs in 45 balls".
                                        // Any team_strike other than "team_2" names team_1 here,
                                        // whereas the batting fields above take team 1 only for
                                        // "team_1".
                                        if (need_runs.matches("0") || balls_left == 0)
                                            model.target = "";
                                        else if ((child.child("team_strike").getValue() + "").matches("team_2"))
                                            model.target = child.child("team_2").getValue() + " need " + need_runs + " runs in " + balls_left + " balls";
                                        else
                                            model.target = child.child("team_1").getValue() + " need " + need_runs + " runs in " + balls_left + " balls";


                                        list_featured.add(model);

                                        // featuredAdapter is set by the first snapshot, so it is
                                        // already in place on this path. Its rows are refilled
                                        // from list_featured first.
                                        buildRows();
                                        // On this path the rows are rebuilt and the adapter
                                        // notified after every live match, and once more after the
                                        // loop.
                                        featuredAdapter.notifyDataSetChanged();
                                    } catch (Exception e) {
                                        Toast.makeText(getActivity(), e.getMessage() + "", Toast.LENGTH_SHORT).show();
                                    }

                                } catch (Exception e) {
                                    // Reached when the score or overs extraction throws. The match
                                    // is left out and its message is shown as a toast.
                                    Toast.makeText(getActivity(), e.getMessage() + "", Toast.LENGTH_SHORT).show();


                                }
                            }
                        }
                        // Also clears the rows when no match is live any more.
                        buildRows();
                        featuredAdapter.notifyDataSetChanged();
                        // noLive shows only when no live match survived parsing in this snapshot.
                        noLive.setVisibility(list_featured.isEmpty() ? View.VISIBLE : View.GONE);
                    } else {
                        // Set first so later snapshots take the update path. The adapter is
                        // created at the end of this branch.
                        firstTime = true;
                        list_featured.clear();
                        // Parses each child the same way the update path does, except that
                        // buildRows runs only once, after the loop.
                        for (DataSnapshot child : dataSnapshot.getChildren()) {
                            String live = child.child("live").getValue() + "";
                            if (live.matches("yes")) {
                                Model model = new Model();
                                try {
                                    String batting_score = "";
                                    String batting_overs = "";


                                    // runs may carry html markup; keep the part after </font>
                                    if ((child.child("team_strike").getValue() + "").matches("team_1")) {
                                        if ((String.valueOf(child.child("team_1_runs").getValue()).contains("&")))
                                            batting_score = String.valueOf(child.child("team_1_runs").getValue()).substring(String.valueOf(child.child("team_1_runs").getValue()).indexOf("</font>") + 7);
                                        else
                                            batting_score = child.child("team_1_runs").getValue() + "";
                                        batting_overs = child.child("team_1_overs").getValue() + "";


                                    } else {
                                        // Any team_strike value other than "team_1" takes the team
                                        // 2 fields here as well.
                                        if ((String.valueOf(child.child("team_2_runs").getValue()).contains("&")))
                                            batting_score = String.valueOf(child.child("team_2_runs").getValue()).substring(String.valueOf(child.child("team_2_runs").getValue()).indexOf("</font>") + 7);
                                        else
                                            batting_score = child.child("team_2_runs").getValue() + "";
                                        batting_overs = child.child("team_2_overs").getValue() + "";


                                    }
                                    String need_runs = "";
                                    try {
                                        String target = child.child("target").getValue() + "";
                                        if (batting_score.matches(target) | ((Integer.parseInt(batting_score) >= Integer.parseInt(target))))
                                            need_runs = "0";
                                        else
                                            need_runs = Integer.toString(Integer.parseInt(target) - Integer.parseInt(batting_score));
                                    } catch (Exception ignored) {

                                    }

                                    int balls_left = 0;
                                    try {
                                        // Same balls-left arithmetic as on the update path.
                                        // Example: with 20 total and 19.5 batted, 20 - 0.4 - 19.5
                                        // leaves 0.1, which gives 0 * 6 + 1 = 1 ball.
                                        double total_overs = Double.parseDouble(child.child("total_overs").getValue() + "");


                                        if (((Double.parseDouble(batting_overs) == Math.ceil(Double.parseDouble(batting_overs)))))

                                            total_overs -= Double.parseDouble(batting_overs);
                                        else {
                                            // part over: borrowing 0.4 keeps the ball digit in base six
                                            total_overs -= 0.4;
                                            total_overs -= Double.parseDouble(batting_overs);
                                        }
                                        String overs = String.format(Locale.US, "%.1f", total_overs);
                                        int whole_over_balls = (int) Double.parseDouble(overs) * 6;
                                        overs = overs.substring(overs.indexOf("."));
                                        overs = overs.substring(1);
                                        balls_left = whole_over_balls + Integer.parseInt(overs);


                                    } catch (Exception e) {

                                    }


                                    // Unlike the update path, these setters are not wrapped in
                                    // their own try. An exception here reaches the catch below,
                                    // which shows a toast and skips the match.
                                    model.setLive(String.valueOf(child.child("live").getValue()));
                                    model.setSeries(String.valueOf(child.child("series").getValue()));
                                    model.setMatch_no(String.valueOf(child.child("match_no").getValue()));
                                    model.setSeries_id(String.valueOf(child.child("series_id").getValue()));
                                    model.setMatch_id(String.valueOf(child.child("match_id").getValue()));
                                    model.setDate_time(String.valueOf(child.child("date_time").getValue()));
                                    model.setExtra_text(String.valueOf(child.child("extra_text").getValue()));
                                    model.setCity(String.valueOf(child.child("city").getValue()));
                                    model.setMamaID(String.valueOf(child.child("mamaID").getValue()));


                                    try {
                                        model.setMatchCategory(String.valueOf(child.child("matchCategory").getValue()));
                                    } catch (Exception ignored) {
                                        model.setMatchCategory("");
                                    }
                                    model.setNickname_1(String.valueOf(child.child("nickname_1").getValue()));

                                    model.setNickname_2(String.valueOf(child.child("nickname_2").getValue()));
                                    model.setTeam_1_overs(String.valueOf(child.child("team_1_overs").getValue()));

                                    model.setTeam_1_logo(String.valueOf(child.child("team_1_logo").getValue()));
                                    model.setTeam_2_overs(String.valueOf(child.child("team_2_overs").getValue()));

                                    model.setTeam_2_logo(String.valueOf(child.child("team_2_logo").getValue()));
                                    model.team_2_score = child.child("team_2_runs").getValue() + "/" + child.child("team_2_wickets").getValue();
                                    model.team_1_score = child.child("team_1_runs").getValue() + "/" + child.child("team_1_wickets").getValue();

                                    model.setExtra_or_target(String.valueOf(child.child("extra_or_target").getValue()));
                                    model.setDate_time_not(String.valueOf(child.child("date_time_not").getValue()));

                                    model.setTarget(String.valueOf(child.child("target").getValue()));


                                    if (need_runs.matches("0") || balls_left == 0)
                                        model.target = "";
                                    else if ((child.child("team_strike").getValue() + "").matches("team_2"))
                                        model.target = child.child("team_2").getValue() + " need " + need_runs + " runs in " + balls_left + " balls";
                                    else
                                        model.target = child.child("team_1").getValue() + " need " + need_runs + " runs in " + balls_left + " balls";


                                    // Added only after every field and the chase line have been
                                    // set.
                                    list_featured.add(model);

                                } catch (Exception e) {

                                    Toast.makeText(getActivity(), e.getMessage() + "", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                        // buildRows refills the shared data list, and the new adapter is built
                        // over that same list.
                        featuredAdapter = new LiveFeature_adapter(getActivity(), buildRows());
                        LinearLayoutManager linearLayoutManagerVertical = new LinearLayoutManager(getActivity());
                        // A new vertical layout manager and item animator are installed every time
                        // this branch runs, which is after creation and after each resume.
                        recycler_featured.setLayoutManager(linearLayoutManagerVertical);
                        recycler_featured.setItemAnimator(new DefaultItemAnimator());
                        recycler_featured.setAdapter(featuredAdapter);
                        featuredAdapter.notifyDataSetChanged();

                        // The handler belongs to this adapter instance, so each rebuild of the
                        // adapter wires it again.
                        featuredAdapter.onItemClick(new onfeatureClick() {
                            @Override
                            public void onClick(View child, int position) {
                                if (clicked) {
                                    return;
                                }
                                clicked = true;
                                child.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        clicked = false;
                                    }
                                }, 1000);
                                // Takes the model from list_featured at the position the adapter
                                // reports. Its series_id and match_id go to Live_Line, with a
                                // "nickname vs nickname" title.
                                Model model = list_featured.get(position);
                                Intent i = new Intent(getActivity(), Live_Line.class);
                                i.putExtra("id_series", model.series_id);
                                i.putExtra("id_match", model.match_id);
                                i.putExtra("title", model.nickname_1 + " vs " + model.nickname_2);
                                i.putExtra("from", "live_line");
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getActivity().startActivity(i);
                            }
                        });
                        // Hidden only here, so it stays visible until a first snapshot has been
                        // parsed.
                        progress.setVisibility(View.GONE);

                        noLive.setVisibility(list_featured.isEmpty() ? View.VISIBLE : View.GONE);

                    }
                }

                // A cancelled listener is ignored, and nothing in the UI changes.
                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {

                }
            });
        }
    }


}
