// Stand-in for the Sunmi built-in printer's AIDL callback interface (woyou.aidlservice.jiuiv5.ICallback,
// compiled into the obfuscated package a.a.a; no registry serves it), written as the AIDL compiler
// writes an interface: the client (print_sunmi.PrintContraller) extends the Stub a_3.
package a.a.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface a_2 extends IInterface {

	/** Whether the last command ran. */
	void onRunResult(boolean isSuccess) throws RemoteException;

	/** A text answer of the printer. */
	void onReturnString(String result) throws RemoteException;

	/** A command failed with the printer's code and message. */
	void onRaiseException(int code, String msg) throws RemoteException;

	abstract class a_3 extends Binder implements a_2 {

		static final String DESCRIPTOR = "woyou.aidlservice.jiuiv5.ICallback";
		static final int TRANSACTION_onRunResult = IBinder.FIRST_CALL_TRANSACTION;
		static final int TRANSACTION_onReturnString = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_onRaiseException = IBinder.FIRST_CALL_TRANSACTION + 2;

		public a_3() {
			attachInterface(this, DESCRIPTOR);
		}

		/** The callback behind a binder: the object itself in this process, else a proxy. */
		public static a_2 a(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface local = obj.queryLocalInterface(DESCRIPTOR);
			if (local instanceof a_2) {
				return (a_2) local;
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
			case TRANSACTION_onRunResult:
				data.enforceInterface(DESCRIPTOR);
				onRunResult(data.readInt() != 0);
				return true;
			case TRANSACTION_onReturnString:
				data.enforceInterface(DESCRIPTOR);
				onReturnString(data.readString());
				return true;
			case TRANSACTION_onRaiseException:
				data.enforceInterface(DESCRIPTOR);
				int errorCode = data.readInt();
				onRaiseException(errorCode, data.readString());
				return true;
			default:
				return super.onTransact(code, data, reply, flags);
			}
		}

		private static class Proxy implements a_2 {

			private final IBinder remote;

			Proxy(IBinder remote) {
				this.remote = remote;
			}

			@Override
			public IBinder asBinder() {
				return remote;
			}

			@Override
			public void onRunResult(boolean isSuccess) throws RemoteException {
				Parcel data = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(isSuccess ? 1 : 0);
					remote.transact(TRANSACTION_onRunResult, data, null, IBinder.FLAG_ONEWAY);
				} finally {
					data.recycle();
				}
			}

			@Override
			public void onReturnString(String result) throws RemoteException {
				Parcel data = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(result);
					remote.transact(TRANSACTION_onReturnString, data, null, IBinder.FLAG_ONEWAY);
				} finally {
					data.recycle();
				}
			}

			@Override
			public void onRaiseException(int code, String msg) throws RemoteException {
				Parcel data = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(code);
					data.writeString(msg);
					remote.transact(TRANSACTION_onRaiseException, data, null, IBinder.FLAG_ONEWAY);
				} finally {
					data.recycle();
				}
			}
		}
	}
}
