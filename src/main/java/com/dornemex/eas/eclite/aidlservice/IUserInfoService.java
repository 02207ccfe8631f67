/*
 * Lets one process ask another for a UserInfo by a string key over Binder. Stub is the serving
 * side: onTransact unpacks transaction 1, calls the subclass's getUserInfo and writes a presence
 * flag and the result. Proxy is the calling side: it writes the same token and string, sends
 * transaction 1 and reads the reply back in the same order. asInterface picks between the two, so
 * both sides must agree on the descriptor string and on this read and write order.
 */
package com.dornemex.eas.eclite.aidlservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IUserInfoService extends IInterface
{
    public static abstract class Stub extends Binder implements IUserInfoService
    {

        public IBinder asBinder()
        {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException
        {
            switch(code)
            {
            default:
                return super.onTransact(code, data, reply, flags);

            // Answers a descriptor query with the descriptor string, without checking an interface
            // token.
            case 1598968902: 
                reply.writeString("com.dornemex.eas.eclite.aidlservice.IaidlServerService");
                return true;

            case 1: // '\001'
                // Fails the call unless the caller wrote the same token that Proxy writes before
                // its argument.
                data.enforceInterface("com.dornemex.eas.eclite.aidlservice.IaidlServerService");
                String s = data.readString();
                UserInfo userInfo = getUserInfo(s);
                // The status goes first because Proxy calls readException before it reads anything
                // else.
                reply.writeNoException();
                // A 1 or 0 marker comes before the object so that a null result can cross the
                // process boundary.
                if(userInfo != null)
                {
                    reply.writeInt(1);
                    // Flag 1 marks the object as a return value.
                    userInfo.writeToParcel(reply, 1);
                } else
                {
                    reply.writeInt(0);
                }
                return true;
            }
        }

        public static IUserInfoService asInterface(IBinder obj)
        {
            if(obj == null)
                return null;
            IInterface local = obj.queryLocalInterface("com.dornemex.eas.eclite.aidlservice.IaidlServerService");
            // A local interface exists only in the process where the Stub constructor attached it,
            // so calls there skip parcelling.
            if(local != null && (local instanceof IUserInfoService))
                return (IUserInfoService)local;
            else
                return new Proxy(obj);
        }

        private static final String DESCRIPTOR = "com.dornemex.eas.eclite.aidlservice.IaidlServerService";
        static final int TRANSACTION_getUserInfo = 1;

        public Stub()
        {
            // Registers this object under the descriptor so asInterface in the same process
            // returns it directly.
            attachInterface(this, "com.dornemex.eas.eclite.aidlservice.IaidlServerService");
        }

        private static class Proxy implements IUserInfoService
        {

            public IBinder asBinder()
            {
                return mRemote;
            }

            public String getInterfaceDescriptor()
            {
                return "com.dornemex.eas.eclite.aidlservice.IaidlServerService";
            }

            public UserInfo getUserInfo(String s)
                throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.dornemex.eas.eclite.aidlservice.IaidlServerService");
                    data.writeString(s);
                    mRemote.transact(1, data, reply, 0);
                    reply.readException();
                    // Reads the presence marker, then the UserInfo through its CREATOR, mirroring
                    // what onTransact wrote.
                    return reply.readInt() != 0 ? (UserInfo)UserInfo.CREATOR.createFromParcel(reply) : null;
                }
                finally
                {
                    // Runs even when transact or readException throws, so both pooled parcels are
                    // always returned.
                    reply.recycle();
                    data.recycle();
                }
            }

            private IBinder mRemote;

            Proxy(IBinder remote)
            {
                mRemote = remote;
            }
        }

    }


    public abstract UserInfo getUserInfo(String s)
        throws RemoteException;
}
