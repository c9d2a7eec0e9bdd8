package network;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.free.max.speedy.pro.union.http.response.ListResponse;
import com.free.max.speedy.pro.union.http.response.NodeCountry;

import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;

import app.common.DateFormats;
import app.http.HttpClients;
import app.json.ConnectionSorter;
import app.log.Logger;
import app.net.HttpStringLoader;
import app.network.ServerRepository;
import app.settings.AppPrefs;
import callback.LoadFailedListener;
import connection.BackgroundThread;
import server.SubServerPresenter;

/**
 * The client of the app's own server: the country list (kept in AppPrefs, read by
 * ServerRepository) and the detail of a country's server (ServerDetailTask).
 */
public final class ConnectionManager {
    /**
     * The system property that holds the app server's base address; without it the server is
     * looked for on this machine.
     */
    public static final String SERVER_URL_PROPERTY = "app.server.url";
    /**
     * This applies when the property is unset. On a device, localhost is the device itself.
     */
    public static final String DEFAULT_SERVER_URL = "http://localhost:8765";

    /**
     * Always reach this through getInstance. The field is public, so a direct write bypasses the
     * lock.
     */
    public static ConnectionManager instance;

    /**
     * Waits for the end of a server detail load. The load ends on the main thread (b_2 kind 13);
     * a new load starts with the set empty, so each callback hears of one load only.
     */
    public interface ServerDetailCallback {
        void onPingFinished();

        void onPingProgress();
    }

    /**
     * A copy-on-write set, so a callback may start the next load (which empties the set) while
     * the end of this one is being told.
     */
    public final CopyOnWriteArraySet<ServerDetailCallback> callbacks = new CopyOnWriteArraySet<>();
    /**
     * Set by the screen that asked for a detail load; told when that load fails.
     */
    public volatile LoadFailedListener loadFailedListener;
    /**
     * Wait for the end of a country list load (the lines screen's refresh), apart from those of a
     * detail load, so a list load starts no connect.
     */
    public final CopyOnWriteArraySet<ServerDetailCallback> listCallbacks = new CopyOnWriteArraySet<>();
    /**
     * This is bound to the main looper, so posted work runs on the UI thread whatever thread posts
     * it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * True while a BackgroundThread fetches the list, so two fetches never overlap.
     */
    public final AtomicBoolean listLoading = new AtomicBoolean(false);

    /**
     * This is synchronized because BackgroundThread calls it off the main thread, and two first
     * calls must share one instance.
     */
    public static synchronized ConnectionManager getInstance() {
        if (instance == null) {
            instance = new ConnectionManager();
        }
        return instance;
    }

    public static String getServerUrl() {
        // The property is read on each call, so a value set later applies to the next load.
        return System.getProperty(SERVER_URL_PROPERTY, DEFAULT_SERVER_URL);
    }

    public final void addListener(ServerDetailCallback callback) {
        // This is a set, so a callback added twice is still told once.
        callbacks.add(callback);
    }

    /**
     * Gets a connection ready: loads the detail of the chosen country's server (the default
     * country when none is chosen), unless a detail load is already running.
     */
    public final void startConnection() {
        if (ServerRepository.getInstance().isActive()) {
            return;
        }
        SubServerPresenter presenter = SubServerPresenter.getInstance();
        if (presenter.selectedCountry == null) {
            // The default is stored as the choice, so later connects use the same country.
            presenter.selectedCountry = presenter.getDefaultCountry();
        }
        NodeCountry country = presenter.selectedCountry;
        // When there is no default country either, nothing loads and no callback is told.
        if (country != null) {
            new ServerDetailTask(this, country.getId()).start();
        }
    }

    /**
     * The delayed form of startConnection (app.task.BackgroundTask's default kind).
     */
    public final void connect() {
        startConnection();
    }

    /**
     * Fetches the country list again in the background.
     */
    public final void refresh() {
        // Each call makes a new thread; one that overlaps a running fetch returns at once in
        // loadCountryList.
        new BackgroundThread().start();
    }

    /**
     * The lines screen's pull to refresh: the list is fetched again.
     */
    public final void reset() {
        refresh();
    }

    /**
     * Runs on a BackgroundThread. A reply with free countries is stored as the list's source and
     * the repository's list is read from it again; a failed or empty reply keeps the stored list.
     * Either way the list's waiters are then told on the main thread, each once.
     */
    public final void loadCountryList() {
        // Only one fetch runs at a time. A skipped call posts nothing, so its waiters are told at
        // the end of the running fetch.
        if (!listLoading.compareAndSet(false, true)) {
            return;
        }
        // This call blocks until the reply comes, so it must not run on the main thread.
        final String reply = new HttpStringLoader(HttpClients.getClient(),
                getServerUrl() + "/servers?country=" + DateFormats.getCountry2()).call();
        boolean usable = false;
        try {
            if (!TextUtils.isEmpty(reply)) {
                // A parse error, or a null list, throws, is caught below and leaves the reply
                // unusable.
                ListResponse response = (ListResponse) ConnectionSorter.parseObject(ListResponse.class, reply);
                usable = !response.getFreeCountryList().isEmpty();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!usable) {
            Logger.v("country list not loaded, the stored list stays");
        }
        // This is a final copy for the lambda.
        final boolean store = usable;
        // Cleared before the end is posted, so a waiter that a skipped fetch left behind is told
        // by this one.
        listLoading.set(false);
        // The repository's list is read on the main thread: it is emptied and filled from the
        // new reply in one go, so no reader sees it empty.
        handler.post(() -> {
            if (store) {
                // The reply is written before the list is rebuilt, because the repository reads
                // its list from AppPrefs.
                AppPrefs.putString("lllllllll1_128", reply);
                ServerRepository.getInstance().countries.clear();
                ServerRepository.getInstance().getCountryList();
            }
            // The loop sees a snapshot, so a waiter added during it waits for the next load.
            for (ServerDetailCallback callback : listCallbacks) {
                // Each waiter is removed before it is told, so it hears of this load once, and if
                // it registers again during the call it stays for the next load.
                listCallbacks.remove(callback);
                callback.onPingFinished();
            }
        });
    }
}
