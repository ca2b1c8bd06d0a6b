/*
 * Receives images shared to the app through an intent, shows them as a single image or a grid, and
 * hands processed results to a results activity. onCreate builds the view binding and
 * monetization, lets WindowSizeObserver set the grid column count and message width, and hosts the
 * controls as either a fragment or Compose content. It then observes the repository's view state
 * and image list, and finally calls loadIntent, which reads URIs from the intent and asks the
 * repository to load them. Each new image list goes to loadImages. Processing outcomes come back
 * through handleResults or handleResult, and returning from the results activity republishes the
 * repository.
 */
package app.imagereceiver

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.pierfrancescosoffritti.flipper.R
import app.core.Outcome
import app.core.showSnackbar
import app.databinding.ActivityImageReceiverBinding
import app.image.executeInto
import app.imagemodel.ImageListViewModel
import app.imagemodel.ModelImage
import app.imagemodel.OverwriteDialogViewModel
import app.imagemodel.ProcessedMedia
import app.log.AnalyticsEvents
import app.log.GridSpacingDecoration
import app.log.getUrisFromIntent
import app.media.AsyncContentResolver
import app.media2.loadFileInfo
import operationresults.OperationResultsActivity
import app.permission.PermissionActivity
import app.review.ReviewPrompt
import app.window.WindowSizeObserver
import app.window.WindowSizeClass
import com.google.android.material.snackbar.Snackbar
import com.meldenex.core.monetization.Monetization
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * viewBinding, monetization and asyncContentResolver are only assigned in onCreate, so nothing
 * that reads them may run before it.
 */
abstract class ImageReceiverBaseActivity : PermissionActivity() {

    /**
     * Called from showGrid with the shared RecyclerView and the span count most recently chosen
     * from the window width.
     */
    abstract fun showImages(imageList: List<ModelImage>, recyclerView: RecyclerView, spanCount: Int)

    abstract fun getAppNameResId(): Int

    /**
     * May return null, but handleResults and handleResult dereference it with !! whenever a result
     * succeeded.
     */
    abstract fun getDestinationClass(): Class<out OperationResultsActivity>?

    abstract fun getControlsFragmentClass(): Class<out Fragment>?

    abstract fun getImageRepository(): ImageListViewModel

    /**
     * Composed only when getControlsFragmentClass returns null; otherwise the Compose view is
     * hidden and the fragment is used.
     */
    @Composable
    abstract fun Content()

    /**
     * Used only for the COMPACT width class; wider classes use fixed counts.
     */
    protected open val defaultSpanCount: Int = 3

    abstract fun getAppIconResId(): Int

    abstract fun getBannerAdUnitId(): String

    abstract fun getInterstitialAdUnitId(): String

    abstract fun getPremiumFeatures(): List<String>

    lateinit var viewBinding: ActivityImageReceiverBinding

    /**
     * Stays 3 until the first WindowSizeObserver callback, and is read by showGrid.
     */
    private var spanCount: Int = 3
    /**
     * Each job is kept so a newer load can cancel the older one before it touches the views.
     */
    private var imageLoadJob: Job? = null
    private var intentLoadJob: Job? = null
    /**
     * The last snackbar shown, kept so an overwrite event can dismiss it.
     */
    private var snackbar: Snackbar? = null

    /**
     * Activity-scoped view model that carries the controls' enabled flag, the FAB tutorial trigger
     * and the overwrite event.
     */
    val viewModel by viewModels<OverwriteDialogViewModel>()

    private lateinit var asyncContentResolver: AsyncContentResolver

    private lateinit var monetization: Monetization

