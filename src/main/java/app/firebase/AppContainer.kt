package app.firebase

/**
 * Firebase's entry point, under the name the app's code uses.
 */
typealias AppContainer = com.google.firebase.Firebase
