package app.savedstate;

import androidx.annotation.NonNull;
import androidx.lifecycle.m_2;

/**
 * Implementers must supply a saved state registry, and the returned value is never null.
 */
public interface LifecycleSavedStateOwner extends m_2 {
	@NonNull
	androidx.savedstate.a_2 getSavedStateRegistry();
}
