/*
 * Base for full-screen dialogs tied to an Activity. show, dismiss and cancel only reach the
 * platform Dialog while that activity exists and is not finishing, and any exception they raise is
 * printed rather than thrown. onCreate stretches the window to match the parent in both
 * directions, and onStart applies a slide-from-right window animation when animated is true.
 * Subclasses report user choices through listener.
 */
package dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.free.max.speedy.pro.base.R;

import android.app.Dialog;

public class BaseDialog extends Dialog {
    public final Activity activity;
    /**
     * Read only in onStart, so it must be set before the dialog is shown to change that showing.
     */
    public boolean animated = true;
    public DialogDismissListener listener;

    public BaseDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
        this.activity = activity;
    }

    @Override
    public final void cancel() {
        try {
            if (activity != null && !activity.isFinishing()) {
                super.cancel();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public final void dismiss() {
        try {
            if (activity != null && !activity.isFinishing()) {
                super.dismiss();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (animated) {
            getWindow().setWindowAnimations(R.style.animation_slide_from_right);
        }
    }

    @Override
    public final void show() {
        try {
            if (activity != null && !activity.isFinishing()) {
                super.show();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Callback that subclasses fire after closing the dialog.
     */
    public interface DialogDismissListener {
        void onCancel();
        void onConfirm();
    }
}
