// Plain stand-in for the Unity Ads SDK (an ad service; no ad network here): initializing with a
// game id makes the placements ready; show opens a plain stand-in screen that closing ends.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public final class UnityAds {
    private static String gameId;

    public static void initialize(Context context, String gameId, boolean testMode) {
        UnityAds.gameId = gameId;
    }

    public static boolean isReady(String placementId) {
        return gameId != null && !gameId.isEmpty();
    }

    public static void show(Activity activity, String placementId) {
        if (isReady(placementId)) activity.startActivity(new Intent(activity, AdScreen.class));
    }
}
