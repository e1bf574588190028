/*
 * Holds a title, info text and image string for one row.
 */
package com.evvivex.cricketliveline.list_home_youtubers;

public class Information_youtube {
    public String title;
    public String info;
    public String img;
}
