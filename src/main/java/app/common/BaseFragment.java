package app.common;

import androidx.fragment.app.l_2;

public class BaseFragment extends l_2 {
	public boolean isActive;

	@Override
	public final void H() {
		F = true;
		isActive = false;
	}

	@Override
	public void I() {
		F = true;
		isActive = true;
	}

	@Override
	public final void L() {
		F = true;
	}
}
