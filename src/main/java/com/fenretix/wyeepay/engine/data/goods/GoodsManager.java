/*
 * Wraps the mall's goods calls to the server: publishing, listing, reading details, changing
 * stock, listing or delisting, deleting, uploading pictures, fetching a shop QR code and fetching
 * goods types. Each request method creates one response object and fills it in the success or
 * error callback. It then passes that object to the caller's ResponseListener when one is given,
 * so nothing is returned directly. Requests go to the queue held by ApplicationController with
 * caching turned off. The only shared state is the cached goods-type list, which getGoodsTypes and
 * the setter write.
 */
package com.fenretix.wyeepay.engine.data.goods;

import android.os.Handler;
import android.os.Looper;

import com.fenretix.wyeepay.R;
import com.fenretix.wyeepay.activity.base.ApplicationController;
import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.bean.ResultResponse;
import com.fenretix.wyeepay.engine.data.HttpParamsUtil;
import com.fenretix.wyeepay.engine.data.goods.bean.GoodsDetailsResponse;
import com.fenretix.wyeepay.engine.data.goods.bean.GoodsInfoBean;
import com.fenretix.wyeepay.engine.data.goods.bean.GoodsListResponse;
import com.fenretix.wyeepay.engine.data.goods.bean.GoodsPictureBean;
import com.fenretix.wyeepay.engine.data.goods.bean.GoodsSearchRequest;
import com.fenretix.wyeepay.engine.data.goods.bean.GoodsTypeBean;
import com.fenretix.wyeepay.engine.data.goods.bean.GoodsTypeResponse;
import com.fenretix.wyeepay.engine.data.goods.bean.PictureResponse;
import com.fenretix.wyeepay.engine.data.goods.bean.PublishGoodsResponse;
import com.fenretix.wyeepay.engine.data.user.bean.QRCodeInfo;
import com.fenretix.wyeepay.engine.data.user.bean.QRCodeResponese;
import com.fenretix.wyeepay.util.BitmapProvider;
import com.fenretix.wyeepay.util.UILibrary;
import com.fenretix.wyeepay.volley.DefaultRetryPolicy;
import com.fenretix.wyeepay.volley.Response.ErrorListener;
import com.fenretix.wyeepay.volley.Response.Listener;
import com.fenretix.wyeepay.volley.VolleyError;
import com.fenretix.wyeepay.volley.VolleyErrorHelper;
import com.fenretix.wyeepay.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton reached through getInstance. Apart from the instance, its only field is the goods-type
 * cache; every other value lives inside a single call.
 */
public class GoodsManager {

	/**
	 * Created lazily by getInstance and never reassigned afterwards in this class.
	 */
	private static GoodsManager manager;
	/**
	 * Used only as the monitor while the instance is first created.
	 */
	private static final String LOCK = "lock";
	
	/**
	 * Private, so getInstance is the only way to get an instance.
	 */
	private GoodsManager() {
	}
	
	/**
	 * Checks for null before taking the lock so later calls skip locking, then checks again inside
	 * it so two threads that both passed the first check still create only one instance.
	 */
	public static GoodsManager getInstance() {
		if (manager == null) {
			synchronized (LOCK) {
				if (manager == null) {
					manager = new GoodsManager();
				}
			}
		}
		return manager;
	}
	
	/**
	 * goods type
	 * */
	ArrayList<GoodsTypeBean> goodsTypeBeans;

	/**
	 * get goods type beans
	 * 
	 * @return: ArrayList<GoodsTypeBean>
	 * */
	public ArrayList<GoodsTypeBean> getGoodsTypeBeans() {
		// Stays null until the setter runs or getGoodsTypes receives a non-empty list. It returns
		// the cached list itself, so a caller that changes it changes the cache.
		return goodsTypeBeans;
	}

	/** 
	 * set goods type beans 
	 * 
	 * @param goodsTypeBeans
	 * 
	 * */
	public void setGoodsTypeBeans(ArrayList<GoodsTypeBean> goodsTypeBeans) {
		// Replaces the cache wholesale, null included; a later getGoodsTypes with a non-empty
		// reply overwrites it again.
		this.goodsTypeBeans = goodsTypeBeans;
	}

