/*
 * Keeps the sort order and a location config string in the private preference file funk_pref
 * behind one shared instance. Reads go straight to SharedPreferences. Writes use apply, which
 * updates memory at once and writes to disk in the background.
 */
package com.jaltenor.videostatus.util

import android.content.Context
import android.content.SharedPreferences

class PreferenceHelper private constructor(context: Context) {

    private val preferences: SharedPreferences = context.getSharedPreferences("funk_pref", Context.MODE_PRIVATE)

    /**
     * Reads 0 when it has never been set.
     */
    var sortOrder: Int
        get() = getInt("Key_Cur_Sort_order", 0)
        set(order) = putInt("Key_Cur_Sort_order", order)

    var locConfig: String?
        get() = getString("LocConfig")
        set(config) = putString("LocConfig", config)

    private fun getInt(key: String, defValue: Int): Int {
        return preferences.getInt(key, defValue)
    }

    /**
     * A missing key yields an empty string, not null.
     */
    private fun getString(key: String): String? {
        return preferences.getString(key, "")
    }

    private fun putInt(key: String, value: Int) {
        val editor = preferences.edit()
        editor.putInt(key, value)
        editor.apply()
    }

    private fun putString(key: String, config: String?) {
        val editor = preferences.edit()
        editor.putString(key, config)
        editor.apply()
    }

    companion object {
        private var instance: PreferenceHelper? = null

        /**
         * The context is used only on the first call, to open the file. Later calls ignore it.
         */
        fun getInstance(context: Context): PreferenceHelper {
            if (instance == null)
                PreferenceHelper.instance = PreferenceHelper(context)
            return instance as PreferenceHelper
        }
    }
}
