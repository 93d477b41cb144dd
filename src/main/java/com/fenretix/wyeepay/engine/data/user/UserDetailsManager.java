/*
 * Fetches the user's detail record from the server and caches it in one shared instance.
 * getUserDetailsInfo answers from the cache when it holds a phone number; otherwise it calls
 * requestUserDetaileInfo. That method keeps one GET in flight and parks later callers in
 * pendingListeners. When the reply or error arrives, the first caller is answered, the flag is
 * cleared, and notifyPending hands the same response to each parked listener.
 */
package com.fenretix.wyeepay.engine.data.user;

import com.fenretix.wyeepay.activity.base.ApplicationController;
import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.data.HttpParamsUtil;
import com.fenretix.wyeepay.engine.data.user.bean.UserDetailsInfo;
import com.fenretix.wyeepay.engine.data.user.bean.UserDetailsResponse;
import com.fenretix.wyeepay.volley.Request;
import com.fenretix.wyeepay.volley.Response;
import com.fenretix.wyeepay.volley.VolleyError;
import com.fenretix.wyeepay.volley.VolleyErrorHelper;
import com.fenretix.wyeepay.volley.toolbox.StringRequest;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserDetailsManager {

	private static UserDetailsManager detailsManager;
	private static final String LOCK = "lock";
	UserDetailsInfo detailsInfo;
	/**
	 * True from sending the GET until one of its handlers runs; while true, new callers are parked
	 * instead of sent.
	 */
	boolean isRequestDetailsInfo = false;
	private final List<ResponseListener> pendingListeners = new ArrayList<ResponseListener>();
	
	private UserDetailsManager () {
	}
	
	/**
	 * Copies and clears first, so a listener that starts another request cannot change the list
	 * being looped over.
	 */
	private void notifyPending(UserDetailsResponse response) {
		List<ResponseListener> listeners = new ArrayList<ResponseListener>(pendingListeners);
		pendingListeners.clear();
		for (ResponseListener l : listeners) {
			l.onResponse(response);
		}
	}
	
	public static UserDetailsManager getInstance () {
		if( detailsManager == null) {
			synchronized (LOCK) {
				if(detailsManager == null) {
					detailsManager = new UserDetailsManager ();
				}
			}
		}
		return detailsManager;
	}
	
	public boolean isRequestDetailsInfo () {
		return isRequestDetailsInfo;
	}
	
	
	/**请求用户详细信息*/
	private void requestUserDetaileInfo(final ResponseListener listener) {
		if(!isRequestDetailsInfo) {
			isRequestDetailsInfo = true;
			final UserDetailsResponse response = new UserDetailsResponse();
			// Caching is off so each call reaches the server; headers are the member base headers
			// for "1.0" passed through getTokenIdBaseHeaders.
			StringRequest stringRequest = new StringRequest(Request.Method.GET , 
					HttpParamsUtil.getUserDetailsInfoUrl(), new Response.Listener<String>() {

				@Override
				public void onResponse(String result) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						if(jsonObject != null) {
							// Only keys present in the reply are copied, mapping phonenNumber to
							// phone, IDCard to cardId and email to mail.
							UserDetailsInfo detailsInfo = new UserDetailsInfo();
							if(jsonObject.has("name")) {
								detailsInfo.name = jsonObject.getString("name");	
							}
							if(jsonObject.has("birthday")) {
								detailsInfo.birthday = jsonObject.getString("birthday");
							}
							if(jsonObject.has("phonenNumber")) {
								detailsInfo.phone = jsonObject.getString("phonenNumber");
							}
							if(jsonObject.has("IDCard")) {
								detailsInfo.cardId = jsonObject.getString("IDCard");
							}
							if(jsonObject.has("email")) {
								detailsInfo.mail = jsonObject.getString("email");
							}
							UserDetailsManager.this.detailsInfo = detailsInfo;
							response.detailsInfo = detailsInfo;
							response.isSuccee = true;
							if(response != null && listener != null) {
								listener.onResponse(response);
							}
						}
						isRequestDetailsInfo = false;
						notifyPending(response);
					} catch (Exception e) {
						e.printStackTrace();
						// On a parse error the caller and parked listeners still get the response,
						// without isSuccee being set here.
						if(response != null && listener != null) {
							listener.onResponse(response);
						}
						isRequestDetailsInfo = false;
						notifyPending(response);
					}
				}
			} 
			, 
			new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					response.message =VolleyErrorHelper.getMessage(error, ApplicationController.getInstance());
					if(response != null && listener != null) {
						listener.onResponse(response);
					}
					isRequestDetailsInfo = false;
					notifyPending(response);
				}
			}
			) {
				@Override
				public Map<String, String> getHeaders() {
					Map<String, String> headres = HttpParamsUtil.getTokenIdBaseHeaders(HttpParamsUtil
							.getMemberBaseHeaders("1.0"));
					return headres;
				}
			};
			stringRequest.setShouldCache(false);
			ApplicationController.getInstance().addToRequestQueue(stringRequest);
		} else if(listener != null) {
			pendingListeners.add(listener);
		}
	}
	
	
	public void getUserDetailsInfo (ResponseListener listener) {
		// The cache counts only with a non-empty phone; e.g. a cached record with a name but phone
		// "" triggers a new request. The cached path calls listener directly, so it must be
		// non-null.
		if(detailsInfo == null || detailsInfo.phone == null || "".equals(detailsInfo.phone)) {
			requestUserDetaileInfo(listener);
		}else {
			UserDetailsResponse response = new UserDetailsResponse();
			response.isSuccee = true;
			response.detailsInfo = detailsInfo;
			listener.onResponse(response);
		}
	}
	
	public UserDetailsInfo getDetailsInfo() {
		return detailsInfo;
	}

	public void setDetailsInfo(UserDetailsInfo detailsInfo) {
		this.detailsInfo = detailsInfo;
	}

	/**
	 * Same effect as setDetailsInfo; null forces the next getUserDetailsInfo to fetch.
	 */
	public void setUserDetailsInfo (UserDetailsInfo detailsInfo) {
		this.detailsInfo = detailsInfo;
	}
	
	public boolean saveUserDetailsInfo(String string, UserDetailsInfo detailsInfo) {
		return false;
	}
	
}
