/*
 * Shows the user's saved videos in a grid and lets them open one or delete them all. The view
 * model is created in onCreate, so it must exist before setupViews or onRetryClicked run, because
 * both use it with !!. Each response on videosLiveData shows the loading view, rebuilds the one
 * adapter section from the list, or clears the grid and shows the empty-list message. The
 * remove-all menu item opens a confirmation dialog, and confirming it calls removeAll. That call
 * sends back an error response, which empties the grid through the same observer path.
 */
package com.jaltenor.videostatus.ui.fragment.videosaved

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import com.jaltenor.sharevideoshow.R
import com.jaltenor.videostatus.callbacks.Listener
import com.jaltenor.videostatus.data.model.VideoStatus
import com.jaltenor.videostatus.domain.result.DataSuccessResponse
import com.jaltenor.videostatus.domain.result.LoadState
import com.jaltenor.videostatus.ui.base.BaseFragment
import com.jaltenor.videostatus.ui.fragment.favorite.dialog.DeleteVideoDialogFragment
import com.jaltenor.videostatus.ui.fragment.home.detail.adapter.VideoStatusAdapter
import com.jaltenor.videostatus.util.AppUtils
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter.VIEW_TYPE_HEADER

class VideoSavedFragment:BaseFragment(), VideoStatusAdapter.OnVideoClickListener {
    private val videos: MutableList<VideoStatus> = ArrayList()
    private var viewModel: VideoSavedViewModel? = null

    private fun setupViewModel() {
        viewModel = ViewModelProvider(this, VideoSavedViewModel.VideoSavedViewModelFactory(app!!))
            .get(VideoSavedViewModel::class.java)
        viewModel!!.videosLiveData.observe(this, { response ->
            if (response != null) {
                when (response.status) {
                    LoadState.LOADING -> showLoading()
                    LoadState.SUCCESS -> {
                        hideStatusView()
                        // Clearing the local copy on every success keeps the remove-all check in
                        // onOptionsItemSelected matching the latest response.
                        videos.clear()
                        // Removing the old section before adding a new one stops repeated loads
                        // from stacking sections in the grid.
                        if (response.status == LoadState.SUCCESS) adapter!!.removeAllSections()
                        // The cast depends on SUCCESS only ever arriving as a DataSuccessResponse,
                        // as the view model sends it. The let yields true only for a non-empty
                        // body, so a null or empty body falls through to the empty-list message.
                        if ((response as DataSuccessResponse<List<VideoStatus>?>).body.let {
                                if (!it.isNullOrEmpty()) {
                                    videos.addAll(it)
                                    showVideoList(it)
                                    true
                                } else false
                            }) {

                        } else
                            showErrorMessage(getString(R.string.empty_list))
                    }
                    // The view model sends ERROR both when nothing is saved and after removeAll.
                    // The grid is cleared and notified so no old cells stay on screen.
                    LoadState.ERROR -> {
                        hideStatusView()
                        videos.clear()
                        adapter!!.removeAllSections()
                        adapter!!.notifyDataSetChanged()
                        showErrorMessage(getString(R.string.empty_list))
                    }
                    else -> hideStatusView()
                }
            }
        })
    }

    /**
     * Gets a snapshot copy of the list, so later changes to videos don't affect the dialog.
     * Storage is cleared only when the dialog reports onComplete.
     */
    private fun confirmRemoveAll(list: ArrayList<VideoStatus>) {
        val dialogFragment = DeleteVideoDialogFragment.factory.newInstance(list, true)
        dialogFragment.setListener(object : Listener {
            override fun onComplete() {
                viewModel!!.removeAll()
            }
        })
        dialogFragment.show(parentFragmentManager, "DeletePhoto")
    }

    private fun showVideoList(videos: List<VideoStatus>?) {
        // A native ad is taken from the pool only when the whole pool has loaded; otherwise
        // nativeAd is null. AppUtils picks the cell layout from both values.
        val nativePool = mainActivity!!.nativeAdPool
        val nativeAd =
            if (nativePool.isAllLoaded) nativePool.takeAd() else null
        val layoutId = AppUtils.getNativeLayoutId(nativeAd, nativePool)
        if (!videos.isNullOrEmpty()) {
            adapter!!.addSection(VideoStatusAdapter(mainActivity!!, videos, layoutId, nativeAd, this))
            adapter!!.notifyDataSetChanged()
        }

    }

    override fun setupViews() {
        binding!!.loading = false
        onRetryClicked()
    }

    override fun onRetryClicked() {
        viewModel!!.loadAll()
    }

    override fun loadData() {
        setHasOptionsMenu(true)
    }

    /**
     * Navigation waits until the ad-close callback runs. The destination check keeps a late
     * callback from navigating if the user has already left this screen. itemId must be non-null
     * here.
     */
    override fun onVideoClick(videoStatus: VideoStatus) {
        mainActivity!!.addAdsCloseListener {
            if (findNavController().currentDestination!!.id == R.id.nav_video_saved) {
                findNavController().navigate(VideoSavedFragmentDirections.actionToItem(videoStatus.itemId!!))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViewModel()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clearing first stops menu items added elsewhere from showing next to the remove-all
        // action.
        menu.clear()
        inflater.inflate(R.menu.menu_favorite, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_remove_all) {
            if (videos.isNotEmpty()) {
                confirmRemoveAll(ArrayList(videos))
            } else
                es.dmoral.toasty.Toasty.normal(mainActivity!!, getString(R.string.empty_list), Toast.LENGTH_SHORT).show()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Sets up the grid layout manager. The column count is app.minSize divided by the item width
     * in dp, using integer division, with at least 2 columns. For example, a 240 px item at
     * density 2.0 is 120 dp: a minSize of 360 gives 3 columns, while 200 gives 1, which is raised
     * to 2.
     */
    override fun setupToolbar() {
        val itemWidth = resources.getDimension(R.dimen.item_video_width)
        val density = resources.displayMetrics.density
        val itemWidthDp = ((itemWidth / density).toInt())
        val spanCount = if (app!!.minSize / itemWidthDp >= 2) app!!.minSize / itemWidthDp else 2
        layoutManager = GridLayoutManager(context, spanCount)
        // Items of view type 0 take the whole row, all others a single cell.
        layoutManager!!.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (adapter!!.getSectionItemViewType(position)) {
                    VIEW_TYPE_HEADER -> spanCount
                    else -> 1
                }
            }
        }
    }
}
