/*
 * Hosts three home-list adapters in a RecyclerView on a bare activity. The items list is shared
 * with the adapter under test, so an edit plus notifyItemChanged rebinds a row in place. The two
 * feature adapters must show only the rebound match's badge and rate, even when the earlier
 * match's rate changes afterwards, and the top-stories adapter must report a tap with the position
 * of the story the tapped row shows.
 */
package com.evvivex.cricketliveline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvivex.cricketliveline.list_home_feature.HomeFeature_adapter;
import com.evvivex.cricketliveline.list_home_feature.Information_home;
import com.evvivex.cricketliveline.list_home_feature.LiveFeature_adapter;
import com.evvivex.cricketliveline.list_home_topStories.Information_topStories;
import com.evvivex.cricketliveline.list_home_topStories.TopStories_adapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The home lists' adapters, hosted in a plain activity as a screen would host them. */
@RunWith(RobolectricTestRunner.class)
public class HomeListsTest {

    private AppCompatActivity host;
    private RecyclerView recycler;
    private final List<Object> items = new ArrayList<>();

    @Before
    public void setUp() {
        Db.clear();
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        recycler = new RecyclerView(host);
        recycler.setLayoutManager(new LinearLayoutManager(host));
        // Without an item animator a changed item is rebound into its existing holder rather than
        // into a copy, which the assertSame on the row depends on.
        recycler.setItemAnimator(null);
        host.setContentView(recycler);
    }

    /**
     * Only nickname_1, live and mamaID vary; mamaID picks which liveMatches/<id>/rate the row
     * shows, so m1 shows 40 and m2 shows 55.
     */
    private static Information_home match(String nickname, String live, String mamaID) {
        Information_home match = new Information_home();
        match.nickname_1 = nickname;
        match.nickname_2 = "RR";
        match.team_1_score = "150/4";
        match.team_2_score = "0/0";
        match.live = live;
        match.matchCategory = "2";
        match.date_time = "Sat, Apr 12 2025 · 07:30 PM";
        match.date_time_not = "yes";
        match.mamaID = mamaID;
        return match;
    }

    /** Row 0 shows an upcoming match, then the same holder is bound to a live one. */
    private void reboundRowShowsOnlyItsOwnMatch(RecyclerView.Adapter<?> adapter) {
        Db.ref("liveMatches/m1/rate").setValue("40");
        Db.ref("liveMatches/m2/rate").setValue("55");
        recycler.setAdapter(adapter);
        // The row is fetched before settle so the rate the bind requested arrives into this very
        // view.
        View row = Db.row(recycler, 0);
        Db.settle();
        assertEquals("UPCOMING", Db.text(row, R.id.live));
        assertEquals("40", Db.text(row, R.id.rate_1));

        // Rebinds row 0 to a live CSK match keyed m2.
        items.set(0, match("CSK", "yes", "m2"));
        adapter.notifyItemChanged(0);
        assertSame(row, Db.row(recycler, 0));
        // Changes the old match after rebinding; 55 must stay, so the row may not keep showing
        // m1's rate.
        Db.ref("liveMatches/m1/rate").setValue("41");
        Db.settle();
        assertEquals("CSK", Db.text(row, R.id.team_1));
        assertEquals("LIVE", Db.text(row, R.id.live));
        assertEquals("55", Db.text(row, R.id.rate_1));
    }

    @Test
    public void homeFeatureRowReboundToAnotherMatchShowsItsBadgeAndRates() {
        items.add(match("MI", "no", "m1"));
        reboundRowShowsOnlyItsOwnMatch(new HomeFeature_adapter(host, items));
    }

    @Test
    public void liveFeatureRowReboundToAnotherMatchShowsItsBadgeAndRates() {
        items.add(match("MI", "no", "m1"));
        reboundRowShowsOnlyItsOwnMatch(new LiveFeature_adapter(host, items));
    }

    @Test
    public void tapOnAStoryBelowTheAdReportsThatStory() {
        for (int i = 0; i < 4; i++) {
            Information_topStories story = new Information_topStories();
            story.title = "Story " + i;
            items.add(story);
        }
        TopStories_adapter adapter = new TopStories_adapter(host, items);
        // A single-element array lets the lambda record the reported position.
        final int[] tapped = {-1};
        adapter.onItemClick(position -> tapped[0] = position);
        recycler.setAdapter(adapter);

        View row = Db.row(recycler, 2);
        row.findViewById(R.id.cardView).performClick();
        // The reported position indexes items, so it must lead back to the story whose title row 2
        // shows.
        assertEquals(Db.text(row, R.id.txttitle), ((Information_topStories) items.get(tapped[0])).title);
    }
}
