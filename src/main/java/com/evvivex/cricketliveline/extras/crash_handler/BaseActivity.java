/*
 * An AppCompatActivity subclass that declares no members of its own here.
 */
package com.evvivex.cricketliveline.extras.crash_handler;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
