/*
 * Holds the series name shown in one row of the series list.
 */
package com.evvivex.cricketliveline.list_home_series;

public class Information_series {
    public String series_nm;

}
