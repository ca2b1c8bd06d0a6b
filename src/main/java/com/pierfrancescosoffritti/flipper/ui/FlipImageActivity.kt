/*
 * Connects the image editor's save action to a background save and shows its progress in the UI,
 * on top of the image-receiver base activity. The editor view model's actions call saveImages on
 * the save view model once write permission is granted. That view model's events then pass through
 * Started, Progress and Completed. Started logs analytics and locks the controls, and Progress
 * updates the progress text. Completed reports a failure in a snackbar or routes the saved results
 * onward, then clears the event and unlocks the controls. The remaining overrides hand the base
 * class fixed resources, classes and ad unit ids.
 */
package com.pierfrancescosoffritti.flipper.ui

import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.FlipAnalytics
import com.google.android.material.snackbar.BaseTransientBottomBar
import app.core.Outcome
import app.galrerex.listPremiumFeatures
import app.galrerex.drawFlipImageControls
import app.gallery.ImageAction
import app.gallery.ImageEditorViewModel
import app.gallery.SaveImageViewModel
import app.imagereceiver.ImageReceiverBaseActivity
import app.log.AnalyticsEvents
import app.log.ImageAdapter
import app.log.toRenderables
import app.imagemodel.ModelImage
import app.imagemodel.ProcessedMedia
import db.ProcessingState
import operationresults.OperationResultsActivity
import com.pierfrancescosoffritti.flipper.R

class FlipImageActivity : ImageReceiverBaseActivity() {

    private val controlsFragmentClass: Class<out Fragment>? = null
    private val flipViewModel: ImageEditorViewModel by viewModels()
    private val appNameResId: Int = R.string.app_name
    private val iconResId: Int = R.mipmap.ic_launcher
    private val bannerAdUnitId: String = "YOUR_BANNER_AD_UNIT_ID"
    private val interstitialAdUnitId: String = "YOUR_INTERSTITIAL_AD_UNIT_ID"
    private val resultsActivityClass: Class<out OperationResultsActivity> = ImageOperationResultsActivityImpl::class.java
    /**
     * Built once; getPremiumFeatures returns this same list each call.
     */
    private val premiumFeatures: List<String> = listPremiumFeatures()
    private val saveViewModel: SaveImageViewModel by viewModels { SaveImageViewModel.factory }

    /**
     * Converts the models to renderables for the adapter and lays them out in a grid of spanCount
     * columns.
     */
    override fun showImages(imageList: List<ModelImage>, recyclerView: RecyclerView, spanCount: Int) {
        recyclerView.adapter = ImageAdapter(imageList.toRenderables())
        recyclerView.layoutManager = GridLayoutManager(this, spanCount)
    }

    override fun getAppIconResId() = iconResId
    override fun getAppNameResId() = appNameResId
    override fun getBannerAdUnitId() = bannerAdUnitId
    override fun getControlsFragmentClass() = controlsFragmentClass
    override fun getDestinationClass() = resultsActivityClass
    override fun getInterstitialAdUnitId() = interstitialAdUnitId

    companion object {
        /**
         * Both helpers disable the controls before showing progress, and only the Completed branch
         * in onCreate turns them back on.
         */
        private fun FlipImageActivity.showProcessing() {
            setControlsEnabled(false)
            viewBinding.progressBar.showProgress(getString(R.string.processing))
        }

        private fun FlipImageActivity.showProgress(processed: Int, total: Int) {
            setControlsEnabled(false)
            // With processed 3 and total 10, the label reads the processing string followed by
            // 3/10.
            viewBinding.progressBar.showProgress("${getString(R.string.processing)} $processed/$total")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        flipViewModel.actions.observe(this) { action ->
            val images = action.state.modelImages
            // An empty selection stops here, so no permission prompt or save is started.
            if (images.isEmpty()) {
                return@observe
            }
            when (action) {
                is ImageAction.SaveImage -> runWithWritePermission {
                    saveViewModel.saveImages(images)
                }
            }
        }

        saveViewModel.events.observe(this) { event ->
            when (event) {
                is ProcessingState.Started -> {
                    // The count comes from the editor's current images, not from the list handed
                    // to saveImages.
                    FlipAnalytics.logFlipImage(flipViewModel.images.size)
                    FlipAnalytics.logTransformations(flipViewModel.transformations.toSet())
                    showProcessing()
                }
                is ProcessingState.Progress -> {
                    showProgress(event.processed, event.total)
                }
                is ProcessingState.Completed -> {
                    when (val outcome = event.results) {
                        is Outcome.Failure -> {
                            showSnackbar(viewBinding.messageContainer, "${getString(R.string.images_save_failed)} ${outcome.message}", BaseTransientBottomBar.LENGTH_INDEFINITE)
                        }
                        is Outcome.Success -> {
                            FlipAnalytics.logFlipImagesDone(outcome.value)
                            onImagesSaved(outcome.value)
                        }
                    }
                    // Setting null means an observer that attaches later, such as after
                    // recreation, receives null instead of replaying this result, and the null
                    // branch below ignores it.
                    saveViewModel.events.value = null
                    // Runs after both success and failure, so the controls and progress are always
                    // reset.
                    setControlsEnabled(true)
                    viewBinding.progressBar.hideProgress()
                }
                null -> Unit
            }
        }
    }

    override fun getPremiumFeatures(): List<String> = premiumFeatures

    override fun getImageRepository(): ImageEditorViewModel = flipViewModel

    private fun onImagesSaved(images: List<ProcessedMedia>) {
        // Exactly one image goes to handleResult, and any other count, including zero, goes to
        // handleResults.
        when(images.size) {
            1 -> handleResult(images.first())
            else -> handleResults(images)
        }
        showInterstitialIfReady()
        // Three saved images with one failed item log true for both flags.
        AnalyticsEvents.logImageSave(images.size > 1, images.any { it.processed is Outcome.Failure })
    }

    @Composable
    override fun Content() {
        // Draws the controls from both the editor view model and the base class's viewModel.
        drawFlipImageControls(flipViewModel, viewModel)
    }
}
