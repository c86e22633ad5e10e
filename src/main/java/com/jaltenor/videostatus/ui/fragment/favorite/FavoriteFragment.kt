/*
 * Shows the favorite videos in a grid and lets the user remove all of them. FavoriteViewModel is
 * created in onCreate and observed for the fragment's lifetime. Each state it posts either shows
 * the loading view, rebuilds the sectioned adapter from scratch with one VideoStatusAdapter
 * section, or empties the adapter and shows the empty-list message. The local videos list mirrors
 * the last successful result and decides whether remove-all opens the confirmation dialog or just
 * shows a toast. Tapping a video navigates to the player only after the main activity's ad-close
 * listener runs.
 */
package com.jaltenor.videostatus.ui.fragment.favorite

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import com.jaltenor.sharevideoshow.R
import com.jaltenor.videostatus.data.model.VideoStatus
import com.jaltenor.videostatus.domain.result.DataSuccessResponse
import com.jaltenor.videostatus.domain.result.LoadState
import com.jaltenor.videostatus.ui.base.BaseFragment
import com.jaltenor.videostatus.ui.fragment.favorite.dialog.DeleteVideoDialogFragment
import com.jaltenor.videostatus.ui.fragment.home.detail.adapter.VideoStatusAdapter
import com.jaltenor.videostatus.util.AppUtils
import es.dmoral.toasty.Toasty
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter.VIEW_TYPE_HEADER

class FavoriteFragment : BaseFragment(), VideoStatusAdapter.OnVideoClickListener {
    private lateinit var viewModel: FavoriteViewModel

    /**
     * Holds the items currently on screen. It is cleared on every success or error and is read by
     * the remove-all menu action.
     */
    private val videos = mutableListOf<VideoStatus>()

    private fun setupViewModel() {
        viewModel = ViewModelProvider(
            this,
            FavoriteViewModel.ViewModelFactory(requireApp())
        ).get(FavoriteViewModel::class.java)

        // The fragment, not its view, is the lifecycle owner here, so this observer is registered
        // once in onCreate.
        viewModel.resultLiveData.observe(this, Observer {
            when (it) {
                null -> return@Observer
                else -> when (it.status) {
                    LoadState.LOADING -> showLoading()
                    LoadState.SUCCESS -> {
                        hideStatusView()
                        // Each success replaces the whole content: the old items and sections are
                        // dropped before the new list is added, so repeated fetches never
                        // duplicate rows.
                        videos.clear()
                        if (it.status == LoadState.SUCCESS) adapter!!.removeAllSections()

                        // The cast relies on SUCCESS only ever arriving inside a
                        // DataSuccessResponse.
                        val list = (it as DataSuccessResponse<MutableList<VideoStatus>>).body
                        if (!list.isNullOrEmpty()) {
                            videos.addAll(list)
                            updateAdapter(list)
                        } else {
                            showErrorMessage(getString(R.string.empty_list))
                        }
                    }
                    // This branch runs after a failed or empty fetch and also after removeAll, so
                    // the grid is emptied and redrawn.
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

    private fun showDeleteDialog(list: ArrayList<VideoStatus>) {
        DeleteVideoDialogFragment.factory.newInstance(list, isDownloaded = false).apply {
            setListener {
                viewModel.removeAll()
            }
            show(this@FavoriteFragment.parentFragmentManager, "DeletePhoto")
        }
    }

    private fun updateAdapter(videos: List<VideoStatus>?) {
        val nativePool = requireMainActivity().nativeAdPool
        // An ad is taken from the pool only when it reports all ads loaded. Otherwise null is
        // passed, and AppUtils picks the layout from that null ad and the pool.
        val nativeAd = if (nativePool.isAllLoaded) nativePool.takeAd() else null
        val layout = AppUtils.getNativeLayoutId(nativeAd, nativePool)

        if (!videos.isNullOrEmpty()) {
            val activity = requireMainActivity()
            adapter!!.addSection(
                VideoStatusAdapter(
                    activity,
                    videos,
                    layout,
                    nativeAd,
                    this
                )
            )
            adapter!!.notifyDataSetChanged()
        }
    }

    override fun setupViews() {
        // Clears the binding's loading flag, then starts the first fetch. This needs viewModel to
        // be initialised already, which setupViewModel does in onCreate.
        binding!!.loading = false
        onRetryClicked()
    }

    override fun setupToolbar() {
        val itemWidth = resources.getDimension(R.dimen.item_video_width)
        val width = (itemWidth / resources.displayMetrics.density).toInt()
        // The column count is the app's minSize divided by the item width in dp, with a floor of
        // 2. For example, 360 / 160 gives 2 and 360 / 100 gives 3, while 360 / 200 = 1 is raised
        // to 2.
        val spanCount = if (requireApp().minSize / width < 2) 2 else requireApp().minSize / width

        layoutManager = GridLayoutManager(context, spanCount)
        layoutManager!!.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Headers span the full row and every other item takes one column, so with 3 columns a
            // header fills all 3.
            override fun getSpanSize(position: Int): Int {
                // Items of view type 0 take the whole row
                return if (adapter!!.getSectionItemViewType(position) != VIEW_TYPE_HEADER) 1 else spanCount
            }
        }
    }

    override fun onRetryClicked() {
        viewModel.fetchAll()
    }

    override fun loadData() {
        setHasOptionsMenu(true)
    }

    override fun onVideoClick(videoStatus: VideoStatus) {
        // Navigation is deferred into the ad-close callback. The destination check turns it into a
        // no-op if the screen has already left the favorites destination by then.
        requireMainActivity().addAdsCloseListener {
            findNavController().let {
                if (it.currentDestination!!.id == R.id.nav_favorite) {
                    val directions =
                        FavoriteDirections.toDetailDirections(videoStatus.itemId!!)
                    it.navigate(directions)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViewModel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Drops any items already in the menu before inflating, so only the favorites menu is
        // shown.
        menu.clear()
        inflater.inflate(R.menu.menu_favorite, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_remove_all -> {
                if (videos.isNotEmpty()) {
                    // The dialog gets a separate ArrayList copy, so it is not affected when this
                    // fragment clears videos on the next result.
                    showDeleteDialog(ArrayList<VideoStatus>(videos))
                } else {
                    Toasty.normal(
                        requireMainActivity(),
                        getString(R.string.empty_list),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
        // Always returns super's result, including after the remove-all action has been handled.
        return super.onOptionsItemSelected(item)
    }
}
