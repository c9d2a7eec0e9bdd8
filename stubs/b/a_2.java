/*
 * Stand-in for the Custom Tabs callback interface (obfuscated b.a, ICustomTabsCallback) that
 * w4.SessionServiceConnection registers.
 */
package b;

import android.os.IInterface;

public interface a_2 extends IInterface {
}
