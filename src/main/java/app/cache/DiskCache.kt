package app.cache

import kotlinx.coroutines.CoroutineDispatcher
import okio.ByteString.Companion.encodeUtf8
import okio.FileSystem
import okio.Path

/**
 * Disk implementation of [Cache] based on [DiskLruCache].
 *
 * @param maxSize The maximum size of this cache.
 * @param directory The base directory to store this cache.
 * @param fileSystem The file system to use to interact with the disk.
 * @param dispatcher The coroutine dispatcher passed to [DiskLruCache].
 */
class DiskCache(
    val maxSize: Long,
    val directory: Path,
    override val fileSystem: FileSystem,
    dispatcher: CoroutineDispatcher,
) : Cache {

    /**
     * Every entry stores ENTRIES values, addressed by the DATA and METADATA indexes below.
     */
    private val diskLruCache = DiskLruCache(
        fileSystem = fileSystem,
        directory = directory,
        dispatcher = dispatcher,
        maxSize = maxSize,
        appVersion = VERSION,
        valueCount = ENTRIES
    )

    /** Hashes the key with SHA-256 and returns it as hex. */
    private fun toKey(key: String) = key.encodeUtf8().sha256().hex()

    /** Implemented by [DiskLruCache.get]. */
    override fun get(key: String): Cache.Hit? {
        // Hashing gives every key a fixed 64-character hex name, whatever its length or
        // characters. A missing entry returns null.
        val snapshot = diskLruCache[toKey(key)] ?: return null
        return Snapshot(snapshot)
    }

    override fun edit(key: String): Cache.Transaction? {
        // Returns null whenever DiskLruCache gives no editor for this key.
        val editor = diskLruCache.edit(toKey(key)) ?: return null
        return Editor(editor)
    }

    private class Snapshot(
        private val snapshot: DiskLruCache.Snapshot,
    ) : Cache.Hit {
        /**
         * Opens an editor on the entry this snapshot was read from. It is null when DiskLruCache
         * refuses.
         */
        override fun edit(): Editor? {
            val editor = snapshot.edit() ?: return null
            return Editor(editor)
        }

        override fun data() = snapshot.getSource(DATA)

        override fun metadata() = snapshot.getSource(METADATA)

        /**
         * Releases the underlying DiskLruCache snapshot, so callers must close every hit.
         */
        override fun close() = snapshot.close()
    }

    private class Editor(private val editor: DiskLruCache.Editor) : Cache.Transaction {
        override fun snapshot(): Snapshot? {
            val snapshot = editor.snapshot() ?: return null
            return Snapshot(snapshot)
        }

        override fun data() = editor.newSink(DATA)

        override fun metadata() = editor.newSink(METADATA)

        override fun close() = editor.close()
    }

    internal companion object {
        /** Every entry is stored in this order: { data, metadata }. */
        private const val DATA = 0
        /**
         * ENTRIES must stay equal to the number of indexes above.
         */
        private const val METADATA = 1
        private const val ENTRIES = 2

        /** App version passed to [DiskLruCache]. */
        private const val VERSION = 1
    }
}
