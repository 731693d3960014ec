/*
 * Server side of a binder interface with one call: Stub attaches itself under the descriptor
 * string, and onTransact answers code 1 by running getInfo and writing its string into the reply.
 */
package com.rennorex.footapp;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IMyAidlInterface extends IInterface {
    abstract class Stub extends Binder implements IMyAidlInterface {
        public Stub() {
            this.attachInterface(this, "com.rennorex.footapp.IMyAidlInterface");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean result = true;
            switch (code) {
                // INTERFACE_TRANSACTION is the descriptor query, answered with the same string the
                // constructor attached.
                case INTERFACE_TRANSACTION:
                    reply.writeString("com.rennorex.footapp.IMyAidlInterface");
                    break;
                case 1:
                    // Throws when the incoming parcel carries a different descriptor, so getInfo
                    // runs only for matching callers.
                    data.enforceInterface("com.rennorex.footapp.IMyAidlInterface");
                    String info = this.getInfo();
                    reply.writeNoException();
                    reply.writeString(info);
                    break;
                default:
                    // Unknown codes fall through to Binder's own handling.
                    result = super.onTransact(code, data, reply, flags);
                    break;
            }
            return result;
        }
    }

    String getInfo() throws RemoteException;
}
