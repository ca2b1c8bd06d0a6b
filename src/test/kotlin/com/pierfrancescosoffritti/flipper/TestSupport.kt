/*
 * Shared Robolectric helpers. They build images, store them in MediaStore and read them back.
 * waitUntil pumps the main looper and re-lays out started activities until a condition holds.
 * Other helpers search Compose semantics trees by text to read and click nodes. AppTest prepares
 * the host before each test and fails it afterwards on any uncaught crash. start() adds each
 * activity to startedActivities, which AppTest clears before each test, and waitUntil relays out
 * exactly that list.
 */
package com.pierfrancescosoffritti.flipper

import android.app.Activity
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A test image whose four quadrants have different colours, so any flip or turn shows. */
fun quadrants(width: Int = 8, height: Int = 6): Bitmap =
    Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply {
        for (x in 0 until width) for (y in 0 until height) {
            // These are integer halves. With width 8, columns 0–3 are left. With width 7, the left
            // side gets 3 columns and the right 4.
            val left = x < width / 2
            val top = y < height / 2
            setPixel(x, y, when {
                left && top -> Color.RED
                !left && top -> Color.GREEN
                // Only bottom pixels reach this branch, so left here means bottom-left.
                left -> Color.BLUE
                else -> Color.YELLOW
            })
        }
    }

/** Puts a PNG into MediaStore as a gallery would and returns its content Uri. */
fun insertImage(name: String, bitmap: Bitmap = quadrants()): Uri {
    val resolver = RuntimeEnvironment.getApplication().contentResolver
    val values = ContentValues().apply {
        put(MediaStore.MediaColumns.DISPLAY_NAME, name)
        put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
    }
    // insert gives the Uri of an empty row, and the PNG bytes are streamed into it next.
    val uri = resolver.insert(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), values)!!
    // PNG is lossless, so Bitmap.compress ignores the quality value.
    resolver.openOutputStream(uri)!!.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    return uri
}

fun readImage(uri: Uri): Bitmap =
    RuntimeEnvironment.getApplication().contentResolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }

/**
 * The ints are row-major ARGB with stride equal to width, so pixel (x, y) sits at index y * width
 * + x.
 */
fun pixels(bitmap: Bitmap) = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }

/**
 * Tasks run one at a time instead, a frame at a time: while a Compose animation runs, every frame
 * moves Robolectric's clock on, and idling for a while may never end (the run command's onboarding).
 */
var taskByTask = false

/** The activities a test started, which [waitUntil] keeps laid out (see [relayout]). */
val startedActivities = mutableListOf<Activity>()

/** Runs the main looper and lets background work (IO, Coil) finish until [done] or a timeout. */
fun waitUntil(timeoutMs: Long = 30_000, done: () -> Boolean): Boolean {
    val looper = shadowOf(Looper.getMainLooper())
    // The timeout is wall-clock time, while idleFor moves the looper's own clock separately.
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        when {
            // By default each round advances the looper's clock by 20 ms and runs whatever falls
            // due.
            !taskByTask -> looper.idleFor(Duration.ofMillis(20))
            // In task mode an idle looper advances one 16 ms frame. Otherwise exactly one queued
            // task runs, so an animation that keeps posting frames cannot hold the loop.
            looper.isIdle -> looper.idleFor(Duration.ofMillis(16))
            else -> looper.runOneTask()
        }
        // Each round asks every started activity for a layout pass.
        startedActivities.forEach(::relayout)
        if (done()) return true
        // The real sleep lets IO and image-loading threads run between rounds.
        Thread.sleep(if (taskByTask) 2 else 10)
    }
    // One last check after the deadline, so a condition met during the final sleep still counts.
    return done()
}

fun composeRoots(activity: Activity): List<RootForTest> {
    val out = mutableListOf<RootForTest>()
    fun walk(v: View) {
        // Compose hosts implement RootForTest. The walk goes on into their children, so nested
        // roots are found too.
        if (v is RootForTest) out += v
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    walk(activity.window.decorView)
    return out
}

/**
 * Asks for a layout pass, as a device's next frame would give: after the content switches back
 * from a progress bar, Robolectric can leave Compose's own request for one unserved.
 */
fun relayout(activity: Activity) = composeRoots(activity).forEach { (it as View).requestLayout() }

/**
 * With merged = false every node stays separate, so a text and its clickable parent are distinct
 * nodes, which clickable() relies on.
 */
fun nodes(activity: Activity, merged: Boolean = false): List<SemanticsNode> =
    composeRoots(activity).flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = merged) }

/**
 * A node with several text parts yields them joined with no separator, and null when it has no
 * Text.
 */
fun textOf(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.Text)?.joinToString("") { it.text }

fun texts(activity: Activity) = nodes(activity).mapNotNull(::textOf)

/** The clickable Compose node whose text or content description is [label] (or its clickable parent). */
fun clickable(activity: Activity, label: String): SemanticsNode? {
    var node: SemanticsNode? = nodes(activity).firstOrNull {
        // The text must match exactly, or one of the content descriptions must equal the label.
        // The first matching node in tree order wins.
        textOf(it) == label || it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(label) == true
    }
    // Climbs to the nearest ancestor with an OnClick action, for labels inside a clickable row or
    // button. Returns null if there is none.
    while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
    return node
}

