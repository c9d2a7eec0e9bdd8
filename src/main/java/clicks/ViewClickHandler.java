package clicks;

import android.view.View;

import com.free.max.speedy.pro.app.proxy.ProxyActivity;

/**
 * Kind 4: the proxy screen's back button, which saves the choice and closes the screen as the
 * back key does.
 */
public final class ViewClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ViewClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // Every kind except 4 throws, so a handler built with another kind fails on its first
        // click.
        switch (kind) {
            case 4:
                ((ProxyActivity) target).saveSelection();
                return;
            default:
                throw new IllegalStateException("kind " + kind + " has no click");
        }
    }
}
