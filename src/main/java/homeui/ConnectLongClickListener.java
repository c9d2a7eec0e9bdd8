package homeui;

import android.view.View;

import com.free.max.speedy.pro.app.home.conn.ConnectBtnView;

/**
 * Long-click listener of the connect button; kind 0 is its only branch.
 */
public final class ConnectLongClickListener implements View.OnLongClickListener {
    public final ConnectBtnView target;
    /**
     * Only kind 0 is handled.
     */
    public final int kind;

    public ConnectLongClickListener(ConnectBtnView target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (kind) {
            case 0:
                // A long press counts as a tap, and is consumed so no click follows it.
                if (target.connectListener != null) {
                    target.connectListener.onConnectClick();
                }
                return true;
            default:
                // A wrong kind throws on the first long press, not when the listener is built.
                throw new IllegalStateException("kind " + kind + " has no long click");
        }
    }
}
