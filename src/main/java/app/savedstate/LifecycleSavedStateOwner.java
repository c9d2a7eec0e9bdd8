/*
 * Lifecycle owner that also exposes its androidx saved-state registry.
 */
package app.savedstate;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

public interface LifecycleSavedStateOwner extends LifecycleOwner {
	@NonNull
	androidx.savedstate.SavedStateRegistry getSavedStateRegistry();
}
