package action;

import android.view.View;

import com.free.max.speedy.pro.app.lines.LinesActivity;

import app.vpn.VpnConnectionManager;

/**
 * Long-click listener of the lines screen; kind 1 is its only branch.
 */
public final class LongClickAction implements View.OnLongClickListener {
	public final LinesActivity target;
	public final int kind;

	public LongClickAction(LinesActivity target, int kind) {
		this.target = target;
		this.kind = kind;
	}

	@Override
	public final boolean onLongClick(View view) {
		// Any kind other than 1 has no long-click action and throws.
		switch (kind) {
			case 1:
				// A long press on the screen brings the title up to date with the connection: the
				// stored name while connected, the plain title otherwise.
				target.isConnected = VpnConnectionManager.isConnected();
				// updateTitle reads isConnected, so the field is set first.
				target.updateTitle();
				return true;
			default:
				throw new IllegalStateException("kind " + kind + " has no long click");
		}
	}
}
