/*
 * Stand-in for Google Play services' parcel helper that writes an interface as its binder (null
 * stays null), as app.remote's loaders call it.
 */
package binder;

import android.os.IInterface;
import android.os.Parcel;

public final class ParcelUtils {
    public static void writeBinder(Parcel parcel, IInterface value) {
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }
}
