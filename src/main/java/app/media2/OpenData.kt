/*
 * Carries the display name and byte size from queryOpenData, each null when unavailable.
 */
package app.media2

internal data class OpenData(val displayName: String?, val size: Long?)
