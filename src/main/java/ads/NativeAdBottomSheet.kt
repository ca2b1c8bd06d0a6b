package ads

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout

import com.pierfrancescosoffritti.flipper.R

import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Shows the given native ad view above an exit button. The defaults give the no-argument
 * constructor that the system uses when it recreates the sheet (rotation, restored process); the ad
 * view and the callback are not kept then, so that sheet closes at once.
 */
class NativeAdBottomSheet(
	private val nativeAdView: NativeAdView? = null,
	private val onExitClicked: () -> Unit = {},
) : BottomSheetDialogFragment() {

	companion object {
		val TAG: String = NativeAdBottomSheet::class.java.name
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View {
		// attachToRoot is false because the fragment adds the returned view itself.
		val view = inflater.inflate(R.layout.bottom_sheet_native_ad, container, false)

		// nativeAdView must have no parent. addView throws if it is still attached elsewhere, for
		// example by an earlier onCreateView.
		if (nativeAdView == null) dismiss()
		else view.findViewById<FrameLayout>(R.id.native_ad_container).addView(nativeAdView)

		// Only forwards the click; the sheet is not dismissed here.
		view.findViewById<Button>(R.id.exit_button).setOnClickListener { onExitClicked.invoke() }

		return view
	}
}
