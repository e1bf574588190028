/*
 * Robolectric tests of the live-line match screen, Live_Line, which is opened with an intent that
 * carries a match id and a title. Each test begins from the same chasing match written at
 * Featured/m1. It may write more nodes before opening the screen, then checks the views. Later
 * writes to the same paths, each followed by a settle, check that the screen keeps following the
 * data. The tests cover scores and derived rates, the last-balls row, section toggles, a linked
 * rate source, speech clips and their stored preferences, teardown, and locale-dependent
 * formatting.
 */
package com.evvivex.cricketliveline;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LiveLineTest {

    /**
     * Kept so tests can drive the lifecycle, for example destroying the screen and then checking
     * that it stops updating.
     */
    private ActivityController<Live_Line> controller;
    private Live_Line screen;

    @Before
    public void setUp() {
        // Cleared first so nodes written by an earlier test cannot leak into this one.
        Db.clear();
        // Australia (team_2) bats and chases 180 in 20 overs at 150/3 after 15.3 overs, which is
        // 93 balls. That leaves 30 runs from 120 - 93 = 27 balls. l6b holds the last five balls,
        // keyed 1 to 5.
        Map<String, Object> match = Db.map("live_line", "4", "live", "yes", "team_strike", "team_2", "team_1", "India", "team_2", "Australia",
                "nickname_1", "IND", "nickname_2", "AUS", "team_1_runs", "179", "team_1_wickets", "6", "team_1_overs", "20.0",
                "team_2_runs", "150", "team_2_wickets", "3", "team_2_overs", "15.3", "target", "180", "total_overs", "20",
                "favorite", "AUS", "favorite_2", "IND", "rate_1", "45", "rate_2", "47", "session_1", "170", "session_2", "172",
                "open", "160", "min", "150", "max", "190", "ballx", "120", "session_overs", "20", "last_wicket", "Warner 20(12)",
                "batsmen_strike", "player_1", "batsmen_1_name", "Smith", "batsmen_1_runs", "45", "batsmen_1_balls", "30",
                "batsmen_2_name", "Head", "batsmen_2_runs", "0", "batsmen_2_balls", "0", "bowler_name", "Bumrah",
                "l6b", Db.map("1", "1", "2", "4", "3", "6", "4", "W", "5", "0"));
        Db.ref("Featured/m1").setValue(match);
    }

    /**
     * Builds the intent with id_match m1 and the title, runs the activity through setup, settles,
     * and returns the root view so that ids outside the scroll view can also be found.
     */
    private View open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Live_Line.class)
                .putExtra("id_match", "m1").putExtra("title", "IND vs AUS");
        controller = Robolectric.buildActivity(Live_Line.class, intent).setup();
        screen = controller.get();
        Db.settle();
        return screen.findViewById(R.id.scrollview).getRootView();
    }

    @Test
    public void showsTheLineScoresRatesAndPlayersOfTheMatch() {
        View v = open();
        assertEquals("IND vs AUS", screen.getSupportActionBar().getTitle().toString());
        assertEquals(View.VISIBLE, Db.visibility(v, R.id.scrollview));
        assertEquals("4", Db.text(v, R.id.live_line));
        assertEquals("IND", Db.text(v, R.id.team_1));
        assertEquals("179/6", Db.text(v, R.id.team_1_score));
        assertEquals("AUS", Db.text(v, R.id.team_2));
        assertEquals("150/3", Db.text(v, R.id.team_2_score));
        assertEquals("Australia", Db.text(v, R.id.team));
        // 150 runs over 93 balls is 150 * 6 / 93 = 9.677, shown to two places as 9.68.
        assertEquals("9.68", Db.text(v, R.id.crr));
        // 30 runs over 27 balls is 30 * 6 / 27 = 6.666, shown as 6.67.
        assertEquals("6.67", Db.text(v, R.id.rrr));
        assertEquals("Australia need 30 runs in 27 balls", Db.text(v, R.id.needed_runs_balls));
        assertEquals("45", Db.text(v, R.id.rate_1));
        assertEquals("AUS", Db.text(v, R.id.favorite));
        assertEquals("170", Db.text(v, R.id.session_1));
        assertEquals("OPEN : 160", Db.text(v, R.id.open));
        // 22 fits session_2 of 172 minus the 150 runs scored; the linked-rate test gives 178 - 150
        // = 28 the same way.
        assertEquals("22", Db.text(v, R.id.runxball_run));
        assertEquals("Warner 20(12)", Db.text(v, R.id.last_wicket));
        assertEquals("Smith", Db.text(v, R.id.batsman_1));
        // 45 runs off 30 balls is 45 * 100 / 30 = 150.00. The second batsman has faced 0 balls,
        // and the expected 0.0 shows that a zero-ball count gives a plain zero.
        assertEquals("150.00", Db.text(v, R.id.batsman_1_sr));
        assertEquals("0.0", Db.text(v, R.id.batsman_2_sr));
        // batsmen_strike is player_1, so only the first bat icon is visible.
        assertEquals(View.VISIBLE, Db.visibility(v, R.id.imgbat_1));
        assertEquals(View.GONE, Db.visibility(v, R.id.imgbat_2));
        assertEquals("Bumrah", Db.text(v, R.id.bowler_name));

        Db.ref("Featured/m1/team_2_runs").setValue("181");
        Db.settle();
        // 181 passes the 180 target, so the chase line is blanked while the score itself keeps
        // updating.
        assertEquals("", Db.text(v, R.id.needed_runs_balls));
        assertEquals("181/3", Db.text(v, R.id.team_2_score));
        // 27 fits ballx of 120 minus the 93 balls of 15.3 overs.
        assertEquals("27", Db.text(v, R.id.runxball_ball));
    }

    @Test
    public void theLastBallsGetTheirOwnCircles() {
        RecyclerView balls = open().findViewById(R.id.recycler_l6b);
        // Reversed, so the newest ball is drawn last in the reversed row.
        assertEquals(List.of("0", "W", "6", "4", "1"), Db.rows(balls, R.id.value));
        // Each value gets its own background: 0 gets circle_l6b, W gets circle_wicket, 6 gets
        // circle_6, 4 gets circle_4, and 1 gets circle_others. The check compares the drawable
        // resource that each background was created from.
        int[] circles = {R.drawable.circle_l6b, R.drawable.circle_wicket, R.drawable.circle_6, R.drawable.circle_4, R.drawable.circle_others};
        for (int i = 0; i < circles.length; i++) {
            View value = Db.row(balls, i).findViewById(R.id.value);
            assertEquals(circles[i], shadowOf(value.getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void theMatchNodeSwitchesItsSectionsOnAndOff() {
        // Replaces the whole match node before opening. team_1 bats with team_left 2, and the
        // flags hide rates, sessions and last balls, show the extra rate block and power play, and
        // mark the match as not live. The empty story_board and last_wicket strings hide their
        // views.
        Db.ref("Featured/m1").setValue(Db.map("team_strike", "team_1", "team_1", "India", "team_1_runs", "0", "team_1_overs", "0",
                "team_left", "2", "nickname_1", "IND", "nickname_2", "AUS", "rate_hide", "yes", "extra_rate", "yes", "session_hide", "yes",
                "l6b_hide", "yes", "power_play", "yes", "live", "no", "story_board", "", "session_report", "Rain break", "last_wicket", ""));
        View v = open();
        // With team_left 2 the nicknames come out swapped: AUS on the first side, IND on the
        // second.
        assertEquals("AUS", Db.text(v, R.id.team_1));
        assertEquals("IND", Db.text(v, R.id.team_2));
        assertEquals(View.GONE, Db.visibility(v, R.id.crr));
        assertEquals(View.GONE, Db.visibility(v, R.id.odds_layout));
        assertEquals(View.VISIBLE, Db.visibility(v, R.id.odds_2_layout));
        assertEquals(View.GONE, Db.visibility(v, R.id.session_layout));
        assertEquals(View.GONE, Db.visibility(v, R.id.l6b_layout));
        assertEquals(View.VISIBLE, Db.visibility(v, R.id.power_play));
        assertEquals(View.GONE, Db.visibility(v, R.id.live));
        assertEquals(View.GONE, Db.visibility(v, R.id.story_board_layout));
        assertEquals(View.GONE, Db.visibility(v, R.id.last_wicket));
        assertEquals("Rain break", Db.text(v, R.id.session_report));
    }

    @Test
    public void mamaRatesAndSessionsComeThroughTheLinks() {
        // aghauFrom and aghauFrom_Session set to mama move rates and sessions to the linked
        // source. mamaID 777 is what replaces {mamaID} in both links.
        Db.ref("Featured/m1/aghauFrom").setValue("mama");
        Db.ref("Featured/m1/aghauFrom_Session").setValue("mama");
        Db.ref("Featured/m1/mamaID").setValue("777");
        Db.ref("CricketBold_extra/Links").setValue(Db.map("mamaLINK_1", "https://rates.example/liveMatches/{mamaID}",
                "mamaLINK_2", "https://rates.example/liveMatches/{mamaID}/fav"));
        // The expected views show r and r2 as the two rates, fav/rt as the favourite, sn as the
        // first session and s_o as the open value.
        Db.ref("liveMatches/777").setValue(Db.map("r", "52", "r2", "54", "sn", "175", "sn2", "178", "s_o", "176",
                "fav", Db.map("rt", "IND", "rt2", "AUS")));
        View v = open();
        assertEquals("52", Db.text(v, R.id.rate_1));
        assertEquals("54", Db.text(v, R.id.rate_2));
        assertEquals("IND", Db.text(v, R.id.favorite));
        assertEquals("175", Db.text(v, R.id.session_1));
        assertEquals("OPEN : 176", Db.text(v, R.id.open));
        // 28 is sn2 of 178 minus the 150 runs.
        assertEquals("28", Db.text(v, R.id.runxball_run));

        // A later change at the source reaches the view, so the screen keeps listening there after
        // it opens.
        Db.ref("liveMatches/777/r").setValue("60");
        Db.settle();
        assertEquals("60", Db.text(v, R.id.rate_1));
    }

    @Test
    public void speechAndLanguageAreStoredAndANewLinePlaysItsClip() {
        List<DataSource> played = new ArrayList<>();
        // Records every data source the media player is given. MediaInfo(100, 0) gives each clip a
        // 100 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(100, 0);
        });
        View v = open();
        Switch speech = v.findViewById(R.id.speech);
        Switch language = v.findViewById(R.id.language);
        // Both switches start from their defaults: speech off and English.
        assertEquals("OFF", speech.getText().toString());
        assertEquals("ENGLISH", language.getText().toString());

        // With speech off, a new line plays no clip.
        Db.ref("Featured/m1/live_line").setValue("6");
        Db.settle();
        assertTrue(played.isEmpty());

        // Turning speech on stores speech_ISon as true in the PREFERENCE file.
        speech.performClick();
        assertEquals("ON", speech.getText().toString());
        assertTrue(screen.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).getBoolean("speech_ISon", false));
        // In English, a WICKET line plays the female wicket clip.
        Db.ref("Featured/m1/live_line").setValue("WICKET");
        Db.settle();
        assertEquals(List.of(clip(R.raw.wicket_female)), played);

        // Switching to Hindi stores lang_ISon as false; a 4 line then plays the four clip, added
        // after the earlier one.
        language.performClick();
        assertEquals("HINDI", language.getText().toString());
        assertFalse(screen.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).getBoolean("lang_ISon", true));
        Db.ref("Featured/m1/live_line").setValue("4");
        Db.settle();
        assertEquals(List.of(clip(R.raw.wicket_female), clip(R.raw.four)), played);
    }

    @Test
    public void clipsAreReleasedAndALeftScreenIsNoLongerUpdated() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        RuntimeEnvironment.getApplication().getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit().putBoolean("speech_ISon", true).apply();
        TextView line = open().findViewById(R.id.live_line);
        // Advancing the main looper by one second lets each 100 ms clip finish; after that every
        // player must be in the END state, meaning it was released.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(players.isEmpty());
        for (ShadowMediaPlayer player : players) {
            assertEquals(ShadowMediaPlayer.State.END, player.getState());
        }

        // After destroy the view keeps the old 4, so the screen has stopped taking line updates.
        controller.destroy();
        Db.ref("Featured/m1/live_line").setValue("6");
        Db.settle();
        assertEquals("4", line.getText().toString());
    }

    @Test
    public void theRatesFollowTheirSourceWhenItChanges() {
        // The links and the source data exist from the start, but aghauFrom is set only after
        // opening, so the screen must switch source while it runs.
        Db.ref("Featured/m1/mamaID").setValue("777");
        Db.ref("CricketBold_extra/Links").setValue(Db.map("mamaLINK_1", "https://rates.example/liveMatches/{mamaID}",
                "mamaLINK_2", "https://rates.example/liveMatches/{mamaID}/fav"));
        Db.ref("liveMatches/777").setValue(Db.map("r", "52"));
        View v = open();
        Db.ref("Featured/m1/aghauFrom").setValue("mama");
        Db.settle();
        assertEquals("52", Db.text(v, R.id.rate_1));
        // An unrelated score change must not reset the rate to the match's own value.
        Db.ref("Featured/m1/team_2_runs").setValue("155");
        Db.settle();
        assertEquals("52", Db.text(v, R.id.rate_1));

        // Removing aghauFrom returns the rate to the match's rate_1 of 45, and later changes at
        // liveMatches/777 no longer reach the view.
        Db.ref("Featured/m1/aghauFrom").setValue(null);
        Db.settle();
        assertEquals("45", Db.text(v, R.id.rate_1));
        Db.ref("liveMatches/777/r").setValue("60");
        Db.settle();
        assertEquals("45", Db.text(v, R.id.rate_1));
    }

    @Test
    public void imageAdsAndTheMovingTextShowWhenTheyHaveContent() {
        // Two image ad URLs under Ads make both ad views visible; movelayout stays gone until the
        // match gets a moving_text.
        Db.ref("Ads").setValue(Db.map("image_ad_1", "https://ads.example/1.png", "image_ad_2", "https://ads.example/2.png"));
        View v = open();
        assertEquals(View.VISIBLE, Db.visibility(v, R.id.image_ad_1));
        assertEquals(View.VISIBLE, Db.visibility(v, R.id.image_ad_2));
        assertEquals(View.GONE, Db.visibility(v, R.id.movelayout));
        Db.ref("Featured/m1/moving_text").setValue("Rain stops play");
        Db.settle();
        assertEquals(View.VISIBLE, Db.visibility(v, R.id.movelayout));
    }

    @Test
    public void theChaseLineAndRequiredRateWorkInACommaLocale() {
        // The default locale is saved and restored in finally so that later tests keep their own
        // locale.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            View v = open();
            // German uses a decimal comma. The chase line, built from whole numbers, is unchanged,
            // while the required rate prints as 6,67.
            assertEquals("Australia need 30 runs in 27 balls", Db.text(v, R.id.needed_runs_balls));
            assertEquals("6,67", Db.text(v, R.id.rrr));
        } finally {
            Locale.setDefault(locale);
        }
    }

    /**
     * Builds the android.resource URI for a raw clip id under the app's package, so it compares
     * equal to the sources recorded by the media info provider.
     */
    private static DataSource clip(int raw) {
        return DataSource.toDataSource("android.resource://com.evvivex.cricketliveline/" + raw);
    }
}
