package com.pierfrancescosoffritti.flipper.ui

import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.FlipAnalytics
import com.google.android.material.snackbar.BaseTransientBottomBar
import app.core.Outcome
import galrerex.createAdKeywords
import galrerex.drawFlipImageControls
import app.gallery.ImageAction
import app.gallery.ImageEditorViewModel
import app.gallery.SaveImageViewModel
import app.imagereceiver.ImageReceiverBaseActivity
import app.log.AnalyticsEvents
import app.log.ImageAdapter
import log.toRenderables
import app.imagemodel.ProcessedMedia
import db.ProcessingState
import com.pierfrancescosoffritti.flipper.R

class FlipImageActivity : ImageReceiverBaseActivity() {

    /**
     * Never assigned, so getControlsFragmentClass always returns null.
     */
    private val homeActivityClass: Class<*>? = null
    private val flipViewModel: ImageEditorViewModel by viewModels()
    private val appNameResId: Int = R.string.app_name
    private val iconResId: Int = R.mipmap.ic_launcher
    private val bannerAdUnitId: String = "YOUR_BANNER_AD_UNIT_ID"
    private val interstitialAdUnitId: String = "YOUR_INTERSTITIAL_AD_UNIT_ID"
    private val resultsActivityClass: Class<*> = ImageOperationResultsActivityImpl::class.java
    /**
     * Built once; getAdKeywords returns this same list each call.
     */
    private val selectedImages: ArrayList<Any> = createAdKeywords()
    private val saveViewModel: SaveImageViewModel by viewModels { SaveImageViewModel.factory }

    override fun showImages(state: List<ProcessedMedia>, recyclerView: RecyclerView, screenWidth: Int) {
        recyclerView.adapter = ImageAdapter(state.toRenderables())
        // screenWidth is used as the grid's span count.
        recyclerView.layoutManager = GridLayoutManager(this, screenWidth)
    }

    override fun getPremiumFeatureId() = iconResId
    override fun getAppNameResId() = appNameResId
    override fun getAdUnitId() = interstitialAdUnitId
    override fun getControlsFragmentClass() = homeActivityClass
    override fun getDestinationClass() = resultsActivityClass
    override fun getAdAppId() = bannerAdUnitId

    companion object {
        private fun FlipImageActivity.showProcessing() {
            setLoading(false)
            viewBinding.k.showProgress(getString(R.string.processing))
        }

        private fun FlipImageActivity.showProgress(processed: Int, total: Int) {
            setLoading(false)
            viewBinding.k.showProgress("${getString(R.string.processing)} $processed/$total")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Actions with no images are ignored. Only SaveImage starts work, and saving runs inside
        // runWithWritePermission.
        imageRepository.actions.observe(this) { action ->
            val images = action.state.images
            if (images.isEmpty()) {
                return@observe
            }
            when (action) {
                is ImageAction.SaveImage -> runWithWritePermission {
                    saveViewModel.saveImages(images)
                }
                else -> Unit
            }
        }

        saveViewModel.events.observe(this) { event ->
            when (event) {
                is ProcessingState.Started -> {
                    // Logged once per run at start. Transformations go through toSet, so repeats
                    // are logged once.
                    FlipAnalytics.logFlipImage(imageRepository.images.size)
                    FlipAnalytics.logTransformations(imageRepository.transformations.toSet())
                    showProcessing()
                }
                is ProcessingState.Progress -> {
                    // Appends the counts to the processing text, e.g. 3 of 10 shows "3/10".
                    showProgress(event.processed, event.total)
                }
                is ProcessingState.Completed -> {
                    when (val outcome = event.results) {
                        is Outcome.Failure -> {
                            // Stays on screen until dismissed, since it uses LENGTH_INDEFINITE.
                            showSnackbar(viewBinding.e, "${getString(R.string.images_save_failed)} ${outcome.message}", BaseTransientBottomBar.LENGTH_INDEFINITE)
                        }
                        is Outcome.Success -> {
                            FlipAnalytics.logFlipImagesDone(outcome.value)
                            onImagesSaved(outcome.value)
                        }
                    }
                    // Clears the finished event so observers attached later do not handle the same
                    // result again. Null matches no branch below.
                    saveViewModel.events.value = null
                    // Runs after both success and failure, so the loading state and progress are
                    // always reset.
                    setLoading(true)
                    viewBinding.k.hideProgress()
                }
            }
        }
    }

    override fun getAdKeywords(): ArrayList<Any> = selectedImages

    override fun getImageRepository(): ImageEditorViewModel = flipViewModel

    private fun onImagesSaved(images: List<ProcessedMedia>) {
        when(images.size) {
            // Exactly one image goes to handleResult. Zero or several go to handleResults.
            1 -> handleResult(images.first())
            else -> handleResults(images)
        }
        // Offered only after the results are handed off.
        showInterstitialIfReady()
        AnalyticsEvents.logImageSave(images.size > 1, images.filterIsInstance<Outcome.Failure>().isNotEmpty())
    }

    @Composable
    override fun Controls() {
        drawFlipImageControls(imageRepository, viewModel)
    }
}
