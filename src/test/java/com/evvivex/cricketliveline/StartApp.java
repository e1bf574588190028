/*
 * A manual run, marked as a test, that walks the app from the splash screen to a match screen.
 * Each next activity is read from the intent the previous one started and then built by hand,
 * since Robolectric does not start it by itself. show() lays out each screen at 720x1280, prints
 * its visible texts and saves a PNG, which NATIVE graphics mode lets it draw with real pixels. The
 * steps must run in order: splash, then home, then the Live tab, then the first featured card.
 */
package com.evvivex.cricketliveline;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start (see README): runs the app from its launcher under Robolectric on the database named
 * by -Dfirebase.database.file, waits as a user would, and for each screen prints the texts it
 * shows and writes a screenshot under target/screens/. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void run() throws Exception {
        Activity splash = Robolectric.buildActivity(Splash_Screen.class).setup().get();
        Db.settle();
        show("1-splash", splash);

        Intent next = null;
        // Waits up to 50 x 100 ms = 5 seconds of real time for the splash screen to start the next
        // activity.
        for (int i = 0; i < 50 && next == null; i++) {
            Thread.sleep(100);
            Db.settle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        // No next activity means the splash screen stayed, so there are no later screens to show.
        if (next == null) {
            System.out.println("The splash screen stays (no network, or an update is offered).");
            return;
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Db.settle();
        show("2-home", main);

        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_live);
        Db.settle();
        show("3-live", main);

        RecyclerView live = main.getSupportFragmentManager().findFragmentByTag("7").getView().findViewById(R.id.recycler_featured);
        // Tapping the first card starts the match activity; the intent is taken below and the
        // screen is built from it.
        Db.layout(live).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cardView).performClick();
        Intent match = shadowOf(main).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Live_Line.class, match).setup().get();
        Db.settle();
        show("4-match", screen);
    }

    private static void show(String name, Activity activity) throws IOException {
        View root = activity.getWindow().getDecorView();
        // An exact 720x1280 measure and layout gives the views real sizes to draw, matching the
        // bitmap below.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ")");
        print(root);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        // Creates target/screens if it is missing, before the file is opened.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot: " + file);
    }

    /** Prints the texts shown, and ends the fade-in animations, as they end before a user looks. */
    private static void print(View view) {
        // Animations are cleared on every view visited, before the visibility check, so faded-in
        // views count as shown.
        view.clearAnimation();
        // A hidden view is skipped together with all its children.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Newlines become " / " so each text prints on one line.
            System.out.println("   " + ((TextView) view).getText().toString().replace("\n", " / "));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
