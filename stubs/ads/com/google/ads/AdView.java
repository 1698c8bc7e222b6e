// Stand-in for the ad service's banner view: the ad service is not rebuilt here. It is an empty
// frame that can be inflated from a layout or built in code, and takes no more room than its
// layout gives it; loading and destroying do nothing.
package com.google.ads;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * adSize and adUnitId are ignored here; the SDK's AdView uses them.
     */
    public AdView(Activity activity, AdSize adSize, String adUnitId) {
        super(activity);
    }

    public void loadAd(AdRequest request) {
    }

    public void destroy() {
    }
}
