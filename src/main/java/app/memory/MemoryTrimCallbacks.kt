/*
 * Forwards system memory signals to an ImageCache: trim requests call its trim, and a pressure
 * monitor updates a low-memory flag readable across threads. The cache is held weakly, so once it
 * is collected the next callback shuts down. register must be called to receive component
 * callbacks, and shutdown removes them and stops the monitor.
 */
package app.memory

import android.content.ComponentCallbacks2
import android.content.Context
import android.content.res.Configuration
import app.cache.ImageCache
import app.pressure.NoopPressureMonitor
import app.pressure.PressureMonitor
import app.pressure.PressureMonitor.PressureListener
import app.pressure.PressureMonitors
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

internal class MemoryTrimCallbacks(
    cache: ImageCache,
    private val context: Context,
    registerCallbacks: Boolean,
) : ComponentCallbacks2, PressureListener {

    private val cacheRef: WeakReference<ImageCache?> = WeakReference(cache)

    private val monitor: PressureMonitor

    @Volatile
    private var lowMemory: Boolean

    internal val isLowMemory: Boolean get() = lowMemory

    /**
     * With registerCallbacks false a no-op monitor is used and the cache is not touched; either
     * way lowMemory starts from the monitor's current pressure.
     */
    init {
        if(registerCallbacks) {
            cache.ensureOpen()
            monitor = PressureMonitors.create(context, this, null)
        }
        else {
            monitor = NoopPressureMonitor()
        }

        lowMemory = monitor.currentPressure
    }

    internal fun register() {
        context.registerComponentCallbacks(this)
    }

    private val shutdownCalled = AtomicBoolean(false)
    internal fun shutdown() {
        // getAndSet makes repeat or concurrent calls return early, so unregistering and monitor
        // shutdown happen once.
        if(shutdownCalled.getAndSet(true)) {
            return
        }

        context.unregisterComponentCallbacks(this)
        monitor.shutdown()
    }

    override fun onPressureChanged(lowMemory: Boolean) {
        cacheRef.get()?.let {
            it.ensureOpen()
            this.lowMemory = lowMemory
        } ?: shutdown()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        cacheRef.get() ?: shutdown()
    }

    /**
     * Low memory is handled as the most severe trim level.
     */
    override fun onLowMemory() {
        onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE)
    }

    override fun onTrimMemory(level: Int) {
        cacheRef.get()?.let {
            it.ensureOpen()
            it.trim(level)
        } ?: shutdown()
    }

    companion object
}
