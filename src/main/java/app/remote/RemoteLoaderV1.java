/*
 * Client-side binder proxy for the older loader interface. Each method writes its arguments into a
 * parcel from obtainParcel in a fixed order, sends it with its own transaction code, and wraps the
 * binder read from the reply as a RemoteObject. The remote side reads fields by position, so the
 * argument order and the codes 7, 2, 8 and 4 must match it exactly. The reply is recycled only
 * after its binder has been read, since a recycled parcel may be reused.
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
 * RemoteLoaderV1: 实现了 IDynamiteLoader 接口 (旧版)。
 */
public final class RemoteLoaderV1
    extends RemoteProxyBase {
  /**
   * The boolean is sent as an int, 1 for true and 0 for false, followed by the long flags, under
   * code 7.
   */
  public final RemoteObject loadModuleWithFlags(WrappedObject context, String name, boolean flag, long flags)
      throws RemoteException {
    Parcel obtainAndWriteInterfaceToken = obtainParcel();
    ParcelUtils.writeBinder(obtainAndWriteInterfaceToken, context);
    obtainAndWriteInterfaceToken.writeString(name);
    obtainAndWriteInterfaceToken.writeInt(flag ? 1 : 0);
    obtainAndWriteInterfaceToken.writeLong(flags);
    Parcel transactAndReceive = transactAndReceive(obtainAndWriteInterfaceToken, 7);
    RemoteObject asInterface = RemoteObject.Stub.asInterface(transactAndReceive.readStrongBinder());
    transactAndReceive.recycle();
    return asInterface;
  }

  public RemoteLoaderV1(IBinder binder) {
    // Binds this proxy to the given binder under the older loader descriptor string.
    super(binder, "com.google.android.gms.dynamite.IDynamiteLoader", 0);
  }

  public final RemoteObject createModuleContext(WrappedObject context, String name, int version) throws RemoteException {
    Parcel obtainAndWriteInterfaceToken = obtainParcel();
    ParcelUtils.writeBinder(obtainAndWriteInterfaceToken, context);
    obtainAndWriteInterfaceToken.writeString(name);
    obtainAndWriteInterfaceToken.writeInt(version);
    Parcel transactAndReceive = transactAndReceive(obtainAndWriteInterfaceToken, 2);
    RemoteObject asInterface = RemoteObject.Stub.asInterface(transactAndReceive.readStrongBinder());
    transactAndReceive.recycle();
    return asInterface;
  }

  /**
   * Uses the same layout as loadModule plus a second wrapped object appended after the version,
   * sent under code 8.
   */
  public final RemoteObject loadModuleWithFallback(WrappedObject context, String name, int version, WrappedObject fallbackContext) throws RemoteException {
    Parcel obtainAndWriteInterfaceToken = obtainParcel();
    ParcelUtils.writeBinder(obtainAndWriteInterfaceToken, context);
    obtainAndWriteInterfaceToken.writeString(name);
    obtainAndWriteInterfaceToken.writeInt(version);
    ParcelUtils.writeBinder(obtainAndWriteInterfaceToken, fallbackContext);
    Parcel transactAndReceive = transactAndReceive(obtainAndWriteInterfaceToken, 8);
    RemoteObject asInterface = RemoteObject.Stub.asInterface(transactAndReceive.readStrongBinder());
    transactAndReceive.recycle();
    return asInterface;
  }

  /**
   * Sends the same context, name and version layout as createModuleContext, which uses code 2;
   * only the code 4 tells the remote side which call this is.
   */
  public final RemoteObject loadModule(WrappedObject context, String name, int version) throws RemoteException {
    Parcel obtainAndWriteInterfaceToken = obtainParcel();
    ParcelUtils.writeBinder(obtainAndWriteInterfaceToken, context);
    obtainAndWriteInterfaceToken.writeString(name);
    obtainAndWriteInterfaceToken.writeInt(version);
    Parcel transactAndReceive = transactAndReceive(obtainAndWriteInterfaceToken, 4);
    RemoteObject asInterface = RemoteObject.Stub.asInterface(transactAndReceive.readStrongBinder());
    transactAndReceive.recycle();
    return asInterface;
  }
}
