/*
 * Shows one video in an ExoPlayer view with its title and counts, the related videos in a grid
 * below, and actions to like, share, save or delete the local copy, and share the saved file. The
 * video id from the navigation arguments goes to VideoPlayerViewModel, and the fragment reacts to
 * its LiveData results: a loaded video starts playback, fills the counts and save state, then asks
 * for related videos. Tapping a related video swaps videoId and reloads in place, releasing and
 * rebuilding the player. The fullscreen flag is shared by the back handler, the close button and
 * toggleFullscreen, which all restore portrait window state.
 */
package com.jaltenor.videostatus.ui.fragment.preview

import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.LinearLayout

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager

import com.github.vkay94.dtpv.youtube.YouTubeOverlay
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.jaltenor.sharevideoshow.R
import com.jaltenor.videostatus.data.model.VideoStatus
import com.jaltenor.videostatus.domain.result.DataSuccessResponse
import com.jaltenor.videostatus.domain.result.LoadState
import com.jaltenor.videostatus.databinding.FragmentVideoPlayerBinding
import com.jaltenor.videostatus.service.download.DownloadModel
import com.jaltenor.videostatus.ui.MainActivity
import com.jaltenor.videostatus.ui.app.App
import com.jaltenor.videostatus.ui.fragment.home.detail.adapter.VideoStatusAdapter as VideoSection
import com.jaltenor.videostatus.ui.extractor.Mp4ExtractorsFactory
import com.jaltenor.videostatus.util.AppUtils
import app.ad.type.MediaType
import lib.core.ui.widget.share.ShareHelper
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter.VIEW_TYPE_HEADER

import java.io.File
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

/**
 * Also acts as the click listener for the four action layouts and for items of the related-video
 * section.
 */
