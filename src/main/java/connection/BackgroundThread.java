package connection;

import network.ConnectionManager;

/**
 * Fetches the country list from the app's server off the main thread.
 */
public final class BackgroundThread extends Thread {

    /**
     * The name labels the thread in traces. Each instance runs one fetch.
     */
    public BackgroundThread() {
        super("country-list");
    }

    @Override
    public final void run() {
        // This returns at once when another fetch is already running.
        ConnectionManager.getInstance().loadCountryList();
    }
}
