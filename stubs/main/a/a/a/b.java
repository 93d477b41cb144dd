/*
 * Stand-in for the built-in printer service's AIDL interface (the printer is a device that can't
 * be had here): alignment, text size, text and paper feed, each answered through the callback.
 */
package a.a.a;

import android.os.IBinder;
import android.os.RemoteException;

public interface b extends android.os.IInterface {
    String DESCRIPTOR = "woyou.aidlservice.jiuiv5.IWoyouService";

    /** Sets the alignment: 0 left, 1 centre, 2 right. */
    void b(int align, a.a.a.a_2 callback) throws RemoteException;

    /** Sets the text size. */
    void a(float size, a.a.a.a_2 callback) throws RemoteException;

    /** Prints text. */
    void b(String text, a.a.a.a_2 callback) throws RemoteException;

    /** Feeds paper by a number of lines. */
    void a(int lines, a.a.a.a_2 callback) throws RemoteException;

    abstract class a_2 {
        /** The service interface behind the binder that the printer service hands back. */
        public static b a(IBinder binder) {
            return binder == null ? null : (b) binder.queryLocalInterface(DESCRIPTOR);
        }
    }
}
