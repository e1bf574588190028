/*
 * Robolectric tests for the Scorecard fragment inside Live_Line. setUp stores two team names under
 * Live Line/Info and a batting and bowling table per team under Live Line/Scoreboard. open()
 * starts the activity and returns the Scorecard's view, or null if no Scorecard fragment is found.
 * pick() taps a team in the toggle row. The tests check which team's rows fill the two lists, that
 * missing fields show empty, and which updates may reach the lists.
 */
package com.evvivex.cricketliveline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evvivex.cricketliveline.live_line_fragments.Scorecard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScorecardTest {

    /**
     * Kept so the second test can reach the activity's ViewPager.
     */
    private Live_Line screen;

    @Before
    public void setUp() {
        Db.clear();
        Db.ref("Live Line/Info").setValue(Db.map("team_1", "IND", "team_2", "AUS"));
        Db.ref("Live Line/Scoreboard/team_1").setValue(Db.map(
                "Batsman", Db.map("b1", Db.map("batsman_name", "Rohit", "batsman_run", "80")),
                "Bowler", Db.map("w1", Db.map("bowler_name", "Starc"))));
        Db.ref("Live Line/Scoreboard/team_2").setValue(Db.map(
                "Batsman", Db.map(
                        "b1", Db.map("batsman_name", "Warner", "batsman_run", "20", "batsman_bowl", "12", "batsman_4s", "3",
                                "batsman_6s", "0", "batsman_sr", "166.66", "out_or_not", "c Kohli b Bumrah"),
                        "b2", Db.map("batsman_name", "Smith", "batsman_run", "45", "batsman_bowl", "30", "out_or_not", "not out")),
                "Bowler", Db.map(
                        "w1", Db.map("bowler_name", "Bumrah", "bowler_over", "4", "bowler_maiden", "1", "bowler_run", "20",
                                "bowler_wicket", "2", "bowler_eco", "5.00"),
                        "w2", Db.map("bowler_name", "Jadeja", "bowler_over", "3"))));
    }

    private View open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Live_Line.class).putExtra("id_match", "m1");
        screen = Robolectric.buildActivity(Live_Line.class, intent).setup().get();
        Db.settle();
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof Scorecard) {
                return fragment.getView();
            }
        }
        return null;
    }

    private static void pick(View scorecard, int team) {
        ((ViewGroup) scorecard.findViewById(R.id.toggle)).getChildAt(team).performClick();
        Db.settle();
    }

    @Test
    public void togglingATeamFillsItsBattingAndBowling() {
        View scorecard = open();
        ViewGroup toggle = scorecard.findViewById(R.id.toggle);
        // One toggle per team, labelled from team_1 and team_2 in that order.
        assertEquals(2, toggle.getChildCount());
        assertEquals("IND", ((TextView) toggle.getChildAt(0)).getText().toString());
        assertEquals("AUS", ((TextView) toggle.getChildAt(1)).getText().toString());

        toggle.getChildAt(1).performClick();
        Db.settle();
        RecyclerView batting = scorecard.findViewById(R.id.recycler_view_batting);
        RecyclerView bowling = scorecard.findViewById(R.id.recycler_view_bowling);
        // Rows follow the child keys b1, b2, so Warner comes before Smith.
        assertEquals(List.of("Warner", "Smith"), Db.rows(batting, R.id.batsman_name));
        assertEquals(List.of("20", "45"), Db.rows(batting, R.id.batsman_run));
        assertEquals(List.of("c Kohli b Bumrah", "not out"), Db.rows(batting, R.id.out_or_not));
        // Smith has no batsman_sr, so the expected text is empty rather than a rate computed from
        // 45 runs and 30 balls; likewise Jadeja has no bowler_eco.
        assertEquals(List.of("166.66", ""), Db.rows(batting, R.id.batsman_sr));
        assertEquals(List.of("Bumrah", "Jadeja"), Db.rows(bowling, R.id.bowler_name));
        assertEquals(List.of("5.00", ""), Db.rows(bowling, R.id.bowler_eco));

        toggle.getChildAt(0).performClick();
        Db.settle();
        // Tapping team 0 replaces the rows; team_2's rows are not kept alongside.
        assertEquals(List.of("Rohit"), Db.rows(batting, R.id.batsman_name));
        assertEquals(List.of("Starc"), Db.rows(bowling, R.id.bowler_name));
    }

    @Test
    public void onlyTheShownTeamAndOnlyALiveViewAreUpdated() {
        View scorecard = open();
        // Showing team 0 and then team 1 means team_1 was displayed before; a later write to
        // team_1 must not change the team_2 rows on screen.
        pick(scorecard, 0);
        pick(scorecard, 1);
        RecyclerView batting = scorecard.findViewById(R.id.recycler_view_batting);
        Db.ref("Live Line/Scoreboard/team_1/Batsman/b2").setValue(Db.map("batsman_name", "Gill"));
        Db.settle();
        assertEquals(List.of("Warner", "Smith"), Db.rows(batting, R.id.batsman_name));

        // The Info tab takes the Scorecard's view away; later data leaves that view alone.
        RecyclerView.Adapter<?> shown = batting.getAdapter();
        ((ViewPager) screen.findViewById(R.id.container3)).setCurrentItem(0);
        Db.settle();
        Db.ref("Live Line/Scoreboard/team_2/Batsman/b3").setValue(Db.map("batsman_name", "Head"));
        Db.settle();
        // The same adapter object means the write to the shown team did not rebind the view after
        // the Info tab took it away.
        assertSame(shown, batting.getAdapter());
    }
}
