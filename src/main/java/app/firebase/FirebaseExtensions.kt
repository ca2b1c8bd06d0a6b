package app.firebase

import com.google.firebase.FirebaseApp

/**
 * Always the default FirebaseApp. FirebaseApp.getInstance throws if it has not been initialized.
 */
internal val AppContainer.defaultApp: FirebaseApp get() = FirebaseApp.getInstance()
