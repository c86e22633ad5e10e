/*
 * Shows a grid of videos for one category and appends further pages as the user scrolls toward the
 * end. The view model is built once in onCreate with the category id from the navigation
 * arguments, and its videos LiveData drives the observer's state machine. That observer sets the
 * isLoading flag, the loading binding and the status views, and hands each page's list to
 * bindVideos as a new adapter section. setupViews attaches the scroll listener that asks for the
 * next page and starts the first load when the adapter is empty. The options menu saves a sort
 * order in preferences and reloads from the first page, and a video click navigates to the player
 * from inside an ads-close callback.
 */
package com.jaltenor.videostatus.ui.fragment.home.detail

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltenor.sharevideoshow.R
import com.jaltenor.videostatus.data.model.VideoStatusPage
import com.jaltenor.videostatus.data.model.VideoStatus
import com.jaltenor.videostatus.domain.result.DataSuccessResponse
import com.jaltenor.videostatus.domain.result.LoadState
import com.jaltenor.videostatus.ui.base.BaseFragment
import com.jaltenor.videostatus.ui.fragment.home.detail.adapter.VideoStatusAdapter
import com.jaltenor.videostatus.util.AppUtils
import com.jaltenor.videostatus.util.PreferenceHelper
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter.VIEW_TYPE_HEADER

