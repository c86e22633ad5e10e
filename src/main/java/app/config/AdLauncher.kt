package app.config

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.webkit.WebView

/** Opens links, the store and other apps through Android's intents, and reads the installed packages. */
object AdLauncher {

    /** The app's own version code. */
    fun getCode(context: Context): Int =
        context.packageManager.getPackageInfo(context.packageName, 0).versionCode

    fun openUrl(context: Context, url: String?) {
        start(context, Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /** The store page of packageName: the store app, or its web page where no store app is. */
    fun openStore(context: Context, packageName: String) {
        openPlayStore(context, "market://details?id=$packageName")
    }

    fun openPlayStore(context: Context, url: String) {
        val market = Uri.parse(url)
        val id = market.getQueryParameter("id")
        if (!start(context, Intent(Intent.ACTION_VIEW, market).setPackage("com.android.vending")))
            start(context, Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$id")))
    }

    fun openApp(context: Context, packageName: String?) {
        val intent = context.packageManager.getLaunchIntentForPackage(packageName!!)
        if (intent != null) start(context, intent)
    }

    fun isAppInstalled(packageName: String?, context: Context): Boolean = try {
        context.packageManager.getPackageInfo(packageName!!, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    /** The installed packages' names, one a line. */
    fun installedPackages(context: Context?): String =
        context!!.packageManager.getInstalledPackages(0).joinToString("\n") { it.packageName }

    fun canRemoveTask(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP

    fun loadUrl(webView: WebView, url: String?) {
        webView.loadUrl(url!!)
    }

    private fun start(context: Context, intent: Intent): Boolean = try {
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        true
    } catch (e: ActivityNotFoundException) {
        false
    }
}
