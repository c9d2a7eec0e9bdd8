package app.io;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import java.io.Closeable;

/**
 * Small helpers shared by the screens and the network code.
 */
public final class SessionUtils {
	public static SessionUtils instance;

	/**
	 * A short toast of the string resource; nothing is shown without a context.
	 */
	public static void showToast(Context context, int resId) {
		if (context != null) {
			Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Null is ignored and a failed close is only printed, so cleanup never throws.
	 */
	public static void closeQuietly(Closeable closeable) {
		if (closeable == null) return;
		try {
			closeable.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Moves the view from deltaX, deltaY away back onto its place while it fades in, so it seems to
	 * fly from the target to where it stands.
	 */
	public static AnimatorSet createFlyAnimator(View view, float deltaX, float deltaY) {
		AnimatorSet set = new AnimatorSet();
		// Starts offset by the negated deltas and ends at zero, e.g. deltaX 100 starts 100 px to
		// the left.
		set.playTogether(ObjectAnimator.ofFloat(view, View.TRANSLATION_X, -deltaX, 0f),
						ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, -deltaY, 0f),
						ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f));
		// All three animations run together over 800 ms.
		set.setDuration(800L);
		return set;
	}

	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
