/*
 * Plain holder for one featured match, with every field kept as text.
 */
package com.evvivex.cricketliveline.Home_Fragments.Featured;

public class Model {

    public String city, date, id, live_or_not, match_name, match_no, series, stadium, team_1, team_1_logo, team_2, team_2_logo, time;
}
