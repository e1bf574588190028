/*
 * Holds one ball's display value and an id in public fields.
 */
package com.evvivex.cricketliveline.l6b_utilities;

public class Model {

    public String value;
    public String id;

    public Model() {
    }

}
