package com.evvivex.cricketliveline.Home_Fragments.News.News_Utilities;

public class Model {

    /**
     * priority holds a whole number as text; Home orders the news by it, highest first.
     */
    public String id, image, priority, summary, title;
}
