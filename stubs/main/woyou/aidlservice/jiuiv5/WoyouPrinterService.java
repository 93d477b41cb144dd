// Stand-in for the Sunmi terminal's built-in printer service (package woyou.aidlservice.jiuiv5, a
// device service): it takes the commands of the IWoyouService interface and keeps what was printed, each
// finished line with the alignment and font size it was printed in, and answers every command
// through the callback as the printer does.
package woyou.aidlservice.jiuiv5;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public class WoyouPrinterService extends Service {

	/** A printed line. */
	public static final class Line {
		public final String text;
		public final int alignment;
		public final float fontSize;

		Line(String text, int alignment, float fontSize) {
			this.text = text;
			this.alignment = alignment;
			this.fontSize = fontSize;
		}

		@Override
		public String toString() {
			return alignment + "/" + fontSize + ": " + text;
		}
	}

	private final List<Line> printed = new ArrayList<Line>();
	private final StringBuilder pending = new StringBuilder();
	private int alignment;
	private float fontSize = 24f;

	/** The service's binder: the client finds the interface on it with IWoyouService.Stub.asInterface(binder). */
	private final Printer binder = new Printer();

	private class Printer extends Binder implements IWoyouService {

		Printer() {
			attachInterface(this, DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public void setAlignment(int newAlignment, ICallback callback) throws RemoteException {
			if (newAlignment < 0 || newAlignment > 2) {
				fail(callback, "alignment " + newAlignment);
				return;
			}
			synchronized (printed) {
				alignment = newAlignment;
			}
			done(callback);
		}

		@Override
		public void setFontSize(float size, ICallback callback) throws RemoteException {
			if (size <= 0) {
				fail(callback, "font size " + size);
				return;
			}
			synchronized (printed) {
				fontSize = size;
			}
			done(callback);
		}

		@Override
		public void printText(String text, ICallback callback) throws RemoteException {
			synchronized (printed) {
				for (char c : String.valueOf(text).toCharArray()) {
					if (c == '\n') {
						endLine();
					} else {
						pending.append(c);
					}
				}
			}
			done(callback);
		}

		@Override
		public void lineWrap(int lines, ICallback callback) throws RemoteException {
			synchronized (printed) {
				for (int i = 0; i < lines; i++) {
					endLine();
				}
			}
			done(callback);
		}
	}

	private void endLine() {
		printed.add(new Line(pending.toString(), alignment, fontSize));
		pending.setLength(0);
	}

	private static void done(ICallback callback) throws RemoteException {
		if (callback != null) {
			callback.onRunResult(true);
		}
	}

	private static void fail(ICallback callback, String msg) throws RemoteException {
		if (callback != null) {
			callback.onRaiseException(-1, msg);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	/** The finished lines so far. */
	public List<Line> getPrinted() {
		synchronized (printed) {
			return new ArrayList<Line>(printed);
		}
	}
}
