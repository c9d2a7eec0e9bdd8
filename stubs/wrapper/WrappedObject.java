/*
 * Stand-in for Google Play services' object wrapper (IObjectWrapper) that app.remote's loaders send
 * as a binder.
 */
package wrapper;

import android.os.IInterface;

public interface WrappedObject extends IInterface {
}
