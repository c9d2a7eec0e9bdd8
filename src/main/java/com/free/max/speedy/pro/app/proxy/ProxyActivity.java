/*
 * Lets the user build a list of allowed apps, or allow all apps, and saves that choice on leaving.
 * onCreate binds the views, attaches an AppListAdapter to a vertical list and shows the progress
 * state. It then fills the adapter from a source run on the io scheduler, with the results
 * delivered on the main thread through the AdapterUpdater kept in appListLoad. The allow-all flag
 * starts from DateFormats.isAllAppsAllowed and is mirrored in the switch's selected state. A back
 * press runs saveSelection, which stores the flag, stores or removes the package list, and
 * finishes the activity; onDestroy disposes the load.
 */
package com.free.max.speedy.pro.app.proxy;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.w0_2;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import adapters.AdapterUpdater;
import adapters.AppListAdapter;
import clicks.ViewClickHandler;
import app.common.BaseActivity;
import app.common.DateFormats;
import databinding.ProxyBinding;
import app.ui.listeners.ClickAction;
import loading.LoadingCallback;
import app.log.Logger;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import models.AppItem;
import app.settings.AppPrefs;
import app.settings.SharedPreferencesHolder;
import responses.ResponseHandler;
import app.common.AppUtils;

public class ProxyActivity extends BaseActivity {

    public ProxyBinding binding;
    public AppListAdapter adapter;
    /**
     * The subscriber that receives the loaded app list; it is kept so onDestroy can dispose it.
     */
    public AdapterUpdater appListLoad;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        showContent = false;
        super.onCreate(savedInstanceState);

