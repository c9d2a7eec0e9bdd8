package actions;

import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.free.max.speedy.pro.app.home.conn.FailedActivity;

/**
 * Click listener of the failure screen's privacy and terms texts; kind 3 is its only branch.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final FailedActivity target;

    public ActionClickListener(int kind, FailedActivity target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Kinds other than 3 belong to another listener and throw.
        switch (kind) {
            case 3:
                // The text is HTML with one link; its span opens the page the way a tapped link
                // would.
                CharSequence text = ((TextView) view).getText();
                // Plain text carries no spans; then the tap does nothing.
                if (text instanceof Spanned) {
                    URLSpan[] links = ((Spanned) text).getSpans(0, text.length(), URLSpan.class);
                    // Only the first link opens; a text without one ignores the tap.
                    if (links.length > 0) {
                        links[0].onClick(view);
                    }
                }
                return;
            default:
                throw new IllegalStateException("kind " + kind + " has no click");
        }
    }
}
