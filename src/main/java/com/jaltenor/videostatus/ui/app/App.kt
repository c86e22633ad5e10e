/*
 * Application class that, on start, sets the app's network config, works out the shorter screen
 * side in dp and starts the SDK.
 */
package com.jaltenor.videostatus.ui.app

import android.graphics.Point
import com.jaltenor.videostatus.data.model.VideoCategoryList
import com.jaltenor.videostatus.util.AppConfig
import com.jaltenor.videostatus.util.AppUtils
import lib.app.base.BaseApplication
import lib.app.util.codec.ConfigDecoder
import sdk.setup.SdkConfig
import sdk.setup.SdkInitializer
import java.util.HashMap

class App : BaseApplication() {
    private var screenSize : Point? = null
    var config : VideoCategoryList? = null
        set
    /**
     * Shorter screen side in dp, never below 360; it stays 360 until onCreate computes it.
     */
    var minSize = 360
        private set
    private fun initScreenSize() {
        screenSize= Point(AppUtils.getScreenWidth(), AppUtils.getScreenHeight())
    }

    override fun onCreate() {
        super.onCreate()
        AppConfig.apply {
            // The URL is decoded from bytes at startup; !! throws if decoding yields null.
            baseUrl=ConfigDecoder.decode("XRERRxECGx1AFVETRl1YQB1cVk9VC1oPCgZKRl1QUhYaEwxTB1dHRkdORhJGR2EGHUJbSFAQTBYVWUsbQUdYF0ELCkBMVlFFXg5SCF5WGUVcUVhLFxJRAgMMF0BGHE8WQREzBkxIXEI=".toByteArray())!!
            timeKey="time"
            packageKey="pk"
            headers=HashMap<String,String>()
            (headers as HashMap<String,String>).put("User-Agent", "Mozilla/5.0 (Windows NT 6.1; rv:14.0) Gecko/20100101 Firefox/14.0.1")
        }

        // Must run before the next line, whose !! would throw on a null screenSize.
        initScreenSize()
        minSize = if(screenSize!!.y > screenSize!!.x) screenSize!!.x else screenSize!!.y
        minSize = AppUtils.pxToDp(minSize.toFloat(),this).toInt()
        // Floor, e.g. a result of 320 dp is raised to 360.
        if(minSize < 360) minSize = 360
        val sdkConfigBuilder = SdkConfig.newBuilder()
        sdkConfigBuilder.setEnabled(true)
        SdkInitializer.initialize(this, sdkConfigBuilder.build())
    }
}
