/*
 * Handles clicks for several screens through one listener, picking the action by the type given at
 * construction and casting the stored activity to the screen that type expects.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import adapters.AppListAdapter;
import app.common.BaseActivity;
import models.AppItem;
import app.settings.AppPrefs;
import com.free.max.speedy.pro.app.home.MainActivity;
import com.free.max.speedy.pro.app.home.conn.FailedActivity;
import com.free.max.speedy.pro.app.profile.ProfileActivity;
import com.free.max.speedy.pro.app.proxy.ProxyActivity;
import com.free.max.speedy.pro.app.settings.SettingsActivity;
import com.free.max.speedy.pro.union.debug.InfoActivity;

import java.util.Iterator;

public final class ClickAction implements View.OnClickListener {
    public final BaseActivity target;
    public final int actionType;

    public ClickAction(BaseActivity activity, int type) {
        this.actionType = type;
        this.target = activity;
    }

    @Override
    public final void onClick(View v) {
        Activity activity;
        // Each type assumes a specific activity subclass, so pairing a type with another activity
        // throws ClassCastException; 0 opens settings, 1 and 2 close their screen, 3 toggles all
        // proxy apps, and any other value clears a saved preference.
        switch (actionType) {
            case 0:
                activity = target;
                MainActivity mainActivity = (MainActivity) activity;
                mainActivity.startActivity(new Intent(activity, SettingsActivity.class));
                return;
            case 1:
                FailedActivity failedActivity = (FailedActivity) target;
                failedActivity.finish();
                return;
            case 2:
                ProfileActivity profileActivity = (ProfileActivity) target;
                profileActivity.finish();
                return;
            case 3:
                ProxyActivity proxyActivity = (ProxyActivity) target;
                // The switch's own selected state is the toggle; its new value is copied to
                // adapter.allowAll and to every item, then notifyDataSetChanged rebinds the rows
                // to show it.
                proxyActivity.binding.allowAllSwitch.setSelected(!proxyActivity.binding.allowAllSwitch.isSelected());
                AppListAdapter adapter = proxyActivity.adapter;
                boolean selected = proxyActivity.binding.allowAllSwitch.isSelected();
                adapter.allowAll = selected;
                Iterator<AppItem> it = adapter.items.iterator();
                while (it.hasNext()) {
                    ((AppItem) it.next()).selected = selected;
                }
                adapter.notifyDataSetChanged();
                return;
            default:
                InfoActivity infoActivity = (InfoActivity) target;
                // Removes the stored preference and confirms with a short toast.
                AppPrefs.remove("pref_last_connect_success_mode_key_3");
                Toast.makeText(infoActivity, "Clear success", Toast.LENGTH_SHORT).show();
        }
    }
}
