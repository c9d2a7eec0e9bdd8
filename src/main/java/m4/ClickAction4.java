package m4;

import android.view.View;

import com.free.max.speedy.pro.app.home.MainActivity;
import com.free.max.speedy.pro.app.profile.ProfileActivity;
import com.free.max.speedy.pro.app.start.StartActivity;

/**
 * Click listener shared by the home and start screens; kind picks the branch and target must have
 * that branch's type.
 */
public final class ClickAction4 implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickAction4(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // kind 2 needs a MainActivity target, and any other kind needs a StartActivity. A wrong
        // type throws ClassCastException on the click.
        switch (kind) {
            case 2: {
                // The home screen's second tab opens the IP profile screen.
                MainActivity activity = (MainActivity) target;
                ProfileActivity.launch(activity);
                return;
            }
            default: {
                // The start screen's icon leaves without accepting, so the flag stays unset.
                StartActivity activity = (StartActivity) target;
                activity.finish();
            }
        }
    }
}
