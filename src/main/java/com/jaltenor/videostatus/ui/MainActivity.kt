/*
 * Hosts the navigation drawer screens and links VideoPlayerFragment to storage permissions and the
 * download service. onCreate wires the toolbar, drawer and nav controller, builds the native ad
 * pool and exit dialog, and registers downloadReceiver, which onDestroy unregisters. A fragment
 * asks for permission through requestStoragePermissions. The result comes back to
 * onRequestPermissionsResult, and notifyPermissionResult then calls into the fragment on screen.
 * Downloads go out via startDownload to DownloadService, whose broadcasts come back through
 * downloadReceiver to updateDownloadState on the player fragment.
 */
package com.jaltenor.videostatus.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.Navigation
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar
import com.jaltenor.sharevideoshow.R
import com.jaltenor.videostatus.data.model.VideoStatus
import com.jaltenor.videostatus.service.DownloadService
import com.jaltenor.videostatus.service.download.DownloadModel
import com.jaltenor.videostatus.ui.fragment.preview.VideoPlayerFragment
import com.jaltenor.videostatus.util.AppConfig
import com.jaltenor.videostatus.util.AppUtils
import es.dmoral.toasty.Toasty
import ads.dialog.AdDialog
import lib.core.ui.widget.share.ShareHelper
import app.ad.type.MediaType
import app.config.AdLauncher
import app.config.AppPrefs
import ixbezo.cucumbering.data.network.model.sub.AppInFor
import ixbezo.cucumbering.ui.widget.medium.adpool.NativePoolManager
import ixbezo.cucumbering.ui.widget.medium.attr.AdSize

class MainActivity : ixbezo.cucumbering.ui.screen.BaseActivity() {
    private lateinit var appBarConfiguration: AppBarConfiguration
    private lateinit var exitDialog: AdDialog
    /**
     * Public and lateinit: it is set in onCreate, and reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var nativeAdPool: NativePoolManager
    private fun initNativeAdPool() {
        nativeAdPool = NativePoolManager(
            this,
            AdSize.Medium,
            R.layout.native_layout_medium_custom,
            5,
            100,
            12,
            AdsListener()
        )
    }


    /**
     * Takes the first child of the nav host's child fragment manager, or null when that list is
     * empty; callers treat it as the screen being shown.
     */
    private fun findCurrentFragment(): Fragment? {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
        val childFragments = navHostFragment!!.childFragmentManager.fragments
        return if (childFragments.isNotEmpty()) childFragments[0] else null
    }

