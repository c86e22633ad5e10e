package com.jaltenor.videostatus.host

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.Menu
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.navigation.NavigationView
import com.jaltenor.videostatus.TestServer
import com.jaltenor.videostatus.views
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * Stands as Android's host for the app (README): starts the stand-in servers, launches the
 * manifest's launcher activity (Robolectric creates the manifest's Application first), lets the
 * app settle, then prints what the screen shows and saves it as a PNG under target/host/; then
 * does each step of -Dhost.steps (separated by ';') as a user would and shows the screen again:
 * tap:TEXT (the view showing that text, else one containing it) or tap:@id, menu:TEXT (toolbar or drawer item), back, wait:SECONDS.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppHost {
    companion object {
        /** Before Robolectric creates the Application, which reads the servers' address. */
        @BeforeClass @JvmStatic fun servers() { TestServer.start() }
    }

    private val app = RuntimeEnvironment.getApplication()
    private val stack = ArrayList<Activity>()
    private val top get() = stack.last()
    private val out = File("target/host").apply { mkdirs() }

    /** What each screen showed, as printed. */
    val screens = ArrayList<String>()

    @Test
    fun run() {
        launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        settle()
        show(0, "start")
        val steps = System.getProperty("host.steps", "").split(';').map { it.trim() }.filter { it.isNotEmpty() }
        steps.forEachIndexed { i, step ->
            act(step)
            settle()
            show(i + 1, step)
        }
    }

    private fun launch(intent: Intent) {
        val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        stack.add(Robolectric.buildActivity(type, intent).setup().get())
    }

    /** Runs the main looper and lets network answers in until nothing changes for two and a half seconds. */
    private fun settle(maxMillis: Long = 20000) {
        val end = System.currentTimeMillis() + maxMillis
        var last = ""
        var stableSince = System.currentTimeMillis()
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            follow()
            val now = top.javaClass.name + texts(top.window.decorView) + ShadowDialog.getLatestDialog()?.isShowing
            if (now != last) { last = now; stableSince = System.currentTimeMillis() }
            else if (System.currentTimeMillis() - stableSince > 2500) return
            Thread.sleep(100)
        }
    }

    /** Starts what the app started and drops what it finished, as Android would. */
    private fun follow() {
        shadowOf(app).nextStartedActivity?.let { if (it.component != null) launch(it) }
        stack.removeAll { it.isFinishing && it !== stack.last() }
        while (stack.size > 1 && top.isFinishing) stack.removeAt(stack.size - 1)
    }

    private fun act(step: String) {
        val (verb, arg) = (step.split(':', limit = 2) + "").let { it[0] to it[1] }
        val root = dialogRoot() ?: top.window.decorView
        when (verb) {
            "tap" -> {
                val view = if (arg.startsWith("@")) root.findViewById(app.resources.getIdentifier(arg.drop(1), "id", app.packageName))
                else find(root) { it is TextView && it.isShown && it.text.toString().equals(arg, true) }
                    ?: find(root) { it is TextView && it.isShown && it.text.toString().contains(arg, true) }
                var target: View? = view ?: error("no view shows \"$arg\"")
                while (target != null && !target.isClickable) target = target.parent as? View
                (target ?: view).performClick()
            }
            "menu" -> {
                val menus = views(top.window.decorView).mapNotNull { (it as? Toolbar)?.menu ?: (it as? NavigationView)?.menu }
                val (menu, item) = menus.flatMap { m -> items(m).map { m to it } }.firstOrNull { it.second.title.toString().equals(arg, true) }
                    ?: error("no menu item \"$arg\"")
                menu.performIdentifierAction(item.itemId, 0)
            }
            "back" -> if (dialogRoot() != null) ShadowDialog.getLatestDialog().dismiss() else top.onBackPressed()
            "wait" -> Thread.sleep((arg.toDouble() * 1000).toLong())
            else -> error("unknown step \"$step\"")
        }
    }

    private fun show(index: Int, step: String) {
        val screen = StringBuilder("=== [$index] $step\nactivity: ${top.javaClass.name}\n")
        destination()?.let { screen.append("destination: $it\n") }
        screen.append("texts: " + texts(top.window.decorView).joinToString(" | ") + "\n")
        dialogRoot()?.let { screen.append("dialog: " + texts(it).joinToString(" | ") + "\n") }
        ShadowToast.getTextOfLatestToast()?.let { screen.append("toast: $it\n") }
        print(screen)
        screens.add(screen.toString())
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
