package com.LanneNia.sad.alone.wallpaper;

/**
 * Holds one comma-separated configuration record. When the record does not validate, every field
 * falls back to 0 or "".
 */
public class beasts {
    long injustice;
    long crude;
    long gasket;
    long natwar;
    long taxation;
    long peripheral;
    String uncertain;
    String formal;

    public beasts(String value) {
        // Only the first eight fields are used; any further fields are ignored.
        String[] array = value.split(",");
        if (array.length>7) {
            // Spaces are removed everywhere, not just trimmed, so " 1 2" parses as 12. isNumeric
            // also accepts a leading sign.
            if (isNumeric(array[0].replace(" ", "")) && isNumeric(array[1].replace(" ", "")) && isNumeric(array[2].replace(" ", "")) && isNumeric(array[3].replace(" ", "")) && isNumeric(array[4].replace(" ", "")) && isNumeric(array[5].replace(" ", ""))) {
                this.injustice = Long.parseLong(array[0].replace(" ", ""));
                this.crude = Long.parseLong(array[1].replace(" ", ""));
                this.gasket = Long.parseLong(array[2].replace(" ", ""));
                this.natwar = Long.parseLong(array[3].replace(" ", ""));
                this.taxation = Long.parseLong(array[4].replace(" ", ""));
                // Clamped to at least 1 when parsed. The fallback paths still set it to 0.
                if (taxation < 1) {
                    this.taxation = 1;
                }
                this.peripheral = Long.parseLong(array[5].replace(" ", ""));
                // Lower-cased, like the network name in sunshine. For example, "AdMob" becomes
                // "admob".
                this.uncertain = array[6].replace(" ", "").toLowerCase();
                this.formal = array[7].replace(" ", "");

            } else {
                this.injustice = 0;
                this.crude = 0;
                this.gasket = 0;
                this.natwar = 0;
                this.taxation = 0;
                this.peripheral = 0;
                this.uncertain = "";
                this.formal = "";
            }
        } else {
            this.injustice = 0;
            this.crude = 0;
            this.gasket = 0;
            this.natwar = 0;
            this.taxation = 0;
            this.peripheral = 0;
            this.uncertain = "";
            this.formal = "";
        }
    }

    /**
     * True when s parses as a signed long. False for empty strings and for values outside the long
     * range.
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
