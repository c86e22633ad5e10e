// Plain stand-in for the Facebook Audience Network SDK (no ad network here).
package com.facebook.ads;

public interface Ad {
}
