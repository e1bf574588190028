/*
 * A Fragment subclass declaring no members of its own here.
 */
package com.evvivex.cricketliveline.main_fragments;

import androidx.fragment.app.Fragment;

public class More extends Fragment {
}
