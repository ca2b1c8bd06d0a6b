/*
 * An abstract Compose activity that shows the results of a batch media operation and lets the user
 * open, share, delete or overwrite each result, or act on all results at once. Media reach it
 * through a static hand-off: launchActivity stores the list in the companion, and onCreate takes
 * it once and passes it to MediaCleanupViewModel. That view model's load state becomes error
 * messages and its events finish the screen. The overwrite view model's summary is applied back to
 * the cleanup view model and then cleared. Subclasses supply the media type, MIME and share types,
 * resources, ad unit ids and how a URI is rendered.
 */
package operationresults

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import app.core.StoreLinks
import com.meldenex.core.monetization.Monetization
import com.pierfrancescosoffritti.flipper.R
import app.media.AsyncContentResolver
import app.imagemodel.ProcessedMedia
import app.media.ImageFiles
import app.media.MediaWriteLauncher
import app.media.WriteResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.imagemodel.LoadState
import app.imagemodel.MediaCleanupViewModel
import app.imagemodel.MediaItem
import app.imagemodel.MessageDuration
import app.imagemodel.OperationResultCount
import app.imagemodel.OverwriteState
import app.imagemodel.OverwriteViewModel
import app.imagemodel.UiMessage
import app.permission.toolbarAction
import app.renderables.ClickableRenderable
import app.renderables.LabeledRenderable
import app.renderables.MenuAction
import app.renderables.Renderable
import app.renderables.RenderableWithActions
import app.log.AnalyticsEvents
import app.log.createFileShareIntent
import app.log.createMultiShareIntent
import app.log.createViewIntent
import app.log.showConfirmDialog
import app.log.showDeleteAllDialog
import app.window.WindowSize
import app.window.WindowSizeClass
import app.window.WindowSizeObserver
import app.review.RatingDialog
import app.review.ReviewPrompt

abstract class OperationResultsActivity : ComponentActivity() {

    companion object Launcher {
        /**
         * The list is parked in a companion field rather than put in the Intent, and the new
         * instance claims it in onCreate. If a second launch happens before the first instance's
         * onCreate runs, the second list replaces the first.
         */
        fun launchActivity(
            context: Context,
            launcher: ActivityResultLauncher<Intent>,
            clazz: Class<out OperationResultsActivity>,
            processedMedia: List<ProcessedMedia>
        ) {
            val intent = Intent(context, clazz)
            pendingMedia = processedMedia
            launcher.launch(intent)
        }

        // Media handed over to the next started instance, consumed once in onCreate.
        private var pendingMedia: List<ProcessedMedia>? = null
        /**
         * Returns the parked list and clears the field in the same step, so only the first
         * onCreate after a launch gets it. Any later onCreate of a recreated instance gets null,
         * and updateProcessed is not called again.
         */
        private fun takePendingMedia(): List<ProcessedMedia>? = pendingMedia.also { pendingMedia = null }
    }

    enum class MediaType {
        IMAGE, VIDEO, PDF
    }

    abstract fun getPremiumFeatures(): List<String>
    abstract fun getAppIconResId(): Int
    abstract fun getTitleRes(): Int
    abstract fun getBannerAdUnitId(): String
    abstract fun getErrorRes(): Int
    abstract fun getMimeType(): String
    abstract fun getInterstitialAdUnitId(): String

    abstract fun getMediaType(): MediaType

    abstract fun toMediaItem(uri: Uri): Renderable
    abstract fun getShareType(): String

    private val mediaViewModel: MediaCleanupViewModel by viewModels { MediaCleanupViewModel.createInitializer() }
    private val resultViewModel: OverwriteViewModel by viewModels { OverwriteViewModel.factory }

    /**
     * Assigned at the start of onCreate. Because it is lateinit, reading it before then throws.
     */
    lateinit var asyncContentResolver: AsyncContentResolver

    private lateinit var monetization: Monetization

