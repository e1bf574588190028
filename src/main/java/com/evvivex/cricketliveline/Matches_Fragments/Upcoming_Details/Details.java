/*
 * An AppCompatActivity subclass; HomeTest expects upcoming-match taps to open it with an id extra.
 */
package com.evvivex.cricketliveline.Matches_Fragments.Upcoming_Details;

import androidx.appcompat.app.AppCompatActivity;

public class Details extends AppCompatActivity {
}
