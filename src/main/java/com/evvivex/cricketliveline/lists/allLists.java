/*
 * Holds two app-wide static lists, news articles and news models, that start empty and are shared
 * by all code that reads or fills them.
 */
package com.evvivex.cricketliveline.lists;

import com.evvivex.cricketliveline.pojo.news;
import com.evvivex.cricketliveline.pojo.news_model;

import java.util.ArrayList;
import java.util.List;

public class allLists {

    public static List<news.Articles> list_news = new ArrayList<>();
    public static List<news_model> news_list = new ArrayList<>();
}
