package lib.core.ui.widget.share

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import app.ad.type.MediaType
import java.io.File

/**
 * Shares through Android's share sheet (ACTION_SEND in a chooser). A file goes out as a
 * content:// Uri of the FileProvider declared in the manifest (authority <package>.fileprovider,
 * paths in res/xml/file_paths.xml), with read permission granted to the receiving app.
 */
class ShareHelper private constructor(private val context: Context) {

    /** Shares text; HTML is sent as text/html (with the same text as plain fallback), all else as text/plain. */
    fun share(type: MediaType, text: String?) {
        val intent = Intent(Intent.ACTION_SEND)
        if (type == MediaType.HTML) {
            intent.type = "text/html"
            intent.putExtra(Intent.EXTRA_HTML_TEXT, text)
        } else {
            intent.type = "text/plain"
        }
        intent.putExtra(Intent.EXTRA_TEXT, text)
        startChooser(intent)
    }

    /** Shares the file at path with the given MIME type, e.g. video/mp4. */
    fun shareFile(mimeType: String, path: String) {
        val uri = FileProvider.getUriForFile(context, context.packageName + AUTHORITY_SUFFIX, File(path))
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = mimeType
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startChooser(intent)
    }

    private fun startChooser(intent: Intent) {
        val chooser = Intent.createChooser(intent, null)
        // Outside an activity the chooser needs a task of its own.
        if (context !is Activity) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(chooser)
    }

    companion object {
        const val AUTHORITY_SUFFIX = ".fileprovider"

        /** A helper bound to context (not kept beyond the returned object). */
        @JvmStatic
        fun getInstance(context: Context?): ShareHelper =
            ShareHelper(context ?: throw IllegalArgumentException("context is null"))
    }
}
