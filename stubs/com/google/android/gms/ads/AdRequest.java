// Stand-in for the ad network's ad request, which is not served and is not rebuilt here; only the
// members MaddeList calls.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        /**
         * Returns a bare request in this stub, while the real builder carries the keywords and
         * settings set on it.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
