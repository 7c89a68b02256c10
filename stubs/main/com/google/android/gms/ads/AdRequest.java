// Stand-in for the ad service's AdRequest (the real ads library is not served here): a request that
// carries nothing, since the stand-in never loads an ad.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
