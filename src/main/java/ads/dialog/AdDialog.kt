/*
 * Builds and shows a non-cancelable alert dialog that holds a native ad view, a randomly colored
 * icon, a title, a message and up to three buttons. Callers fill an AdDialogBuilder through its
 * chained setters and call create(), which hands the builder to the AdDialog constructor. The
 * constructor reads each setting back through the builder's getters, wires the AlertDialog, and
 * starts the ad request at once. show() then sets the ad view's visibility from whether the ad has
 * loaded by that moment and displays the dialog. The load listener keeps adjusting that visibility
 * for results that arrive later.
 */
package ads.dialog

import ixbezo.cucumbering.listener.AdLoadListener
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import app.config.AdSelector
import ixbezo.cucumbering.view.AdIcons
import ixbezo.cucumbering.view.ColorIds
import ixbezo.cucumbering.view.StringIds
import ixbezo.cucumbering.view.databinding.DialogAdsBinding

/**
 * All setup happens in init, so a new instance already has its views filled and an ad request
 * running; only show() is left for the caller.
 */
class AdDialog(allInOneBuilder: AdDialogBuilder) {
    private var adLoaded = false
    /**
     * Five color resources; one of them is picked at random for each dialog as the icon
     * background.
     */
    private val iconColors =
        intArrayOf(ColorIds.iconColor1, ColorIds.iconColor2, ColorIds.iconColor3, ColorIds.iconColor4, ColorIds.iconColor5)
    /**
     * Inflated without a parent and not attached, since the AlertDialog adopts the root view
     * through setView below.
     */
    private val binding =
        DialogAdsBinding.inflate(LayoutInflater.from(allInOneBuilder.getContext()), null, false)
    private val builder: AlertDialog.Builder
    private val dialog: AlertDialog

    init {
        this.builder =
            AlertDialog.Builder(allInOneBuilder.getContext(), allInOneBuilder.getTheme()).setView(binding.getRoot())
        // Set buttons if provided
        val positiveText = allInOneBuilder.getPositiveText()
        // A null or empty label leaves that button out altogether, and its listener is then
        // ignored too; AlertDialog's own buttons dismiss the dialog after their listener runs.
        if (positiveText != null && (!positiveText.isEmpty())) {
            this.builder.setPositiveButton(positiveText, allInOneBuilder.getPositiveListener())
        }

        val negativeText = allInOneBuilder.getNegativeText()
        if (negativeText != null && (!negativeText.isEmpty())) {
            this.builder.setNegativeButton(negativeText, allInOneBuilder.getNegativeListener())
        }

        val neutralText = allInOneBuilder.getNeutralText()
        if (neutralText != null && (!neutralText.isEmpty())) {
            this.builder.setNeutralButton(neutralText, allInOneBuilder.getNeutralListener())
        }

        // create() runs only after every button is on the builder, because buttons set on the
        // builder later would not reach this dialog.
        dialog = this.builder.create()
        //loading ads
        binding.myNativeAdsLayout.setExit(allInOneBuilder.isExit())
        // The listener is assigned before loadAd() runs at the end of init, so the outcome of that
        // request reaches it: a loaded ad makes the ad view visible, and a failure hides it with
        // GONE so it takes no space.
        binding.myNativeAdsLayout.onLoadedResponse = (object : AdLoadListener {
            override fun onLoaded() {
                adLoaded = false
                binding.myNativeAdsLayout.setVisibility(View.VISIBLE)
            }

            override fun onFailed() {
                adLoaded = false
                binding.myNativeAdsLayout.setVisibility(View.GONE)
            }
        })

        // -1 is the builder's "no icon chosen" default. It is replaced in the builder itself, so a
        // second create() from the same builder already sees the default icon.
        if (allInOneBuilder.getIconRes() == -1) {
            allInOneBuilder.setIconRes(AdIcons.defaultIcon)
        }
        // Both bounds, 0 and size - 1 (here 4), are valid indexes into the five colors.
        val ran = AdSelector.randomInRange(0, iconColors.size - 1)
        binding.myLayoutIcon.setVisibility(View.VISIBLE)
        binding.myIconImage.setImageResource(allInOneBuilder.getIconRes())
        // ContextCompat.getColor turns the chosen color resource id into an actual color value for
        // this context.
        binding.myLayoutIcon.setBackgroundColor(
            ContextCompat.getColor(
                allInOneBuilder.getContext(),
                iconColors[ran])
        )

        //set title
        val title = allInOneBuilder.getTitle()
        // A null or empty title falls back to the default string resource; the message below
        // follows the same rule.
        if (title != null && (!title.isEmpty())) {
            binding.myTextViewTitle.setText(title)
        } else {
            binding.myTextViewTitle.setText(StringIds.defaultAdTitle)
        }
        val message = allInOneBuilder.getMessage()
        if (message != null && (!message.isEmpty())) {
            binding.myTextViewMessage.setText(message)
        } else {
            binding.myTextViewMessage.setText(StringIds.defaultAdMessage)
        }
        // Back presses and outside touches don't dismiss the dialog, so it closes only through one
        // of its buttons, when any are set.
        dialog.setCancelable(false)

        //auto load ads
        loadAd()
    }

