/*
 * Checks that the Players screen, opened with a name extra, puts that name followed by the app
 * name in its action bar title and has three tabs: Info, Batting and Bowling, in that order.
 */
package com.evvivex.cricketliveline;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlayersTest {

    @Test
    public void showsThePlayerNameAndThreeTabs() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Players.class).putExtra("name", "Virat Kohli");
        // setup takes the activity through create, start and resume, so the toolbar and tabs exist
        // before they are read.
        Players players = Robolectric.buildActivity(Players.class, intent).setup().get();
        assertEquals("Virat Kohli | Cricket Live Line : CLL", players.getSupportActionBar().getTitle().toString());
        TabLayout tabs = players.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Info", tabs.getTabAt(0).getText().toString());
        assertEquals("Batting", tabs.getTabAt(1).getText().toString());
        assertEquals("Bowling", tabs.getTabAt(2).getText().toString());
    }
}
