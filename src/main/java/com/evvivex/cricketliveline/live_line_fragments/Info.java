/*
 * A Fragment subclass declaring no members of its own here.
 */
package com.evvivex.cricketliveline.live_line_fragments;

import androidx.fragment.app.Fragment;

public class Info extends Fragment {
}
