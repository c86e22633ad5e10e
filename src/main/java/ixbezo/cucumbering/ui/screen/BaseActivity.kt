/*
 * Gives every screen a shared base that, during onCreate, registers itself with the application
 * object and starts its ads. It also shows an update dialog when the stored app info reports a
 * higher version code than the running one. Subclasses reach the application through
 * smartApplication, which is set only in onCreate, so the listener helpers and later lifecycle
 * callbacks assume onCreate has already run. On destroy it releases the application's resources,
 * clears its load listener, dismisses and clears any dialog it showed, and destroys the Unity ad
 * controller.
 */
package ixbezo.cucumbering.ui.screen

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import lib.app.base.BaseApplication
import lib.app.core.callback.OnResultCallback
import app.ads.unity.UnityAdController
import ads.dialog.AdDialogFragment
import app.config.AdLauncher
import app.config.AppPrefs

abstract class BaseActivity : AppCompatActivity() {

    /**
     * Null until initApplication runs from onCreate; every later use dereferences it with !!, so
     * calling the listener helpers before onCreate throws.
     */
    protected var smartApplication: BaseApplication? = null
    /**
     * Set only when showUpdateDialog actually shows the dialog, so onDestroy tidies up only a
     * dialog this activity created.
     */
    private var adsFragment: AdDialogFragment? = null

    protected var context: Context? = null

    private fun initApplication() {
        // The cast throws ClassCastException if the running application object is not a
        // BaseApplication.
        smartApplication = application as BaseApplication
        smartApplication!!.setCurrentActivity(this)
        smartApplication!!.initAds()
    }


    fun addAdsCloseListener(adsCloseListener: OnResultCallback) {
        smartApplication!!.addAdsCloseListener(adsCloseListener)
    }

    fun removeAdsCloseListener(adsCloseListener: OnResultCallback) {
        smartApplication!!.removeAdsCloseListener(adsCloseListener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context = this
        initApplication()
        showUpdateDialog()
    }

    /** The update dialog, while the stored app info names a newer version than this one. */
    private fun showUpdateDialog() {
        // Returns early when no app info is stored; the !! throws if AppPrefs.getInstance yields
        // null.
        val appInFor = AppPrefs.getInstance(this)!!.appInFor ?: return
        // For example, a stored versioncode of 12 against a running code of 10 shows the dialog,
        // while 10 or lower shows nothing.
        if (appInFor.versioncode > AdLauncher.getCode(this)) {
            adsFragment = AdDialogFragment()
            adsFragment!!.show(supportFragmentManager, "update")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        smartApplication!!.release()
        smartApplication!!.setLoadListener(null)
        if (adsFragment != null) {
            // dismiss is skipped when the dialog never got created or the fragment is already
            // being removed.
            if (adsFragment!!.dialog != null && !adsFragment!!.isRemoving)
                adsFragment!!.dismiss()
            adsFragment!!.clearInstance()
        }
        UnityAdController.getInstance(this)!!.destroy()
    }

    override fun onResume() {
        super.onResume()
        smartApplication!!.setActivityVisible(false)
    }
}
