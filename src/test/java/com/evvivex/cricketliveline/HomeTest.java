/*
 * Launches MainActivity under Robolectric against a seeded database and checks its home fragment:
 * a pager holding a live-line card followed by upcoming matches, a news list ordered by priority,
 * the screens its taps open, and that its adapters stay put once the activity is destroyed. The
 * default time zone is pinned to UTC before each test and restored after, so the upcoming match's
 * formatted date and time are fixed. page() finds the visible pager child by its offset, since the
 * pager keeps neighbouring pages as children too.
 */
package com.evvivex.cricketliveline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evvivex.cricketliveline.Matches_Fragments.Upcoming_Details.Details;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Saved because TimeZone.setDefault is JVM-wide and would leak into other tests.
     */
    private final TimeZone timeZone = TimeZone.getDefault();

    @Before
    public void setUp() {
        // In UTC the stored time 1500000000, read as seconds, gives the date and the 02:40 AM time
        // asserted below; another zone would shift both.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        Db.clear();
        Db.ref("Version").setValue("1.5");
        // The venue line joins stadium then city, shown as "MCA, Pune".
        Db.ref("Live Line/Info").setValue(Db.map("series", "Test Cup", "match_no", "1st T20", "city", "Pune", "stadium", "MCA"));
        // The card formats each team as name - runs/wickets (overs), for example IND - 150/3
        // (20.0).
        Db.ref("Live Line/Live Line/Details").setValue(Db.map("team_1", "IND", "team_1_runs", "150", "team_1_wickets", "3",
                "team_1_overs", "20.0", "team_2", "AUS", "team_2_runs", "20", "team_2_wickets", "0", "team_2_overs", "2.1", "live_or_not", "yes"));
        Db.ref("Schedule/Upcoming/u1").setValue(Db.map("series", "Test Cup", "match_no", "2nd T20", "team_1", "IND", "team_2", "SA",
                "time", "1500000000", "city", "Delhi", "stadium", "FSL"));
        // There are three upcoming matches, but the pager holds only the live card and the first
        // two, so u3 never gets a page.
        Db.ref("Schedule/Upcoming/u2").setValue(Db.map("series", "Test Cup", "match_no", "3rd T20", "team_1", "AUS", "team_2", "SA"));
        Db.ref("Schedule/Upcoming/u3").setValue(Db.map("series", "Test Cup", "match_no", "4th T20", "team_1", "NZ", "team_2", "SA"));
        // Priorities 3, 3, 2, 1 give C, B, D, A: highest first, with the tie between b and c
        // ordered newest key first.
        Db.ref("News").setValue(Db.map(
                "a", Db.map("title", "A", "summary", "first", "priority", "1"),
                "b", Db.map("title", "B", "summary", "second", "priority", "3"),
                "c", Db.map("title", "C", "summary", "third", "priority", "3"),
                "d", Db.map("title", "D", "summary", "fourth", "priority", "2")));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(timeZone);
    }

    private View home(MainActivity main) {
        // The home fragment is the one MainActivity adds under tag 6.
        return main.getSupportFragmentManager().findFragmentByTag("6").getView();
    }

    private View page(ViewPager pager, int position) {
        pager.setCurrentItem(position, false);
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 600);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.getLeft() - pager.getScrollX() == 0) {
                return child;
            }
        }
        throw new AssertionError("no page " + position);
    }

    @Test
    public void showsTheLiveLineCardThenTwoUpcomingAndTheNewsByPriority() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Db.settle();
        View home = home(main);

        ViewPager pager = home.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        View live = page(pager, 0);
        assertEquals("IND - 150/3 (20.0)", Db.text(live, R.id.team_1));
        assertEquals("AUS - 20/0 (2.1)", Db.text(live, R.id.team_2));
        assertEquals("MCA, Pune", Db.text(live, R.id.venue));
        assertEquals(View.VISIBLE, Db.visibility(live, R.id.live));

        View upcoming = page(pager, 1);
        assertEquals("2nd T20", Db.text(upcoming, R.id.match_no));
        assertEquals("Friday 14 July, 2017", Db.text(upcoming, R.id.date));
        assertEquals("02:40 AM", Db.text(upcoming, R.id.time));
        assertEquals(View.GONE, Db.visibility(upcoming, R.id.live));
        assertEquals("3rd T20", Db.text(page(pager, 2), R.id.match_no));

        RecyclerView news = home.findViewById(R.id.recycler);
        assertEquals(Arrays.asList("C", "B", "D", "A"), Db.rows(news, R.id.title));
        assertEquals(Arrays.asList("third", "second", "fourth", "first"), Db.rows(news, R.id.summary));
    }

    @Test
    public void aPriorityThatIsNoNumberLeavesTheNewsNewestFirst() {
        // One non-numeric priority drops priority order for the whole list, which falls back to
        // newest key first: D, C, B, A.
        Db.ref("News/b/priority").setValue("top");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Db.settle();
        RecyclerView news = home(main).findViewById(R.id.recycler);
        assertEquals(Arrays.asList("D", "C", "B", "A"), Db.rows(news, R.id.title));
    }

    @Test
    public void tapsOpenTheMatchScreenDetailsAndSeries() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Db.settle();
        ViewPager pager = home(main).findViewById(R.id.view_pager);

        page(pager, 0).findViewById(R.id.match_layout).performClick();
        // The live card's tap starts nothing at once; Live_Line opens only after settle lets
        // pending work run.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        Db.settle();
        assertEquals(Live_Line.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        page(pager, 1).findViewById(R.id.match_layout).performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(Details.class.getName(), details.getComponent().getClassName());
        // The id extra is the upcoming match's key in Schedule/Upcoming.
        assertEquals("u1", details.getStringExtra("id"));

        page(pager, 1).findViewById(R.id.series_layout).performClick();
        Intent series = shadowOf(main).getNextStartedActivity();
        assertEquals(Series.class.getName(), series.getComponent().getClassName());
        assertEquals("Test Cup", series.getStringExtra("series"));
    }

    @Test
    public void anUpcomingChangeKeepsThreePages() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Db.settle();
        // Changes to both the live-line info and an upcoming match must update the pages without
        // appending more, so the count stays 3 and page 1 keeps its match.
        Db.ref("Live Line/Info/city").setValue("Mumbai");
        Db.settle();
        Db.ref("Schedule/Upcoming/u1/city").setValue("Chennai");
        Db.settle();
        ViewPager pager = home(main).findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("2nd T20", Db.text(page(pager, 1), R.id.match_no));
    }

    @Test
    public void theHomeLetsGoOfTheDatabaseWhenItsViewGoes() {
        // The controller is kept so the activity can be taken through destroy.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Db.settle();
        // One update before teardown, so the listeners have delivered at least once.
        Db.ref("Live Line/Info/city").setValue("Mumbai");
        Db.settle();
        View home = home(controller.get());
        ViewPager pager = home.findViewById(R.id.view_pager);
        RecyclerView news = home.findViewById(R.id.recycler);
        PagerAdapter pages = pager.getAdapter();
        RecyclerView.Adapter<?> items = news.getAdapter();
        controller.pause().stop().destroy();

        // Writes to all three sources after destroy; finding the same adapters afterwards shows
        // that no listener replaced them.
        Db.ref("Live Line/Info/city").setValue("Delhi");
        Db.ref("Schedule/Upcoming/u1/city").setValue("Chennai");
        Db.ref("News/a/title").setValue("A2");
        Db.settle();
        assertSame(pages, pager.getAdapter());
        assertSame(items, news.getAdapter());
    }
}
