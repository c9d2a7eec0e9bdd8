package app.traffic;

import android.net.TrafficStats;
import android.os.Handler;

import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import app.settings.AppPrefs;

/**
 * Measures the bytes received and sent since the connection started and hands them to its
 * listeners on each tick. The ticks are messageWhat messages on the handler that the VPN manager
 * lends it; each tick re-arms the next one until stopped is set.
 */
public final class TrafficMonitor {
    public static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};
    public static TrafficMonitor instance;
    public Handler handler;
    public int messageWhat;
    public boolean stopped;
    public boolean running;
    /**
     * The device's totals at the last tick.
     */
    public long rxBytes;
    public long txBytes;
    /**
     * The totals when the connection started; -1 until read from the preferences.
     */
    public long startRxBytes = -1;
    public long startTxBytes = -1;
    public final CopyOnWriteArrayList<TrafficListener> listeners = new CopyOnWriteArrayList<>();

    public static synchronized TrafficMonitor getInstance() {
        if (instance == null) {
            instance = new TrafficMonitor();
        }
        return instance;
    }

    /**
     * Lets the ticks re-arm themselves again, once the first tick is sent.
     */
    public final void scheduleNext() {
        // A tick re-arms the next only while stopped is false.
        stopped = false;
        running = true;
    }

    /**
     * Counts from now: the current totals become the start, kept in the preferences.
     */
    public final void markStart() {
        readTotals();
        startRxBytes = rxBytes;
        startTxBytes = txBytes;
        // Saved so that update can pick up the baseline after the process restarts and the fields
        // are back at -1.
        AppPrefs.putLong(startRxBytes, "key_start_rx_bytes");
        AppPrefs.putLong(startTxBytes, "key_start_tx_bytes");
    }

    /**
     * Reads the totals and tells every listener the bytes since the start.
     */
    public final void update() {
        readTotals();
        if (startRxBytes == -1) {
            // With nothing saved, the current totals become the start, so the first figure is 0.
            startRxBytes = AppPrefs.getLong("key_start_rx_bytes", rxBytes);
        }
        if (startTxBytes == -1) {
            startTxBytes = AppPrefs.getLong("key_start_tx_bytes", txBytes);
        }
        // Clamped at 0 because the device totals restart at boot and can fall below the saved
        // start.
        String[] download = format(Math.max(0, rxBytes - startRxBytes));
        String[] upload = format(Math.max(0, txBytes - startTxBytes));
        TrafficInfo info = new TrafficInfo(download[0], download[1], upload[0], upload[1]);
        for (TrafficListener listener : listeners) {
            listener.onTrafficUpdate(info);
            // Both forms are sent to every listener. The second form takes both figures first,
            // then both units.
            listener.onTrafficUpdate(download[0], upload[0], download[1], upload[1]);
        }
    }

    public final void readTotals() {
        // Both are -1 (TrafficStats.UNSUPPORTED) where the device keeps no counters.
        rxBytes = Math.max(0, TrafficStats.getTotalRxBytes());
        txBytes = Math.max(0, TrafficStats.getTotalTxBytes());
    }

    /**
     * A byte count as its figure and unit: 512 gives "512" "B", 1536 gives "1.5" "KB".
     */
    public static String[] format(long bytes) {
        double value = bytes;
        int unit = 0;
        // Stops at TB, so 2^50 bytes gives "1024.0" "TB".
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        // Plain bytes keep the exact integer. Larger units show one decimal with a dot, whatever
        // the locale.
        String figure = unit == 0 ? String.valueOf(bytes) : String.format(Locale.US, "%.1f", value);
        return new String[]{figure, UNITS[unit]};
    }

    public interface TrafficListener {
        void onTrafficUpdate(TrafficInfo trafficInfo);

        void onTrafficUpdate(String download, String upload, String downloadUnit, String uploadUnit);
    }
}
