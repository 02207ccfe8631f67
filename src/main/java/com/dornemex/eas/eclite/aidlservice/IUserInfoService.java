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

        public boolean onTransact(int i, Parcel parcel, Parcel parcel1, int j)
            throws RemoteException
        {
            switch(i)
            {
            default:
                return super.onTransact(i, parcel, parcel1, j);

            // Answers a descriptor query by returning the descriptor string. No interface token is
            // checked for this code.
            case 1598968902: 
                parcel1.writeString("com.dornemex.eas.eclite.aidlservice.IaidlServerService");
                return true;

            case 1: // '\001'
                // Rejects a call whose token differs from this descriptor, so Stub and Proxy must
                // keep the exact same string.
                parcel.enforceInterface("com.dornemex.eas.eclite.aidlservice.IaidlServerService");
                String s = parcel.readString();
                UserInfo userinfo = getUserInfo(s);
                // This must come before the payload, because the proxy calls readException before
                // anything else.
                parcel1.writeNoException();
                if(userinfo != null)
                {
                    // A leading 1 or 0 tells the proxy whether a UserInfo follows. A null result
                    // is sent as 0 and read back as null.
                    parcel1.writeInt(1);
                    userinfo.writeToParcel(parcel1, 1);
                } else
                {
                    parcel1.writeInt(0);
                }
                return true;
            }
        }

        public static IUserInfoService asInterface(IBinder ibinder)
        {
            if(ibinder == null)
                return null;
            // Inside the same process the Stub itself is returned and calls skip parcels.
            // Otherwise calls go through a Proxy.
            IInterface iinterface = ibinder.queryLocalInterface("com.dornemex.eas.eclite.aidlservice.IaidlServerService");
            if(iinterface != null && (iinterface instanceof IUserInfoService))
                return (IUserInfoService)iinterface;
            else
                return new Proxy(ibinder);
        }

        private static final String DESCRIPTOR = "com.dornemex.eas.eclite.aidlservice.IaidlServerService";
        static final int TRANSACTION_getUserInfo = 1;

        public Stub()
        {
            // Registers this object so that queryLocalInterface in asInterface finds it.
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
                Parcel parcel = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                try
                {
                    // The write order here (token, then string) and the read order (exception,
                    // flag, UserInfo) must match onTransact exactly.
                    parcel.writeInterfaceToken("com.dornemex.eas.eclite.aidlservice.IaidlServerService");
                    parcel.writeString(s);
                    mRemote.transact(1, parcel, parcel1, 0);
                    parcel1.readException();
                    return parcel1.readInt() != 0 ? (UserInfo)UserInfo.CREATOR.createFromParcel(parcel1) : null;
                }
                finally
                {
                    // These run in finally, so both parcels are recycled even when transact or
                    // readException throws.
                    parcel1.recycle();
                    parcel.recycle();
                }
            }

            private IBinder mRemote;

            Proxy(IBinder ibinder)
            {
                mRemote = ibinder;
            }
        }

    }


    public abstract UserInfo getUserInfo(String s)
        throws RemoteException;
}
