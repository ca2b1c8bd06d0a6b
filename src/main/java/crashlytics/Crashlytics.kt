package crashlytics

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Returns the shared default Crashlytics instance.
 */
val Firebase.crashlytics: FirebaseCrashlytics
	get() = FirebaseCrashlytics.getInstance()
