// Stand-in for the AdMob SDK's AdRequest (stubs/, see README): an empty request, no network.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }

    }

}
