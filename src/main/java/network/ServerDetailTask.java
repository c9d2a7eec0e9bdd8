package network;

import android.text.TextUtils;

import androidx.activity.b_2;

import com.free.max.speedy.pro.union.http.response.DetailResponse;
import com.free.max.speedy.pro.union.http.response.NodeServer;

import app.http.HttpClients;
import app.json.ConnectionSorter;
import app.log.Logger;
import app.net.JsonResponseLoader;
import app.network.ServerRepository;
import callback.LoadFailedListener;
import server.SubServerPresenter;

/**
 * Loads the detail of one country's server from the app's server. While it runs the repository
 * is active (SubServerPresenter.isPinging()); a loaded server becomes the selected server and the
 * manager's callbacks are told on the main thread, a failure goes to the manager's
 * loadFailedListener.
 */
public final class ServerDetailTask extends Thread {
    public final ConnectionManager manager;
    public final int countryId;

    public ServerDetailTask(ConnectionManager manager, int countryId) {
        super("server-detail");
        this.manager = manager;
        this.countryId = countryId;
    }

    @Override
    public final synchronized void start() {
        // The repository is marked active before the thread starts, so isPinging() is already true
        // when start() returns, not only once run() begins.
        ServerRepository.getInstance().setActive(true);
        // Those who wait for this load register after this point.
        manager.callbacks.clear();
        super.start();
    }

    @Override
    public final void run() {
        String reply = new JsonResponseLoader(HttpClients.getClient(),
                ConnectionManager.getServerUrl() + "/servers/detail?id=" + countryId).call();
        NodeServer server = null;
        try {
            if (!TextUtils.isEmpty(reply)) {
                server = ((DetailResponse) ConnectionSorter.parseObject(DetailResponse.class, reply)).getData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty reply, a parse failure and a reply without data all end here. The repository
        // goes inactive, and the failure listener, if set, is told on this worker thread rather
        // than the main thread.
        if (server == null) {
            Logger.v("server detail not loaded, country = " + countryId);
            ServerRepository.getInstance().setActive(false);
            // Read once into a local, so the null check and the call use the same listener.
            LoadFailedListener listener = manager.loadFailedListener;
            if (listener != null) {
                listener.onDetailLoadFailed();
            }
            return;
        }
        // Written on the worker thread; selectedServer is volatile, so other threads see the new
        // server without locking.
        SubServerPresenter.getInstance().selectedServer = server;
        // Ends the load on the main thread: the repository is no longer active and the callbacks
        // are told.
        manager.handler.post(new b_2(13, manager));
    }
}
