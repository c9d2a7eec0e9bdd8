/*
 * Binder proxy for the newer loader interface, with two calls that share one parcel layout:
 * context binder, name, version, then an extra context binder. They differ only in transaction
 * code, 2 versus 3. Each call wraps the reply's binder as a RemoteObject and recycles the reply
 * afterwards.
 */
package app.remote;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import wrapper.RemoteObject;
import wrapper.WrappedObject;
import binder.ParcelUtils;
import binder.RemoteProxyBase;

/**
 * RemoteLoaderV2: 实现了 IDynamiteLoaderV2 接口 (新版)。
 */
public final class RemoteLoaderV2
    extends RemoteProxyBase {
  /**
   * The descriptor differs from the one RemoteLoaderV1 uses, so the two proxies are not
   * interchangeable over the same binder.
   */
  public RemoteLoaderV2(IBinder iBinder) {
    super(iBinder, "com.google.android.gms.dynamite.IDynamiteLoaderV2", 0);
  }

  public final RemoteObject createModuleContextV2(WrappedObject context, String name, int version, WrappedObject extraContext) throws RemoteException {
    Parcel data = obtainParcel();
    ParcelUtils.writeBinder(data, context);
    data.writeString(name);
    data.writeInt(version);
    ParcelUtils.writeBinder(data, extraContext);
    Parcel reply = transactAndReceive(data, 2);
    // The binder is read out before the reply is recycled, because the parcel must not be used
    // after recycle.
    RemoteObject result = RemoteObject.Stub.asInterface(reply.readStrongBinder());
    reply.recycle();
    return result;
  }

  public final RemoteObject loadModuleV2(WrappedObject context, String name, int version, WrappedObject extraContext) throws RemoteException {
    Parcel data = obtainParcel();
    ParcelUtils.writeBinder(data, context);
    data.writeString(name);
    data.writeInt(version);
    ParcelUtils.writeBinder(data, extraContext);
    Parcel reply = transactAndReceive(data, 3);
    RemoteObject result = RemoteObject.Stub.asInterface(reply.readStrongBinder());
    reply.recycle();
    return result;
  }
}
