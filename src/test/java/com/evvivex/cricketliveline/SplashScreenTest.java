/*
 * Robolectric tests for Splash_Screen's update check. start() stores the values at Version and
 * Compulsory_Update, then launches the activity. The tests treat 1.5 as the current version and
 * 2.0 as a newer one. A current version leads to MainActivity after a wait; a newer one offers
 * Update and, unless compulsory is "yes", Not Now. With every network disconnected, a dialog is
 * shown that closes the app.
 */
package com.evvivex.cricketliveline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Before
    public void setUp() {
        Db.clear();
    }

    private Splash_Screen start(String version, String compulsory) {
        Db.ref("Version").setValue(version);
        Db.ref("Compulsory_Update").setValue(compulsory);
        Splash_Screen splash = Robolectric.buildActivity(Splash_Screen.class).setup().get();
        Db.settle();
        return splash;
    }

    @Test
    public void sameVersionOpensMainActivityAfterTwoSeconds() throws InterruptedException {
        Splash_Screen splash = start("1.5", "no");
        assertTrue(Db.text(splash.getWindow().getDecorView(), R.id.noti).startsWith("App Version : 1.5\n\nYou've The Updated Version"));
        // Nothing starts at once, so the switch to MainActivity must come from the delayed step.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());

        Intent next = null;
        // Polls every 100 ms of real time, up to 40 times (4 seconds), so a two-second delay lands
        // well inside the limit.
        for (int i = 0; i < 40 && next == null; i++) {
            Thread.sleep(100);
            Db.settle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void newVersionOffersUpdateAndNotNow() {
        Splash_Screen splash = start("2.0", "no");
        View root = splash.getWindow().getDecorView();
        // With 2.0 stored, the notice asks for an update instead of showing the version.
        assertEquals("New Version of App is Available.\n\nPlease Update The App.", Db.text(root, R.id.noti));
        assertEquals(View.VISIBLE, Db.visibility(root, R.id.update));
        assertEquals(View.VISIBLE, Db.visibility(root, R.id.not_now));

        root.findViewById(R.id.not_now).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void compulsoryUpdateLeavesOnlyUpdate() {
        Splash_Screen splash = start("2.0", "yes");
        View root = splash.getWindow().getDecorView();
        assertEquals(View.VISIBLE, Db.visibility(root, R.id.update));
        // Compulsory "yes" hides Not Now, so Update is the only way on.
        assertEquals(View.GONE, Db.visibility(root, R.id.not_now));

        root.findViewById(R.id.update).performClick();
        Intent store = shadowOf(splash).getNextStartedActivity();
        // Update opens the store page for the app's own package.
        assertEquals("market://details?id=com.evvivex.cricketliveline", store.getDataString());

        // From here Robolectric throws for intents no activity can handle, so the second tap takes
        // the store-error path: a toast appears and the splash stays open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        root.findViewById(R.id.update).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error in Opening Play Store"));
        assertFalse(splash.isFinishing());
    }

    @Test
    public void noNetworkShowsTheDialogThatEndsTheApp() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Mobile and Wi-Fi are both marked disconnected, so no connection is reported.
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        Splash_Screen splash = start("1.5", "no");

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        // The notice still shows its first text, so no version result was shown.
        assertEquals("Checking Update..", Db.text(splash.getWindow().getDecorView(), R.id.noti));

        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Db.settle();
        assertTrue(splash.isFinishing());
    }
}
