/*
 * Fragment base that sets isActive on resume and pause and then calls the visible or invisible
 * hook; onPause is final, so subclasses override the hooks.
 */
package app.common;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
	public boolean isActive;

	@Override
	public final void onPause() {
		super.onPause();
		isActive = false;
		onFragmentInvisible();
	}

	@Override
	public void onResume() {
		super.onResume();
		isActive = true;
		onFragmentVisible();
	}

	@Override
	public final void onStop() {
		super.onStop();
	}

	public void onFragmentVisible() {}

	public void onFragmentInvisible() {}
}
