/*
 * A Fragment subclass with no members declared here.
 */
package com.evvivex.cricketliveline.main_fragments;

import androidx.fragment.app.Fragment;

public class Live extends Fragment {
}
