/*
 * Robolectric tests of MainActivity's Live tab, the list of live matches. Each test writes a
 * Version and any match nodes under Featured, opens MainActivity, selects the live navigation item
 * and reads the fragment tagged 7. The checks cover which matches are listed and in what order,
 * each row's chase line, in-place updates, the empty state, sharing, locale formatting, and that a
 * torn-down screen stops reacting and throws nothing.
 */
package com.evvivex.cricketliveline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LiveMainTest {

    private MainActivity main;

    @Before
    public void setUp() {
        Db.clear();
        // Version 1.5 is the baseline also used in MainActivityTest, where writing 2.0 brings up
        // the update overlay instead.
        Db.ref("Version").setValue("1.5");
    }

    /**
     * Writes a match at Featured/<id> and returns the map so a test can change it and write it
     * again. Every match has team_2 at 150/2 after 15.3 overs, chasing 180 in 20, so 30 runs are
     * needed from 27 balls.
     */
    private static Map<String, Object> match(String id, String live, long listing, String nickname_1, String nickname_2) {
        Map<String, Object> match = Db.map("live", live, "listing", listing, "match_id", id, "series_id", "s1", "series", "Premier League",
                "match_no", "Match " + listing, "nickname_1", nickname_1, "nickname_2", nickname_2, "team_1", nickname_1 + " Team", "team_2", nickname_2 + " Team",
                "team_1_runs", "150", "team_1_wickets", "4", "team_1_overs", "20.0", "team_2_runs", "150", "team_2_wickets", "2", "team_2_overs", "15.3",
                "team_strike", "team_2", "target", "180", "total_overs", "20", "date_time_not", "no", "extra_or_target", "target", "city", "Pune");
        Db.ref("Featured/" + id).setValue(match);
        return match;
    }

    /**
     * Opens MainActivity, selects the live item and settles, then returns the view of the fragment
     * tagged 7.
     */
    private View liveTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_live);
        Db.settle();
        return main.getSupportFragmentManager().findFragmentByTag("7").getView();
    }

    @Test
    public void listsTheLiveMatchesInListingOrderWithTheChaseLine() {
        // b is not live and is left out. The others come sorted by listing: c (1) in row 0, d (2)
        // in row 1, and a (3) in row 3.
        match("a", "yes", 3, "MI", "RR");
        match("b", "no", 0, "KKR", "DC");
        Map<String, Object> c = match("c", "yes", 1, "CSK", "SRH");
        // c uses extra_or_target set to extra, so its bottom line is extra_text rather than a
        // chase line.
        c.put("extra_or_target", "extra");
        c.put("extra_text", "CSK won the toss");
        Db.ref("Featured/c").setValue(c);
        match("d", "yes", 2, "GT", "PBKS");
        // d passes the 180 target, so its bottom line is empty.
        Db.ref("Featured/d/team_2_runs").setValue("181");

        View live = liveTab();
        RecyclerView recycler = live.findViewById(R.id.recycler_featured);
        assertEquals(View.GONE, live.findViewById(R.id.noLive).getVisibility());
        assertEquals(4, recycler.getAdapter().getItemCount());
        assertEquals("CSK", Db.text(Db.row(recycler, 0), R.id.team_1));
        assertEquals("CSK won the toss", Db.text(Db.row(recycler, 0), R.id.extra_bottom));
        assertEquals("GT", Db.text(Db.row(recycler, 1), R.id.team_1));
        assertEquals("", Db.text(Db.row(recycler, 1), R.id.extra_bottom));
        // Row 2 counts toward the four items, but its card is gone.
        assertEquals(View.GONE, Db.row(recycler, 2).findViewById(R.id.cardView).getVisibility());
        View row = Db.row(recycler, 3);
        assertEquals("MI", Db.text(row, R.id.team_1));
        assertEquals("150/2", Db.text(row, R.id.team_2_score));
        assertEquals("15.3 over", Db.text(row, R.id.team_2_over));
        assertEquals("RR Team need 30 runs in 27 balls", Db.text(row, R.id.extra_bottom));

        // The adapter instance survives a score change, so rows update in place; 160 runs leave
        // 180 - 160 = 20 needed.
        RecyclerView.Adapter<?> adapter = recycler.getAdapter();
        Db.ref("Featured/a/team_2_runs").setValue("160");
        Db.settle();
        assertSame(adapter, recycler.getAdapter());
        assertEquals("RR Team need 20 runs in 27 balls", Db.text(Db.row(recycler, 3), R.id.extra_bottom));

        // Clicking a card opens Live_Line with the match id, the series id, a nickname title and
        // from set to live_line.
        Db.row(recycler, 3).findViewById(R.id.cardView).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Live_Line.class.getName(), open.getComponent().getClassName());
        assertEquals("a", open.getStringExtra("id_match"));
        assertEquals("s1", open.getStringExtra("id_series"));
        assertEquals("MI vs RR", open.getStringExtra("title"));
        assertEquals("live_line", open.getStringExtra("from"));
    }

    @Test
    public void noLiveMatchShowsTheEmptyState() {
        // Only a non-live match exists, so the list is empty, the progress bar hides and noLive
        // shows.
        match("b", "no", 1, "KKR", "DC");
        View live = liveTab();
        assertEquals(View.VISIBLE, live.findViewById(R.id.noLive).getVisibility());
        assertEquals(View.GONE, live.findViewById(R.id.progress).getVisibility());
        assertEquals(0, ((RecyclerView) live.findViewById(R.id.recycler_featured)).getAdapter().getItemCount());
    }

    @Test
    public void shareSendsTheAppLink() {
        View live = liveTab();
        // Share sends an ACTION_SEND intent whose text is a fixed message ending in the Play Store
        // link.
        live.findViewById(R.id.share).performClick();
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Cricket Live Line (CLL)\n\nWorlds Fastest Cricket Live Line App\n\nAvailable on Play Store for Free\n\n"
                + "https://play.google.com/store/apps/details?id=com.evvivex.cricketliveline", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void matchesThatBecomeLiveOrStopShowInPlace() {
        // Only a is live when the tab opens; b and c are written later and must join the same
        // list.
        match("a", "yes", 1, "MI", "RR");
        View live = liveTab();
        RecyclerView recycler = live.findViewById(R.id.recycler_featured);
        match("b", "yes", 2, "KKR", "DC");
        match("c", "yes", 3, "GT", "PBKS");
        Db.settle();
        // Three live matches give four rows, with KKR at 1 and GT at 3. When one stops, a row is
        // dropped and GT moves up to 1. With none live the count is 0 and noLive shows.
        assertEquals(4, recycler.getAdapter().getItemCount());
        assertEquals("KKR", Db.text(Db.row(recycler, 1), R.id.team_1));
        assertEquals("GT", Db.text(Db.row(recycler, 3), R.id.team_1));

        Db.ref("Featured/b/live").setValue("no");
        Db.settle();
        assertEquals(3, recycler.getAdapter().getItemCount());
        assertEquals("GT", Db.text(Db.row(recycler, 1), R.id.team_1));

        Db.ref("Featured/a/live").setValue("no");
        Db.ref("Featured/c/live").setValue("no");
        Db.settle();
        assertEquals(0, recycler.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, live.findViewById(R.id.noLive).getVisibility());
    }

    @Test
    public void aCommaDecimalLocaleKeepsTheChaseLine() {
        Locale locale = Locale.getDefault();
        // German default locale: the chase line must still show whole numbers both before and
        // after an update.
        Locale.setDefault(Locale.GERMANY);
        try {
            match("a", "yes", 1, "MI", "RR");
            RecyclerView recycler = liveTab().findViewById(R.id.recycler_featured);
            assertEquals("RR Team need 30 runs in 27 balls", Db.text(Db.row(recycler, 0), R.id.extra_bottom));
            Db.ref("Featured/a/team_2_runs").setValue("160");
            Db.settle();
            assertEquals("RR Team need 20 runs in 27 balls", Db.text(Db.row(recycler, 0), R.id.extra_bottom));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void aResumedListLetsGoOfTheDatabaseWhenItsScreenGoes() throws InterruptedException {
        List<Throwable> thrown = new ArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // A temporary default handler, restored in finally, collects exceptions from any thread,
        // so a crash on a background or delayed task fails the test.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown.add(e));
        try {
            match("a", "yes", 1, "MI", "RR");
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            ((BottomNavigationView) controller.get().findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_live);
            Db.settle();
            RecyclerView recycler = controller.get().getSupportFragmentManager().findFragmentByTag("7").getView().findViewById(R.id.recycler_featured);
            // Pausing and resuming before teardown takes the list through its resumed path once
            // more.
            controller.pause().resume();
            Db.settle();
            controller.pause().stop().destroy();
            // Sleeps 2.2 s of real time before the write, so work delayed past teardown gets its
            // chance to run and throw.
            Thread.sleep(2200);
            Db.ref("Featured/a/team_2_runs").setValue("160");
            Db.settle();
            // The row keeps the old need of 30, so the destroyed screen no longer updates, and
            // nothing was thrown.
            assertEquals("RR Team need 30 runs in 27 balls", Db.text(Db.row(recycler, 0), R.id.extra_bottom));
            assertEquals(new ArrayList<Throwable>(), thrown);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }
}
