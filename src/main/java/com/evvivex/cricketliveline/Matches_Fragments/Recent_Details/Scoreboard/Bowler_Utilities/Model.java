/*
 * Six public text fields for one bowler row, read directly by its adapter.
 */
package com.evvivex.cricketliveline.Matches_Fragments.Recent_Details.Scoreboard.Bowler_Utilities;

public class Model {

    public String bowler_name, bowler_over, bowler_maiden, bowler_run, bowler_wicket, bowler_eco;
}
