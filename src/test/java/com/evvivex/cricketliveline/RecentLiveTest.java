/*
 * Robolectric tests for the Live fragment of a recent match. setUp writes one fixture under
 * Schedule/Recent/r1/Live, and open() hosts the fragment in a plain AppCompatActivity whose intent
 * names r1, then returns the window's root view. The tests check texts the fragment derives from
 * that fixture: rates counted in balls, balls left, and the strike marker. They also check that
 * media players end up released, and that a removed fragment's views keep their last text.
 */
package com.evvivex.cricketliveline;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evvivex.cricketliveline.Matches_Fragments.Recent_Details.Fragments.Live;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecentLiveTest {

    /**
     * Tests write single leaves under this prefix after setUp's fixture and before open(),
     * replacing only those fields.
     */
    private static final String DETAILS = "Schedule/Recent/r1/Live/Details/";
    /**
     * JUnit builds a new test object per test, so each test gets a fresh fragment; it is a field
     * so the clip test can remove it.
     */
    private final Live live = new Live();
    private AppCompatActivity host;

    @Before
    public void setUp() {
        Db.clear();
        Db.ref("Schedule/Recent/r1/Live").setValue(Db.map("live_line", "4-4-4-4", "session_2", "100", "runxball_ball", "90",
                "favorite", "IND", "story_board", "India on top",
                "Details", Db.map("team_strike", "team_1", "team_1", "India", "team_1_runs", "90", "team_1_wickets", "2",
                        "team_1_overs", "12.3", "total_overs", "20", "overs_or_balls_left", "true", "target", "", "inn", "1st Inn",
                        "match_name", "IND vs AUS", "extra_text", "",
                        "last_six_balls", Db.map("1", "W", "2", "1"),
                        "Players", Db.map("batsmen_strike", "player_1", "batsmen_1", "Rohit", "batsmen_1_runs", "45", "batsmen_1_balls", "30",
                                "batsmen_2", "Gill", "batsmen_2_runs", "x", "batsmen_2_sr", "12.5",
                                "bowler_strike", "player_2", "bowler_1", "Starc", "bowler_2", "Cummins", "bowler_2_run", "24", "bowler_2_over", "4"))));
    }

    private View open() {
        // The "id" extra r1 matches the node name in the fixture path.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppCompatActivity.class).putExtra("id", "r1");
        host = Robolectric.buildActivity(AppCompatActivity.class, intent).setup().get();
        // commitNow makes the fragment's view exist before open() looks up R.id.live_line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, live).commitNow();
        Db.settle();
        // The root view lets the tests find any id in the window, not just inside the fragment.
        return host.findViewById(R.id.live_line).getRootView();
    }

    @Test
    public void showsTheRecentMatchFromItsLiveNode() {
        View v = open();

        assertEquals("4-4-4-4", Db.text(v, R.id.live_line));
        assertEquals("India", Db.text(v, R.id.team));
        // Score joins runs and wickets as 90/2.
        assertEquals("90/2", Db.text(v, R.id.score));
        assertEquals("12.3", Db.text(v, R.id.overs));
        // 12.3 overs is 12*6+3 = 75 balls, and 90 runs / 75 balls * 6 gives 7.20; reading 12.3 as
        // a decimal would give about 7.32.
        assertEquals("7.20", Db.text(v, R.id.crr));
        // With overs_or_balls_left "true" the label is balls: 20 overs is 120 balls, minus 75
        // bowled gives 45.
        assertEquals("B. LEFT", Db.text(v, R.id.txt_overs_left));
        assertEquals("45", Db.text(v, R.id.overs_left));
        assertEquals("", Db.text(v, R.id.txt_target));
        // The star follows batsmen_strike player_1, as the one on bowler_2 follows bowler_strike
        // player_2.
        assertEquals("Rohit *", Db.text(v, R.id.batsman_1));
        // 45 runs from 30 balls times 100 gives 150.00; batsman 2's runs "x" cannot be parsed, so
        // the stored 12.5 is expected instead.
        assertEquals("150.00", Db.text(v, R.id.batsman_1_sr));
        assertEquals("12.5", Db.text(v, R.id.batsman_2_sr));
        assertEquals("Cummins *", Db.text(v, R.id.bowler_2));
        assertEquals("6.00", Db.text(v, R.id.bowler_2_economy));
        // These expectations match 100 (session_2) minus 90 runs, and 90 (runxball_ball) minus 75
        // balls bowled.
        assertEquals("10", Db.text(v, R.id.runxball_run));
        assertEquals("15", Db.text(v, R.id.runxball_ball));
        assertEquals("W", Db.text(v, R.id.last_six_balls_1));
        assertEquals("India on top", Db.text(v, R.id.story_board));
        // An empty extra_text is expected to hide its view.
        assertEquals(View.GONE, Db.visibility(v, R.id.extra_text));
    }

    @Test
    public void ratesCountOversInBallsAndShowTheStoredValueWhenNoneAreBowled() {
        // With 0.0 overs and 0 balls faced nothing can be divided, so the stored crr and sr
        // values, both 0.00, are what the test expects.
        Db.ref(DETAILS + "team_1_overs").setValue("0.0");
        Db.ref(DETAILS + "team_1_runs").setValue("0");
        Db.ref(DETAILS + "crr").setValue("0.00");
        Db.ref(DETAILS + "Players/batsmen_1_runs").setValue("0");
        Db.ref(DETAILS + "Players/batsmen_1_balls").setValue("0");
        Db.ref(DETAILS + "Players/batsmen_1_sr").setValue("0.00");
        // 3.3 overs is 21 balls, and 21 runs over 21 balls times 6 gives 6.00, where 21/3.3 would
        // give about 6.36.
        Db.ref(DETAILS + "Players/bowler_2_over").setValue("3.3");
        Db.ref(DETAILS + "Players/bowler_2_run").setValue("21");
        View v = open();
        assertEquals("0.00", Db.text(v, R.id.crr));
        assertEquals("0.00", Db.text(v, R.id.batsman_1_sr));
        assertEquals("6.00", Db.text(v, R.id.bowler_2_economy));
    }

    @Test
    public void clipsAreReleasedAndALeftScreenIsNoLongerUpdated() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Each clip gets a 100 ms length and no preparation delay, so one second of looper time
        // lets every clip finish.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // The listener collects every player the fragment creates, so all of them can be checked
        // afterwards.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // This preference is set before open() so the clips run; the assertion below needs at
        // least one player.
        RuntimeEnvironment.getApplication().getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit().putBoolean("speech_ISon", true).apply();
        TextView line = open().findViewById(R.id.live_line);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(players.isEmpty());
        for (ShadowMediaPlayer player : players) {
            // Robolectric puts a player in END once it has been released.
            assertEquals(ShadowMediaPlayer.State.END, player.getState());
        }

        // After the fragment is removed, a new live_line value must not reach the TextView taken
        // earlier, so it keeps 4-4-4-4.
        host.getSupportFragmentManager().beginTransaction().remove(live).commitNow();
        Db.ref("Schedule/Recent/r1/Live/live_line").setValue("WICKET");
        Db.settle();
        assertEquals("4-4-4-4", line.getText().toString());
    }
}
