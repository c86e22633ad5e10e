package com.jaltenor.videostatus.host

import android.app.Activity
import android.app.Dialog
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.Menu
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.jaltenor.videostatus.TestServer
import com.jaltenor.videostatus.tapOn
import com.jaltenor.videostatus.views
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNotificationManager
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/**
 * Stands as Android's host for the app (README): starts the stand-in servers, creates the
 * manifest's content providers, launches its launcher activity (Robolectric creates the
 * manifest's Application first), lets the app settle, then prints what the screen shows and saves
 * it as a PNG under target/host/; then does each step of -Dhost.steps (separated by ';') as a user
 * would and shows the screen again: tap:TEXT (the view showing that text, else one containing it)
 * or tap:@id, menu:TEXT (toolbar or drawer item), back, scroll (the screen's list to its end),
 * allow or deny (the pending permission request), wait:SECONDS. As Android does, it pauses and
 * stops a covered activity and resumes it when the one above finishes, runs the services that the
 * app starts, and prints what leaves the app (sent:), the notifications it posts and its closing.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [AppHost.StatusBar::class])
class AppHost {
    companion object {
        /** Before Robolectric creates the Application, which reads the servers' address. */
        @BeforeClass @JvmStatic fun servers() { TestServer.start() }
    }

    /** Android's status bar: keeps the latest of each notification that the app posts, for the host to print. */
    @Implements(NotificationManager::class)
    class StatusBar : ShadowNotificationManager() {
        @Implementation
        override fun notify(tag: String?, id: Int, notification: Notification) {
            super.notify(tag, id, notification)
            posted[id] = notification
        }

        companion object { val posted = LinkedHashMap<Int, Notification>() }
    }

    private val app = RuntimeEnvironment.getApplication()
    private val stack = ArrayList<ActivityController<out Activity>>()
    private val top get() = stack.last().get()
    private val services = HashMap<String, ServiceController<out Service>>()
    private val out = File("target/host").apply { mkdirs() }
    /** What left the app, the status bar and the app's closing since the last screen. */
    private val events = ArrayList<String>()
    private var answered: ShadowActivity.PermissionsRequest? = null
    private var closed = false

    /** What each screen showed, as printed. */
    val screens = ArrayList<String>()

    @Test
    fun run() {
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            Robolectric.buildContentProvider(Class.forName(it.name).asSubclass(ContentProvider::class.java)).create(it)
        }
        launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        settle()
        show(0, "start")
        val steps = System.getProperty("host.steps", "").split(';').map { it.trim() }.filter { it.isNotEmpty() }
        for ((i, step) in steps.withIndex()) {
            if (closed) break
            act(step)
            settle()
            show(i + 1, step)
        }
    }

    /** Starts an activity of the app over the top one, which is paused and then stopped. */
    private fun launch(intent: Intent) {
        val covered = stack.lastOrNull()?.pause()
        val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        stack.add(Robolectric.buildActivity(type, intent).setup())
        covered?.stop()
    }

    /** Runs the main looper and lets network answers in until nothing changes for two and a half seconds. */
    private fun settle(maxMillis: Long = 20000) {
        val end = System.currentTimeMillis() + maxMillis
        var last = ""
        var stableSince = System.currentTimeMillis()
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            follow()
            if (closed) return
            val now = top.javaClass.name + texts(top.window.decorView) + ShadowDialog.getLatestDialog()?.isShowing
            if (now != last) { last = now; stableSince = System.currentTimeMillis() }
            else if (System.currentTimeMillis() - stableSince > 2500) return
            Thread.sleep(100)
        }
    }

    /** Does what Android does with what the app started, stopped and finished, and shows what it posted. */
    private fun follow() {
        while (true) {
            val intent = shadowOf(app).nextStartedActivity ?: break
            // Android's permission dialog is shown as permissions: and answered by allow or deny.
            if (intent.component != null) launch(intent)
            else if (intent.action != PackageManager.ACTION_REQUEST_PERMISSIONS) sent(intent)
        }
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: break
            services.getOrPut(intent.component!!.className) {
                Robolectric.buildService(Class.forName(intent.component!!.className).asSubclass(Service::class.java), intent).create()
            }.withIntent(intent).startCommand(0, 1)
        }
        services.values.removeAll { service -> shadowOf(service.get()).isStoppedBySelf.also { if (it) service.destroy() } }
        for (finished in stack.filter { it.get().isFinishing }) {
            val wasTop = finished === stack.last()
            stack.remove(finished)
            if (wasTop) { finished.pause(); stack.lastOrNull()?.restart()?.resume(); finished.stop() }
            finished.destroy()
        }
        if (stack.isEmpty()) { closed = true; events.add("closed: the app's last activity finished") }
        StatusBar.posted.values.forEach {
            val progress = it.extras.getInt(Notification.EXTRA_PROGRESS_MAX).takeIf { max -> max > 0 }
                ?.let { max -> "${it.extras.getInt(Notification.EXTRA_PROGRESS)}/$max" }
            events.add("notification: " + listOfNotNull(it.extras.getCharSequence(Notification.EXTRA_TITLE),
                it.extras.getCharSequence(Notification.EXTRA_TEXT), progress).joinToString(" | "))
        }
        StatusBar.posted.clear()
    }

    /** An intent for another app (a chooser's inner one): its action, type, data, text and stream. */
    private fun sent(intent: Intent) {
        val inner = if (intent.action == Intent.ACTION_CHOOSER) intent.getParcelableExtra(Intent.EXTRA_INTENT)!! else intent
        events.add("sent: " + listOfNotNull(inner.action, inner.type, inner.dataString, inner.getStringExtra(Intent.EXTRA_TEXT),
            inner.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)).joinToString(" | "))
    }

    /** The top activity's permission request that no allow or deny has answered yet. */
    private fun pending() = shadowOf(top).lastRequestedPermission?.takeIf { it !== answered }

    private fun act(step: String) {
        val (verb, arg) = (step.split(':', limit = 2) + "").let { it[0] to it[1] }
        val root = dialogRoot() ?: top.window.decorView
        when (verb) {
            "tap" -> {
                val view = if (arg.startsWith("@")) root.findViewById(app.resources.getIdentifier(arg.drop(1), "id", app.packageName))
                else find(root) { it is TextView && it.isShown && it.text.toString().equals(arg, true) }
                    ?: find(root) { it is TextView && it.isShown && it.text.toString().contains(arg, true) }
                tapOn(view ?: error("no view shows \"$arg\""))
            }
            "menu" -> {
                val menus = views(top.window.decorView).mapNotNull { (it as? Toolbar)?.menu ?: (it as? NavigationView)?.menu }
                val (menu, item) = menus.flatMap { m -> items(m).map { m to it } }.firstOrNull { it.second.title.toString().equals(arg, true) }
                    ?: error("no menu item \"$arg\"")
                menu.performIdentifierAction(item.itemId, 0)
            }
            "back" -> if (dialogRoot() != null) ShadowDialog.getLatestDialog().dismiss() else top.onBackPressed()
            "scroll" -> {
                val list = views(root).filterIsInstance<RecyclerView>().firstOrNull { it.isShown } ?: error("no list to scroll")
                val count = list.adapter!!.itemCount
                list.scrollToPosition(count - 1)
                settle()
                // A next page that the end brought in is scrolled into view too.
                if (list.adapter!!.itemCount > count) list.scrollToPosition(list.adapter!!.itemCount - 1)
                // The second that a swipe takes, in which the list's animations run out.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            }
            "allow", "deny" -> {
                val request = pending() ?: error("no permission request")
                answered = request
                val result = if (verb == "allow") PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
                if (verb == "allow") shadowOf(app).grantPermissions(*request.requestedPermissions)
                top.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { result })
            }
            "wait" -> Thread.sleep((arg.toDouble() * 1000).toLong())
            else -> error("unknown step \"$step\"")
        }
    }

    private fun show(index: Int, step: String) {
        val screen = StringBuilder("=== [$index] $step\n")
        events.forEach { screen.append(it + "\n") }
        events.clear()
        if (!closed) {
            screen.append("activity: ${top.javaClass.name}\n")
            destination()?.let { screen.append("destination: $it\n") }
            screen.append("texts: " + texts(top.window.decorView).joinToString(" | ") + "\n")
            dialogRoot()?.let { screen.append("dialog: " + texts(it).joinToString(" | ") + "\n") }
            pending()?.let { screen.append("permissions: " + it.requestedPermissions.joinToString(", ") + " (allow or deny)\n") }
            ShadowToast.getTextOfLatestToast()?.let { screen.append("toast: $it\n") }
        }
        print(screen)
        screens.add(screen.toString())
        if (closed) return
        val root = top.window.decorView
        if (root.width > 0 && root.height > 0) {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File(out, "screen-$index.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("picture: target/host/screen-$index.png")
        }
    }

    private fun destination(): String? {
        val fragments = (top as? FragmentActivity)?.supportFragmentManager?.fragments ?: return null
        val host = fragments.filterIsInstance<NavHostFragment>().firstOrNull() ?: return null
        val entry = host.navController.currentBackStackEntry ?: return null
        var label = entry.destination.label?.toString() ?: ""
        entry.arguments?.keySet()?.forEach { label = label.replace("{$it}", entry.arguments!!.get(it).toString()) }
        return "$label (${app.resources.getResourceEntryName(entry.destination.id)})"
    }

    private fun dialogRoot(): View? = (ShadowDialog.getLatestDialog() as Dialog?)?.takeIf { it.isShowing }?.window?.decorView

    private fun texts(root: View) = views(root).filter { it is TextView && it.isShown && it.text.isNotBlank() }.map { (it as TextView).text.toString() }

    private fun find(root: View, test: (View) -> Boolean) = views(root).firstOrNull(test)

    private fun items(menu: Menu): List<android.view.MenuItem> =
        (0 until menu.size()).map { menu.getItem(it) }.flatMap { listOf(it) + (it.subMenu?.let { s -> items(s) } ?: emptyList()) }
}
