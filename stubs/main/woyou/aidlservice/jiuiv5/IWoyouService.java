/*
 * Stand-in for the built-in printer service's AIDL interface (the printer is a device that can't
 * be had here): alignment, text size, text and paper feed, each answered through the callback.
 */
package woyou.aidlservice.jiuiv5;

import android.os.IBinder;
import android.os.RemoteException;

public interface IWoyouService extends android.os.IInterface {
    String DESCRIPTOR = "woyou.aidlservice.jiuiv5.IWoyouService";

    /** Sets the alignment: 0 left, 1 centre, 2 right. */
    void setAlignment(int align, ICallback callback) throws RemoteException;

    /** Sets the text size. */
    void setFontSize(float size, ICallback callback) throws RemoteException;

    /** Prints text. */
    void printText(String text, ICallback callback) throws RemoteException;

    /** Feeds paper by a number of lines. */
    void lineWrap(int lines, ICallback callback) throws RemoteException;

    abstract class Stub {
        /** The service interface behind the binder that the printer service hands back. */
        public static IWoyouService asInterface(IBinder binder) {
            return binder == null ? null : (IWoyouService) binder.queryLocalInterface(DESCRIPTOR);
        }
    }
}
