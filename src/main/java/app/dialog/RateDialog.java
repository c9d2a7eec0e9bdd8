/*
 * Shows a cancelable, non-animated dialog whose two optional views get click handlers from
 * ClickAction2 and ClickAction3, each built with 1 and the dialog itself.
 */
package app.dialog;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import w4.ClickAction3;
import x3.ClickAction2;
import dialog.BaseDialog;

public final class RateDialog extends BaseDialog {
    public RateDialog(FragmentActivity context) {
        super(context, 2132018371);
        setCancelable(true);
        animated = false;
        setContentView(2131558477);
        View rateLater = findViewById(2131361860);
        View rateNow = findViewById(2131361872);
        // A view missing from the layout is skipped rather than causing a failure.
        if (rateLater != null) {
            rateLater.setOnClickListener(new ClickAction2(1, this));
        }
        if (rateNow != null) {
            rateNow.setOnClickListener(new ClickAction3(1, this));
        }
    }
}
