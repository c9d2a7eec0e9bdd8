/*
 * Holds the proxy screen's views in final fields set once by the constructor: back button,
 * allow-all switch, progress bar, app list and empty-state layout.
 */
package databinding;

import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The proxy screen's views, found once in ProxyActivity.onCreate.
 */
public final class ProxyBinding {
    public final AppCompatImageView backButton;
    public final AppCompatImageView allowAllSwitch;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final RelativeLayout emptyLayout;

    /**
     * backButton and allowAllSwitch share a type, as do root and emptyLayout, so swapping either
     * pair still compiles.
     */
    public ProxyBinding(RelativeLayout root, AppCompatImageView backButton, AppCompatImageView allowAllSwitch,
                        ProgressBar progressBar, RecyclerView recyclerView, RelativeLayout emptyLayout) {
        this.backButton = backButton;
        this.allowAllSwitch = allowAllSwitch;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.emptyLayout = emptyLayout;
    }
}
