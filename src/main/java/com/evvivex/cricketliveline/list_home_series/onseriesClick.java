/*
 * Receives the adapter position of a tapped series row.
 */
package com.evvivex.cricketliveline.list_home_series;

public interface onseriesClick {
    void onClick(int position);

}