    /**
     * Registered during construction because activity result launchers must be registered before
     * the activity is started. The result is ignored. Returning from the chooser only calls
     * monetization.onResume, and monetization is assigned in onCreate before any share can be
     * launched.
     */
    private val shareLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { _ ->
            monetization.onResume(this)
        }

    /**
     * Holds the latest message for the Compose UI. It starts as null, and each new message
     * overwrites the previous one.
     */
    private val messageEvents = MutableLiveData<UiMessage?>(null)

    /**
     * LiveData.value may only be set on the main thread.
     */
    private fun showMessage(messageResource: Int, duration: MessageDuration) {
        runOnUiThread { showMessageText(getString(messageResource), duration) }
    }

    /**
     * runOnUiThread runs the block at once when already on the main thread and posts it otherwise.
     * The nested call from showMessage therefore adds no extra delay.
     */
    private fun showMessageText(text: String, duration: MessageDuration) {
        runOnUiThread {
            messageEvents.value = UiMessage(
                message = text,
                duration = duration,
            )
        }
    }

    /**
     * Only the market intent is guarded. If the web fallback also finds no activity, that
     * exception propagates to the caller.
     */
    private fun openStoreListing(packageName: String) {
        try {
            startActivity(StoreLinks.marketIntent(packageName))
        } catch (_: ActivityNotFoundException) {
            startActivity(StoreLinks.webIntent(packageName))
        }
    }

    private fun openCompressor(
        packageName: String
    ) {
        val origins = mediaViewModel.media.map { media ->
            when (media) {
                is MediaItem.Original -> media.processed
                is MediaItem.Overridden -> media.origin.uri
            }
        }

        runCatching<Unit> {
            startActivity(
                createMultiShareIntent(
                    activity = this,
                    uris = origins,
                    type = "image/*",
                    packageName = packageName,
                    className = packageName + ".ui.CompressImageActivity"
                )
            )
        }.onFailure { _ ->
            AnalyticsEvents.logSelfAdvertisement(
                packageName,
                AnalyticsEvents.AdvertisementAction.FAILED_TO_OPEN_APP
            )
            openStoreListing(packageName)
        }
    }

    /**
     * Runs on the main dispatcher whatever the caller's context, and does nothing for an empty
     * list. A single item is shared without the result launcher, so monetization.onResume is not
     * called afterwards. A batch goes through shareLauncher, whose callback calls it when the
     * chooser returns.
     */
    private suspend fun shareMedia(media: List<MediaItem>) {
        withContext(Dispatchers.Main) {
            if (media.isEmpty()) return@withContext
            try {
                if (media.size == 1) {
                    val uri = when (val file = media.first()) {
                        is MediaItem.Original -> file.processed
                        is MediaItem.Overridden -> file.origin.uri
                    }
                    // When the URI maps to a file, it is shared through the FileProvider authority
                    // "<packageName>.fileprovider". Otherwise the single URI goes through the
                    // multi-share path.
                    val file = ImageFiles.fromUri(uri)
                    val intent = if (file != null) {
                        Intent.createChooser(
                            createFileShareIntent(
                                context = this@OperationResultsActivity,
                                file = file,
                                shareType = getShareType(),
                                fileProviderAuthority = "$packageName.fileprovider"
                            ), getString(R.string.share)
                        )
                    } else {
                        // media has exactly one element here, so this list holds a single URI.
                        val origins = media.map { m ->
                            when (m) {
                                is MediaItem.Original -> m.processed
                                is MediaItem.Overridden -> m.origin.uri
                            }
                        }
                        Intent.createChooser(
                            createMultiShareIntent(
                                activity = this@OperationResultsActivity,
                                uris = origins,
                                type = getShareType()
                            ), getString(R.string.share)
                        )
                    }
                    startActivity(intent)
                } else {
                    val origins = media.map { m ->
                        when (m) {
                            is MediaItem.Original -> m.processed
                            is MediaItem.Overridden -> m.origin.uri
                        }
                    }
                    val intent = Intent.createChooser(
                        createMultiShareIntent(
                            activity = this@OperationResultsActivity,
                            uris = origins,
                            type = getShareType()
                        ), getString(R.string.share)
                    )
                    shareLauncher.launch(intent)
                }
            } catch (_: SecurityException) {
                // media is non-empty here because of the early return, so first() has an element
                // to read.
                showMessage(R.string.share_failed, MessageDuration.LONG)
                AnalyticsEvents.logShareFailed(
                    media.first().origin.mimeType
                )
            }
        }
    }