	// publish goods
	public void publishGoods(final GoodsInfoBean bean, final ResponseListener listener) {
		// Both callbacks below write into this one object, and that object is what the listener
		// receives.
		final PublishGoodsResponse response=new PublishGoodsResponse();

		String url = HttpParamsUtil.getGoodsPublishUrl();
		// The anonymous subclass supplies the headers and the form parameters that go with the
		// request.
		StringRequest request = new StringRequest(2, url,
				new Listener<String>() {
			@Override
			public void onResponse(String str) {
				try {
					JSONObject obj = new JSONObject(str);
					// Success is set before goodsId is read, so a reply without goodsId still
					// counts as success with goodsId left unset. Only a body that is not a JSON
					// object reaches the catch, which turns it back into a failure with the
					// generic message.
					response.isSuccee = true;
					if (obj.has("goodsId"))
						response.goodsId = obj.getString("goodsId");
				} catch (Exception e) {
					e.printStackTrace();
					response.isSuccee = false;
					response.message = ApplicationController.getInstance().getResources().getString(R.string.generic_error);
				}
				// With a null listener the request still runs and its result is dropped; the same
				// rule holds in every method here.
				if (listener != null)
					listener.onResponse(response);
			}
		}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				response.isSuccee = false;
				// VolleyErrorHelper turns the network error into the message shown to the user.
				response.message = VolleyErrorHelper.getMessage(error, ApplicationController.getInstance());
				if (listener != null)
					listener.onResponse(response);
			}

		}) {
			@Override
			public Map<String, String> getHeaders() {
				// Token headers are added on top of the mall base headers, and the map returned by
				// the token helper is the one sent.
				Map<String, String> headers = HttpParamsUtil.getMallBaseHeaders("1.0");
				headers = HttpParamsUtil.getTokenIdBaseHeaders(headers);
				return headers;
			}

			@Override
			protected Map<String, Object> getParams() {
				Map<String, Object> params = new HashMap<String, Object>();
				// inventoryCount and goodsType go through String.valueOf, so a null value there is
				// sent as the text "null". The other fields go into the map as they are.
				params.put("goodsName", bean.goodsName);
				params.put("goodsAmount", bean.goodsAmount);
				params.put("inventoryCount", String.valueOf(bean.inventoryCount));
				params.put("goodsDescribe", bean.goodsDescribe);
				params.put("goodsCode", bean.goodsCode);
				params.put("goodsType", String.valueOf(bean.goodsType));
				return params;
			}
		};
		// Caching is off here and for every other request in this class, so each call reaches the
		// server.
		request.setShouldCache(false);
		ApplicationController.getInstance().addToRequestQueue(request);
	}

	/**
	 * get my shop QR code
	 * 
	 * */
	public void getQRCode(String urlPortion, final ResponseListener listener) {
		String url = HttpParamsUtil.getQRCodeUrl(urlPortion);
		
		final QRCodeResponese responese = new QRCodeResponese();
		
		// Only the mall base headers are sent here, with no token headers.
		StringRequest request = new StringRequest(0, url,
				new Listener<String>() {
					@Override
					public void onResponse(String str) {
						try {
							JSONObject obj = new JSONObject(str);
							QRCodeInfo info = new QRCodeInfo();
							// If the reply lacks "qrCode", getString throws. The JSONException is
							// only logged, so isSuccee is not set by this code, and the listener
							// is still called below.
							info.qrcode = obj.getString("qrCode");
							responese.qrCodeInfo = info;
							responese.isSuccee = true;
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if (listener != null) {
							listener.onResponse(responese);
						}
					}
				}, new ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Unlike the other error paths, no message is set here.
						responese.isSuccee = false;
						if (listener != null)
							listener.onResponse(responese);
					}

				}) {
			@Override
			public Map<String, String> getHeaders() {
				Map<String, String> headers = HttpParamsUtil.getMallBaseHeaders("1.0");
				return headers;
			}
		};
		request.setShouldCache(false);
		ApplicationController.getInstance().addToRequestQueue(request);
	}

	// upload image
	public void uploadImage(final String goodsId, final ArrayList<GoodsPictureBean> beans, final ResponseListener listener, final int maxWidth, final int maxHeight) {

		// Pictures are read and scaled on a new thread. Because of this, the empty-list failure
		// below posts the listener call to the main thread itself, not through the request queue.
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Shared by the empty-list failure and both request callbacks.
				final PictureResponse response=new PictureResponse();

				int type = 1;
				// The URL template is filled with goodsId and then the int type. It is built even
				// when nothing ends up being uploaded.
				String url = String.format(HttpParamsUtil.getPostGoodsImageUrl(), goodsId, type);

				// Final so that getPostBodyByte in the request below can return it. It is filled
				// in the order of beans, so the picture order is kept.
				final ArrayList<byte[]> list = new ArrayList<>();
				try {
					// A null or empty beans list skips the loop and ends in the empty-list
					// failure.
					if (beans != null && beans.size() > 0) {
						int length = beans.size();
						for (int i = 0; i < length; i++) {
							GoodsPictureBean info=beans.get(i); 
							// Catching Throwable rather than Exception means an Error thrown while
							// loading a picture, such as OutOfMemoryError, also lands in the
							// catch.
							byte[] b= BitmapProvider.getBigPicture(info.url, maxWidth, maxHeight, 200*1024);
							list.add(b);
						}
					}
				} catch (Throwable e) {
					e.printStackTrace();
					// Clearing makes the upload all-or-nothing. If the third of five pictures
					// fails, the two already read are dropped as well, and the call ends in the
					// empty-list failure.
					list.clear();
				}

				// If nothing was decoded, or any picture failed, there is nothing to upload. The
				// listener gets a generic error and no request is sent.
				if(list.size()==0){
					response.isSuccee=false;
					response.message=ApplicationController.getInstance().getResources().getString(R.string.generic_error);
					if(listener!=null)
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							@Override
							public void run() {
								listener.onResponse(response);
							}
						});
				}else{
					// The body comes from getPostBodyByte below, not from form parameters.
					StringRequest request = new StringRequest(8, url,
							new Listener<String>() {
						@Override
						public void onResponse(String str) {
							try {
								// Success is set before parsing, so a reply without "path" is
								// still a success with path unset.
								response.isSuccee=true;
								JSONObject obj=new JSONObject(str);
								if(obj.has("path"))
									response.path=obj.getString("path");
							} catch (Exception e) {
								e.printStackTrace();
								response.isSuccee = false;
								response.message=ApplicationController.getInstance().getResources().getString(R.string.generic_error);
							}
							if(listener!=null)
								listener.onResponse(response);
						}
					}, new ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							response.isSuccee = false;
							response.message = VolleyErrorHelper.getMessage(error, ApplicationController.getInstance());
							if(listener != null)
								listener.onResponse(response);
						}
					}) {

						@Override
						public Map<String, String> getHeaders() {
							// Picture base headers are used here instead of the mall ones, with
							// the token headers added on top.
							Map<String, String> headers = HttpParamsUtil.getPictureBaseHeaders("1.0");
							headers = HttpParamsUtil.getTokenIdBaseHeaders(headers);
							return headers;
						}

						@Override
						public ArrayList<byte[]> getPostBodyByte()
						{
							// Returns the list built above, holding one byte array per picture in
							// bean order.
							return list;
						}
					};
					// This is the only request in this class given an explicit retry policy.
					request.setRetryPolicy(new DefaultRetryPolicy(50000));
					request.setShouldCache(false);
					ApplicationController.getInstance().addToRequestQueue(request);
				}
			}
		}).start();

	}

	// update goods inventory count
	public void updateGoodsInventoryCount(String goodsId,final String inventoryCount, final ResponseListener listener) {
		// The reply body is never read, so any response that reaches onResponse counts as success.
		final ResultResponse response=new ResultResponse();
		String url = String.format(HttpParamsUtil.getUpdateGoodsUrl(), goodsId);

		StringRequest request = new StringRequest(1, url,
				new Listener<String>() {
			@Override
			public void onResponse(String str) {
				try {
					response.isSuccee=true;
				} catch (Exception e) {
					e.printStackTrace();
					response.isSuccee = false;
					response.message=ApplicationController.getInstance().getResources().getString(R.string.generic_error);
				}
				if(listener!=null)
					listener.onResponse(response);
			}
		}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				response.isSuccee = false;
				response.message = VolleyErrorHelper.getMessage(error, ApplicationController.getInstance());
				if(listener != null)
					listener.onResponse(response);
			}
		}) {

			@Override
			public Map<String, String> getHeaders() {
				Map<String, String> headers = HttpParamsUtil.getMallBaseHeaders("1.0");
				headers = HttpParamsUtil.getTokenIdBaseHeaders(headers);
				return headers;
			}

			@Override
			protected Map<String, Object> getParams() {
				Map<String, Object> params = new HashMap<String, Object>();
				// The count is sent exactly as the caller passed it, with no conversion.
				params.put("inventoryCount", inventoryCount);
				return params;
			}
		};
		request.setShouldCache(false);
		ApplicationController.getInstance().addToRequestQueue(request);
	}

	// up goods
	public void upGoods(String goodsId, final ResponseListener listener) {
		// The goods is named only by goodsId in the URL; no body parameters are sent, and any
		// response counts as success.
		final ResultResponse response=new ResultResponse();
		String url = String.format(HttpParamsUtil.getGoodsUpUrl(), goodsId);

		StringRequest request = new StringRequest(1, url,
				new Listener<String>() {
			@Override
			public void onResponse(String str) {
				try {
					response.isSuccee=true;
				} catch (Exception e) {
					e.printStackTrace();
					response.isSuccee = false;
					response.message=ApplicationController.getInstance().getResources().getString(R.string.generic_error);
				}
				if(listener!=null)
					listener.onResponse(response);
			}
		}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				response.isSuccee = false;
				response.message = VolleyErrorHelper.getMessage(error, ApplicationController.getInstance());
				if(listener != null)
					listener.onResponse(response);
			}
		}) {

			@Override
			public Map<String, String> getHeaders() {
				Map<String, String> headers = HttpParamsUtil.getMallBaseHeaders("1.0");
				headers = HttpParamsUtil.getTokenIdBaseHeaders(headers);
				return headers;
			}
		};
		request.setShouldCache(false);
		ApplicationController.getInstance().addToRequestQueue(request);
	}

	// down goods
	public void downGoods(String goodsId, final ResponseListener listener) {
		// This method matches upGoods except for the URL template.
		final ResultResponse response=new ResultResponse();
		String url = String.format(HttpParamsUtil.getGoodsDownUrl(), goodsId);

		StringRequest request = new StringRequest(1, url,
				new Listener<String>() {
			@Override
			public void onResponse(String str) {
				try {
					response.isSuccee=true;
				} catch (Exception e) {
					e.printStackTrace();
					response.isSuccee = false;
					response.message=ApplicationController.getInstance().getResources().getString(R.string.generic_error);
				}
				if(listener!=null)
					listener.onResponse(response);
			}
		}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				response.isSuccee = false;
				response.message = VolleyErrorHelper.getMessage(error, ApplicationController.getInstance());
				if(listener != null)
					listener.onResponse(response);
			}
		}) {

			@Override
			public Map<String, String> getHeaders() {
				Map<String, String> headers = HttpParamsUtil.getMallBaseHeaders("1.0");
				headers = HttpParamsUtil.getTokenIdBaseHeaders(headers);
				return headers;
			}
		};
		request.setShouldCache(false);
		ApplicationController.getInstance().addToRequestQueue(request);
	}

	// delete goods
	public void deleteGoods(String goodsId, final ResponseListener listener) {
		final ResultResponse response=new ResultResponse();
		// This method differs from upGoods and downGoods in its URL template and in the method
		// code passed below.
		String url = String.format(HttpParamsUtil.getDeleteGoodsUrl(), goodsId);
		StringRequest request = new StringRequest(3, url,
				new Listener<String>() {
			@Override
			public void onResponse(String str) {
				try {
					response.isSuccee=true;
				} catch (Exception e) {
					e.printStackTrace();
					response.isSuccee = false;
					response.message=ApplicationController.getInstance().getResources().getString(R.string.generic_error);
				}
				if(listener!=null)
					listener.onResponse(response);
			}
		}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				response.isSuccee = false;
				response.message = VolleyErrorHelper.getMessage(error, ApplicationController.getInstance());
				if(listener != null)
					listener.onResponse(response);
			}
		}) {

			@Override
			public Map<String, String> getHeaders() {
				Map<String, String> headers = HttpParamsUtil.getMallBaseHeaders("1.0");
				headers = HttpParamsUtil.getTokenIdBaseHeaders(headers);
				return headers;
			}
		};
		request.setShouldCache(false);
		ApplicationController.getInstance().addToRequestQueue(request);
	}

	// get goods details
	public void getGoodsDetails(String goodsId, final ResponseListener listener) {
		final GoodsDetailsResponse response=new GoodsDetailsResponse();
		String url = String.format(HttpParamsUtil.getGoodsDetailsUrl(), goodsId);
		StringRequest request = new StringRequest(0, url,
				new Listener<String>() {
			@Override
			public void onResponse(String str) {
				try {
					// infobean is assigned only after the whole body has parsed. A throw anywhere
					// in between leaves infobean unset and turns the response into a failure.
					response.isSuccee=true;
					GoodsInfoBean bean=new GoodsInfoBean();
					JSONObject obj=new JSONObject(str);
					if(obj.has("id"))
						bean.id=obj.getString("id");
					if(obj.has("goodsName"))
						bean.goodsName=obj.getString("goodsName");
					if(obj.has("goodsAmount"))
						bean.goodsAmount=UILibrary.formatTwoDecimals(obj.getDouble("goodsAmount"));
					if(obj.has("inventoryCount"))
						bean.inventoryCount=obj.getString("inventoryCount");
					if(obj.has("goodsDescribe"))
						bean.goodsDescribe=obj.getString("goodsDescribe");
					if(obj.has("goodsCode"))
						bean.goodsCode=obj.getString("goodsCode");
					if(obj.has("sellCount"))
						bean.sellCount=obj.getString("sellCount");
					if(obj.has("goodsType"))
						bean.goodsType=obj.getString("goodsType");
					if(obj.has("shopId"))
						bean.shopId=obj.getString("shopId");
					if(obj.has("agency"))
						bean.agency=obj.getString("agency");
					if(obj.has("status"))
						bean.status=obj.getString("status");
					// The details reply uses the key "createTime", but it fills the same
					// createDateTime field that list rows fill from "createDateTime".
					if(obj.has("createTime"))
						bean.createDateTime=obj.getString("createTime");
					if(obj.has("lastUpdateTime"))
						bean.lastUpdateTime=obj.getString("lastUpdateTime");
					// Each picture's "goodsId" goes into the picture bean's id and its "address"
					// into url. An empty array leaves pictureBeans unset rather than empty.
					if(obj.has("goodsPictures")){
						JSONArray array=obj.getJSONArray("goodsPictures");
						if(array!=null&&array.length()>0){
							ArrayList<GoodsPictureBean> beans=new ArrayList<GoodsPictureBean>();
							for(int i=0;i<array.length();i++){
								// An element that is not an object makes getJSONObject throw,
								// which fails the whole response.
								JSONObject obj2=array.getJSONObject(i);
								if(obj2!=null){
									GoodsPictureBean bean2=new GoodsPictureBean();
									if(obj2.has("goodsId"))
										bean2.id=obj2.getString("goodsId");
									if(obj2.has("address"))
										bean2.url=obj2.getString("address");
									beans.add(bean2);
								}
							}
							bean.pictureBeans=beans;
						}
					}
					response.infobean=bean;
				} catch (Exception e) {
					e.printStackTrace();
					response.isSuccee = false;
					response.message=ApplicationController.getInstance().getResources().getString(R.string.generic_error);
				}
				if(listener!=null)
					listener.onResponse(response);
			}
		}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				response.isSuccee = false;
				response.message = VolleyErrorHelper.getMessage(error, ApplicationController.getInstance());
				if(listener != null)
					listener.onResponse(response);
			}
		}) {

			@Override
			public Map<String, String> getHeaders() {
				Map<String, String> headers = HttpParamsUtil.getMallBaseHeaders("1.0");
				headers = HttpParamsUtil.getTokenIdBaseHeaders(headers);
				return headers;
			}
		};
		request.setShouldCache(false);
		ApplicationController.getInstance().addToRequestQueue(request);
	}

	// get goods lists

	/**
	 * Query parameters are taken from the request object:<br>
	 * page, size, goodsname, status, sortcol, sortdir <br>
	 * */
	public void getGoodsList(final GoodsSearchRequest request, final ResponseListener listener) {
		// Passes sourceType 0, so this overload lists only the caller's own goods.
		getGoodsList(request, 0, listener);
	}

	/**
	 * Query parameters are taken from the request object:<br>
	 * page, size, goodsname, status, sortcol, sortdir <br>
	 * 
	 * @param request
	 * @param sourceType
	 *            : 0-own goods, otherwise all goods
	 * */
	public void getGoodsList(final GoodsSearchRequest request, int sourceType, final ResponseListener listener) {
		// Any sourceType other than 0 is sent as source=all.
		final GoodsListResponse response=new GoodsListResponse();

		StringBuffer buffer=new StringBuffer();
		// "page=" is appended straight after the base URL, so that URL must already end where
		// query parameters can start.
		buffer.append(HttpParamsUtil.getGoodsListUrl());
		buffer.append("page="+request.page);
		buffer.append("&size="+request.size);
		// Null or empty text filters are left out, and only goodsname is URL-encoded. For example,
		// page 1, size 10, goodsname "tea cup" and sourceType 0 give base +
		// "page=1&size=10&goodsname=tea+cup&source=self".
		if(request.goodsname!=null&&!"".equals(request.goodsname))
			try {
				buffer.append("&goodsname="+URLEncoder.encode(request.goodsname, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				// UTF-8 is a charset every Java platform must support. If encoding ever failed,
				// goodsname would simply be left out of the query.
				e.printStackTrace();
			}
		if(request.status!=null&&!"".equals(request.status))
			buffer.append("&status="+request.status);
		if(request.sortcol!=null&&!"".equals(request.sortcol))
			buffer.append("&sortcol="+request.sortcol);
		if(request.sortdir!=null&&!"".equals(request.sortdir))
			buffer.append("&sortdir="+request.sortdir);
		if(sourceType == 0)
			buffer.append("&source=self");
		else buffer.append("&source=all");
		// Named request0 so it does not clash with the search-request parameter.
		StringRequest request0 = new StringRequest(0, buffer.toString(),
				new Listener<String>() {
			@Override
			public void onResponse(String str) {
				try {
					response.isSuccee=true;
					JSONObject obj=new JSONObject(str);
					// Missing "results" or "page" keys leave count and page as the new response
					// holds them. A non-integer value makes getInt throw and fails the response.
					if(obj.has("results"))
						response.count=obj.getInt("results");
					if(obj.has("page"))
						response.page=obj.getInt("page");
					if(obj.has("rows")){
						JSONArray array=obj.getJSONArray("rows");
						// An absent or empty "rows" array leaves infobeans unset rather than an
						// empty list.
						if(array!=null&&array.length()>0){
							ArrayList<GoodsInfoBean> beans=new ArrayList<GoodsInfoBean>();

							for(int i=0;i<array.length();i++){
								JSONObject obj2=array.getJSONObject(i);
								if(obj2!=null){
									// Rows without an "address" key are kept, with pictureAddress
									// left unset.
									GoodsInfoBean bean=new GoodsInfoBean();
									if(obj2.has("id"))
										bean.id=obj2.getString("id");
									if(obj2.has("goodsName"))
										bean.goodsName=obj2.getString("goodsName");
									if(obj2.has("goodsAmount"))
										bean.goodsAmount=UILibrary.formatTwoDecimals(obj2.getDouble("goodsAmount"));
									if(obj2.has("inventoryCount"))
										bean.inventoryCount=obj2.getString("inventoryCount");
									if(obj2.has("sellCount"))
										bean.sellCount=obj2.getString("sellCount");
									if(obj2.has("createDateTime"))
										bean.createDateTime=obj2.getString("createDateTime");
									if(obj2.has("lastUpdateTime"))
										bean.lastUpdateTime=obj2.getString("lastUpdateTime");
									// Each list row carries one picture inline. Its "pictureId",
									// "address" and "orderNum" are stored in pictureId,
									// pictureAddress and pictureNumber instead of in a picture
									// list.
									if(obj2.has("pictureId"))
										bean.pictureId=obj2.getString("pictureId");
									if(obj2.has("address"))
										bean.pictureAddress=obj2.getString("address");
									if(obj2.has("orderNum"))
										bean.pictureNumber=obj2.getString("orderNum");
									if(obj2.has("status"))
										bean.status=obj2.getString("status");
									if(obj2.has("shopId"))
										bean.shopId=obj2.getString("shopId");
									if(obj2.has("agency"))
										bean.agency=obj2.getString("agency");
									beans.add(bean);
								}
							}
							response.infobeans=beans;
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
					response.isSuccee = false;
					response.message=ApplicationController.getInstance().getResources().getString(R.string.generic_error);
				}
				if(listener!=null)
					listener.onResponse(response);
			}
		}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				response.isSuccee = false;
				response.message = VolleyErrorHelper.getMessage(error, ApplicationController.getInstance());
				if(listener != null)
					listener.onResponse(response);
			}
		}) {

			@Override
			public Map<String, String> getHeaders() {
				Map<String, String> headers = HttpParamsUtil.getMallBaseHeaders("1.0");
				headers = HttpParamsUtil.getTokenIdBaseHeaders(headers);
				return headers;
			}
		};
		request0.setShouldCache(false);
		ApplicationController.getInstance().addToRequestQueue(request0);
	}

	// get goods types
	public void getGoodsTypes(final ResponseListener listener) {

		final GoodsTypeResponse response = new GoodsTypeResponse();

		String url = HttpParamsUtil.getGoodsTypeUrl();
		StringRequest request = new StringRequest(0, url,
				new Listener<String>() {
			@Override
			public void onResponse(String str) {
				try {
					response.isSuccee = true;

					ArrayList<GoodsTypeBean> beans = new ArrayList<GoodsTypeBean>();
					// The reply must be a top-level JSON array. An object or anything else throws
					// here and fails the response.
					JSONArray array = new JSONArray(str);

					if (array != null && array.length() > 0) {
						for (int i = 0; i < array.length(); i++) {
							GoodsTypeBean bean = new GoodsTypeBean();

							JSONObject obj = array.getJSONObject(i);

							if (obj.has("id"))
								bean.id = obj.getString("id");
							if (obj.has("code"))
								bean.code = obj.getString("code");
							if (obj.has("name"))
								bean.name = obj.getString("name");
							beans.add(bean);
						}
					}
					// The response always gets the parsed list, even when it is empty.
					response.goodsTypeBeans = beans;
					//set values
					if(beans.size()>0){
						// The cache is replaced only by a non-empty list, so an empty reply keeps
						// the earlier cached list. A parse failure partway through reaches neither
						// assignment.
						goodsTypeBeans=beans;
					}
				} catch (Exception e) {
					e.printStackTrace();
					response.isSuccee = false;
					response.message = ApplicationController.getInstance().getResources().getString(R.string.generic_error);
				}
				if (listener != null)
					listener.onResponse(response);
			}
		}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A network error leaves the cached goods types untouched.
				response.isSuccee = false;
				response.message = VolleyErrorHelper.getMessage(error, ApplicationController.getInstance());
				if (listener != null)
					listener.onResponse(response);
			}
		}) {

			@Override
			public Map<String, String> getHeaders() {
				Map<String, String> headers = HttpParamsUtil.getMallBaseHeaders("1.0");
				headers = HttpParamsUtil.getTokenIdBaseHeaders(headers);
				return headers;
			}
		};
		request.setShouldCache(false);
		ApplicationController.getInstance().addToRequestQueue(request);
	}
}
