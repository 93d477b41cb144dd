// Stand-in for the JPush SDK's API (cn.jpush.android.api; the SDK's service is not available here):
// the answer to setting an alias and tags.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

	/** code 0 on success, else the push service's error code (6002 a timeout). */
	void gotResult(int code, String alias, Set<String> tags);
}
