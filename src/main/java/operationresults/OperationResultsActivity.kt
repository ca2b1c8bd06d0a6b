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
import ab.ActionItem
import app.core.StoreIntents
import com.meldenex.core.monetization.Monetization
import eb.Colors
import eb.Icons
import eb.Strings
import app.media.AsyncContentResolver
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
import app.permission.premiumUiState
import app.renderables.ClickableRenderable
import app.renderables.LabeledRenderable
import app.renderables.PickerItem
import app.renderables.RenderableWithActions
import app.log.AnalyticsEvents
import app.log.DialogHelper
import app.log.ShareIntents
import sa.WindowSize
import sa.WindowSizeClass
import sa.WindowSizeObserver
import app.review.RatingDialog
import app.review.ReviewPrompt

abstract class OperationResultsActivity : ComponentActivity() {

    companion object Launcher {
        fun launch(
            context: Context,
            launcher: ActivityResultLauncher<Intent>,
            clazz: Class<out OperationResultsActivity>,
            processedMedia: List<MediaItem>
        ) {
            val intent = Intent(context, clazz)
            // Only one list is held at a time, so a second launch before the first instance runs
            // onCreate replaces the first list. The list is set before the launch so the new
            // instance finds it in onCreate.
            pendingMedia = processedMedia
            launcher.launch(intent)
        }

        // Media handed over to the next started instance, consumed once in onCreate.
        private var pendingMedia: List<MediaItem>? = null
        /**
         * Reads and clears in one step, so a second call returns null until the next launch.
         */
        private fun takePendingMedia(): List<MediaItem>? = pendingMedia.also { pendingMedia = null }
    }

    enum class MediaType {
        IMAGE, VIDEO, PDF
    }

    abstract fun getInitialMedia(): List<*>
    abstract fun getCategoryId(): Int
    abstract fun getTitleRes(): Int
    abstract fun getSubtitle(): String
    abstract fun getErrorRes(): Int
    abstract fun getMimeType(): String
    abstract fun getMonetizationId(): String

    abstract fun getMediaType(): MediaType

    abstract fun toMediaItem(uri: Uri): PickerItem
    abstract fun getShareSubject(): String

    private val mediaViewModel: MediaCleanupViewModel by viewModels { MediaCleanupViewModel.factory() }
    private val resultViewModel: OverwriteViewModel by viewModels { OverwriteViewModel.factory() }

    lateinit var asyncContentResolver: AsyncContentResolver

    private lateinit var monetization: Monetization

    /**
     * Registered as a field initializer because result launchers have to be registered before the
     * activity is started. The callback reads monetization, which onCreate assigns before any
     * share can launch.
     */
    private val shareLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { _ ->
            monetization.updateMenu(this)
        }

    private val messageEvents = MutableLiveData<UiMessage?>(null)

    /**
     * processMedia calls this from Dispatchers.Default, and LiveData.value may only be set on the
     * main thread.
     */
    private fun showMessage(messageResource: Int, duration: MessageDuration) {
        runOnUiThread { showMessageText(getString(messageResource), duration) }
    }

    private fun showMessageText(text: String, duration: MessageDuration) {
        runOnUiThread {
            messageEvents.value = UiMessage(
                text = text,
                duration = duration,
            )
        }
    }

    /**
     * Falls back to a browser intent when no app handles the store intent.
     */
    private fun openStoreListing(packageName: String) {
        try {
            startActivity(StoreIntents.marketIntent(packageName))
        } catch (_: ActivityNotFoundException) {
            startActivity(StoreIntents.browserIntent(packageName))
        }
    }

