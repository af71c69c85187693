package com.LanneNia.sad.alone.wallpaper;

// Field names are the JSON keys read by Gson.
public class twiki {

    /**
     * Holds a complete jitendra config nested under "blew".
     */
    public jitendra blew;
    public long bern;

}
