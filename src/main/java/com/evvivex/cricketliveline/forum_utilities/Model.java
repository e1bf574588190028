/*
 * Keeps a post's name, comment and time as private strings behind getters and setters; the id and
 * date that ForumTest writes have no field here.
 */
package com.evvivex.cricketliveline.forum_utilities;

/**
 * One post of the Forum node.
 */
public class Model {

    private String name, comment, time;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
