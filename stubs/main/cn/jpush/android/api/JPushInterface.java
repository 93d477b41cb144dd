// Stand-in for the JPush SDK's API (cn.jpush.android.api; the SDK and its push service are not
// available here). It keeps the device's alias and tags and answers setAliasAndTags as the service
// does, on the main thread: 6002 (timeout) without a network, 6003 for an alias with characters the
// service refuses, 6004 for an alias over 40 bytes, else 0 and the alias is kept.
package cn.jpush.android.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Pattern;

public final class JPushInterface {

	/** Letters, digits, Chinese characters and @!#$&*+=.|_ */
	private static final Pattern VALID_ALIAS = Pattern.compile("^[\\u4E00-\\u9FA50-9a-zA-Z_!@#$&*+=.|]+$");
	private static final int MAX_ALIAS_BYTES = 40;

	private static String alias;
	private static Set<String> tags = Collections.emptySet();
	private static boolean resumed;

	private JPushInterface() {
	}

	public static void onResume(Context context) {
		resumed = true;
	}

	public static void onPause(Context context) {
		resumed = false;
	}

	/**
	 * Sets the alias and the tags; a null alias or null tags leave that one as it is, "" clears
	 * the alias.
	 */
	public static void setAliasAndTags(Context context, final String newAlias, final Set<String> newTags,
			final TagAliasCallback callback) {
		final int code;
		if (!isConnected(context)) {
			code = 6002;
		} else if (newAlias != null && !"".equals(newAlias) && !VALID_ALIAS.matcher(newAlias).matches()) {
			code = 6003;
		} else if (newAlias != null && newAlias.getBytes(Charset.forName("UTF-8")).length > MAX_ALIAS_BYTES) {
			code = 6004;
		} else {
			code = 0;
			synchronized (JPushInterface.class) {
				if (newAlias != null) {
					alias = "".equals(newAlias) ? null : newAlias;
				}
				if (newTags != null) {
					tags = Collections.unmodifiableSet(new LinkedHashSet<String>(newTags));
				}
			}
		}
		if (callback != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					callback.gotResult(code, newAlias, newTags);
				}
			});
		}
	}

	private static boolean isConnected(Context context) {
		if (context == null) {
			return false;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** The alias the service holds for this device, or null. */
	public static synchronized String getAlias() {
		return alias;
	}

	public static synchronized Set<String> getTags() {
		return tags;
	}

	public static boolean isResumed() {
		return resumed;
	}
}
