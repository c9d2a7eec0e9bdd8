/*
 * Shows an error dialog with a fixed title, a caller-chosen subtitle string resource, and only the
 * ok button. Clicks are routed through onClick, which closes the dialog and then notifies listener
 * if one is set.
 */
package dialog;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.free.max.speedy.pro.base.R;

public final class ErrorDialog extends BaseDialog implements View.OnClickListener {
    public ErrorDialog(FragmentActivity fragmentActivity, int subTitleRes) {
        super(fragmentActivity, R.style.dialog_untran);
        String mTitle = fragmentActivity.getString(R.string.base_dialog_title);
        String mSubTitle = fragmentActivity.getString(subTitleRes);
        setCancelable(true);
        setContentView(R.layout.base_dialog_layout);

        TextView mTitleView = findViewById(R.id.tv_dialog_title);
        TextView mSubTitleView = findViewById(R.id.tv_dialog_sub_title);
        // A missing view makes findViewById return null; the resulting exception is caught and
        // printed, and the dialog is dismissed.
        try {
            mTitleView.setText(mTitle);
            mSubTitleView.setText(mSubTitle);

            View mCancelBtn = findViewById(R.id.action_cancel_btn);
            mCancelBtn.setOnClickListener(this);
            // The cancel button stays wired but hidden, so by click only ok or the root view close
            // the dialog.
            mCancelBtn.setVisibility(View.GONE);
            findViewById(R.id.action_ok_btn).setOnClickListener(this);
            findViewById(R.id.dialog_root_view).setOnClickListener(this);
        } catch (Exception exception) {
            exception.printStackTrace();
            dismiss();
        }
    }

    @Override
    public final void onClick(View view) {
        int viewId = view.getId();
        // A tap on the root view counts as cancel.
        if (viewId == R.id.action_cancel_btn || viewId == R.id.dialog_root_view) {
            cancel();
            if (listener != null) {
                listener.onCancel();
            }
        } else if (viewId == R.id.action_ok_btn) {
            dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        }
    }
}
