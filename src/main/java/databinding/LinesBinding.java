package databinding;

import android.view.View;

/**
 * View binding of the lines screen's layout; it keeps the views LinesActivity and its observer use.
 */
public final class LinesBinding {
	/**
	 * Every field is a plain View. Callers cast to the widget they use, and a wrong cast fails
	 * only when it runs.
	 */
	public final View root;
	public final View closeIcon;
	public final View actionIcon;
	public final View contentLayout;
	public final View progressBar;
	public final View titleView;

	public LinesBinding(View root, View closeIcon, View actionIcon, View container, View contentLayout,
			View progressBar, View titleLayout, View titleView) {
		this.root = root;
		this.closeIcon = closeIcon;
		this.actionIcon = actionIcon;
		this.contentLayout = contentLayout;
		this.progressBar = progressBar;
		this.titleView = titleView;
	}
}
