/*
 * Lets BillingService call the store across processes. asInterface wraps the store's binder in
 * Proxy, whose sendBillingRequest writes the interface token, a presence flag and the Bundle into
 * a Parcel and transacts. Stub.onTransact reads them in the same order on the serving side and
 * writes back a no-exception marker, a flag and the result Bundle. Both sides must keep this
 * layout and transaction code, or their calls no longer line up.
 */
package com.ralvidor.purchase;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The store's in-app billing (version 2) binder interface, written out by hand as the AIDL tool
 * would generate it from
 * <pre>interface IMarketBillingService { Bundle sendBillingRequest(in Bundle bundle); }</pre>
 * The descriptor is the store's, so the transactions match what the store expects.
 */
public interface IMarketBillingService extends IInterface {

	Bundle sendBillingRequest(Bundle bundle) throws RemoteException;

	/** Store side: a binder that unpacks the call and hands it to sendBillingRequest. */
	public static abstract class Stub extends Binder implements IMarketBillingService {
		static final String DESCRIPTOR = "com.android.vending.billing.IMarketBillingService";
		/**
		 * The only method uses the first call code. INTERFACE_TRANSACTION is answered separately
		 * with the descriptor.
		 */
		static final int TRANSACTION_sendBillingRequest = IBinder.FIRST_CALL_TRANSACTION;

		public Stub() {
			// Registers this object under the descriptor so that queryLocalInterface finds it when
			// client and service share a process.
			attachInterface(this, DESCRIPTOR);
		}

		/** Client side: the local object when in the same process, else a proxy. */
		public static IMarketBillingService asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface local = obj.queryLocalInterface(DESCRIPTOR);
			if (local instanceof IMarketBillingService) {
				return (IMarketBillingService) local;
			}
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			case TRANSACTION_sendBillingRequest:
				// Throws SecurityException when the caller's interface token is not this
				// descriptor.
				data.enforceInterface(DESCRIPTOR);
				// A leading 0 stands for a null Bundle, and a 1 means a Bundle follows.
				Bundle request = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
				Bundle result = sendBillingRequest(request);
				reply.writeNoException();
				if (result != null) {
					reply.writeInt(1);
					result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
				} else {
					reply.writeInt(0);
				}
				return true;
			}
			// Unknown codes get Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements IMarketBillingService {
			private final IBinder remote;

			Proxy(IBinder remote) {
				this.remote = remote;
			}

			@Override
			public IBinder asBinder() {
				return remote;
			}

			@Override
			public Bundle sendBillingRequest(Bundle bundle) throws RemoteException {
				// Both parcels come from the pool and are recycled in finally, even when transact
				// throws.
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					if (bundle != null) {
						data.writeInt(1);
						bundle.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					remote.transact(TRANSACTION_sendBillingRequest, data, reply, 0);
					// Rethrows, in this process, any exception the service wrote into the reply.
					reply.readException();
					return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
		}
	}
}