        // every required child view must be present, otherwise the id of the missing one is reported
        View view = getLayoutInflater().inflate(2131558437, null, false);
        // As in the other screens, id is advanced before each lookup so the final throw names the
        // first child that was not found.
        int id = 2131361940;
        AppCompatImageView backButton = (AppCompatImageView) AppUtils.findChildViewById(view, 2131361940);
        if (backButton != null) {
            id = 2131361956;
            AppCompatImageView allowAllSwitch = (AppCompatImageView) AppUtils.findChildViewById(view, 2131361956);
            if (allowAllSwitch != null) {
                id = 2131362407;
                ProgressBar progressBar = (ProgressBar) AppUtils.findChildViewById(view, 2131362407);
                if (progressBar != null) {
                    id = 2131362448;
                    RecyclerView recyclerView = (RecyclerView) AppUtils.findChildViewById(view, 2131362448);
                    if (recyclerView != null) {
                        id = 2131362509;
                        RelativeLayout emptyLayout = (RelativeLayout) AppUtils.findChildViewById(view, 2131362509);
                        if (emptyLayout != null) {
                            id = 2131362635;
                            // This child is only checked for presence and is not kept in the
                            // binding.
                            if (((RelativeLayout) AppUtils.findChildViewById(view, 2131362635)) != null) {
                                RelativeLayout root = (RelativeLayout) view;
                                binding = new ProxyBinding(root, backButton, allowAllSwitch, progressBar, recyclerView, emptyLayout);
                                setContentView(root);

                                binding.backButton.setOnClickListener(new ViewClickHandler(4, this));

                                // Fixed size lets the RecyclerView skip re-measuring itself when
                                // items change; the layout manager lists items vertically and not
                                // reversed.
                                binding.recyclerView.setHasFixedSize(true);
                                binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                                binding.recyclerView.setItemAnimator(new DefaultItemAnimator());

                                adapter = new AppListAdapter(this);
                                binding.recyclerView.setAdapter(adapter);

                                adapter.clickListener = new w0_2(5, this);

                                // The callback shows the progress bar and hides the empty layout.
                                // INVISIBLE keeps the empty layout's space in the layout. The null
                                // check covers calls made while binding is unset.
                                adapter.loadingListener = new LoadingCallback() {
                                    @Override
                                    public void onStartLoading() {
                                        if (binding != null) {
                                            binding.progressBar.setVisibility(View.VISIBLE);
                                            binding.emptyLayout.setVisibility(View.INVISIBLE);
                                        }
                                    }
                                };

                                binding.allowAllSwitch.setOnClickListener(new ClickAction(this, 3));
                                // The stored allow-all choice seeds both the adapter and the
                                // switch, so they start in agreement.
                                adapter.allowAll = DateFormats.isAllAppsAllowed();
                                binding.allowAllSwitch.setSelected(adapter.allowAll);

                                // Invokes the listener set just above, so the progress bar is
                                // visible before the load is subscribed.
                                LoadingCallback loadingListener = adapter.loadingListener;
                                if (loadingListener != null) {
                                    loadingListener.onStartLoading();
                                }

                                // load the app list on the io scheduler and hand the result to the adapter on the main thread
                                ResponseHandler loadTask = new ResponseHandler(2, adapter);
                                Observable source = Observable.create(loadTask);
                                Scheduler ioScheduler = Schedulers.io();
                                // Schedulers.io and AndroidSchedulers.mainThread return
                                // schedulers, and Flowable.bufferSize is normally 128, so these
                                // checks only throw if a scheduler or the buffer setting is
                                // missing.
                                if (ioScheduler == null) {
                                    throw new NullPointerException("scheduler is null");
                                }
                                Observable subscribeOn = source.subscribeOn(ioScheduler);
                                Scheduler mainScheduler = AndroidSchedulers.mainThread();
                                if (mainScheduler == null) {
                                    throw new NullPointerException("scheduler == null");
                                }
                                int bufferSize = Flowable.bufferSize();
                                if (bufferSize <= 0) {
                                    throw new IllegalArgumentException("bufferSize > 0 required but it was " + bufferSize);
                                }
                                // With delayError false, an error from the source reaches the
                                // subscriber ahead of any items still queued for the main thread.
                                // The subscriber is stored in appListLoad in the same expression
                                // that subscribes it.
                                subscribeOn.observeOn(mainScheduler, false, bufferSize).subscribe(appListLoad = new AdapterUpdater(adapter));
                                return;
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Writes the allow-all flag with apply, which saves it to disk in the background. When all
     * apps are allowed, the stored list is removed. Otherwise each selected item's package name is
     * followed by a comma: selecting "a.b" and "c.d" gives "a.b,c.d,", and selecting nothing gives
     * an empty string. The list is logged at verbose level and stored. finish runs in both cases.
     */
    public final void saveSelection() {
        boolean allowAll = adapter.allowAll;
        SharedPreferencesHolder.getInstance().prefs.edit().putBoolean("key_if_allowed_all_apps_128", allowAll).apply();
        if (adapter.allowAll) {
            AppPrefs.remove("key_allow_app_list_128");
        } else {
            StringBuilder sb = new StringBuilder();
            for (AppItem item : adapter.items) {
                if (item.selected) {
                    sb.append(item.packageName).append(",");
                }
            }

            String allowAppList = sb.toString();
            Object message = "allowAppList = " + allowAppList;
            String text;
            if (message == null) {
                text = "null";
            } else {
                text = !message.getClass().isArray() ? message.toString()
                        : message instanceof boolean[] ? Arrays.toString((boolean[]) message)
                        : message instanceof byte[] ? Arrays.toString((byte[]) message)
                        : message instanceof char[] ? Arrays.toString((char[]) message)
                        : message instanceof short[] ? Arrays.toString((short[]) message)
                        : message instanceof int[] ? Arrays.toString((int[]) message)
                        : message instanceof long[] ? Arrays.toString((long[]) message)
                        : message instanceof float[] ? Arrays.toString((float[]) message)
                        : message instanceof double[] ? Arrays.toString((double[]) message)
                        : message instanceof Object[] ? Arrays.deepToString((Object[]) message)
                        : "Couldn't find a correct type for the object";
            }
            Logger.v(text);
            // The list is stored under the same key that the allow-all branch removes.
            AppPrefs.putString("key_allow_app_list_128", allowAppList);
        }
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A load still running when the screen goes is dropped with it.
        appListLoad.dispose();
    }

    @Override
    public final void onBackPressed() {
        saveSelection();
    }
}
