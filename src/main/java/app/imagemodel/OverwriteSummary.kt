/*
 * Holds the media items whose overwrite succeeded and those that failed, split into two sets.
 */
package app.imagemodel

data class OverwriteSummary(val success: Set<MediaItem>, val failed: Set<MediaItem>)
