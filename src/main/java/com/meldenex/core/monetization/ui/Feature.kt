package com.meldenex.core.monetization.ui

/**
 * A premium feature, as the paywall lists it.
 */
typealias Feature = String
