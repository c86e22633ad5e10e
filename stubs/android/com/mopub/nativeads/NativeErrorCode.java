// Plain stand-in for the MoPub SDK (no ad network here).
package com.mopub.nativeads;

public enum NativeErrorCode {
    NETWORK_NO_FILL,
    TOO_MANY_REQUESTS
}
