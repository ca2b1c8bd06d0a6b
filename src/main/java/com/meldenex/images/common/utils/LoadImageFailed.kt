/*
 * A single shared IllegalStateException with no message, so every throw reuses this one object.
 */
package com.meldenex.images.common.utils

object LoadImageFailed : IllegalStateException()
