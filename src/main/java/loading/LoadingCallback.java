package loading;

/**
 * Told when the proxy screen's app list starts loading.
 */
public interface LoadingCallback {
    /**
     * This reports only the start of a load; it says nothing of the end.
     */
    void onStartLoading();
}
