/*
 * Shows video categories in a paged single-column list and opens a category's videos when one is
 * tapped. Categories come from HomeViewModel into app.config. Each fresh set resets currentPage to
 * 0 and adds the first page, and scrolling near the end adds the next page as a new adapter
 * section. currentPage is shared by the load observer, setupViews, the scroll listener and
 * loadMore, and only loadMore advances it.
 */
package com.jaltenor.videostatus.ui.fragment.home

import lib.app.core.callback.OnResultCallback
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltenor.sharevideoshow.R
import com.jaltenor.videostatus.data.model.VideoCategory
import com.jaltenor.videostatus.data.model.VideoCategoryList
import com.jaltenor.videostatus.domain.result.DataSuccessResponse
import com.jaltenor.videostatus.domain.result.LoadState
import com.jaltenor.videostatus.ui.MainActivity
import com.jaltenor.videostatus.ui.base.BaseFragment
import com.jaltenor.videostatus.ui.fragment.home.adapter.CategoryAdapter
import com.jaltenor.videostatus.util.AppUtils

class HomeFragment : BaseFragment(), CategoryAdapter.OnCategoryClickListener {
    private var lastVisibleItem = 0
    private var visibleItemCount = 0
    private var totalItemCount = 0
    /**
     * Counts the pages of 18 already added. A value of 0 means none have been added yet, and it
     * keeps the scroll listener from loading.
     */
    private var currentPage = 0
    private var visibleThreshold = 1

    private lateinit var viewModel: HomeViewModel

    private fun setupViewModel() {
        val factory = HomeViewModel.ViewModelFactory(app!!)
        viewModel = ViewModelProvider(this, factory).get(HomeViewModel::class.java)

        // Registered once in onCreate. Each success replaces app.config and rebuilds the list from
        // page 0, scrolled to the top.
        viewModel.loadState.observe(this, Observer {
            if (it != null) {
                when (it.status) {
                    LoadState.LOADING -> showLoading()
                    LoadState.SUCCESS -> {
                        hideStatusView()
                        app!!.config = (it as DataSuccessResponse<VideoCategoryList>).body
                        currentPage = 0
                        adapter!!.removeAllSections()
                        loadMore()
                        binding!!.recyclerview.scrollTo(0, 0)
                    }
                    LoadState.ERROR -> showError()
                    else -> {
                    }
                }
            }
        })
    }

    // Adds the next page of up to 18 categories to the adapter
    private fun loadMore() {
        val list = app!!.config!!.list!!
        // With 40 categories, page 0 covers 0..17, page 1 covers 18..35 and page 2 covers 36..39.
        // At page 3 the check 54 >= 40 returns.
        if (list.isEmpty() || currentPage > list.size / 18 || currentPage * 18 >= list.size)
            return

        val nativePool = mainActivity!!.nativeAdPool
        var nativeAd: Any? = null
        // The pool gives an ad only once it reports that all ads are loaded. Otherwise the section
        // gets a null ad and the layout AppUtils picks for that case.
        if (nativePool.isAllLoaded) {
            nativeAd = nativePool.takeAd()
        }

        val layoutAd = AppUtils.getNativeLayoutId(nativeAd, nativePool)
        val toIndex =
            if ((currentPage + 1) * 18 > list.size) list.size else (currentPage + 1) * 18
        val page = list.subList(currentPage * 18, toIndex)
        adapter!!.addSection(CategoryAdapter(mainActivity!!, page, layoutAd, nativeAd, this))
        adapter!!.notifyDataSetChanged()
        currentPage++
    }

    override fun setupViews() {
        binding!!.recyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                visibleItemCount = recyclerView.childCount
                totalItemCount = layoutManager!!.itemCount
                lastVisibleItem = layoutManager!!.findLastVisibleItemPosition()
                // For example, with 18 items, 6 on screen and the last visible at 11, the test is
                // 18 - 6 = 12 <= 11 + 1, so the next page loads. The first page is left to
                // setupViews or the observer.
                if (totalItemCount - visibleItemCount <= lastVisibleItem + visibleThreshold) {
                    if (currentPage > 0) {
                        loadMore()
                    }
                }
            }
        })

        // Categories already in app.config are reused, so coming back to this screen does not
        // fetch them again.
        if (app!!.config == null || app!!.config?.list!!.isEmpty()) {
            showLoading()
            viewModel.loadCategory(LoadState.LOADING)
        } else {
            hideStatusView()
            currentPage = 0
            adapter!!.removeAllSections()
            loadMore()
        }
    }

    override fun onRetryClicked() {
        viewModel.loadCategory(LoadState.LOADING)
    }

    override fun loadData() {
        setHasOptionsMenu(true)
    }

    override fun onCategoryClick(category: VideoCategory) {
        mainActivity!!.addAdsCloseListener(object : OnResultCallback {
            override fun onResult(isBlocking: Boolean) {
                // Navigation waits for the ads-close callback, and by then the user may have left
                // nav_home. This check stops navigate from using an action that the current
                // destination lacks.
                if (findNavController().currentDestination!!.id == R.id.nav_home) {
                    val directions =
                        HomeFragmentDirections.actionNavHomeToVideoFragment(
                            category.cat!!,
                            category.name!!
                        )
                    findNavController().navigate(directions)
                }
            }

        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViewModel()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The callback is tied to this fragment's lifecycle, so back opens the exit dialog only
        // while this screen is started.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                (activity as MainActivity).showExitDialog()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Removes any items already in the menu before menu_main is inflated.
        menu.clear()
        inflater.inflate(R.menu.menu_main, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returns true for share and rate to mark them handled; other items go to the superclass.
        return when (item.itemId) {
            R.id.action_share -> {
                mainActivity!!.shareApp()
                true
            }
            R.id.action_rate -> {
                mainActivity!!.rateApp()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun setupToolbar() {
        // Uses one span, so each item takes the whole row.
        layoutManager = GridLayoutManager(activity, 1)
        val gridLayoutManager = layoutManager!!
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                adapter!!.getSectionItemViewType(position)
                return 1
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
