/*
 * Returns the private preference file named idphotomake from the IDPmakeApp instance, so every
 * caller shares one store whichever Context it holds.
 */
package com.elvelio.idphotomake.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.elvelio.idphotomake.IDPmakeApp;

/**
 * 应用的 SharedPreferences
 */
public class PreferenceManager {

    public static SharedPreferences getPreferences() {
        return IDPmakeApp.getInstance().getSharedPreferences("idphotomake", Context.MODE_PRIVATE);
    }
}
