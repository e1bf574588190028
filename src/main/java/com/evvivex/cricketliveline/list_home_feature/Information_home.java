/*
 * Public String fields for one match, read by LiveFeature_adapter when it binds a row; the empty
 * constructor leaves every field null.
 */
package com.evvivex.cricketliveline.list_home_feature;

/**
 * Used as data models
 */

public class Information_home {
    public String favorite;
    public String team_1_score, team_1_overs, team_1_logo, nickname_1, team_2_logo, nickname_2, team_2_score, team_2_overs, match_no, series, seriesname, date_time, live, location, extra_bottom, mamaID;
    public String rate_1, rate_2, matchtype, extra_text, target, extra_or_target, date_time_not;
    public String city, matchCategory;

    public Information_home() {

    }
}
