/*
 * Shows a yes/no dialog with one fixed tip text and both cancel and ok buttons visible. A tap on
 * cancel or on the root view cancels the dialog and calls listener.onCancel; ok dismisses it and
 * calls listener.onConfirm, each only when listener is non-null.
 */
package dialog;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.free.max.speedy.pro.base.R;

public final class SingleTitleDialog extends BaseDialog implements View.OnClickListener {
    public SingleTitleDialog(FragmentActivity fragmentActivity) {
        super(fragmentActivity, R.style.dialog_untran);
        String mTitle = fragmentActivity.getString(R.string.base_dialog_show_tip);
        setCancelable(true);
        setContentView(R.layout.base_single_title_dialog_layout);

        TextView mTitleView = findViewById(R.id.tv_dialog_title);
        // Any missing view leads to a caught exception, a printed trace and dismissal instead of a
        // crash.
        try {
            mTitleView.setText(mTitle);

            View mCancelBtn = findViewById(R.id.action_cancel_btn);
            mCancelBtn.setOnClickListener(this);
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
        if (viewId == R.id.action_cancel_btn || viewId == R.id.dialog_root_view) {
            cancel();
            if (listener != null) {
                listener.onCancel();
            }
        } else if (viewId == R.id.action_ok_btn) {
            // Uses dismiss rather than cancel, so a cancel listener set on the Dialog itself does
            // not fire for confirm.
            dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        }
    }
}
