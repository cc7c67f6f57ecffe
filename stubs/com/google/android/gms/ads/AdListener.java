// Stand-in for Google Mobile Ads (not rebuilt here): the ad events the app listens for.
package com.google.android.gms.ads;

/**
 * Only onAdClosed, unlike the library's fuller listener.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }
}
