/*
 * Parses one comma-separated ad setting into six long values, a network name and a unit id, with
 * spaces removed from every field; invalid input leaves zeros and empty strings.
 */
package com.LanneNia.sad.alone.wallpaper;

public class beasts {
    long dailyShows;
    long countdownMillis;
    long dailyClicks;
    long firstCalls;
    long everyNth;
    long dailyCap;
    String network;
    String unitId;

    /**
     * Needs at least eight fields; extras are ignored. Unit ids therefore can't contain commas.
     * Example: "3, 0, 5, 2, 0, 10, AdMob, x#y" gives everyNth 1, raised from 0, and network
     * "admob".
     */
    public beasts(String value) {
        String[] array = value.split(",");
        if (array.length>7) {
            // Only the first six fields are checked. One bad number zeroes everything, network and
            // unitId included.
            if (isNumeric(array[0].replace(" ", "")) && isNumeric(array[1].replace(" ", "")) && isNumeric(array[2].replace(" ", "")) && isNumeric(array[3].replace(" ", "")) && isNumeric(array[4].replace(" ", "")) && isNumeric(array[5].replace(" ", ""))) {
                this.dailyShows = Long.parseLong(array[0].replace(" ", ""));
                this.countdownMillis = Long.parseLong(array[1].replace(" ", ""));
                this.dailyClicks = Long.parseLong(array[2].replace(" ", ""));
                this.firstCalls = Long.parseLong(array[3].replace(" ", ""));
                this.everyNth = Long.parseLong(array[4].replace(" ", ""));
                if (everyNth < 1) {
                    this.everyNth = 1;
                }
                this.dailyCap = Long.parseLong(array[5].replace(" ", ""));
                // Lower-cased, like the network name in setNetwork. For example, "AdMob" becomes
                // "admob".
                this.network = array[6].replace(" ", "").toLowerCase();
                this.unitId = array[7].replace(" ", "");

            } else {
                // This path leaves everyNth at 0, below the parsed path's minimum of 1.
                this.dailyShows = 0;
                this.countdownMillis = 0;
                this.dailyClicks = 0;
                this.firstCalls = 0;
                this.everyNth = 0;
                this.dailyCap = 0;
                this.network = "";
                this.unitId = "";
            }
        } else {
            this.dailyShows = 0;
            this.countdownMillis = 0;
            this.dailyClicks = 0;
            this.firstCalls = 0;
            this.everyNth = 0;
            this.dailyCap = 0;
            this.network = "";
            this.unitId = "";
        }
    }

    /**
     * Accepts whatever Long.parseLong accepts, including a sign as in "-5". Empty, decimal or
     * out-of-range text returns false.
     */
    public boolean isNumeric(String s) {
        try {
            Long.parseLong(s);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }
}