    /**
     * getPackageInfo throws when the package is absent. runCatching turns that, or any other
     * throw, into false.
     */
    private fun isPackageInstalled(packageName: String): Boolean {
        return runCatching {
            packageManager.getPackageInfo(packageName, 0)
        }.isSuccess
    }

    /**
     * A promotion for an app that is not installed opens its store listing. An installed one
     * receives all current media through openCompressor. Each branch logs its own advertisement
     * action first.
     */
    private fun handlePromotionClick(item: SelfPromotion) {
        if (!isPackageInstalled(item.toPackage)) {
            AnalyticsEvents.logSelfAdvertisement(
                item.toPackage,
                AnalyticsEvents.AdvertisementAction.OPEN_PLAY_STORE
            )
            openStoreListing(item.toPackage)
        } else {
            AnalyticsEvents.logSelfAdvertisement(
                item.toPackage,
                AnalyticsEvents.AdvertisementAction.OPEN_APP
            )
            openCompressor(item.toPackage)
        }
    }

    /**
     * Resolves the item's URI the same way as the share paths. Any exception from resolving or
     * starting the view intent shows the subclass's error string and logs the origin MIME type.
     */
    private fun openMedia(media: MediaItem) {
        try {
            val origin = when (media) {
                is MediaItem.Original -> media.processed
                is MediaItem.Overridden -> media.origin.uri
            }
            startActivity(createViewIntent(origin))
        } catch (_: Exception) {
            showMessage(getErrorRes(), MessageDuration.LONG)
            AnalyticsEvents.logOpenUriFailed(
                media.origin.mimeType
            )
        }
    }


    /**
     * Splits on single spaces and bolds each token that equals either count exactly. For the "3
     * processed, 2 failed" example, the tokens are "3", "processed,", "2" and "failed", and the
     * first and third are bold. A count with punctuation attached, such as "3,", would stay plain.
     * Every token is followed by a space, so the result ends with one trailing space.
     */
    private fun buildHighlightedText(result: OperationResultCount): AnnotatedString {
        // The resource's two placeholders take the counts: 3 and 2 give "3 processed, 2 failed".
        val text = getString(R.string.result_summary, result.successCount, result.failureCount)

        val tokens = text.split(" ")

        return buildAnnotatedString {
            for (token in tokens) {
                if (token == result.successCount.toString() || token == result.failureCount.toString())
                    withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { append(token) }
                else append(token)
                append(" ")
            }
        }
    }

    private fun restorePendingMedia() {
        takePendingMedia()?.let { mediaViewModel.updateProcessed(it) }
    }

