/*
 * Carries one live match as public string fields, with getters and setters over most of them for
 * code that prefers accessors. Nothing is parsed or validated: scores, overs, targets and date
 * text all stay as given, so any ordering or arithmetic must parse them first.
 */
package com.evvivex.cricketliveline.featured_utilities;

/**
 * One live match of the Featured node, as Live_main shows it.
 */
public class Model {

    /**
     * Every field is null until set, so a getter returns null for any field never assigned; the
     * public fields and the accessors read and write the same storage.
     */
    public String live, series, match_no, series_id, match_id, date_time, extra_text, city, mamaID, matchCategory, nickname_1, nickname_2, team_1_overs, team_1_logo, team_2_overs, team_2_logo, team_1_score, team_2_score, extra_or_target, date_time_not, target, matchtype;

    public String getLive() {
        return live;
    }

    public void setLive(String live) {
        this.live = live;
    }

    public String getSeries() {
        return series;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public String getMatch_no() {
        return match_no;
    }

    public void setMatch_no(String match_no) {
        this.match_no = match_no;
    }

    /**
     * Setter only: series_id has no getter, so readers use the public field.
     */
    public void setSeries_id(String series_id) {
        this.series_id = series_id;
    }

    /**
     * Setter only as well; match_id is read through the public field.
     */
    public void setMatch_id(String match_id) {
        this.match_id = match_id;
    }

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public String getExtra_text() {
        return extra_text;
    }

    public void setExtra_text(String extra_text) {
        this.extra_text = extra_text;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getMamaID() {
        return mamaID;
    }

    public void setMamaID(String mamaID) {
        this.mamaID = mamaID;
    }

    public String getMatchCategory() {
        return matchCategory;
    }

    public void setMatchCategory(String matchCategory) {
        this.matchCategory = matchCategory;
    }

    public String getNickname_1() {
        return nickname_1;
    }

    public void setNickname_1(String nickname_1) {
        this.nickname_1 = nickname_1;
    }

    public String getNickname_2() {
        return nickname_2;
    }

    public void setNickname_2(String nickname_2) {
        this.nickname_2 = nickname_2;
    }

    public String getTeam_1_overs() {
        return team_1_overs;
    }

    public void setTeam_1_overs(String team_1_overs) {
        this.team_1_overs = team_1_overs;
    }

    public String getTeam_1_logo() {
        return team_1_logo;
    }

    public void setTeam_1_logo(String team_1_logo) {
        this.team_1_logo = team_1_logo;
    }

    public String getTeam_2_overs() {
        return team_2_overs;
    }

    public void setTeam_2_overs(String team_2_overs) {
        this.team_2_overs = team_2_overs;
    }

    public String getTeam_2_logo() {
        return team_2_logo;
    }

    public void setTeam_2_logo(String team_2_logo) {
        this.team_2_logo = team_2_logo;
    }

    /**
     * Getter only: team_1_score has no setter, so it is assigned through the public field.
     */
    public String getTeam_1_score() {
        return team_1_score;
    }

    /**
     * Same as team_1_score: read here, assigned directly.
     */
    public String getTeam_2_score() {
        return team_2_score;
    }

    public String getExtra_or_target() {
        return extra_or_target;
    }

    public void setExtra_or_target(String extra_or_target) {
        this.extra_or_target = extra_or_target;
    }

    public String getDate_time_not() {
        return date_time_not;
    }

    public void setDate_time_not(String date_time_not) {
        this.date_time_not = date_time_not;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    /**
     * Getter only; matchtype is written through the public field.
     */
    public String getMatchtype() {
        return matchtype;
    }
}
