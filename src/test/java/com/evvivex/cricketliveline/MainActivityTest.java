/*
 * Robolectric tests of MainActivity: its bottom navigation, the version-check overlay, auto mode,
 * offline behaviour, back handling and restored state. Each test writes Version 1.5, plus any node
 * its case needs, before it starts the activity and settles. Tab checks go through shown(), which
 * also fails if more than one fragment is visible.
 */
package com.evvivex.cricketliveline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evvivex.cricketliveline.main_fragments.Home;
import com.evvivex.cricketliveline.main_fragments.Home_Auto;
import com.evvivex.cricketliveline.main_fragments.Live;
import com.evvivex.cricketliveline.main_fragments.Live_main;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        Db.clear();
        // Version 1.5 keeps the update overlay hidden; tests that want the overlay write 2.0
        // instead.
        Db.ref("Version").setValue("1.5");
    }

    private MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Db.settle();
        return main;
    }

    /**
     * Walks all fragments and returns the single one that is not hidden, or null if there is none.
     * Finding a second visible fragment fails with "one tab at a time".
     */
    private static Fragment shown(FragmentManager fm) {
        Fragment shown = null;
        for (Fragment fragment : fm.getFragments()) {
            if (!fragment.isHidden()) {
                assertEquals("one tab at a time", null, shown);
                shown = fragment;
            }
        }
        return shown;
    }

    @Test
    public void eachTabShowsItsFragmentAlone() {
        MainActivity main = start();
        FragmentManager fm = main.getSupportFragmentManager();
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        assertTrue(shown(fm) instanceof Home);

        // Each navigation item maps to a fragment tag: matches 3, live 7, news 8, more 5, home 6.
        // Ending on home checks that Home is shown again.
        int[] tabs = {R.id.navigation_matches, R.id.navigation_live, R.id.navigation_news, R.id.navigation_more, R.id.navigation_home};
        String[] tags = {"3", "7", "8", "5", "6"};
        for (int i = 0; i < tabs.length; i++) {
            navigation.setSelectedItemId(tabs[i]);
            // Pending transactions are run first so that the hidden state reflects the selection
            // before it is read.
            fm.executePendingTransactions();
            assertEquals(tags[i], shown(fm).getTag());
        }
        assertTrue(shown(fm) instanceof Home);
        assertEquals(View.GONE, main.findViewById(R.id.check_Update).getVisibility());
    }

    @Test
    public void anotherVersionShowsTheUpdateOverlayUntilNotNow() {
        // Version 2.0 with Compulsory_Update no shows the overlay, disables the fragment container
        // and the navigation, and offers not_now. Clicking not_now hides the overlay and enables
        // both again.
        Db.ref("Version").setValue("2.0");
        Db.ref("Compulsory_Update").setValue("no");
        MainActivity main = start();
        View overlay = main.findViewById(R.id.check_Update);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertFalse(main.findViewById(R.id.frame_container).isEnabled());
        assertFalse(main.findViewById(R.id.navigation).isEnabled());
        assertEquals(View.VISIBLE, main.findViewById(R.id.not_now).getVisibility());

        main.findViewById(R.id.not_now).performClick();
        assertEquals(View.GONE, overlay.getVisibility());
        assertTrue(main.findViewById(R.id.frame_container).isEnabled());
        assertTrue(main.findViewById(R.id.navigation).isEnabled());
    }

    @Test
    public void compulsoryUpdateCannotBeSkipped() {
        Db.ref("Version").setValue("2.0");
        // With Compulsory_Update yes, not_now is gone, so the overlay cannot be dismissed.
        Db.ref("Compulsory_Update").setValue("yes");
        MainActivity main = start();
        assertEquals(View.VISIBLE, main.findViewById(R.id.check_Update).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.not_now).getVisibility());
    }

    @Test
    public void autoModeShowsHomeAutoAndLive() {
        // auto set to yes under CricketBold_extra/Auto puts Home_Auto on the home tab and Live on
        // the live tab; without it the live tab holds Live_main.
        Db.ref("CricketBold_extra/Auto/auto").setValue("yes");
        MainActivity main = start();
        FragmentManager fm = main.getSupportFragmentManager();
        assertTrue(shown(fm) instanceof Home_Auto);

        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        navigation.setSelectedItemId(R.id.navigation_live);
        fm.executePendingTransactions();
        assertTrue(shown(fm) instanceof Live);
        navigation.setSelectedItemId(R.id.navigation_home);
        fm.executePendingTransactions();
        assertTrue(shown(fm) instanceof Home_Auto);
    }

    @Test
    public void withoutAutoTheLiveTabIsLiveMain() {
        MainActivity main = start();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_live);
        main.getSupportFragmentManager().executePendingTransactions();
        assertTrue(shown(main.getSupportFragmentManager()) instanceof Live_main);
    }

    @Test
    public void offlineSkipsTheChecksWithAToast() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes start show the offline toast and skip the version check, so
        // even Version 2.0 leaves the overlay gone.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Db.ref("Version").setValue("2.0");
        MainActivity main = start();
        assertEquals("Internet Connection Not Available", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, main.findViewById(R.id.check_Update).getVisibility());
    }

    @Test
    public void backTwiceMovesTheAppBack() {
        MainActivity main = start();
        // The first back press only warns. The second shows the farewell toast, yet the activity
        // is not finishing.
        main.onBackPressed();
        assertEquals("Really Want To Exit???\nClick Back Again To Exit!!", ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        assertEquals("Thanks For Using\nCricket Live Line\nVisit Again", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void aRecreatedScreenShowsOneTabAtATime() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Db.settle();
        ((BottomNavigationView) controller.get().findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_live);
        // After recreate, the home tab is selected again with Home as the only visible fragment,
        // and switching tabs still shows tag 3 alone.
        controller.recreate();
        Db.settle();
        MainActivity main = controller.get();
        FragmentManager fm = main.getSupportFragmentManager();
        assertTrue(shown(fm) instanceof Home);
        assertEquals(R.id.navigation_home, ((BottomNavigationView) main.findViewById(R.id.navigation)).getSelectedItemId());
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_matches);
        fm.executePendingTransactions();
        assertEquals("3", shown(fm).getTag());
    }

    @Test
    public void anAutoReplyAfterTheStateIsSavedStillSwitches() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Db.settle();
        Db.ref("CricketBold_extra/Auto/auto").setValue("yes");
        // State is saved and the activity stopped before checkAuto runs, so the switch must still
        // take effect and show Home_Auto once the activity starts and resumes.
        controller.pause().saveInstanceState(new Bundle()).stop();
        controller.get().new checkAuto().run();
        Db.settle();
        controller.start().resume();
        assertTrue(shown(controller.get().getSupportFragmentManager()) instanceof Home_Auto);
    }
}
