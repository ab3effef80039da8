/*
 * Opens a full-screen ExoPlayer for the ItemModel passed in the intent under playerItem, and
 * closes at once when that extra is missing. The screen orientation follows the item's own shape.
 * The player is built, attached to the layout's video view and started before the custom
 * controller is bound to that same view to show the title and route its back arrow to
 * onBackPressed. A native ad fills layoutNative only when the device is online and the remote
 * config flag is 1; otherwise the slot is hidden. Leaving may go through an interstitial, and
 * onDestroy releases the player.
 */
package com.example.videodownloader.ui.activities

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import com.example.videodownloader.R
import com.example.videodownloader.ads.loadAndShowNativeAd
import com.example.videodownloader.ads.showAdmobInterstitial
import com.example.videodownloader.data.videoplayer.ItemModel
import com.example.videodownloader.data.videoplayer.playerItem
import com.example.videodownloader.databinding.CustomExoControllerViewBinding
import com.example.videodownloader.databinding.SimpleExoLayoutBinding
import com.example.videodownloader.utils.getExoItem
import com.example.videodownloader.utils.isOnline
import com.google.android.exoplayer2.ExoPlayer

// Plays a downloaded, device or WhatsApp video (ItemModel) with ExoPlayer and the custom controller
class VideoPlayerActivity : Base() {

    lateinit var binding: SimpleExoLayoutBinding
    var player: ExoPlayer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SimpleExoLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The elvis return ends onCreate early, so no player, controller or ad is set up without
        // an item.
        val item = intent.getParcelableExtra<ItemModel>(playerItem) ?: return finish()
        requestedOrientation = if (item.isPortraitVideo(this)) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        else ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        binding.ivDownload.visibility = View.GONE
        player = ExoPlayer.Builder(this).build().also {
            binding.videoView.player = it
            it.setMediaItem(getExoItem(item))
            it.prepare()
            it.playWhenReady = true
        }
        // The controller layout's views are looked up inside videoView, the player view that hosts
        // them.
        val controller = CustomExoControllerViewBinding.bind(binding.videoView)
        controller.tvTitle.text = item.title
        controller.ivBack.setOnClickListener { onBackPressed() }
        val remoteConfig = databaseViewModel.databaseRepository.getRemoteConfig()
        if (isOnline(this) && remoteConfig.videoPlayerNative.value == 1) {
            loadAndShowNativeAd(binding.layoutNative, R.layout.native_ad_player, getString(R.string.native_player))
        } else binding.layoutNative.visibility = View.GONE
    }

    override fun onBackPressed() {
        if (databaseViewModel.databaseRepository.getRemoteConfig().downloadPlayerVideoBackClickInterstatial.value == 1) {
            // Both callbacks finish, so the screen closes after the ad is dismissed, fails to
            // show, or fails to load.
            showAdmobInterstitial(this, { finish() }, { finish() })
        } else finish()
    }

    override fun onDestroy() {
        player?.release()
        super.onDestroy()
    }
}
