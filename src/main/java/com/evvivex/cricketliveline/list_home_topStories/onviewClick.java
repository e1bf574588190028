package com.evvivex.cricketliveline.list_home_topStories;

/**
 * Callback for a tap on a top story row, carrying its position in the adapter's list.
 */
public interface onviewClick {
    void onClick(int position);

}