class VideoFragment : BaseFragment(),
    VideoStatusAdapter.OnVideoClickListener {

    /**
     * The three scroll fields are recomputed on every onScrolled call and only read there.
     */
    private var firstVisibleItem: Int = 0
    private var visibleItemCount: Int = 0
    private var totalItemCount: Int = 0
    /**
     * True from the moment a load is requested until a final state arrives, so the scroll listener
     * cannot start a second page load while one is running.
     */
    private var isLoading = false
    /**
     * With 40 items, 8 child views and the first visible at position 31, 40 - 8 = 32 <= 31 + 1, so
     * the next page is requested.
     */
    private var visibleThreshold = 1

    private val navArgs: VideoFragmentArgs by navArgs()

    private var viewModel: VideoViewModel? = null

    /**
     * The observer is tied to the fragment's own lifecycle. It only receives updates while the
     * fragment is at least started. It is added once, from onCreate, so a view created again on
     * return from the back stack neither adds a second observer nor gets the last page again.
     */
    private fun initViewModel() {
        // The factory hands the category id to the view model, so every page it loads belongs to
        // this category.
        val factory =
            VideoViewModel.VideoViewModelFactory(app!!, navArgs.cateId)
        // Scoped to this fragment, so the provider returns the same instance for the fragment's
        // lifetime instead of building a new one.
        viewModel = ViewModelProvider(this, factory).get(
            VideoViewModel::class.java
        )
        viewModel!!.videos.observe(this, Observer {
            if (it != null) {
                when (it.status) {
                    // SUCCESS is a first page: old sections are dropped, the new page is bound and
                    // the list jumps back to the top.
                    LoadState.SUCCESS -> {
                        isLoading = false
                        binding!!.loading = false
                        hideStatusView()
                        if (it.status == LoadState.SUCCESS) {
                            // Without clearing, a reloaded first page, for example after a sort
                            // change, would be appended below the old results.
                            adapter!!.removeAllSections()
                        }
                        bindVideos((it as DataSuccessResponse<VideoStatusPage>).body!!.list!!)
                        if (it.status == LoadState.SUCCESS) {
                            binding!!.recyclerview.scrollToPosition(0)
                        }
                    }

                    // A later page is appended as another section without clearing or scrolling,
                    // so the user keeps their place.
                    LoadState.SUCCESS_MORE -> {
                        isLoading = false
                        binding!!.loading = false
                        hideStatusView()
                        bindVideos((it as DataSuccessResponse<VideoStatusPage>).body!!.list!!)
                    }

                    // A first-page load uses the full status view from showLoading; the loading
                    // binding flag is set true only for LOADING_MORE.
                    LoadState.LOADING -> {
                        isLoading = true
                        binding!!.loading = false
                        showLoading()
                    }

                    LoadState.LOADING_MORE -> {
                        isLoading = true
                        binding!!.loading = true
                        hideStatusView()
                    }

                    // Items already shown stay visible after a failed load; the error view appears
                    // only when the list is empty.
                    LoadState.ERROR -> {
                        isLoading = false
                        binding!!.loading = false
                        hideStatusView()
                        if (adapter!!.getItemCount() == 0) {
                            showError()
                        }
                    }

                    else -> {
                        isLoading = false
                        binding!!.loading = false
                        hideStatusView()
                    }
                }
            }
        })
    }

    /**
     * Each call adds one adapter section for one page; an ad is taken from the pool only when the
     * pool reports all its ads loaded, and the layout id is chosen from that ad and the pool.
     */
    private fun bindVideos(videos: List<VideoStatus>) {
        var nativeAd: Any? = null
        if (mainActivity!!.nativeAdPool.isAllLoaded) {
            nativeAd = mainActivity!!.nativeAdPool.takeAd()
        }
        val nativeLayout = AppUtils.getNativeLayoutId(nativeAd, mainActivity!!.nativeAdPool)
        // An empty page adds no section and triggers no refresh.
        if (videos.isEmpty()) {
            return
        }
        adapter!!.addSection(
            VideoStatusAdapter(
                mainActivity!!, videos, nativeLayout, nativeAd,
                this
            )
        )
        // Rebinds the whole list, since the new section shifts the positions that the grid's span
        // lookup uses.
        adapter!!.notifyDataSetChanged()
    }

    override fun setupViews() {
        binding!!.recyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // childCount counts the laid-out child views, which stands in for the number of
                // visible items.
                visibleItemCount = recyclerView.childCount
                totalItemCount = layoutManager!!.itemCount
                firstVisibleItem = layoutManager!!
                    .findFirstVisibleItemPosition()

                // Load the next page when the end of the list comes near
                if (totalItemCount - visibleItemCount <= firstVisibleItem + visibleThreshold &&
                    adapter!!.getItemCount() >= 18 &&
                    viewModel!!.page <= viewModel!!.totalPages &&
                    !isLoading
                ) {
                    // Set here, before the LOADING_MORE state arrives, so further scroll events in
                    // the meantime do not fire duplicate requests.
                    isLoading = true
                    viewModel!!.loadData(LoadState.LOADING_MORE)
                }
            }
        })
        // An empty adapter starts the first-page load; when it already holds items, they are shown
        // again without a request.
        if (adapter!!.getItemCount() == 0) {
            viewModel!!.loadData(LoadState.LOADING)
        } else {
            hideStatusView()
            adapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Reloads from the first page; on SUCCESS the observer clears the old sections first.
     */
    override fun onRetryClicked() {
        isLoading = true
        viewModel!!.loadData(LoadState.LOADING)
    }

    /**
     * Only enables this fragment's options menu and shows the category name as the action bar
     * title.
     */
    override fun loadData() {
        setHasOptionsMenu(true)
        val supportActionBar = mainActivity!!.supportActionBar
        supportActionBar!!.title = navArgs.cateName
    }

    override fun onVideoClick(videoStatus: VideoStatus) {
        // Navigation runs inside the callback given to addAdsCloseListener rather than directly on
        // click.
        mainActivity!!.addAdsCloseListener { isAds: Boolean ->
            val currentDestination =
                findNavController().currentDestination
            // Navigates only while the controller is still on this screen, so a callback that
            // arrives after leaving it does nothing.
            if (currentDestination!!.id == R.id.videoFragment) {
                val action =
                    VideoFragmentDirections.actionToDetail(
                        videoStatus.itemId!!
                    )
                findNavController().navigate(action)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clears items already in the menu before inflating, so they are not duplicated next to
        // this fragment's items.
        menu.clear()
        inflater.inflate(R.menu.menu_video, menu)
        val sortMenuItem = menu.findItem(R.id.action_sort_order)
        val subMenu = sortMenuItem.subMenu!!
        val sortOrder = PreferenceHelper.getInstance(mainActivity!!).sortOrder
        // 0: newest first, 1: hottest first
        when (sortOrder) {
            0 -> {
                val byNew = subMenu.findItem(R.id.action_by_new)
                byNew.isChecked = true
            }
            1 -> {
                val byHot = subMenu.findItem(R.id.action_by_hot)
                byHot.isChecked = true
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_by_new,
            R.id.action_by_hot -> {
                // The hot item stores 1; the new item stores 0, matching the values read in
                // onCreateOptionsMenu.
                val orderBy = when (item.itemId) {
                    R.id.action_by_hot -> 1
                    else -> 0
                }
                PreferenceHelper.getInstance(mainActivity!!).sortOrder = orderBy
                item.isChecked = true
                // The new order is saved before the reload, so the first page is requested with
                // it.
                onRetryClicked()
                return true
            }
            R.id.action_share -> {
                mainActivity!!.shareApp()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun setupToolbar() {
        // Converts the item width from pixels to dp; 360 px at density 2 gives 180 dp.
        val itemWidth = (
                resources.getDimension(R.dimen.item_video_width) / resources
                    .displayMetrics.density
                ).toInt()
        // Uses at least two columns: minSize 540 with a 180 dp item gives 3, while minSize 300
        // gives 1 and is raised to 2.
        val spanCount = if (app!!.minSize / itemWidth >= 2) app!!.minSize / itemWidth else 2
        layoutManager = GridLayoutManager(context, spanCount)
        layoutManager!!.spanSizeLookup =
            object : GridLayoutManager.SpanSizeLookup() {
                // Header rows fill all spanCount columns and each video item takes one cell.
                override fun getSpanSize(position: Int): Int {
                    // View type 0 takes the whole row
                    return if (adapter!!.getSectionItemViewType(position) == VIEW_TYPE_HEADER) spanCount else 1
                }
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
