// Stand-in for the ad network's banner view, which is not served and is not rebuilt here. It takes
// the place of the banner in the layout and shows no ad; only the members MaddeList calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Extends View in this stub, while the real AdView is a ViewGroup that holds the ad.
 */
public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }

    /**
     * pause, resume and destroy do nothing here, while the real ones pause ad refresh, resume it
     * and free the view's resources.
     */
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