    private fun buildExitDialog() {
        // Read once when the dialog is built, so the rate button uses this snapshot rather than a
        // value read at click time.
        val inFor: AppInFor? = AppPrefs.getInstance(this)!!.appInFor
        val builder = AdDialog.AdDialogBuilder(this)
        builder.setTitle(getString(R.string.exit_app))
        builder.setMessage(getString(R.string.rate_me))
        builder.setNegativeButton(
            getString(R.string.cancel),
            object : DialogInterface.OnClickListener {
                // Cancel does not finish the activity; it only calls loadAd on the dialog.
                override fun onClick(di: DialogInterface, i: Int) {
                    exitDialog.loadAd()
                }
            })
        builder.setPositiveButton(
            getString(R.string.exit),
            object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, i: Int) {
                    finish()
                }
            })
        builder.setNeutralButton(
            resources.getString(R.string.rate_now),
            object : DialogInterface.OnClickListener {
                override fun onClick(di: DialogInterface, i: Int) {
                    val url = inFor?.nextone
                    // A non-empty nextone URL wins; a null, missing or empty one falls back to
                    // this app's store page.
                    if (url != null && url.isNotEmpty()) {
                        AdLauncher.openUrl(context!!, url)
                    } else {
                        AdLauncher.openStore(context!!, packageName)
                    }
                }
            }
        )
        builder.setTheme(R.style.MyCustomDlg)
        exitDialog = builder.create()
    }

    /**
     * Acts only if every permission in AppConfig.permissions is now held and the player fragment
     * is on screen. Request code 1232 runs downloadVideo, and any other code runs shareFile.
     */
    private fun notifyPermissionResult(request: Int) {
        val granted = AppUtils.hasPermissions(this, *AppConfig.permissions)
        if (granted) {
            val fragment = findCurrentFragment()
            if (fragment is VideoPlayerFragment) {
                if (request == 1232) {
                    fragment.downloadVideo()
                } else {
                    fragment.shareFile()
                }
            }
        }
    }

    private fun showPermissionSnackbar(rootView: View) {
        val showRationale = AppUtils.shouldShowPermissionRationale(this, *AppConfig.permissions)
        // When no rationale is due, it offers a Snackbar action that opens this app's system
        // details settings page, built from a package URI, so the user can grant the permissions
        // there.
        if (!showRationale) {
            val snackbar =
                Snackbar.make(
                    rootView,
                    resources.getString(R.string.goto_settings),
                    Snackbar.LENGTH_LONG
                )
            snackbar.setAction(
                resources.getString(R.string.settings),
                object : View.OnClickListener {
                    override fun onClick(view: View) {
                        val intent = Intent()
                        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        val uri = Uri.fromParts("package", packageName, null)
                        intent.data = uri
                        startActivity(intent)
                    }
                })
            snackbar.show()
        } else {
            // When a rationale is due, only a short warning toast is shown.
            Toasty.warning(this, getString(R.string.intro_grant_permissions_des), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * NavigationUI handles up, including opening the drawer on top-level destinations; otherwise
     * the default up handling runs.
     */
    override fun onSupportNavigateUp(): Boolean {
        val navController = Navigation.findNavController(this, R.id.nav_host_fragment)
        return (NavigationUI.navigateUp(
            navController,
            appBarConfiguration
        ) || super.onSupportNavigateUp())
    }

    fun hasStoragePermissions(): Boolean {
        return AppUtils.hasPermissions(this, *AppConfig.permissions)
    }

    fun rateApp() {
        AdLauncher.openStore(this, packageName)
    }

    /**
     * The request code comes back in onRequestPermissionsResult and chooses between download and
     * share in notifyPermissionResult.
     */
    fun requestStoragePermissions(request: Int) {
        ActivityCompat.requestPermissions(this, AppConfig.permissions, request)
    }

    fun shareApp() {
        ShareHelper.getInstance(context)
            .share(MediaType.TEXT, getString(R.string.application_url) + packageName)
    }

    fun showExitDialog() {
        exitDialog.show()
    }

    /**
     * Passes the VideoStatus under the "data" key that DownloadService.onStartCommand reads; the
     * service turns away a request made while a download is running.
     */
    fun startDownload(videoStatus: VideoStatus) {
        val intent = Intent(this, DownloadService::class.java)
        val bundle = Bundle()
        bundle.putSerializable("data", videoStatus)
        intent.putExtras(bundle)
        startService(intent)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        val drawerLayout = findViewById<DrawerLayout>(R.id.drawer_layout)!!
        val navigationView = findViewById<NavigationView>(R.id.nav_view)!!
        val navController = Navigation.findNavController(this, R.id.nav_host_fragment)
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        val topLevelIds = setOf(
            R.id.nav_home,
            R.id.nav_favorite,
            R.id.nav_video_saved
        )
        val configurationBuilder = AppBarConfiguration.Builder(topLevelIds)
        configurationBuilder.setDrawerLayout(drawerLayout)
        // When NavigationUI cannot navigate up, this listener reports the event as not handled.
        configurationBuilder.setFallbackOnNavigateUpListener(UpNavigationPredicate { false })
        appBarConfiguration = configurationBuilder.build()
        setupActionBarWithNavController(navController, appBarConfiguration)
        navigationView.setupWithNavController(navController)
        navController.addOnDestinationChangedListener(object :
            NavController.OnDestinationChangedListener {
            override fun onDestinationChanged(
                controller: NavController,
                destination: NavDestination,
                arguments: Bundle?
            ) {
                // Any destination change closes an open drawer, and the action bar is hidden only
                // on the video player screen.
                if (drawerLayout.isDrawerOpen(Gravity.START)) {
                    drawerLayout.closeDrawer(Gravity.START)
                }
                if (destination.id == R.id.videoPlayerFragment) {
                    supportActionBar!!.hide()
                } else {
                    supportActionBar!!.show()
                }
            }
        })
        initNativeAdPool()
        buildExitDialog()
        // The action must match the one DownloadService broadcasts. The receiver is registered
        // here and unregistered in onDestroy, so updates arrive for the activity's whole lifetime.
        registerReceiver(downloadReceiver, IntentFilter("com.jaltenor.videostatus.service.download.StartDownload"))
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(downloadReceiver)
    }

    /**
     * Initialized during construction, before onCreate registers it, even though it is declared
     * below onCreate. Updates that arrive while no player fragment is on screen are dropped.
     */
    private val downloadReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val bundle = intent.extras
            if (bundle != null) {
                val downloadModel = bundle.getSerializable("data") as DownloadModel?
                if (downloadModel != null) {
                    val fragment = findCurrentFragment()
                    if (fragment is VideoPlayerFragment) {
                        fragment.updateDownloadState(downloadModel)
                    }
                }
            }
        }
    }

    /**
     * Empty results skip straight to the final path. If AppUtils.isAllZero accepts the results,
     * every rationale branch calls notifyPermissionResult and returns without the snackbar.
     * Otherwise notifyPermissionResult runs, followed by the settings snackbar or the warning
     * toast.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (grantResults.size > 0) {
            if (AppUtils.isAllZero(grantResults)) {
                if (!AppUtils.shouldShowPermissionRationale(
                        this,
                        *AppConfig.permissions
                    )
                ) {
                    notifyPermissionResult(requestCode)
                } else if (AppUtils.hasPermissions(
                        this@MainActivity,
                        *AppConfig.permissions
                    )
                ) {
                    notifyPermissionResult(requestCode)
                } else {
                    notifyPermissionResult(requestCode)
                }
                return
            }
        }
        notifyPermissionResult(requestCode)
        val rootView = findViewById<DrawerLayout>(R.id.drawer_layout)!!
        showPermissionSnackbar(rootView)
    }


}
