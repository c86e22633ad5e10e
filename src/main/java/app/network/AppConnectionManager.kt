package app.network

import android.content.Context
import android.net.ConnectivityManager

/**
 * A singleton that answers whether the device has a network connection right now.
 */
class AppConnectionManager private constructor(context: Context) {

    private val connectivity =
        context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    @Suppress("DEPRECATION")
    fun isConnected(): Boolean {
        return connectivity.activeNetworkInfo?.isConnected == true
    }

    companion object {
        private var instance: AppConnectionManager? = null

        // Created on the first call. Later calls return the same instance.
        fun getInstance(context: Context): AppConnectionManager? {
            if (instance == null) {
                instance = AppConnectionManager(context)
            }
            return instance
        }
    }
}