    private fun openCompressor(
        packageName: String
    ) {
        // Original items share their output uri. Overridden items share the uri of their origin.
        val origins = mediaViewModel.getMedia().map { media ->
            when (media) {
                is MediaItem.Original -> media.outputUri
                is MediaItem.Overridden -> media.origin().uri
            }
        }

        // Any failure to start the other app is logged, and its store listing is opened instead.
        runCatching<Unit> {
            startActivity(
                ShareIntents.createMultiShareIntent(
                    context = this,
                    uris = origins,
                    mimeType = "image/*",
                    receiverPackage = packageName,
                    receiverClass = packageName + ".ui.CompressImageActivity"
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

    private suspend fun processMedia(media: List<MediaItem>) {
        withContext(Dispatchers.Default) {
            // An empty list shares nothing, which also keeps media.first() in the catch block
            // valid.
            if (media.isEmpty()) return@withContext
            try {
                // A single item is shared as a file when ImageFiles can resolve its uri, and as a
                // uri list otherwise.
                if (media.size == 1) {
                    val uri = when (val file = media.first()) {
                        is MediaItem.Original -> file.outputUri
                        is MediaItem.Overridden -> file.origin().uri
                    }
                    val file = ImageFiles.fromUri(uri)
                    val intent = if (file != null) {
                        Intent.createChooser(
                            ShareIntents.createFileShareIntent(
                                context = this@OperationResultsActivity,
                                file = file,
                                subject = getShareSubject(),
                                mimeType = getMimeType()
                            ), getString(Strings.share)
                        )
                    } else {
                        val origins = media.map { m ->
                            when (m) {
                                is MediaItem.Original -> m.outputUri
                                is MediaItem.Overridden -> m.origin().uri
                            }
                        }
                        Intent.createChooser(
                            ShareIntents.createMultiShareIntent(
                                context = this@OperationResultsActivity,
                                uris = origins,
                                mimeType = getShareSubject()
                            ), getString(Strings.share)
                        )
                    }
                    // Started without a result callback, so the menu is not refreshed after a
                    // single-item share.
                    startActivity(intent)
                } else {
                    val origins = media.map { m ->
                        when (m) {
                            is MediaItem.Original -> m.outputUri
                            is MediaItem.Overridden -> m.origin().uri
                        }
                    }
                    val intent = Intent.createChooser(
                        ShareIntents.createMultiShareIntent(
                            context = this@OperationResultsActivity,
                            uris = origins,
                            mimeType = getShareSubject()
                        ), getString(Strings.share)
                    )
                    // Several items go through shareLauncher, which refreshes the monetization
                    // menu when the chooser returns.
                    shareLauncher.launch(intent)
                }
            } catch (_: SecurityException) {
                showMessage(Strings.shareFailed, MessageDuration.LONG)
                AnalyticsEvents.logShareFailed(
                    media.first().origin().description
                )
            }
        }
    }

    /**
     * getPackageInfo throws when the package is absent, and runCatching turns that into false.
     */
    private fun isPackageInstalled(packageName: String): Boolean {
        return runCatching {
            packageManager.getPackageInfo(packageName, 0)
        }.isSuccess
    }

    /**
     * An app that is not installed opens its store listing. An installed app receives the current
     * media.
     */
    private fun handlePromotionClick(item: PromotedApp) {
        if (!isPackageInstalled(item.packageName)) {
            AnalyticsEvents.logSelfAdvertisement(
                item.packageName,
                AnalyticsEvents.AdvertisementAction.OPEN_PLAY_STORE
            )
            openStoreListing(item.packageName)
        } else {
            AnalyticsEvents.logSelfAdvertisement(
                item.packageName,
                AnalyticsEvents.AdvertisementAction.OPEN_APP
            )
            openCompressor(item.packageName)
        }
    }

    private fun openMedia(media: MediaItem) {
        try {
            val origin = when (media) {
                is MediaItem.Original -> media.outputUri
                is MediaItem.Overridden -> media.origin().uri
            }
            startActivity(ShareIntents.createViewIntent(origin))
        } catch (_: Exception) {
            showMessage(getErrorRes(), MessageDuration.LONG)
            AnalyticsEvents.logOpenUriFailed(
                media.origin().description
            )
        }
    }


    private fun buildHighlightedText(result: OperationResultCount): AnnotatedString {
        // The resource's "1" and "0" act as placeholders. With counts 3 and 2, every "1" becomes
        // "3" and then every "0" becomes "2".
        val pattern = getString(Strings.resultSummary)
        val text = pattern
            .replace("1", result.primaryCount.toString())
            .replace("0", result.secondaryCount.toString())

        // Splitting on single spaces means a count is bolded only when it stands alone as a token.
        // "3," with punctuation attached stays plain.
        val tokens = text.split(" ")

        return buildAnnotatedString {
            for (token in tokens) {
                if (token == result.primaryCount.toString() || token == result.secondaryCount.toString())
                    withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { append(token) }
                else append(token)
                // A space follows every token, including the last one.
                append(" ")
            }
        }
    }

    private fun restorePendingMedia() {
        // Null when nothing was handed over, for example on recreation after the first onCreate.
        // The view model then keeps the media it already holds.
        takePendingMedia()?.filterNotNull()?.let { mediaViewModel.setMedia(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be assigned before MediaWriteLauncher is built below, since the launcher receives
        // it.
        asyncContentResolver = AsyncContentResolver(contentResolver, lifecycleScope)

        monetization = Monetization(
            lifecycleScope,
            this,
            getString(getTitleRes()),
            getSubtitle(),
            getMonetizationId(),
            getInitialMedia()
        )
        lifecycle.addObserver(monetization)

        // Only failures produce a message, and the when over FailureReason has to cover every
        // reason.
        mediaViewModel.state.observe(this) { state ->
            when (state) {
                LoadState.NotStarted,
                is LoadState.Progress,
                LoadState.Success -> Unit
                is LoadState.Failure -> {
                    val messageId = when (state.reason) {
                        WriteResult.FailureReason.UNKNOWN -> Strings.errorUnknown
                        WriteResult.FailureReason.NO_ACCESS -> Strings.errorNoAccess
                    }
                    showMessage(messageId, MessageDuration.LONG)
                }
            }
        }
        // Refreshes the menu before finishing so monetization sees the final state.
        mediaViewModel.closeEvent.observe(this) {
            monetization.updateMenu(this)
            finish()
        }

        // Each summary is applied once and then cleared by posting null. The null that comes back
        // is skipped.
        resultViewModel.summary.liveData.observe(this) { event ->
            if (event == null) return@observe
            mediaViewModel.applyOverrides(event)
            resultViewModel.summary.post(null)
        }

        restorePendingMedia()
        ReviewPrompt.trackLaunch(this, getCategoryId(), getTitleRes())

        // Back always finishes directly, and the composable's back callback routes here.
        onBackPressedDispatcher.addCallback(this, onBackPressed = { finish() })

        val writeLauncher = MediaWriteLauncher(
            activity = this,
            contentResolver = asyncContentResolver,
            mediaType = getMediaType(),
            onEventOf = { list ->
                monetization.updateMenu(this)
                resultViewModel.overwriteAll(list)
            },
            onErrorHandle = { showMessage(Strings.overwriteFailed, MessageDuration.LONG) }
        )

        // The promotion shown here is the one that lists this app among its hosts.
        val promotedApp = promotedApps.firstOrNull { it.hostPackages.contains(packageName) }

        setContent {
            val media by mediaViewModel.observableMedia.observeAsState(emptyList())
            // Starts as MEDIUM by MEDIUM until WindowSizeObserver reports the real size.
            var windowSize by remember {
                mutableStateOf(WindowSize(WindowSizeClass.MEDIUM, WindowSizeClass.MEDIUM))
            }
            val activity: Activity = this@OperationResultsActivity
            val decorView = activity.window.decorView as ViewGroup
            // Remembered so the observer receives the same lambda across recompositions.
            val onWindowSizeChanged: (WindowSize) -> Unit = remember {
                { newWindowSize -> windowSize = newWindowSize }
            }
            WindowSizeObserver(activity, decorView, onWindowSizeChanged)

            val loadState by mediaViewModel.state.observeAsState(LoadState.NotStarted)
            val processing by mediaViewModel.isProcessing.observeAsState(false)
            // With the initial counts of 0 and 0, hasFailures starts as false.
            val resultCount by mediaViewModel.resultCount.observeAsState(OperationResultCount(0, 0))
            val message by messageEvents.observeAsState()
            val overwriteState by resultViewModel.overwriteState.liveData.observeAsState(OverwriteState.Idle)

            val summaryText = buildHighlightedText(resultCount)
            val hasFailures = resultCount.secondaryCount != 0
            val isPremium by monetization.premiumStatus.collectAsState(false)
            val premiumState = premiumUiState(
                isPremium,
                { monetization.purchasePremium(this) },
                { monetization.restorePurchases(this) }
            )

            val items = media.map { item ->
                val openAction = ActionItem(Icons.open, stringResource(Strings.open), onClick = {
                    openMedia(item)
                    AnalyticsEvents.logOpen()
                })
                val shareAction = ActionItem(Icons.share, stringResource(Strings.share), onClick = {
                    lifecycleScope.launch {
                        processMedia(listOf(item))
                        AnalyticsEvents.logShare()
                    }
                })
                // Delete and overwrite receive isOriginal, so they behave differently for
                // Overridden items.
                val isOriginal = item is MediaItem.Original
                val deleteAction = ActionItem(Icons.delete, stringResource(Strings.delete), isOriginal) {
                    DialogHelper.showDeleteDialog(this) {
                        mediaViewModel.delete(listOf(item))
                        AnalyticsEvents.logDelete()
                    }
                }
                val overwriteAction = ActionItem(Icons.overwrite, stringResource(Strings.overwrite), isOriginal) {
                    writeLauncher.overwrite(listOf(item))
                    AnalyticsEvents.logOverwrite()
                }
                // Overridden items render their origin uri with a label. A failed overwrite adds
                // the warning colour and a warning action that does nothing.
                val renderable = when (item) {
                    is MediaItem.Original -> toMediaItem(item.outputUri)
                    is MediaItem.Overridden -> if (item.isSuccessful) {
                        LabeledRenderable(toMediaItem(item.origin().uri), stringResource(Strings.overriddenLabel))
                    } else {
                        val failedAction = ActionItem(Icons.warning, stringResource(Strings.overwriteFailed), false) {}
                        LabeledRenderable(
                            toMediaItem(item.origin().uri),
                            stringResource(Strings.overriddenLabel),
                            colorResource(Colors.warning),
                            failedAction
                        )
                    }
                }
                // PDFs, or a launcher that cannot overwrite, get open in place of overwrite. The
                // same condition is passed to the screen below.
                val actions = if (getMediaType() != MediaType.PDF && writeLauncher.canOverwrite()) {
                    listOf(overwriteAction, deleteAction, shareAction)
                } else {
                    listOf(openAction, deleteAction, shareAction)
                }
                RenderableWithActions(ClickableRenderable(renderable, openAction.onClick), actions)
            }

            OperationResultsScreen(
                windowSize,
                premiumState,
                items,
                loadState!!,
                overwriteState,
                processing!!,
                summaryText,
                hasFailures,
                message,
                { monetization.currentAd() },
                { onBackPressedDispatcher.onBackPressed() },
                { promotedApp?.let { handlePromotionClick(it) } },
                { DialogHelper.showDeleteAllDialog(this) { mediaViewModel.deleteAll() } },
                {
                    // Overwrites the media list as it is at click time, not the composed snapshot.
                    writeLauncher.overwrite(mediaViewModel.getMedia())
                    AnalyticsEvents.logOverwriteAll()
                },
                {
                    lifecycleScope.launch {
                        processMedia(mediaViewModel.getMedia())
                        AnalyticsEvents.logShareAll()
                    }
                },
                {
                    RatingDialog(this, getCategoryId(), getTitleRes()) { rating ->
                        AnalyticsEvents.logRating(rating)
                    }.show()
                    AnalyticsEvents.logRateClicked()
                },
                media.filterIsInstance<MediaItem.Original>().isNotEmpty(),
                media.filterIsInstance<MediaItem.Original>().isNotEmpty(),
                getMediaType() != MediaType.PDF && writeLauncher.canOverwrite(),
                promotedApp
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes on every resume so changes made while another app was in front, such as a
        // share target, are picked up.
        mediaViewModel.refresh()
    }

}
