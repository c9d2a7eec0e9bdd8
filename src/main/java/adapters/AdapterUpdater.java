package adapters;

import android.view.View;

import java.util.List;

import app.log.Logger;
import databinding.ProxyBinding;
import io.reactivex.observers.DisposableObserver;
import models.AppItem;

/**
 * Receives the loaded app list on the main thread, fills the adapter and ends the loading state:
 * the progress bar hides, and the empty view shows when there is no app.
 */
public final class AdapterUpdater extends DisposableObserver<List<AppItem>> {
    public final AppListAdapter adapter;

    public AdapterUpdater(AppListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onNext(List<AppItem> list) {
        // Each emission replaces the list rather than appending to it, so a repeated load shows no
        // duplicates.
        adapter.items.clear();
        adapter.items.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(Throwable e) {
        Logger.v("app list failed: " + e);
        // An error still ends the loading state; the empty view shows if nothing was loaded.
        showLoaded();
    }

    @Override
    public void onComplete() {
        showLoaded();
    }

    private void showLoaded() {
        ProxyBinding binding = adapter.activity.binding;
        // With no binding there is no view to update.
        if (binding != null) {
            binding.progressBar.setVisibility(View.GONE);
            binding.emptyLayout.setVisibility(adapter.items.isEmpty() ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
