/*
 * Dismiss callbacks for the main screen's rate dialog: cancel does nothing, confirm dismisses the
 * dialog.
 */
package app.ui.listeners;

import com.free.max.speedy.pro.app.home.MainActivity;

import dialog.BaseDialog;

public final class RateDialogListener implements BaseDialog.DialogDismissListener {
    public final MainActivity activity;

    public RateDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onConfirm() {
        MainActivity mainActivity = this.activity;
        BaseDialog baseDialog = mainActivity.rateDialog;
        // The dialog field may be null, in which case confirm does nothing.
        if (baseDialog != null) {
            baseDialog.dismiss();
        }
    }
}
