// Stand-in for the ad service's banner sizes: the ad service is not rebuilt here, so the size is
// only a name.
package com.google.ads;

public final class AdSize {

    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