    /**
     * Asks the ad view to load again; the result comes through the listener set in init, which
     * shows or hides the view.
     */
    fun loadAd() {
        binding.myNativeAdsLayout.loadAd()
    }

    /**
     * Visibility is decided from the ad state at the moment of the call. With no ad loaded yet,
     * the ad view starts GONE, and the listener may still make it visible later.
     */
    fun show() {
        if (binding.myNativeAdsLayout.getLoaded()) {
            binding.myNativeAdsLayout.setVisibility(View.VISIBLE)
        } else {
            binding.myNativeAdsLayout.setVisibility(View.GONE)
        }
        dialog.show()
    }

    /**
     * Collects settings through setters that return the builder for chaining. Nothing is checked
     * here; create() passes the builder to AdDialog, which reads it through the getters and may
     * write back the icon.
     */
    class AdDialogBuilder {
        private val context: Context
        private var title: String? = null
        private var message: String? = null
        private var positiveText: String? = null
        private var negativeText: String? = null
        private var neutralText: String? = null
        private var positiveListener: DialogInterface.OnClickListener? = null
        private var negativeListener: DialogInterface.OnClickListener? = null
        private var neutralListener: DialogInterface.OnClickListener? = null
        private var exit = false
        /**
         * -1 means no icon chosen; AdDialog swaps in a default icon before using it.
         */
        private var iconRes = -1
        private var theme = 0

        constructor(context: Context) {
            this.context = context
        }

        fun setCancelable(cancel: Int): AdDialogBuilder {
            return this
        }

        fun create(): AdDialog {
            return AdDialog(this)
        }

        fun getContext(): Context {
            return context
        }

        /** The dialog's theme; 0 takes the context's dialog theme. */
        fun setTheme(theme: Int): AdDialogBuilder {
            this.theme = theme
            return this
        }

        fun getTheme(): Int {
            return theme
        }

        fun getTitle(): String? {
            return title
        }

        fun isExit(): Boolean {
            return exit
        }

        fun setIconRes(iconRes: Int) {
            this.iconRes = iconRes
        }

        fun getIconRes(): Int {
            return iconRes
        }

        fun getMessage(): String? {
            return message
        }

        fun setMessage(message: String?): AdDialogBuilder {
            this.message = message
            return this
        }

        fun getPositiveText(): String? {
            return positiveText
        }

        fun getNegativeText(): String? {
            return negativeText
        }

        fun getNeutralText(): String? {
            return neutralText
        }

        fun getPositiveListener(): DialogInterface.OnClickListener? {
            return positiveListener
        }

        fun getNegativeListener(): DialogInterface.OnClickListener? {
            return negativeListener
        }

        fun getNeutralListener(): DialogInterface.OnClickListener? {
            return neutralListener
        }

        fun setTitle(title: String?): AdDialogBuilder {
            this.title = title
            return this
        }

        /**
         * Text and listener are stored as a pair, and the button appears only if the text is
         * non-empty when create() runs; the negative and neutral setters work the same way.
         */
        fun setPositiveButton(
            text: String?,
            listener: DialogInterface.OnClickListener?
        ): AdDialogBuilder {
            positiveText = text
            positiveListener = listener
            return this
        }

        fun setNegativeButton(
            text: String?,
            listener: DialogInterface.OnClickListener?
        ): AdDialogBuilder {
            negativeText = text
            negativeListener = listener
            return this
        }

        fun setNeutralButton(
            text: String?,
            listener: DialogInterface.OnClickListener?
        ): AdDialogBuilder {
            neutralText = text
            neutralListener = listener
            return this
        }
    }
}
