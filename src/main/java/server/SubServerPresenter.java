package server;

import com.free.max.speedy.pro.union.http.response.NodeCountry;
import com.free.max.speedy.pro.union.http.response.NodeServer;

import java.util.ArrayList;

import app.network.ServerRepository;

/**
 * The connect screen's choice: the country to connect to and the server loaded for it.
 */
public final class SubServerPresenter {
    public static SubServerPresenter instance;

    /**
     * The country chosen on the lines screen; null until one is chosen.
     */
    public NodeCountry selectedCountry;
    /**
     * The server of the last successful detail load (ServerDetailTask).
     */
    public volatile NodeServer selectedServer;
    /**
     * Set when the user cancels a connect that is still waiting for its server.
     */
    public boolean canceled;

    /**
     * Created on first call; synchronized so concurrent first calls share one presenter.
     */
    public static synchronized SubServerPresenter getInstance() {
        if (instance == null) {
            instance = new SubServerPresenter();
        }
        return instance;
    }

    /**
     * The country to connect to when none is chosen: the repository's cached country, else the
     * nearest one, else the first of the list; null when the list is empty.
     */
    public final NodeCountry getDefaultCountry() {
        ServerRepository repository = ServerRepository.getInstance();
        // LinesFragment.select sets cachedCountry, so the country last chosen wins over the
        // nearest one.
        if (repository.cachedCountry != null) {
            return repository.cachedCountry;
        }
        NodeCountry nearest = repository.findNearestCountry();
        if (nearest != null) {
            return nearest;
        }
        ArrayList<NodeCountry> countries = repository.getCountryList();
        // An empty list gives null, and callers have to handle having no country.
        return countries.isEmpty() ? null : countries.get(0);
    }

    public final NodeServer getSelectedServer() {
        return selectedServer;
    }

    /**
     * True while a server detail load runs.
     */
    public final boolean isPinging() {
        // The repository's flag is set by ServerDetailTask.start(). It is cleared on a failed
        // load, or on the main thread after a successful one.
        return ServerRepository.getInstance().isActive();
    }
}
