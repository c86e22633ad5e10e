/*
 * Compound view that switches between a loading indicator and an error panel with a retry button,
 * and hides itself when loading is done. The loading flag, set by each show and hide method,
 * decides whether retry clicks reach the listener.
 */
package com.jaltenor.videostatus.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.jaltenor.sharevideoshow.R
import com.jaltenor.videostatus.databinding.LoadingDataLayoutBinding

class LoadingLayoutWidget(context: Context, attributeSet: AttributeSet) :
    LinearLayout(context, attributeSet) {
    private val binding: LoadingDataLayoutBinding
    private var retryListener: OnClickListener? = null
    private var loading = true
    private fun setupRetryClick() {
        // Clicks while loading are dropped, so a retry cannot fire during a load; with no listener
        // set they do nothing.
        binding.myLayoutLostConnection.myLayoutRetry.setOnClickListener { v: View? ->
            if (retryListener != null && !loading) retryListener!!.onClick(v)
        }
    }

    fun showLoading() {
        binding.myTextViewLoading.text = context.getString(R.string.loading)
        loading = true
        binding.myLoading.visibility = VISIBLE
        binding.myLayoutLostConnection.llConnectionLost.visibility = GONE
        this.visibility = VISIBLE
    }
    fun showError(message: String?, buttonText: String?) {
        loading = false
        // Null or blank text falls back to resources, e.g. a message of "  " shows the no-result
        // string.
        binding.myLayoutLostConnection.tvErrorMessage.text = (if ((message == null || message.isBlank())) context.getText(R.string.no_result) else message)
        binding.myLayoutLostConnection.myLayoutRetry.text =   (if ((buttonText == null || buttonText.isBlank())) context.getString(R.string.retry_text) else buttonText)
        binding.myLoading.visibility = GONE
        binding.myLayoutLostConnection.llConnectionLost.visibility = VISIBLE
        this.visibility = VISIBLE
    }

    fun hideLoading() {
        this.loading = false
        this.visibility = GONE
    }

    init {
        // Attaches the inflated layout to this view; binding must exist before setupRetryClick
        // runs, hence this order.
        binding = LoadingDataLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        setupRetryClick()
    }

    fun setOnRetryClickListener(onClickListener: OnClickListener?) {
        this.retryListener = onClickListener
    }
}
