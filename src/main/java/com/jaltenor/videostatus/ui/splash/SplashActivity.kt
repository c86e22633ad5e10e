/*
 * Runs the splash screen: onResume schedules a load on the view model after one second, the
 * observer records the result, and the screen moves to the main activity once the load succeeds or
 * a stored config can stand in for it. The status, paused and navigating fields carry state across
 * lifecycle calls, so a result that arrives while paused is acted on in the next onResume.
 */
package com.jaltenor.videostatus.ui.splash

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.jaltenor.sharevideoshow.R
import com.jaltenor.videostatus.domain.result.DataResponse
import com.jaltenor.videostatus.domain.result.LoadState
import com.jaltenor.videostatus.ui.MainActivity
import com.jaltenor.videostatus.ui.app.App
import com.jaltenor.videostatus.util.PreferenceHelper
import java.util.Timer
import java.util.TimerTask
import lib.app.core.callback.OnResultCallback
import ixbezo.cucumbering.ui.screen.BaseActivity

class SplashActivity : BaseActivity() {
    var timer: Timer? = null
    private var navigating = false
    private var paused = false
    private var alertDialog: Dialog? = null
    var viewModel: SplashViewModel? = null
    /**
     * Starts IDLE, so the first onResume schedules the initial load; onCreate does not start one.
     */
    var status = LoadState.IDLE
    private var app: App? = null
    var prefs: PreferenceHelper? = null

    private fun tryNavigate() {
        // Both a live result and onResume call this; navigating is never cleared, so the close
        // listener is registered at most once.
        if (paused || navigating) return
        navigating = true
        // The main screen opens only when this callback fires; its boolean result is ignored.
        addAdsCloseListener(object : OnResultCallback {
            override fun onResult(result: Boolean) {
                openMainActivity()
            }
        })

    }
    private fun setupViewModel() {
        val factory = SplashViewModel.ViewModelFactory(app!!)
        this.viewModel = ViewModelProvider(this, factory).get(
            SplashViewModel::class.java
        )
        this.viewModel!!.stateLiveData.observe(this) { dataResponse: DataResponse<Boolean>? ->
            if(dataResponse == null) return@observe
            when(dataResponse.status){
                LoadState.SUCCESS -> {
                    status = LoadState.SUCCESS
                    tryNavigate()
                }
                LoadState.ERROR -> {
                    // Without a stored config the app cannot continue offline
                    if (prefs!!.locConfig!!.isEmpty()) {
                        status = LoadState.ERROR
                        showNetworkErrorDialog()
                    } else {
                        status = LoadState.SUCCESS
                        tryNavigate()
                    }
                }
                else -> {}
            }
        }
    }

    private fun openMainActivity() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    private fun showNetworkErrorDialog() {
        if (alertDialog != null && alertDialog!!.isShowing) return
        val message = getString(R.string.network_not_available)
        AlertDialog.Builder(this).apply {
            setCancelable(false)
            setTitle(R.string.network_not_available_title)
            setMessage(message)
            setNegativeButton(R.string.cancel_str) { _, _ ->
                finish()
            }
            setPositiveButton(R.string.retry_str) { _, _ ->
                this@SplashActivity.viewModel?.loadData()
            }

        }.apply {
            alertDialog = this.create()
            alertDialog?.show()
        }
    }

    private fun scheduleRetry() {
        if (timer != null) timer!!.cancel()
        timer = Timer()
        timer!!.schedule(object : TimerTask() {
            override fun run() {
                // The timer task runs on a background thread, so the load is posted to the UI
                // thread.
                runOnUiThread {
                    viewModel!!.loadData()
                    if(timer != null) timer!!.cancel()
                    timer = null
                }
            }
        }, 1000)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        prefs = PreferenceHelper.getInstance(this)
        app = application as App
        setupViewModel()
    }

    override fun onPause() {
        super.onPause()
        paused = true
        if(timer != null) timer!!.cancel()
        timer = null
    }

    override fun onResume() {
        super.onResume()
        paused = false
        // IDLE or ERROR means there is no usable result yet, so a load is retried after 1000 ms; a
        // SUCCESS reached while paused is completed here.
        if(status == LoadState.IDLE || status == LoadState.ERROR){
            scheduleRetry()
        }else if(status == LoadState.SUCCESS){
            tryNavigate()
        }
    }

}