    private val reviewPromptLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            lifecycleScope.launch {
                // The returned ActivityResult is ignored; if the rating prompt was not shown or
                // its outcome is unknown, an interstitial is shown in its place.
                when (ReviewPrompt.promptForRating(this@ImageReceiverBaseActivity, getAppIconResId(), getAppNameResId())) {
                    ReviewPrompt.ReviewResult.NOT_SHOWN, ReviewPrompt.ReviewResult.UNKNOWN -> monetization.showInterstitial(this@ImageReceiverBaseActivity)
                    else -> {
                        // Do nothing.
                    }
                }
            }
        }

    private val resultsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Runs when the results activity returns, so the repository re-emits its current state
            // to the observers set up in onCreate.
            getImageRepository().publish()
        }

    protected fun setControlsEnabled(enabled: Boolean) {
        viewModel.setControlsEnabled(enabled)
    }

    private fun setControlsVisible(isVisible: Boolean) {
        // GONE rather than INVISIBLE, so the container also gives up its layout space.
        viewBinding.messageContainer.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Reached from the Empty view state and from a failed single-image load in displayImage.
     */
    private fun notifyLoadFailed() {
        setControlsVisible(false)
        viewBinding.errorView.visibility = View.VISIBLE
        showSnackbar(
            viewBinding.messageContainer,
            getString(R.string.imageLoadErrorMessage),
            Snackbar.LENGTH_INDEFINITE
        )
        AnalyticsEvents.logNoImagesAvailable()
    }

    protected fun showInterstitialIfReady() {
        // Premium users never get an interstitial through this path.
        if (monetization.isPremium()) {
            return
        }
        monetization.showInterstitial(this)
    }

    fun showSnackbar(anchorView: View?, message: String, length: Int) {
        // The snackbar is stored so the overwrite observer can dismiss it later.
        snackbar = showSnackbar(viewBinding.coordinatorLayout, anchorView, message, length)
    }

    fun handleResults(results: List<ProcessedMedia>) {
        // For example, three results that are all failures give successCount 0, so a snackbar is
        // shown instead of the results screen.
        val successCount = results.count { it.processed is Outcome.Success }
        if (successCount == 0) {
            // Only failures that carry a message or an out-of-memory error are considered. An empty
            // results list also lands in this branch, and the snackbar then shows the prefix with
            // nothing after it.
            val firstError = results.map { it.processed }.filterIsInstance<Outcome.Failure>().firstOrNull { it.message != null || it.throwable is OutOfMemoryError }
            // A failure's own message takes priority; for example, a failure whose message is null
            // and whose throwable is an OutOfMemoryError shows the outOfMemoryMessage text.
            val errorMessage = firstError?.message
                ?: (firstError?.throwable as? OutOfMemoryError)?.let { getString(R.string.outOfMemoryMessage) }
                ?: ""
            showSnackbar(
                viewBinding.messageContainer,
                "${getString(R.string.loadFailedPrefix)} $errorMessage",
                Snackbar.LENGTH_INDEFINITE
            )
        } else {
            // getDestinationClass() must be non-null whenever at least one result succeeded, or
            // this throws. When the launched activity returns, resultsLauncher calls publish()
            // on the image repository.
            OperationResultsActivity.launchActivity(this, resultsLauncher, getDestinationClass()!!, results)
        }
    }

    // Show the results of a single operation
    fun handleResult(result: ProcessedMedia) {
        // Unlike handleResults, a Failure with neither a message nor an OutOfMemoryError still
        // shows the imageFailedPrefix snackbar, with nothing after the prefix.
        when (val outcome = result.processed) {
            is Outcome.Success -> {
                OperationResultsActivity.launchActivity(this, resultsLauncher, getDestinationClass()!!, listOf(result))
            }

            is Outcome.Failure -> {
                snackbar = showSnackbar(
                    viewBinding.coordinatorLayout,
                    viewBinding.messageContainer,
                    "${getString(R.string.imageFailedPrefix)} ${outcome.message ?: (outcome.throwable as? OutOfMemoryError)?.let { getString(R.string.outOfMemoryMessage) } ?: ""}",
                    Snackbar.LENGTH_INDEFINITE
                )
            }
        }
    }

    private fun onNavigateBack(v: View) {
        // Goes through the back dispatcher, so any registered back callbacks run before the
        // activity finishes.
        onBackPressedDispatcher.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The resolver is tied to lifecycleScope, so its work stops with the activity's lifecycle.
        asyncContentResolver = AsyncContentResolver(contentResolver, lifecycleScope)

        viewBinding = ActivityImageReceiverBinding.inflate(layoutInflater)

        // The layout must be set first, because initUi below needs topAppBar and adViewContainer
        // from the binding.
        setContentView(viewBinding.root)

        monetization = Monetization(
            lifecycleScope,
            this,
            getString(getAppNameResId()),
            getBannerAdUnitId(),
            getInterstitialAdUnitId(),
            getPremiumFeatures()
        )
        monetization.initUi(this, lifecycleScope, viewBinding.topAppBar, viewBinding.adViewContainer)

        // Registering monetization as an observer delivers this activity's lifecycle events to it.
        lifecycle.addObserver(monetization)

        viewBinding.topAppBar.setNavigationOnClickListener(::onNavigateBack)

        // Holds the previous decoration, so each size change replaces it instead of stacking
        // spacing.
        var spacingDecoration: GridSpacingDecoration? = null
        val layout = viewBinding.root
        // Adapt the grid and the message width to the current window size
        WindowSizeObserver(this, layout) { windowSize ->
            spanCount = when (windowSize.widthSizeClass) {
                WindowSizeClass.COMPACT -> defaultSpanCount
                WindowSizeClass.MEDIUM -> 5
                WindowSizeClass.LARGE -> 9
                WindowSizeClass.EXTRA_LARGE -> 13
            }
            // Without this removal, the old and the new spacing would both apply after a resize.
            spacingDecoration?.let { viewBinding.recyclerView.removeItemDecoration(it) }
            val decoration = GridSpacingDecoration(
                spanCount,
                resources.getDimensionPixelSize(R.dimen.grid_spacing),
                true
            )
            viewBinding.recyclerView.addItemDecoration(decoration)
            spacingDecoration = decoration

            val messageWidth = when (windowSize.widthSizeClass) {
                // On compact widths the message spans the full width; wider classes cap it at a
                // fixed dimension.
                WindowSizeClass.COMPACT -> ViewGroup.LayoutParams.MATCH_PARENT
                WindowSizeClass.MEDIUM -> resources.getDimensionPixelSize(R.dimen.message_container_width)
                WindowSizeClass.LARGE -> resources.getDimensionPixelSize(R.dimen.message_container_width)
                WindowSizeClass.EXTRA_LARGE -> resources.getDimensionPixelSize(R.dimen.message_container_width)
            }
            // Reassigning layoutParams makes the view lay out again with the new width.
            viewBinding.messageContainer.layoutParams = viewBinding.messageContainer.layoutParams.apply {
                width = messageWidth
            }
        }

        if (getControlsFragmentClass() != null) {
            viewBinding.composeView.visibility = View.GONE

            // After recreation the fragment manager restores the fragment under its tag, so
            // looking it up first avoids adding a second copy.
            val fragment = supportFragmentManager.findFragmentByTag(CONTROLS_FRAGMENT_TAG)
            if (fragment == null) {
                val transaction = supportFragmentManager.beginTransaction()
                transaction.setReorderingAllowed(true)
                transaction.add(R.id.fragment_container, getControlsFragmentClass()!!, null, CONTROLS_FRAGMENT_TAG)
                transaction.commit()
            } else {
                // A restored fragment that is not added is attached again instead of being
                // recreated.
                if (!fragment.isAdded) {
                    val transaction = supportFragmentManager.beginTransaction()
                    transaction.setReorderingAllowed(true)
                    transaction.attach(fragment)
                    transaction.commit()
                }
            }
        } else {
            viewBinding.fragmentContainer.visibility = View.GONE

            // Compositions are disposed when the view tree's lifecycle is destroyed.
            viewBinding.composeView.setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            viewBinding.composeView.setContent {
                Content()
            }
        }

        // Observed with the activity as owner, so updates arrive only while it is at least
        // started.
        getImageRepository().viewState.observe(this)
        { viewState ->
            when (viewState) {
                ImageListViewModel.ViewState.Idle -> {}

                ImageListViewModel.ViewState.Loading -> {
                    setControlsEnabled(false)
                    setControlsVisible(false)
                    viewBinding.progressBar.showProgress(
                        getString(R.string.loadingMessage),
                    )
                }

                is ImageListViewModel.ViewState.LoadingCompleted -> {
                    setControlsEnabled(true)
                    setControlsVisible(true)
                    viewBinding.progressBar.hideProgress()
                    // The FAB tutorial is triggered only once loading completes and the controls
                    // are enabled.
                    viewModel.showFabTutorial()
                }

                ImageListViewModel.ViewState.Empty -> {
                    setControlsEnabled(false)
                    setControlsVisible(false)
                    viewBinding.progressBar.hideProgress()
                    // The progress bar is hidden before notifyLoadFailed shows the error view and
                    // snackbar.
                    notifyLoadFailed()
                }

                is ImageListViewModel.ViewState.LoadingProgress -> {
                    setControlsEnabled(false)
                    setControlsVisible(false)
                    // For example, loaded 2 of total 5 shows the loading text followed by "2/5".
                    viewBinding.progressBar.showProgress(
                        "${getString(R.string.loadingMessage)} ${viewState.loaded}/${viewState.total}",
                    )
                }
            }
        }

        // Observe the image list only while the image view is attached to the window
        viewBinding.imageView.addOnAttachStateChangeListener(object :
            View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // A new observer is added on each attach; the detach handler removes them all.
                getImageRepository().modelImages.observe(this@ImageReceiverBaseActivity) {
                    loadImages(it)
                }
            }

            override fun onViewDetachedFromWindow(v: View) {
                // removeObservers drops every observer this activity registered on modelImages. A
                // later attach therefore registers exactly one observer again.
                getImageRepository().modelImages.removeObservers(this@ImageReceiverBaseActivity)
            }
        })

        viewModel.overwriteEvent.observe(this) {
            // An overwrite event dismisses the current snackbar, if any.
            snackbar?.dismiss()
        }

        // Loading starts only after every observer is in place, so no view state or image list is
        // missed.
        loadIntent(intent)
    }

    private fun loadImages(modelImages: List<ModelImage>) {
        // Cancelling first keeps an older list from finishing after a newer one and overwriting
        // its display.
        imageLoadJob?.cancel()
        imageLoadJob = lifecycleScope.launch {
            // Exactly one image uses the single image view; zero or several images use the grid.
            if (modelImages.size == 1) {
                displayImage(modelImages.first())
            } else {
                showGrid(modelImages)
            }
        }
    }

    private suspend fun displayImage(modelImage: ModelImage) {
        // Runs on the main dispatcher because it changes view visibility and loads into the
        // ImageView.
        return withContext(Dispatchers.Main) {
            viewBinding.imageView.visibility = View.VISIBLE
            viewBinding.recyclerView.visibility = View.GONE

            // An empty label shows the progress indicator with no text.
            viewBinding.progressBar.showProgress("")
            try {
                val state =
                    modelImage.executeInto(
                        viewBinding.imageView,
                        rounded = true
                    )
                (state as? coil.request.ErrorResult)?.let { notifyLoadFailed() }
            } catch (error: Throwable) {
                // A cancellation from a newer loadImages call is not reported as a failure; the
                // progress bar is still hidden below.
                if (error !is CancellationException) {
                    notifyLoadFailed()
                }
            }
            viewBinding.progressBar.hideProgress()
        }
    }

    private fun loadIntent(intent: Intent) {
        // A new intent cancels the load started by the previous one.
        intentLoadJob?.cancel()
        intentLoadJob = lifecycleScope.launch {
            // The open count is incremented on every intent load.
            ReviewPrompt.incrementOpenCount(this@ImageReceiverBaseActivity)

            val uris = extractUris(intent)

            // The repository calls this loader for each URI to read its file information.
            getImageRepository().loadImages(uris) { uri ->
                asyncContentResolver.loadFileInfo(uri)
            }
        }
    }

    private fun extractUris(intent: Intent): List<Uri> {
        // A fallback label is logged when the intent has no action.
        val action = intent.action ?: "Unknown action"

        val uris = getUrisFromIntent(intent)
        // Logs the activity class, the action and whether more than one URI arrived.
        AnalyticsEvents.logStartActivityFromIntent(javaClass, action, uris.size > 1)
        return uris
    }

    private fun showGrid(imageList: List<ModelImage>) {
        viewBinding.imageView.visibility = View.GONE
        viewBinding.recyclerView.visibility = View.VISIBLE

        // The grid uses the span count picked from the current window width.
        showImages(imageList, viewBinding.recyclerView, spanCount)
    }

    companion object {
        /**
         * Tag used both to add the controls fragment and to find it again after recreation.
         */
        private const val CONTROLS_FRAGMENT_TAG = "CONTROLS_FRAGMENT"
    }
}
