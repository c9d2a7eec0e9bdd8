/*
 * Shows a cancelable, non-animated dialog with a message text and two clickable views; each click
 * dismisses the dialog and then reports onCancel or onConfirm to the shared dismiss listener.
 */
package app.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import dialog.BaseDialog;

public final class DisconnectDialog extends BaseDialog implements android.view.View.OnClickListener {
    public DisconnectDialog(FragmentActivity context) {
        super(context, 2132018371);
        String title = context.getString(2131951921);
        setCancelable(true);
        animated = false;
        setContentView(2131558482);
        TextView message = (TextView) findViewById(2131362686);
        // If the layout lacks the message view or either clickable view, the resulting exception
        // is printed and the dialog dismisses itself instead of staying open without handlers.
        try {
            message.setText(title);
            findViewById(2131361872).setOnClickListener(this);
            findViewById(2131361860).setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
            dismiss();
        }
    }
    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == 2131361860) {
            dismiss();
            // The listener is read into a local once; when it is null the click only dismisses.
            BaseDialog.DialogDismissListener listener = this.listener;
            if (listener != null) {
                listener.onCancel();
            }
        } else if (id == 2131361872) {
            dismiss();
            BaseDialog.DialogDismissListener listener = this.listener;
            if (listener != null) {
                listener.onConfirm();
            }
        }
    }
}
