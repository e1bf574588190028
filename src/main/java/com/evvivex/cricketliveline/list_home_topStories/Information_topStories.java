/*
 * Holds a story's title, series, info text and image string.
 */
package com.evvivex.cricketliveline.list_home_topStories;

public class Information_topStories {
    public String title;
    public String series;
    public String info;
    public String img;


}
