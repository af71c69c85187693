/*
 * Holds the settings parsed with Gson from the "rubin" preference. The chakradev strings configure
 * beasts records, while hamlet, assign and lexington steer gartner's rating prompt and fest-button
 * choice.
 */
package com.LanneNia.sad.alone.wallpaper;

// Field names are the JSON keys read by Gson.
public class jitendra {

    public long amalendu;
    public String assign;
    public long cerevisiae;
    public String chakradev11;
    public String chakradev12;
    public String chakradev21;
    public String chakradev22;
    public String chakradev31;
    public String chakradev32;
    public String chakradev41;
    public String chakradev42;
    public String compile;
    public long hamlet;
    public String hated;
    public long increment;
    public String lexington;
    public long unlocked;

}
