package listener;

/**
 * What the lines list asks of the screen that holds it.
 */
public interface ActivityCallbacks {
	// The list's views exist.
	void onPrepareLayout();

	// A refresh while the tunnel is up starts from a reset server client.
	void onVpnReset();

	// A line was chosen, or the screen is to close.
	void onCloseRequested();
}
