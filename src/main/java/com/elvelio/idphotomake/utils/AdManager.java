package com.elvelio.idphotomake.utils;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the ad SDK's start: ads are not rebuilt here, so init only notes that it ran.
 */
public class AdManager {

    public static void init(Context context) {
        Log.i("AdManager", "ad SDK stand-in: no ads in " + context.getPackageName());
    }
}
