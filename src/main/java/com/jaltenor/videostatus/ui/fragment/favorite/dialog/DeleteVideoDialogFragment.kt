/*
 * Asks the user to confirm deleting one or more videos and reports a confirmed delete through a
 * Listener. newInstance stores the video list and a downloaded flag in the arguments, and the
 * caller then sets the listener. onCreateDialog reads the arguments back to choose the title and
 * message.
 */
package com.jaltenor.videostatus.ui.fragment.favorite.dialog

import android.app.Dialog
import android.os.Bundle
import android.text.Spanned
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.text.HtmlCompat
import androidx.fragment.app.DialogFragment
import com.jaltenor.sharevideoshow.R
import com.jaltenor.videostatus.callbacks.Listener
import com.jaltenor.videostatus.data.model.VideoStatus

class DeleteVideoDialogFragment : DialogFragment() {
    /**
     * Null until setListener runs; while it is null, the delete button only closes the dialog.
     */
    private var listener: Listener? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // These keys must match the ones written in newInstance. The list needs at least one
        // video, because the single-video branch reads element 0.
        val videoDeleteList = requireArguments().getParcelableArrayList<VideoStatus>("data")!!
        val isDownloaded = requireArguments().getBoolean("type")
        val message: Spanned
        @StringRes val title: Int
        // For example, 3 videos give the plural title and a message with the count 3, while one
        // video shows its own title instead. The downloaded flag only switches the wording.
        if (videoDeleteList.size > 1) {
            title = R.string.delete_videos_title
            val msg = if (isDownloaded)
                getString(R.string.delete_x_videos_from_download, videoDeleteList.size)
            else
                getString(R.string.delete_x_videos, videoDeleteList.size)
            // The text is parsed as HTML so that markup in the string resources renders in the
            // message.
            message = HtmlCompat.fromHtml(msg, HtmlCompat.FROM_HTML_MODE_LEGACY)
        } else {
            title = R.string.delete_video_title
            val msg = if (isDownloaded)
                getString(R.string.delete_video_x_from_download, videoDeleteList[0].title)
            else
                getString(R.string.delete_video_x, videoDeleteList[0].title)
            message = HtmlCompat.fromHtml(msg, HtmlCompat.FROM_HTML_MODE_LEGACY)
        }

        val builder = AlertDialog.Builder(requireActivity())
        builder.setTitle(title)
        builder.setMessage(message)
        builder.setPositiveButton(R.string.delete_action) { _, _ ->
            listener?.onComplete()
        }
        builder.setNegativeButton(R.string.cancel_str, null)
        return builder.create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object factory {
        fun newInstance(
            videoList: ArrayList<VideoStatus>,
            isDownloaded: Boolean
        ): DeleteVideoDialogFragment {
            val deleteVideoDialogFragment = DeleteVideoDialogFragment()
            val args = Bundle()
            args.putBoolean("type", isDownloaded)
            args.putParcelableArrayList("data", videoList)
            deleteVideoDialogFragment.arguments = args
            return deleteVideoDialogFragment
        }
    }
}
