// Stand-in for the Sunmi built-in printer's AIDL service interface (woyou.aidlservice.jiuiv5.IWoyouService,
// compiled into the obfuscated package a.a.a; no registry serves it) with the four commands
// print_sunmi.PrintContraller sends, written as the AIDL compiler writes an interface. Inside b
// the name a_2 is the Stub b.a_2, so the callback is spelt a.a.a.a_2.
package a.a.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface b extends IInterface {

	/** Alignment of the following text: 0 left, 1 centre, 2 right. */
	void b(int alignment, a.a.a.a_2 callback) throws RemoteException;

	/** Font size of the following text. */
	void a(float fontSize, a.a.a.a_2 callback) throws RemoteException;

	/** Prints text; a line ends at '\n'. */
	void b(String text, a.a.a.a_2 callback) throws RemoteException;

	/** Feeds the paper by whole lines. */
	void a(int lines, a.a.a.a_2 callback) throws RemoteException;

	abstract class a_2 extends Binder implements b {

		static final String DESCRIPTOR = "woyou.aidlservice.jiuiv5.IWoyouService";
		static final int TRANSACTION_setAlignment = IBinder.FIRST_CALL_TRANSACTION;
		static final int TRANSACTION_setFontSize = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_printText = IBinder.FIRST_CALL_TRANSACTION + 2;
		static final int TRANSACTION_lineWrap = IBinder.FIRST_CALL_TRANSACTION + 3;

		public a_2() {
			attachInterface(this, DESCRIPTOR);
		}

		/** The service behind a binder: the object itself in this process, else a proxy. */
		public static b a(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface local = obj.queryLocalInterface(DESCRIPTOR);
			if (local instanceof b) {
				return (b) local;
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
			case TRANSACTION_setAlignment:
				data.enforceInterface(DESCRIPTOR);
				int alignment = data.readInt();
				b(alignment, a.a.a.a_2.a_3.a(data.readStrongBinder()));
				reply.writeNoException();
				return true;
			case TRANSACTION_setFontSize:
				data.enforceInterface(DESCRIPTOR);
				float size = data.readFloat();
				a(size, a.a.a.a_2.a_3.a(data.readStrongBinder()));
				reply.writeNoException();
				return true;
			case TRANSACTION_printText:
				data.enforceInterface(DESCRIPTOR);
				String text = data.readString();
				b(text, a.a.a.a_2.a_3.a(data.readStrongBinder()));
				reply.writeNoException();
				return true;
			case TRANSACTION_lineWrap:
				data.enforceInterface(DESCRIPTOR);
				int lines = data.readInt();
				a(lines, a.a.a.a_2.a_3.a(data.readStrongBinder()));
				reply.writeNoException();
				return true;
			default:
				return super.onTransact(code, data, reply, flags);
			}
		}

		private static class Proxy implements b {

			private final IBinder remote;

			Proxy(IBinder remote) {
				this.remote = remote;
			}

			@Override
			public IBinder asBinder() {
				return remote;
			}

			private void call(int code, Parcel data) throws RemoteException {
				Parcel reply = Parcel.obtain();
				try {
					remote.transact(code, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			private Parcel start() {
				Parcel data = Parcel.obtain();
				data.writeInterfaceToken(DESCRIPTOR);
				return data;
			}

			@Override
			public void b(int alignment, a.a.a.a_2 callback) throws RemoteException {
				Parcel data = start();
				data.writeInt(alignment);
				data.writeStrongBinder(callback == null ? null : callback.asBinder());
				call(TRANSACTION_setAlignment, data);
			}

			@Override
			public void a(float fontSize, a.a.a.a_2 callback) throws RemoteException {
				Parcel data = start();
				data.writeFloat(fontSize);
				data.writeStrongBinder(callback == null ? null : callback.asBinder());
				call(TRANSACTION_setFontSize, data);
			}

			@Override
			public void b(String text, a.a.a.a_2 callback) throws RemoteException {
				Parcel data = start();
				data.writeString(text);
				data.writeStrongBinder(callback == null ? null : callback.asBinder());
				call(TRANSACTION_printText, data);
			}

			@Override
			public void a(int lines, a.a.a.a_2 callback) throws RemoteException {
				Parcel data = start();
				data.writeInt(lines);
				data.writeStrongBinder(callback == null ? null : callback.asBinder());
				call(TRANSACTION_lineWrap, data);
			}
		}
	}
}
