/*
 * A Fragment subclass that declares no members of its own here.
 */
package com.evvivex.cricketliveline.players_fragments;

import androidx.fragment.app.Fragment;

public class Info extends Fragment {
}
