/*
 * Shows messages through one shared long toast at the bottom center, 70 pixels up. Reusing that
 * toast means each new message replaces the text of the last.
 */
package app.config

import android.content.Context
import android.view.Gravity
import android.widget.Toast

class ToastHelper(context: Context?) {

    companion object {

        private var instance: ToastHelper? = null

        @JvmStatic
        fun obtain(context: Context?): ToastHelper? {
            if (instance == null) instance = ToastHelper(context)
            return instance
        }

        /**
         * Kept in the companion, so every instance shares it.
         */
        private var toast: Toast? = null
    }

    init {
        toast = Toast.makeText(context, "", Toast.LENGTH_LONG)
        toast!!.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 70)
    }

    fun showToast(content: String?) {
        toast!!.setText(content)
        toast!!.duration = Toast.LENGTH_LONG
        toast!!.show()
    }
}
