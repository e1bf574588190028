/*
 * An AppCompatActivity subclass; HomeTest expects series taps to open it with a series extra.
 */
package com.evvivex.cricketliveline;

import androidx.appcompat.app.AppCompatActivity;

public class Series extends AppCompatActivity {
}
