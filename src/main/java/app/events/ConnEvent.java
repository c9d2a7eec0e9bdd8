package app.events;

/**
 * Posted on the app's one event bus: 1 when the VPN is connected, 3 when a connect attempt failed,
 * 4 whenever the connection state changed.
 */
public final class ConnEvent {
	/**
	 * One of 1, 3 or 4; subscribers tell the events apart by this alone.
	 */
	public final int type;

	public ConnEvent(int type) {
		this.type = type;
	}
}
