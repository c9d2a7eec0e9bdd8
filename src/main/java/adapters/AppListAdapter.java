/*
 * Shows the proxy screen's installed apps, one row per AppItem in items, which AdapterUpdater
 * clears and refills before it redraws. Each bind puts the app's icon, label, package and tick
 * into a reused Holder and sets a row tap that flips the item's selected flag, updates the
 * checkbox and then calls clickListener. The tick is stored on the AppItem, not in the view, so
 * the list itself is what a listener reads.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.free.max.speedy.pro.R;
import com.free.max.speedy.pro.app.proxy.ProxyActivity;

import java.util.ArrayList;
import java.util.List;

import loading.LoadingCallback;
import models.AppItem;

/**
 * The proxy screen's list of installed apps; a tap on a row ticks or unticks that app.
 */
public final class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.Holder> {

    /**
     * Told after a row's tick changed.
     */
    public interface ItemClickListener {
        void onItemClick(AppItem item);
    }

    public final ProxyActivity activity;
    public final List<AppItem> items = new ArrayList<>();
    /**
     * Every app may use the tunnel; the per-app ticks are then all set.
     */
    public boolean allowAll;
    /**
     * Called after the flag has flipped, so it sees the new value; w0_2 kind 5 uses it to reset
     * allowAll from the whole list. When it is null, a tap only flips the tick.
     */
    public ItemClickListener clickListener;
    public LoadingCallback loadingListener;

    public AppListAdapter(ProxyActivity activity) {
        this.activity = activity;
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView label;
        public final TextView packageName;
        public final CheckBox check;

        public Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.app_icon);
            label = itemView.findViewById(R.id.app_label);
            packageName = itemView.findViewById(R.id.app_package);
            check = itemView.findViewById(R.id.app_check);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_proxy_app, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final AppItem item = items.get(position);
        holder.icon.setImageDrawable(item.icon);
        holder.label.setText(item.label);
        holder.packageName.setText(item.packageName);
        // Set on every bind because holders are reused; without it a recycled row would show the
        // tick of the app it held before.
        holder.check.setChecked(item.selected);
        // Each bind replaces the row's listener, so a tap always acts on the item and holder of
        // this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model changes first and the checkbox follows, so both agree before the
                // listener scans the list.
                item.selected = !item.selected;
                holder.check.setChecked(item.selected);
                if (clickListener != null) {
                    clickListener.onItemClick(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