    /**
     * The content resolver and monetization are created before the observers, the write launcher
     * and setContent, all of which capture them. Monetization is also attached as a lifecycle
     * observer.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        asyncContentResolver = AsyncContentResolver(contentResolver, lifecycleScope)

        monetization = Monetization(
            lifecycleScope,
            this,
            getString(getTitleRes()),
            getBannerAdUnitId(),
            getInterstitialAdUnitId(),
            getPremiumFeatures()
        )
        lifecycle.addObserver(monetization)

        // Only Failure produces output. Each failure reason maps to its own long message, and the
        // other states are ignored here because the grid renders them.
        mediaViewModel.state.observe(this) { state ->
            when (state) {
                LoadState.NotStarted,
                is LoadState.Progress,
                LoadState.Success -> Unit
                is LoadState.Failure -> {
                    val messageId = when (state.reason) {
                        WriteResult.FailureReason.UNKNOWN -> R.string.error_unknown
                        WriteResult.FailureReason.NO_ACCESS -> R.string.error_no_access
                    }
                    showMessage(messageId, MessageDuration.LONG)
                }
            }
        }
        // The event payload is ignored. Any emission calls monetization.onResume and then finishes
        // the activity.
        mediaViewModel.events.observe(this) {
            monetization.onResume(this)
            finish()
        }

        // LiveData redelivers its last value to new observers. Resetting the summary to null after
        // applying it stops the same overrides from being applied again, for example after
        // recreation.
        resultViewModel.summary.liveData.observe(this) { event ->
            if (event == null) return@observe
            mediaViewModel.applyOverrides(event)
            resultViewModel.summary.value = null
        }

        // Runs after the observers are registered, so state changes caused by updateProcessed are
        // observed.
        restorePendingMedia()
        ReviewPrompt.promptForRating(this, getAppIconResId(), getTitleRes())

        // Back presses close the screen directly, and the grid's back button goes through this
        // same dispatcher.
        onBackPressedDispatcher.addCallback(this, onBackPressed = { finish() })

        // When an overwrite goes ahead, monetization.onResume runs first and the list is then
        // handed to resultViewModel.overwriteAll. Errors surface as a long overwrite-failed
        // message.
        val writeLauncher = MediaWriteLauncher(
            activity = this,
            asyncContentResolver = asyncContentResolver,
            mediaType = getMediaType(),
            doOverwrite = { list ->
                monetization.onResume(this)
                resultViewModel.overwriteAll(list)
            },
            onError = { showMessage(R.string.overwrite_failed, MessageDuration.LONG) }
        )

        // The promotion shown here is the one that lists this app among its hosts.
        val promotedApp = promotions.firstOrNull { it.fromPackage.contains(packageName) }

        setContent {
            val media by mediaViewModel.mediaList.observeAsState(emptyList())
            // Starts at MEDIUM in both dimensions until the observer reports the real window size.
            var windowSize by remember {
                mutableStateOf(WindowSize(WindowSizeClass.MEDIUM, WindowSizeClass.MEDIUM))
            }
            val activity: Activity = this@OperationResultsActivity
            val decorView = activity.window.decorView as ViewGroup
            // The callback and the observer are each remembered, so one observer and one callback
            // instance are kept across recompositions.
            val onWindowSizeChanged: (WindowSize) -> Unit = remember {
                { newWindowSize -> windowSize = newWindowSize }
            }
            remember { WindowSizeObserver(activity, decorView, onWindowSizeChanged) }

            val loadState by mediaViewModel.state.observeAsState(LoadState.NotStarted)
            val actionsEnabled by mediaViewModel.hasMedia.observeAsState(false)
            // Before the view model emits, the summary shows counts of 0 and 0, and hasFailures is
            // false.
            val resultCount by mediaViewModel.resultCount.observeAsState(OperationResultCount(0, 0))
            val message by messageEvents.observeAsState()
            val overwriteState by resultViewModel.state.liveData.observeAsState(OverwriteState.NotStarted)

            val summaryText = buildHighlightedText(resultCount)
            val hasFailures = resultCount.failureCount != 0
            val isPremium by monetization.premiumState.collectAsState(false)
            val premiumState = toolbarAction(
                isPremium,
                { monetization.showCustomerSupport(this) },
                { monetization.openUpgrade(this) }
            )

            // Each item's actions are rebuilt on every recomposition. Delete and overwrite pass
            // isOriginal, so for Overridden items they get false, like the inert failure marker.
            val items = media.map { item ->
                val openAction = MenuAction(R.drawable.open, stringResource(R.string.open), onClick = {
                    openMedia(item)
                    AnalyticsEvents.logOpenUriClicked()
                })
                val shareAction = MenuAction(R.drawable.share, stringResource(R.string.share), onClick = {
                    lifecycleScope.launch {
                        shareMedia(listOf(item))
                        AnalyticsEvents.logShareUriClicked()
                    }
                })
                val isOriginal = item is MediaItem.Original
                val deleteAction = MenuAction(R.drawable.delete, stringResource(R.string.delete), isOriginal) {
                    showConfirmDialog(this) {
                        mediaViewModel.deleteMedia(listOf(item))
                        AnalyticsEvents.logDeleteUriClicked()
                    }
                }
                val overwriteAction = MenuAction(R.drawable.overwrite, stringResource(R.string.overwrite), isOriginal) {
                    writeLauncher.promptMediaWrite(listOf(item))
                    AnalyticsEvents.logReplaceClicked()
                }
                // Original items render their processed URI. Overridden items render the origin
                // URI with a label, and a failed override adds the warning color and a no-op
                // action.
                val renderable = when (item) {
                    is MediaItem.Original -> toMediaItem(item.processed)
                    is MediaItem.Overridden -> if (item.overrideSuccess) {
                        LabeledRenderable(toMediaItem(item.origin.uri), stringResource(R.string.overridden_label))
                    } else {
                        val failedAction = MenuAction(R.drawable.warning, stringResource(R.string.overwrite_failed), false) {}
                        LabeledRenderable(
                            toMediaItem(item.origin.uri),
                            stringResource(R.string.overridden_label),
                            colorResource(R.color.warning),
                            failedAction
                        )
                    }
                }
                // When overwriting is possible, it takes the open action's place in the menu.
                // Opening stays available because a click on the item itself runs
                // openAction.onClick.
                val actions = if (getMediaType() != MediaType.PDF && writeLauncher.supportsWriteRequest()) {
                    listOf(overwriteAction, deleteAction, shareAction)
                } else {
                    listOf(openAction, deleteAction, shareAction)
                }
                RenderableWithActions(ClickableRenderable(renderable, openAction.onClick), actions)
            }

            // The arguments are positional, so their order must match OperationResultsGrid's
            // parameter list. The banner-ad and promotion arguments are lambdas read on demand.
            OperationResultsGrid(
                windowSize,
                premiumState,
                items,
                loadState,
                overwriteState,
                actionsEnabled,
                summaryText,
                !hasFailures,
                message,
                { monetization.adapterBannerAds },
                { onBackPressedDispatcher.onBackPressed() },
                { promotedApp?.let { handlePromotionClick(it) } },
                { showDeleteAllDialog(this) { mediaViewModel.deleteAll() } },
                {
                    // Replace-all and share-all read mediaViewModel.media at click time, not the
                    // composed media snapshot.
                    writeLauncher.promptMediaWrite(mediaViewModel.media)
                    AnalyticsEvents.logReplaceAllClicked()
                },
                {
                    lifecycleScope.launch {
                        shareMedia(mediaViewModel.media)
                        AnalyticsEvents.logShareAllClicked()
                    }
                },
                {
                    RatingDialog(this, getAppIconResId(), getTitleRes()) { rating ->
                        AnalyticsEvents.logRateAppRating(rating)
                    }.showDialog()
                    AnalyticsEvents.logRateAppClicked()
                },
                media.filterIsInstance<MediaItem.Original>().isNotEmpty(),
                media.filterIsInstance<MediaItem.Original>().isNotEmpty(),
                getMediaType() != MediaType.PDF && writeLauncher.supportsWriteRequest(),
                promotedApp
            )
        }
    }

    /**
     * Called on every resume, including the first one right after onCreate.
     */
    override fun onResume() {
        super.onResume()
        mediaViewModel.removeMissing()
    }

}
