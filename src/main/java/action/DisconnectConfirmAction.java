package action;

import com.free.max.speedy.pro.app.home.conn.ConnectFragment;

import app.vpn.VpnConnectionManager;
import dialog.BaseDialog;
import server.SubServerPresenter;

/**
 * The disconnect dialog's answer for the connect panel.
 */
public final class DisconnectConfirmAction implements BaseDialog.DialogDismissListener {
	public final ConnectFragment fragment;

	public DisconnectConfirmAction(ConnectFragment fragment) {
		this.fragment = fragment;
	}

	// Keeping the connection needs nothing; the dialog has already closed.
	@Override
	public final void onCancel() {
	}

	/**
	 * Marks the attempt cancelled, so a detail load or a failure still under way opens nothing,
	 * stops the tunnel after the manager's short delay, and tells the home screen about the action.
	 */
	@Override
	public final void onConfirm() {
		// Set before the stop, so anything that checks it during the stop's delay already sees the
		// attempt as cancelled.
		SubServerPresenter.getInstance().canceled = true;
		VpnConnectionManager.getInstance().stopVpnDelayed();
		// The listener is optional; without one the tunnel still stops.
		if (fragment.listener != null) {
			fragment.listener.onConnectAction();
		}
	}
}
