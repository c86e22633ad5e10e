package lib.app.core.callback

/** Called once an ad that was due has closed: true when one was shown. */
fun interface OnResultCallback {
    fun onResult(result: Boolean)
}