/** Waits until that node is there and enabled, then clicks it. */
fun click(activity: Activity, label: String) {
    // The node is looked up afresh each time because the tree changes between frames, and a node
    // marked Disabled does not count.
    val ready = { clickable(activity, label)?.takeIf { it.config.getOrNull(SemanticsProperties.Disabled) == null } }
    if (!waitUntil { ready() != null }) throw AssertionError("'$label' is not clickable in ${texts(activity)}")
    // Calls the click action directly, with no touch event.
    ready()!!.config[SemanticsActions.OnClick].action!!.invoke()
}

/**
 * The host's part that Robolectric leaves out: Android starts the app's content providers
 * (FirebaseInitProvider initialises Firebase there) and binds the services the app asks for
 * (Firebase sessions' lifecycle service). The billing stand-in starts unpaid.
 */
abstract class AppTest {
    /**
     * Holds the first throwable that escaped any thread; later ones are dropped.
     */
    private var uncaught: Throwable? = null

    @org.junit.Before
    fun startHost() {
        val app = RuntimeEnvironment.getApplication()
        startedActivities.clear()
        // A crash on any thread fails the test (instead of ending the test JVM).
        Thread.setDefaultUncaughtExceptionHandler { _, e -> uncaught = uncaught ?: e }
        val sessions = com.google.firebase.sessions.SessionLifecycleService::class.java
        // A bindService call for the sessions component is answered with the binder of a service
        // instance set up here.
        shadowOf(app).setComponentNameAndServiceForBindService(
            android.content.ComponentName(app, sessions),
            org.robolectric.Robolectric.setupService(sessions).onBind(android.content.Intent(app, sessions)),
        )
        org.robolectric.Robolectric.setupContentProvider(
            com.google.firebase.provider.FirebaseInitProvider::class.java,
            RuntimeEnvironment.getApplication().packageName + ".firebaseinitprovider",
        )
        // FakePlayStore is a single object shared by every test in the JVM, so its products,
        // purchases and approval flag are emptied first.
        com.android.billingclient.api.FakePlayStore.reset()
        // a new process would not know of an earlier test's purchase: ask the (now unpaid) store again
        val billing = billing.Billing(app, kotlinx.coroutines.MainScope())
        waitUntil { !billing.isPremium() }
    }

    private val started = mutableListOf<org.robolectric.android.controller.ActivityController<*>>()

    /** Starts an activity as Android would. */
    fun <T : Activity> start(activityClass: Class<T>, intent: android.content.Intent? = null, createOnly: Boolean = false): T {
        // With a null intent, Robolectric builds a default intent for the class.
        val controller = org.robolectric.Robolectric.buildActivity(activityClass, intent)
        started += controller
        // setup() runs create, start, postCreate, resume and visible, while createOnly stops after
        // onCreate. Both record the activity for waitUntil's relayout.
        return (if (createOnly) controller.create() else controller.setup()).get().also { startedActivities += it }
    }

    /**
     * Finds the controller by identity. It throws NoSuchElementException for an activity not
     * started through start().
     */
    fun controllerOf(activity: Activity) = started.first { it.get() === activity }

    @org.junit.After
    fun noCrash() {
        uncaught?.let { throw AssertionError("uncaught exception", it) }
    }
}

/** The MediaStore images named [name], newest first. */
fun findImages(name: String): List<Uri> {
    val collection = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
    val resolver = RuntimeEnvironment.getApplication().contentResolver
    return resolver.query(collection, arrayOf(MediaStore.MediaColumns._ID), "${MediaStore.MediaColumns.DISPLAY_NAME} = ?", arrayOf(name), null)!!
        .use { c -> generateSequence { if (c.moveToNext()) android.content.ContentUris.withAppendedId(collection, c.getLong(0)) else null }.toList() }
}

/** The texts of the views under [root], the hidden ones too unless [shownOnly]. */
fun viewTexts(root: View, shownOnly: Boolean = true): List<String> {
    val out = mutableListOf<String>()
    fun walk(v: View) {
        // isShown needs the view and all its ancestors to be visible and attached to a window.
        if (v is android.widget.TextView && (v.isShown || !shownOnly)) out += v.text.toString()
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    walk(root)
    return out
}

fun shareIntent(activityClass: Class<*>, vararg uris: Uri) = android.content.Intent(RuntimeEnvironment.getApplication(), activityClass).apply {
    // One Uri is sent as ACTION_SEND and several as ACTION_SEND_MULTIPLE. The Uris travel only in
    // clipData, not in EXTRA_STREAM.
    action = if (uris.size > 1) android.content.Intent.ACTION_SEND_MULTIPLE else android.content.Intent.ACTION_SEND
    type = "image/*"
    // uris.first() throws on an empty vararg, so at least one Uri is needed.
    clipData = android.content.ClipData.newRawUri(null, uris.first()).also { c -> uris.drop(1).forEach { c.addItem(android.content.ClipData.Item(it)) } }
}

/** The host's write prompt, which Robolectric's media provider lacks (see WriteRequestProvider). */
fun registerWritePrompt() {
    val media = org.robolectric.shadows.ShadowContentResolver.getProvider(Uri.parse("content://media"))
    // Registers the wrapper under MediaStore's authority so that media calls reach it. attachInfo
    // gives it the context and authority a host would.
    org.robolectric.shadows.ShadowContentResolver.registerProviderInternal(
        MediaStore.AUTHORITY,
        com.android.providers.media.WriteRequestProvider(media).also { it.attachInfo(RuntimeEnvironment.getApplication(), android.content.pm.ProviderInfo().apply { authority = MediaStore.AUTHORITY }) },
    )
}
