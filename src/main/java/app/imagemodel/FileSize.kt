/*
 * Wraps a byte count and orders sizes by bytes. Kilobytes and megabytes use decimal units of 1000.
 */
package app.imagemodel

data class FileSize(val sizeBytes: Long) : Comparable<FileSize> {
    private val sizeKb: Long
    private val sizeMb: Double

    init {
        // For example, 1,500,000 bytes gives sizeKb 1500 and sizeMb 1.5. Integer division
        // truncates the kilobyte value.
        this.sizeKb = this.sizeBytes / 1000
        this.sizeMb = this.sizeBytes / 1000000.0
    }

    override fun compareTo(other: FileSize): Int {
        return this.sizeBytes.compareTo(other.sizeBytes)
    }
}
