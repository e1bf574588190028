/*
 * Callback that hands over the YouTube data model of a clicked item.
 */
package com.evvivex.cricketliveline.youtube.interfaces;

import com.evvivex.cricketliveline.youtube.models.YoutubeDataModel;

public interface OnItemClickListener {
    void onItemClick(YoutubeDataModel model);
}
