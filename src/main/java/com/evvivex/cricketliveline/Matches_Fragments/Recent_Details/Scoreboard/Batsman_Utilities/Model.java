/*
 * Seven public text fields for one batsman row, read directly by its adapter.
 */
package com.evvivex.cricketliveline.Matches_Fragments.Recent_Details.Scoreboard.Batsman_Utilities;

public class Model {

    public String batsman_name, batsman_run, batsman_bowl, batsman_4s, batsman_6s, batsman_sr, out_or_not;
}
