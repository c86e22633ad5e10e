/*
 * Base for fragments that show one grid RecyclerView behind a loading and error widget. onCreate
 * takes the host MainActivity, its App and a new sectioned adapter; onCreateView inflates the
 * binding, routes retry clicks to onRetryClicked, calls setupToolbar and attaches the adapter and
 * layoutManager; onViewStateRestored then calls setupViews before loadData. The show and hide
 * helpers all go through the binding, so they need onCreateView to have run first.
 */
package com.jaltenor.videostatus.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import com.jaltenor.videostatus.databinding.FragmentRecycleviewBinding
import com.jaltenor.videostatus.ui.MainActivity
import com.jaltenor.videostatus.ui.app.App
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter

abstract class BaseFragment : Fragment() {
    protected var binding: FragmentRecycleviewBinding? = null
        private set
    protected var mainActivity: MainActivity? = null
        private set
    protected var app: App? = null
        private set
    protected var adapter: SectionedRecyclerViewAdapter? = null
        private set
    /**
     * Unlike the other fields, subclasses can set this one, and the value it holds when
     * onCreateView runs is the one handed to the RecyclerView.
     */
    protected var layoutManager: GridLayoutManager? = null

    /**
     * Both require helpers throw a NullPointerException if called before onCreate has set the
     * field.
     */
    protected fun requireApp(): App = app!!

    protected fun requireMainActivity(): MainActivity = mainActivity!!

    protected fun hideStatusView() {
        binding!!.loadingLayoutWidget.hideLoading()
    }

    protected fun showLoading() {
        binding!!.loadingLayoutWidget.showLoading()
    }

    protected fun showError() {
        binding!!.loadingLayoutWidget.showError(null, null)
    }

    protected fun showErrorMessage(message: String) {
        binding!!.loadingLayoutWidget.showError(message, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws ClassCastException if the fragment is hosted by any activity other than
        // MainActivity.
        mainActivity = getActivity() as MainActivity
        adapter = SectionedRecyclerViewAdapter()
        app = mainActivity!!.getApplication() as App
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): android.view.View? {
        binding = FragmentRecycleviewBinding.inflate(inflater, container, false)
        binding!!.loadingLayoutWidget.setOnRetryClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                onRetryClicked()
            }
        })
        // The toolbar is set up before the RecyclerView is configured and well before setupViews
        // runs.
        setupToolbar()
        binding!!.recyclerview.setHasFixedSize(true)
        binding!!.recyclerview.setItemAnimator(DefaultItemAnimator())
        binding!!.recyclerview.setVerticalScrollBarEnabled(false)
        binding!!.recyclerview.setLayoutManager(layoutManager)
        binding!!.recyclerview.setAdapter(adapter)
        binding!!.setLoading(false)
        return binding!!.root
    }

    /**
     * Runs after onCreate, where the subclasses create their view models, so setupViews can load
     * through them.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        setupViews()
        loadData()
    }

    abstract fun setupViews()

    abstract fun onRetryClicked()

    abstract fun loadData()

    abstract fun setupToolbar()

    override fun onDestroy() {
        super.onDestroy()
        binding!!.unbind()
    }
}
