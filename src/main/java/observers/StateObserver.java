package observers;

import android.view.View;

import androidx.lifecycle.Observer;

import com.free.max.speedy.pro.app.lines.LinesActivity;

/**
 * The lines screen's loading observer (kind 1): the progress bar shows while loading is true.
 */
public final class StateObserver implements Observer<Boolean> {
	public final int kind;
	public final LinesActivity target;

	public StateObserver(int kind, LinesActivity target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onChanged(Boolean loading) {
		switch (kind) {
			case 1:
				// A null value counts as not loading. GONE also gives up the bar's space.
				target.binding.progressBar.setVisibility(Boolean.TRUE.equals(loading) ? View.VISIBLE : View.GONE);
				return;
			default:
				// Any other kind is a construction error and fails on the first change.
				throw new IllegalStateException("kind " + kind + " observes nothing");
		}
	}
}
