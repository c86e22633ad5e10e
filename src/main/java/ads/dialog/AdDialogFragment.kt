/*
 * Shows an update prompt as a dialog fragment, built from the app info stored in AppPrefs.
 * onCreateDialog inflates the layout and picks one of several matching background and button
 * drawables at random. It then chooses the message by the force_update flag and wraps the view in
 * an AlertDialog with the update theme. onClick either opens the update target or dismisses the
 * prompt. When an update is forced, both buttons end the activity and the process, so the app
 * cannot be used past the prompt.
 */
package ads.dialog

import android.app.Dialog
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentTransaction
import app.config.AdLauncher
import app.config.AdSelector
import app.config.AppPrefs
import ixbezo.cucumbering.data.network.model.sub.AppInFor
import ixbezo.cucumbering.view.LayoutIds
import ixbezo.cucumbering.view.StringIds
import ixbezo.cucumbering.view.StyleIds
import ixbezo.cucumbering.view.ViewIds
import java.util.Locale
import kotlin.system.exitProcess

class AdDialogFragment : DialogFragment(), View.OnClickListener {
    lateinit var titleTV: TextView
    lateinit var messageTv: TextView
    lateinit var updateBt: Button
    lateinit var prefs: AppPrefs
    private var backgroundImage: ImageView? = null
    lateinit var appInFor: AppInFor

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val rootView: View =
            LayoutInflater.from(requireActivity()).inflate(LayoutIds.dialogUpdate, null)
        // Both lookups use !!, so the fragment throws here if the preferences or their stored app
        // info are missing.
        prefs = AppPrefs.getInstance(requireContext())!!
        appInFor = prefs.appInFor!!
        titleTV = rootView.findViewById(ViewIds.myTextViewTitle)!!
        messageTv = rootView.findViewById(ViewIds.myTextViewMsg)!!
        updateBt = rootView.findViewById(ViewIds.myButtonUpdate)!!
        val closeBt: View = rootView.findViewById(ViewIds.myButtonClose)!!
        closeBt.setOnClickListener(this)
        backgroundImage = rootView.findViewById<ImageView>(ViewIds.myImageBackground)
        updateBt.setOnClickListener(this)

        // The same number picks both drawables by name, so they come from one matching set; with
        // ran = 2 they are bg_top_dialog_1_2 and button_selector_round_positive_2. Locale.US keeps
        // the formatted digit in ASCII whatever the device locale is.
        val ran = AdSelector.randomInRange(1, 3)
        if (backgroundImage != null) {
            backgroundImage!!.setImageResource(
                resources.getIdentifier(String.format(Locale.US, "bg_top_dialog_1_%d", ran), "drawable",
                    context!!.packageName)
            )
        }
        updateBt.setBackgroundResource(
            resources.getIdentifier(
                "button_selector_round_positive_" + ran, "drawable",
                context!!.packageName
            )
        )

        titleTV.setText(getString(StringIds.updateTitle))
        // 0 means an optional update; any other value shows the forced-update message and changes
        // what both buttons do in onClick.
        if (appInFor.force_update == 0) {
            messageTv.setText(getString(StringIds.updateMessage))
        } else {
            messageTv.setText(getString(StringIds.forceUpdateMessage))
        }
        val dialogBuilder: AlertDialog.Builder = AlertDialog.Builder(activity!!,
            StyleIds.updateDialogTheme)
        dialogBuilder.setView(rootView)
        return dialogBuilder.create()
    }


    fun clearInstance() {
        if (instance != null) {
            instance = null
        }
    }

    /**
     * Clicks from the close and update buttons both arrive here and are told apart by view id.
     */
    override fun onClick(view: View) {
        if (view.id == ViewIds.myButtonClose) {
            // A forced update gives no way to go on without updating: closing finishes the
            // activity and exits the process with status 0.
            if (appInFor.force_update != 0) {
                activity!!.finish()
                exitProcess(0)
            } else {
                this.dismiss()
            }
        } else if (view.id == ViewIds.myButtonUpdate) {
            // A non-empty nextone is opened as a URL; otherwise the store page for this app's own
            // package is opened.
            if (appInFor.nextone != null && !appInFor.nextone!!.isEmpty()) {
                AdLauncher.openUrl(requireContext(), appInFor.nextone)
            } else {
                AdLauncher.openStore(requireContext(),
                    requireActivity().packageName)
            }
            // The prompt is then left the same way as with close, so a forced update still exits
            // right after the link or store page is opened.
            if (appInFor.force_update != 0) {
                activity!!.finish()
                exitProcess(0)
            } else {
                this.dismiss()
            }
        }
    }


    /**
     * On a change to landscape or portrait, a detach and attach of this fragment is committed in
     * one transaction; any exception it throws is printed and otherwise ignored.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
            || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
        ) {
            try {
                val ft: FragmentTransaction = childFragmentManager.beginTransaction()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ft.setReorderingAllowed(false)
                }
                ft.detach(this).attach(this).commit()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    companion object {
        private var instance: AdDialogFragment? = null
    }
}
