package handlers;

import android.view.View;

import com.free.max.speedy.pro.app.lines.LinesActivity;

/**
 * Click listener of the lines screen's close icon; kind 6 is its only branch.
 */
public final class ClickHandler implements View.OnClickListener {
	/**
	 * Only kind 6 is handled.
	 */
	public final int kind;
	public final LinesActivity target;

	public ClickHandler(int kind, LinesActivity target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onClick(View view) {
		switch (kind) {
			case 6:
				// Closing without a choice leaves the result unset, so the home screen keeps its
				// line.
				target.onCloseRequested();
				return;
			default:
				// A wrong kind throws on the first click, not when the listener is built.
				throw new IllegalStateException("kind " + kind + " has no click");
		}
	}
}
