package callback;

/**
 * Told when the detail of a country's server could not be loaded (ServerDetailTask); it is called
 * on the loading thread.
 */
public interface LoadFailedListener {
    /**
     * Runs off the main thread, so post to the main thread before touching views.
     */
    void onDetailLoadFailed();
}
