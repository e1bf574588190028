package com.evvivex.cricketliveline.list_home_topStories;

/**
 * Callback for a tap on a top story row, carrying the mapped position.
 */
public interface onviewClick {
    void onClick(int position);

}