class VideoPlayerFragment : Fragment(), View.OnClickListener,
    VideoSection.OnVideoClickListener {

    /**
     * Supplies only the first video id; later ids come from related-video clicks.
     */
    private val navArgs: VideoPlayerFragmentArgs by navArgs()
    private var mainActivity: MainActivity? = null
    private var binding: FragmentVideoPlayerBinding? = null
    /**
     * Current video id, read by every view-model call; replaced on each related-video click.
     */
    private var videoId: String? = null
    private var player: SimpleExoPlayer? = null
    private var app: App? = null
    /**
     * True while in landscape fullscreen; back and close both check it to undo the window changes
     * first.
     */
    private var fullscreen = false
    private var adapter: io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter? = null
    private var layoutManager: GridLayoutManager? = null
    /**
     * Null until the first successful load, so the action handlers that dereference it assume a
     * video has loaded.
     */
    private var videoStatus: VideoStatus? = null
    private var viewModel: VideoPlayerViewModel? = null
    /**
     * Lets share fire once per resume; onResume clears it.
     */
    private var shareLogged = false
    /**
     * Pending like-count push; kept so a new like can cancel one that has not fired yet.
     */
    private var timer: Timer? = null

    /**
     * Reloads this same fragment with the tapped video instead of navigating, pausing the current
     * one until the new result arrives.
     */
    override fun onVideoClick(videoStatus: VideoStatus) {
        pausePlayer()
        videoId = videoStatus.itemId
        requestVideo()
    }

    override fun onResume() {
        super.onResume()
        shareLogged = false
    }

    /**
     * Sets up the view model here because setupViews, run later from onCreateView, calls
     * requestVideo, which needs viewModel and videoId.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mainActivity = requireActivity() as MainActivity
        app = mainActivity!!.application as App
        videoId = navArgs.itemId
        adapter = io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter()
        observeViewModel()
        hideActionBar()

        // Back leaves fullscreen first and only navigates up when already in portrait; the
        // callback is tied to this fragment's lifecycle.
        val callback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (fullscreen) toggleFullscreen() else findNavController().navigateUp()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The loading variable starts false so the save area shows its normal state, not download
        // progress.
        binding = FragmentVideoPlayerBinding.inflate(inflater, container, false).apply {
            setLifecycleOwner(this@VideoPlayerFragment)
            setLoading(false)
        }
        setupViews()
        return binding!!.root
    }

    /**
     * Releases the player and unbinds only when the fragment itself is destroyed, not when its
     * view is.
     */
    override fun onDestroy() {
        super.onDestroy()
        player?.release()
        player = null
        binding!!.unbind()
    }

    override fun onPause() {
        super.onPause()
        pausePlayer()
    }

    /**
     * Builds a progressive source for a single file or URL, with a user agent built from the app
     * name and an MP4-only extractor factory, then starts playing once ready. It relies on
     * initPlayer having run; with no player both calls do nothing.
     */
    private fun playUri(uri: Uri) {
        val userAgent = Util.getUserAgent(
            mainActivity!!,
            getString(R.string.app_name)
        )
        val bandwidthMeter = DefaultBandwidthMeter.Builder(mainActivity!!).build()
        val dataSourceFactory = DefaultDataSourceFactory(mainActivity!!, userAgent, bandwidthMeter)

        val extractorsFactory = Mp4ExtractorsFactory()

        val source = ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
            .createMediaSource(uri)

        player?.prepare(source)
        player?.setPlayWhenReady(true)
    }

    /**
     * The action bar is shown again only by the close button.
     */
    private fun hideActionBar() {
        setHasOptionsMenu(false)
        mainActivity!!.supportActionBar!!.hide()
    }

    private fun setupViews() {
        setupYouTubeOverlay()
        // The fullscreen and close buttons sit inside the player's controller layout, so they are
        // looked up there and may be absent.
        binding!!.previewPlayerView.findViewById<ImageButton>(R.id.fullscreen_button)
            ?.setOnClickListener { toggleFullscreen() }
        binding!!.previewPlayerView.findViewById<ImageButton>(R.id.myImageButtonClose)
            ?.setOnClickListener {
                // Undoes only the window state on close; the layout params don't need restoring
                // because the fragment is leaving.
                if (fullscreen) {
                    applyWindowFlags(false)
                    mainActivity!!.window.decorView.systemUiVisibility = 0
                    mainActivity!!.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    fullscreen = false
                }
                findNavController().navigateUp()
                mainActivity!!.supportActionBar!!.show()
            }
        binding!!.myLayoutLikeAction.setOnClickListener(this)
        binding!!.myLayoutShareAction.setOnClickListener(this)
        binding!!.myLayoutDownloadAction.setOnClickListener(this)
        binding!!.myLayoutWaStatusAction.setOnClickListener(this)
        setupGrid()
        binding!!.recyclerview.setHasFixedSize(true)
        binding!!.recyclerview.itemAnimator = DefaultItemAnimator()
        binding!!.recyclerview.isVerticalScrollBarEnabled = false
        binding!!.recyclerview.layoutManager = layoutManager
        binding!!.recyclerview.adapter = adapter
        // Retry reloads the current videoId, which may be a related video, not the original
        // argument.
        binding!!.loadingLayout.setOnRetryClickListener { requestVideo() }
        requestVideo()
    }

    /**
     * Counts of 0 or 1 use the singular string, so 0 reads as the like form and 5 as the likes
     * form.
     */
    private fun showVideoCounts() {
        binding!!.myTextViewVideoTitle.text = videoStatus!!.title
        binding!!.myTextViewLikes.text =
            if (videoStatus!!.loveCount <= 1) getString(
                R.string.like,
                AppUtils.formatCount(videoStatus!!.loveCount)
            ) else getString(
                R.string.likes,
                AppUtils.formatCount(videoStatus!!.loveCount)
            )
        binding!!.myTextViewPlays.text =
            if (videoStatus!!.playCount <= 1) getString(
                R.string.view,
                AppUtils.formatCount(videoStatus!!.playCount)
            ) else getString(
                R.string.views,
                AppUtils.formatCount(videoStatus!!.playCount)
            )
    }

    /**
     * Results arrive asynchronously through the videoStatusResult observer, never as a return
     * value.
     */
    private fun requestVideo() {
        viewModel!!.loadData(videoId!!, LoadState.LOADING)
    }

    /**
     * Shown from shareFile when no local copy exists; the save button does what downloadVideo
     * does.
     */
    private fun showSaveDialog() {
        val builder = AlertDialog.Builder(mainActivity!!)
        builder.setCancelable(true)
        builder.setTitle(R.string.download_suggestion_title)
        builder.setMessage(R.string.download_suggestion_msg)
        // Cancel only dismisses the dialog
        builder.setNegativeButton(R.string.cancel_str) { _, _ -> }
        builder.setPositiveButton(
            R.string.save_video_str
        ) { dialog, which ->
            mainActivity!!.startDownload(videoStatus!!)
            viewModel!!.pushCount(
                videoId!!,
                VideoPlayerViewModel.PushType.DownloadCount
            )
        }
        val alertDialog = builder.create()
        alertDialog.show()
    }

    /**
     * Confirming calls removeVideoFromLocal; the removeResult observer then either leaves the
     * screen or refreshes the save state.
     */
    private fun showDeleteDialog() {
        val builder = AlertDialog.Builder(mainActivity!!)
        builder.setCancelable(true)
        builder.setTitle(R.string.saved_video_str)
        builder.setMessage(R.string.downloaded_on_phone)
        // Cancel only dismisses the dialog
        builder.setNegativeButton(
            R.string.cancel_str
        ) { _, _ -> }
        builder.setPositiveButton(
            R.string.delete_action
        ) { _, _ -> viewModel!!.removeVideoFromLocal(videoId!!) }
        val alertDialog = builder.create()
        alertDialog.show()
    }

    fun downloadVideo() {
        mainActivity!!.startDownload(videoStatus!!)
        viewModel!!.pushCount(videoId!!, VideoPlayerViewModel.PushType.DownloadCount)
    }

    private fun startLoadingAnimation() {
        binding!!.loadingLayout.showLoading()
    }

    private fun stopLoadingAnimation() {
        binding!!.loadingLayout.hideLoading()
    }

    private fun showLoadError() {
        binding!!.loadingLayout.showError(null, null)
    }

    /**
     * Shows the raw progress value followed by a percent sign, e.g. progress 42 gives the saving
     * string for 42 then "%".
     */
    private fun showDownloadProgress(downloadModel: DownloadModel) {
        binding!!.setLoading(true)
        binding!!.myTextViewSave.text =
            getString(R.string.saving_video_str, downloadModel.progress) + "%"
    }

    /**
     * The icon and label come from whether videoStatus.file exists on disk, and the loading flag
     * is always cleared so the progress text is replaced.
     */
    private fun updateSaveState() {
        val file = File(videoStatus!!.file)
        if (file.exists()) {
            binding!!.saveImageView.setImageResource(R.drawable.ic_baseline_check_circle_24)
            binding!!.myTextViewSave.text = getString(R.string.saved_video_str)
        } else {
            binding!!.saveImageView.setImageResource(R.drawable.ic_download_2)
            binding!!.myTextViewSave.text = getString(R.string.save_video_str)
        }
        binding!!.setLoading(false)
    }

    /**
     * Scrolls back to the top and clears old sections first, so a reload never shows the previous
     * video's list. With null videos no section is added.
     */
    private fun showRelatedVideos(videos: List<VideoStatus>?) {
        binding!!.nestedScrollView.scrollTo(0, 0)
        adapter!!.removeAllSections()
        // nativeAd stays null unless the pool has finished loading.
        val nativeAd = if (mainActivity!!.nativeAdPool.isAllLoaded) mainActivity!!.nativeAdPool.takeAd() else null
        // The ad layout id is derived from the ad and the pool, so the section still gets a layout
        // id when the ad is null.
        val adLayoutId = AppUtils.getNativeLayoutId(nativeAd, mainActivity!!.nativeAdPool)
        if (videos != null) {
            adapter!!.addSection(VideoSection(mainActivity!!, videos, adLayoutId, nativeAd, this))
            adapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Called with download updates for any item. A null model is ignored.
     */
    fun updateDownloadState(downloadModel: DownloadModel?) {
        if (downloadModel != null) {
            if (downloadModel.itemId == videoId) {
                // A model at progress 100 counts as finished even when isComplete is false, e.g.
                // progress 100 records the path and refreshes the save state.
                if (!downloadModel.isComplete && downloadModel.progress != 100) {
                    showDownloadProgress(downloadModel)
                } else {
                    videoStatus!!.file = downloadModel.path
                    updateSaveState()
                }
            } else {
                // Updates for another item still re-check whether this video's file exists.
                updateSaveState()
            }
        }
    }

    private fun initPlayer() {
        if (player == null) {
            // ExoPlayer buffers at least 15 s and at most 60 s, starts playing after 2.5 s
            // buffered, and resumes after a rebuffer once 5 s is buffered.
            val loadControl = DefaultLoadControl.Builder()
                .setBufferDurationsMs(
                15_000, 60_000, 2500, 5000
            ).createDefaultLoadControl()

            player = SimpleExoPlayer.Builder(mainActivity!!).setLoadControl(loadControl).build()
            binding!!.previewPlayerView.player = player
        }
    }

    private fun pausePlayer() {
        player?.setPlayWhenReady(false)
    }

    private fun releasePlayer() {
        player?.release()
        player = null
    }

    /**
     * Each new video gets a fresh player because the old one is released first; the double-tap
     * overlay must then be pointed at the new instance.
     */
    private fun startPlayback(videoStatus: VideoStatus) {
        releasePlayer()
        initPlayer()
        binding!!.ytOverlay.player(player!!)
        val uri = Uri.parse(videoStatus.file)
        playUri(uri)
    }

    private fun applyWindowFlags(fullscreen: Boolean) {
        if (fullscreen) {
            mainActivity!!.window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        } else {
            mainActivity!!.window
                .clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    /**
     * During a seek animation the overlay is visible and the controller is hidden, so the two
     * don't draw together; the controller comes back when the animation ends.
     */
    private fun setupYouTubeOverlay() {
        binding!!.ytOverlay.performListener(object :
            YouTubeOverlay.PerformListener {
            override fun onAnimationEnd() {
                binding!!.ytOverlay.visibility = View.GONE
                binding!!.previewPlayerView.setUseController(true)
            }

            override fun onAnimationStart() {
                binding!!.previewPlayerView.setUseController(false)
                binding!!.ytOverlay.visibility = View.VISIBLE
            }
        })
        // Double taps within 800 ms are treated as a seek gesture by the player view.
        binding!!.previewPlayerView.setDoubleTapDelay(800)
    }

    private fun toggleFullscreen() {
        // Leaving fullscreen restores portrait and a 16:9 box: height 0 with a dimension ratio
        // lets ConstraintLayout derive height from the full width.
        if (fullscreen) {
            applyWindowFlags(false)
            mainActivity!!.window.decorView.systemUiVisibility = 0
            mainActivity!!.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            fullscreen = false
            binding!!.videoRoot.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            val videoLayoutParams =
                binding!!.frameLayoutVideo.layoutParams as ConstraintLayout.LayoutParams
            videoLayoutParams.height = 0
            videoLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            videoLayoutParams.dimensionRatio = "16:9"
            binding!!.frameLayoutVideo.layoutParams = videoLayoutParams
        } else {
            // Entering fullscreen forces landscape and makes both the video root and the video
            // frame fill their parents.
            applyWindowFlags(true)
            mainActivity!!.window.decorView.systemUiVisibility = 0
            mainActivity!!.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            fullscreen = true
            binding!!.videoRoot.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            val videoLayoutParams =
                binding!!.frameLayoutVideo.layoutParams as ConstraintLayout.LayoutParams
            videoLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            videoLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            binding!!.frameLayoutVideo.layoutParams = videoLayoutParams
        }
    }

    private fun setupGrid() {
        // Converts the item width from pixels to a density-independent number before dividing
        // app.minSize by it.
        val columnWidth =
            (resources.getDimension(R.dimen.item_video_width) / resources.displayMetrics.density).toInt()
        // At least two columns: with minSize 400 and columnWidth 160 the quotient 2 is used, with
        // minSize 300 the quotient 1 falls back to 2.
        val numColumns = if (app!!.minSize / columnWidth >= 2) app!!.minSize / columnWidth else 2
        layoutManager = GridLayoutManager(activity, numColumns)
        layoutManager!!.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Items of view type 0 take the whole row
            override fun getSpanSize(position: Int): Int {
                // Headers span all numColumns so they sit alone on a row; every other item takes
                // one span.
                return if (adapter!!.getSectionItemViewType(position) == VIEW_TYPE_HEADER) numColumns else 1
            }
        }
    }

    /**
     * Observers use the fragment as lifecycle owner, so they stay registered for the fragment's
     * whole life, not just its view's.
     */
    private fun observeViewModel() {
        viewModel = ViewModelProvider(
            this,
            VideoPlayerViewModel.ViewModelFactory(app!!)
        ).get(VideoPlayerViewModel::class.java)
        viewModel?.apply {
            videoStatusResult.observe(this@VideoPlayerFragment) { response ->
                if (response != null) {
                    when (response.status) {
                        LoadState.LOADING -> startLoadingAnimation()
                        LoadState.ERROR -> showLoadError()
                        LoadState.SUCCESS -> run {
                            stopLoadingAnimation()
                            // The cast assumes every SUCCESS response is a DataSuccessResponse
                            // carrying a VideoStatus.
                            videoStatus = (response as DataSuccessResponse<VideoStatus>).body
                            videoStatus?.let {videoStatus ->
                            if (videoStatus.title != null && videoStatus.thumb != null) {
                                startPlayback(videoStatus)
                                showVideoCounts()
                                updateSaveState()
                                viewModel!!.loadDataRelatedVideo(videoId!!, LoadState.LOADING)
                            } else {
                                showLoadError()
                            } } ?: showLoadError()
                            // The view count is pushed on every SUCCESS, including when the body
                            // fails the title and thumb check.
                            viewModel!!.pushCount(
                                videoId!!,
                                VideoPlayerViewModel.PushType.ViewCount
                            )
                        }
                        else -> {}
                    }
                }
            }
            relatedVideosResult.observe(this@VideoPlayerFragment) { response ->
                if (response != null) {
                    when (response.status) {
                        LoadState.SUCCESS -> showRelatedVideos((response as DataSuccessResponse<MutableList<VideoStatus>>).body)
                        // An error still rebuilds the grid with an empty section, clearing the
                        // previous video's items.
                        LoadState.ERROR -> showRelatedVideos(ArrayList())
                        else -> {}
                    }
                }
            }
            favoriteStatus.observe(this@VideoPlayerFragment) { result: Boolean ->
                binding!!.likesImageView.setImageResource(
                    if (result) R.drawable.heart else R.drawable.heart_outline
                )
            }
            removeResult.observe(this@VideoPlayerFragment) { response ->
                if (response != null) {
                    when (response.status) {
                        // After a delete, an empty or null filePath closes the player; otherwise
                        // the path the view model reports becomes the video's file.
                        LoadState.SUCCESS -> if (viewModel!!.filePath == null || viewModel!!.filePath!!.isEmpty()) {
                            findNavController().navigateUp()
                        } else {
                            videoStatus!!.file = viewModel!!.filePath
                            updateSaveState()
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * The share link goes out as HTML through ShareHelper.
     */
    private fun shareVideo() {
        if (!shareLogged) {
            shareLogged = true
            ShareHelper.getInstance(context)
                .share(MediaType.HTML, videoStatus!!.webUrl)
        }
    }

    /**
     * Waits 1000 ms before pushing the like count; a new like within that time cancels the pending
     * push, so quick repeated taps push once.
     */
    private fun scheduleLoveCount() {
        if (timer != null) timer!!.cancel()
        timer = Timer()
        timer!!.schedule(object : TimerTask() {
            override fun run() {
                // TimerTask runs on the timer's own thread, so the push and the reset of timer are
                // moved to the UI thread.
                mainActivity!!.runOnUiThread {
                    viewModel!!.pushCount(
                        videoId!!,
                        VideoPlayerViewModel.PushType.LoveCount
                    )
                    timer!!.cancel()
                    timer = null
                }
            }
        }, 1000)
    }

    override fun onCreateOptionsMenu(
        menu: Menu,
        inflater: MenuInflater
    ) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clears any items other menus added, leaving this screen without options.
        menu.clear()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.myLayoutLikeAction -> if (videoStatus != null) {
                // favoriteStatus must already hold a value when the like button is tapped.
                val like = viewModel!!.favoriteStatus.value!!
                // Only a change from not liked to liked pushes a love count; unliking just updates
                // the favorite.
                if (!like) scheduleLoveCount()
                viewModel!!.updateFavorite(!like, videoStatus!!)
            }
            R.id.myLayoutShareAction -> if (videoStatus!!.webUrl.isNullOrEmpty()) {
                es.dmoral.toasty.Toasty.error(
                    mainActivity!!,
                    getString(R.string.unsuccessful)
                ).show()
            } else {
                shareVideo()
            }
            // The local copy is looked up as itemId plus ".mp4" in the app's video directory; if
            // present, the tap offers deletion instead of downloading again.
            R.id.myLayoutDownloadAction -> if (!mainActivity!!.hasStoragePermissions()) {
                mainActivity!!.requestStoragePermissions(1232)
            } else {
                val downloadedMediaDir: String = AppUtils.getVideoDirectory(mainActivity!!)
                val fileName = videoStatus!!.itemId + ".mp4"
                val file =
                    File(downloadedMediaDir + File.separator + fileName)
                if (file.exists()) {
                    showDeleteDialog()
                } else {
                    downloadVideo()
                }
            }
            // Sharing the file also needs storage permission, requested under its own request
            // code.
            R.id.myLayoutWaStatusAction -> if (!mainActivity!!.hasStoragePermissions()) {
                mainActivity!!.requestStoragePermissions(3425)
            } else {
                shareFile()
            }
        }
    }

    /**
     * Shares the saved file with a generic video MIME type; without a local copy the user is
     * offered to save it first.
     */
    fun shareFile() {
        val downloadedMediaDir: String = AppUtils.getVideoDirectory(mainActivity!!)
        val fileName = videoStatus!!.itemId + ".mp4"
        val file =
            File(downloadedMediaDir + File.separator + fileName)
        if (file.exists()) {
            ShareHelper.getInstance(context)
                .shareFile("video/*", file.absolutePath)
        } else {
            showSaveDialog()
        }
    }
}
