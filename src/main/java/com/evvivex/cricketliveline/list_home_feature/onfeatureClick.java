/*
 * Callback for a tapped match card, given the clicked view and an adjusted position.
 */
package com.evvivex.cricketliveline.list_home_feature;

import android.view.View;

public interface onfeatureClick {
    void onClick(View v, int pos);
}
