// Plain stand-in for the Google Mobile Ads SDK (no ad network here).
package com.google.android.gms.ads;

/**
 * Callbacks for an ad request.
 */
public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }
}
