/*
 * Every public method here follows one pattern: it makes an empty response holder of the type the
 * reply needs, builds the URL from HttpParamsUtil (filling the order id into a format template,
 * appending it, or adding query parameters), wraps both in a request subclass together with any
 * body data, and passes it to send. A call returns as soon as the request is queued, and its
 * result comes back later through the ResponseListener. Nothing is shared between calls except the
 * singleton itself. The payment methods form flows (pay info, then payment, then result or slip),
 * but this class never enforces their order.
 */
package com.fenretix.wyeepay.engine.data.order;

import com.fenretix.wyeepay.activity.base.ApplicationController;
import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.bean.ResultResponse;
import com.fenretix.wyeepay.engine.data.HttpParamsUtil;
import com.fenretix.wyeepay.engine.data.order.bean.CitysResponse;
import com.fenretix.wyeepay.engine.data.order.bean.MallAddressBean;
import com.fenretix.wyeepay.engine.data.order.bean.MallAddressResponse;
import com.fenretix.wyeepay.engine.data.order.bean.MallExpressBean;
import com.fenretix.wyeepay.engine.data.order.bean.MallExpressResponse;
import com.fenretix.wyeepay.engine.data.order.bean.MergerOrderDetailsResponse;
import com.fenretix.wyeepay.engine.data.order.bean.OrderCreateResponse;
import com.fenretix.wyeepay.engine.data.order.bean.OrderDetailsBean;
import com.fenretix.wyeepay.engine.data.order.bean.OrderDetailsResponse;
import com.fenretix.wyeepay.engine.data.order.bean.OrderInfoCreateBean;
import com.fenretix.wyeepay.engine.data.order.bean.OrderListResponse;
import com.fenretix.wyeepay.engine.data.order.bean.OrderSearchRequest;
import com.fenretix.wyeepay.engine.data.order.bean.ReceiptResultResponse;
import com.fenretix.wyeepay.engine.data.order.bean.SoleCardPayInfoResponse;
import com.fenretix.wyeepay.engine.data.order.bean.TSCardPayInfoBean;
import com.fenretix.wyeepay.engine.data.order.bean.TSOPOSResultResponse;
import com.fenretix.wyeepay.engine.data.order.bean.TSPacketBean;
import com.fenretix.wyeepay.engine.data.order.bean.XGDPayResultResponse;
import com.fenretix.wyeepay.volley.Request;
import com.fenretix.wyeepay.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;

/**
 * Singleton that sends the order, address, region and POS payment requests. Each call builds a
 * new response object and a request with its success and error listener (the classes beside this
 * one), which fill that object and pass it to the listener. The listener may be null.
 */
public class OrderManager {

	/**
	 * Created on the first getInstance call and then kept; nothing here ever sets it back to null.
	 */
	private static OrderManager manager;
	/**
	 * The monitor used only while the instance is being created; no other method locks on it.
	 */
	private static final String LOCK = "lock";

	private OrderManager() {
	}

	public static OrderManager getInstance() {
		// The first check skips the lock once the instance exists. The second check, made inside
		// the lock, stops two threads that both saw null from each creating an instance.
		if (manager == null) {
			synchronized (LOCK) {
				if (manager == null) {
					manager = new OrderManager();
				}
			}
		}
		return manager;
	}

	/** Responses are never cached: every order call reads the server's current state. */
	private void send(StringRequest request) {
		request.setShouldCache(false);
		// Queues the request on the application-wide queue, which runs it asynchronously, so send
		// returns before either listener can run.
		ApplicationController.getInstance().addToRequestQueue(request);
	}

	// create order
	public void createOrder(OrderInfoCreateBean bean, ResponseListener listener) {
		// The same holder goes to both listeners, so whichever one fires reports through this one
		// object.
		OrderCreateResponse response = new OrderCreateResponse();
		send(new CreateOrderRequest(this, Request.Method.POST, HttpParamsUtil.getOrderCreateUrl(),
				new OrderCreateResponseListener(this, response, listener),
				new CreateOrderErrorListener(this, response, listener), bean));
	}

	// pay info of one or more orders (merged payment)
	public void getOrderPayInfo(ArrayList<String> ids, ResponseListener listener) {
		// Uses the same holder type and success listener as createOrder, so pay info for the ids
		// arrives in the same shape as a created order; only the error listener differs.
		OrderCreateResponse response = new OrderCreateResponse();
		send(new OrderPayInfoRequest(this, Request.Method.POST, HttpParamsUtil.getOrderPsyInfoUrl(),
				new OrderCreateResponseListener(this, response, listener),
				new OrderPayInfoErrorListener(this, response, listener), ids));
	}

	// text message about a paid order
	public void sendOrderPayMsg(String kaptchaId, String kaptcha, String noticeNum, String noticeUrl,
			ResponseListener listener) {
		// The four strings go to the request as its body; nothing in the URL depends on them.
		ResultResponse response = new ResultResponse();
		send(new OrderPayMessageRequest(this, Request.Method.POST, HttpParamsUtil.getSendOrderPayMsgUrl(),
				new OrderPayMessageResponseListener(this, response, listener),
				new OrderResultErrorListener(this, response, listener),
				kaptchaId, kaptcha, noticeNum, noticeUrl));
	}

	/**
	 * One page of orders: page and size always, orderName (URL-encoded) and status only when set,
	 * e.g. "page=1&size=10&status=notPaid".
	 */
	public void getOrderList(OrderSearchRequest search, ResponseListener listener) {
		OrderListResponse response = new OrderListResponse();
		// "page=" is appended straight onto the base URL, so that URL must already end where a
		// query string can begin.
		StringBuilder url = new StringBuilder(HttpParamsUtil.getOrderListUrl());
		url.append("page=").append(search.page).append("&size=").append(search.size);
		// A null or empty name adds no filter, so the list is not narrowed by name.
		if (search.orderName != null && !"".equals(search.orderName)) {
			try {
				// The name is encoded as UTF-8, so spaces and other characters become escapes; for
				// example, "a b" is sent as "a+b".
				url.append("&orderName=").append(URLEncoder.encode(search.orderName, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				// Every Java platform supports UTF-8, so this branch is not expected to run; if it
				// did, the request would still go out without the name filter.
				e.printStackTrace();
			}
		}
		if (search.status != null && !"".equals(search.status)) {
			// Unlike the name, the status is appended without encoding.
			url.append("&status=").append(search.status);
		}
		send(new OrderListRequest(this, Request.Method.GET, url.toString(),
				new OrderListResponseListener(this, response, listener),
				new OrderListErrorListener(this, response, listener)));
	}

	// order details
	public void getOrderDetails(String orderId, ResponseListener listener) {
		// The bean carries the id so the success listener can return details tied to the order
		// that was asked for.
		OrderDetailsResponse response = new OrderDetailsResponse();
		OrderDetailsBean bean = new OrderDetailsBean();
		bean.orderId = orderId;
		// orderId fills the placeholder in the details URL template.
		send(new OrderDetailsRequest(this, Request.Method.GET, String.format(HttpParamsUtil.getOrderDetailsUrl(), orderId),
				new OrderDetailsResponseListener(this, response, bean, orderId, listener),
				new OrderDetailsErrorListener(this, response, listener)));
	}

	// details of a merged payment with its orders and goods
	public void getMergerOrderDetails(String orderId, ResponseListener listener) {
		MergerOrderDetailsResponse response = new MergerOrderDetailsResponse();
		// Uses a different URL template from getOrderDetails, but the id is filled in the same
		// way.
		send(new MergerOrderDetailsRequest(this, Request.Method.GET, String.format(HttpParamsUtil.getOrderDetailsMergerUrl(), orderId),
				new MergerOrderDetailsResponseListener(this, response, listener),
				new MergerOrderDetailsErrorListener(this, response, listener)));
	}

	// delete order
	public void deleteOrder(String orderId, ResponseListener listener) {
		ResultResponse response = new ResultResponse();
		// A DELETE with no body; the id in the URL is all the server receives.
		send(new HeaderRequest(this, Request.Method.DELETE, String.format(HttpParamsUtil.getDeteleOrderUrl(), orderId),
				new DeleteOrderResponseListener(this, response, listener),
				new DeleteOrderErrorListener(this, response, listener)));
	}

	// cancel order
	public void cancelOrder(String orderId, ResponseListener listener) {
		ResultResponse response = new ResultResponse();
		// Uses the generic result listeners rather than order-specific ones; the reply is read as
		// a plain ResultResponse.
		send(new CancelOrderRequest(this, Request.Method.POST, String.format(HttpParamsUtil.getCancleOrderUrl(), orderId),
				new ResultSuccessListener(this, response, listener),
				new ResultErrorListener(this, response, listener)));
	}

	// receiver address of an order
	public void getMallAddress(String orderId, ResponseListener listener) {
		MallAddressResponse response = new MallAddressResponse();
		// The order id also goes to the success listener, together with the parsed address.
		send(new MallAddressRequest(this, Request.Method.GET, String.format(HttpParamsUtil.getOrderSendAddressUrl(), orderId),
				new AddressSuccessListener(this, response, orderId, listener),
				new AddressErrorListener(this, response, listener)));
	}

	// change the receiver address of bean.orderId
	public void updateMallAddress(MallAddressBean bean, ResponseListener listener) {
		ResultResponse response = new ResultResponse();
		// bean.orderId picks the URL and the whole bean is handed to the request as its body.
		send(new AddressUpdateRequest(this, Request.Method.POST,
				String.format(HttpParamsUtil.getUpdateOrderSendAddressUrl(), bean.orderId),
				new AddressUpdateResponseListener(this, response, listener),
				new AddressUpdateErrorListener(this, response, listener), bean));
	}

	// express companies
	public void getMallExpress(ResponseListener listener) {
		MallExpressResponse response = new MallExpressResponse();
		// Takes no parameters; the list is the same for every order.
		send(new ExpressCompaniesRequest(this, Request.Method.GET, HttpParamsUtil.getOrderExpressUrl(),
				new ExpressSuccessListener(this, response, listener),
				new ExpressErrorListener(this, response, listener)));
	}

	// ship bean.orderId through an express company
	public void sendGoodsByExpress(MallExpressBean bean, ResponseListener listener) {
		ResultResponse response = new ResultResponse();
		send(new SendGoodsByExpressRequest(this, Request.Method.POST,
				String.format(HttpParamsUtil.getSendOrderByExpressUrl(), bean.orderId),
				new SendGoodsByExpressResponseListener(this, response, listener),
				new SendGoodsByExpressErrorListener(this, response, listener), bean));
	}

	// mark an order shipped without an express company
	public void sendGoods(String orderId, ResponseListener listener) {
		ResultResponse response = new ResultResponse();
		// The same kind of shipping call as sendGoodsByExpress, but with no bean, so the only data
		// sent is the id in the URL.
		send(new SendGoodsRequest(this, Request.Method.POST, String.format(HttpParamsUtil.getSendOrderUrl(), orderId),
				new SendGoodsResponseListener(this, response, listener),
				new SendGoodsErrorListener(this, response, listener)));
	}

	// provinces
	public void getProvinces(ResponseListener listener) {
		CitysResponse response = new CitysResponse();
		// Provinces and cities share CitysResponse, so one parser handles every level of the
		// region list.
		send(new ProvincesRequest(this, Request.Method.GET, HttpParamsUtil.getProvinceUrl(),
				new ProvincesResponseListener(this, response, listener),
				new ProvincesErrorListener(this, response, listener)));
	}

	// cities of a province, or districts of a city
	public void getCitys(String parentId, ResponseListener listener) {
		CitysResponse response = new CitysResponse();
		// parentId is filled into the city URL template.
		send(new CityListStrictRequest(this, Request.Method.GET, String.format(HttpParamsUtil.getCityUrl(), parentId),
				new CityListStrictListener(this, response, listener),
				new CityListStrictErrorListener(this, response, listener)));
	}

	// payer's real name and id for a POS payment
	public void putCertificateInformation(String orderId, String name, String idCard, String mobileNo,
			String paymentType, ResponseListener listener) {
		// Sent as a PUT; its reply is read into a CitysResponse holder, as in the other POS calls
		// below.
		CitysResponse response = new CitysResponse();
		send(new PaymentRequest(this, Request.Method.PUT, HttpParamsUtil.getCertificateInfoUrl(),
				new PaymentSuccessListener(this, response, listener),
				new PaymentErrorListener(this, response, listener),
				orderId, name, idCard, mobileNo, paymentType));
	}

	// result of an LS card payment; matchOrderId is the card host's order id
	public void putPayResult(String orderId, String matchOrderId, String status, String signId, String agentId,
			ResponseListener listener) {
		CitysResponse response = new CitysResponse();
		// The request's parameter order differs from this method's: orderId, agentId, status,
		// signId, matchOrderId. Callers pass the values in the method's own order, so only this
		// line maps between the two orders.
		send(new OrderStatusRequest(this, Request.Method.PUT, HttpParamsUtil.getPostPayResultUrl(),
				new OrderStatusResponseListener(this, response, listener),
				new PaymentErrorListener(this, response, listener),
				orderId, agentId, status, signId, matchOrderId));
	}

	// Alipay / WeChat QR code text, returned in message
	public void getOtherPayScanCode(String orderId, String paymentType, ResponseListener listener) {
		CitysResponse response = new CitysResponse();
		// The order id and payment type go in the body; the URL is fixed.
		send(new OtherPayScanCodeRequest(this, Request.Method.POST, HttpParamsUtil.getOtherPayCodeUrl(),
				new OtherPayScanCodeResponseListener(this, response, listener),
				new OtherPayScanCodeErrorListener(this, response, listener), orderId, paymentType));
	}

	// LS card payment details for the server
	public void postLSCardPayResult(Map<String, Object> params, ResponseListener listener) {
		ResultResponse response = new ResultResponse();
		// The map is passed to the request unchanged, so its keys must already match what the
		// server expects.
		send(new ParamsRequest(this, Request.Method.POST, HttpParamsUtil.postSoleCardPayInfoUrl(),
				new ResultResponseListener(this, response, listener),
				new OrderResultErrorListener(this, response, listener), params));
	}

	// what the LS card reader needs to take the payment
	public void getLSSoleCardPayInfo(String orderId, ResponseListener listener) {
		SoleCardPayInfoResponse response = new SoleCardPayInfoResponse();
		// The id is appended directly to the base URL rather than formatted into it; for example,
		// a base ending in "/" and id "123" gives ".../123".
		send(new LSCardPayInfoRequest(this, Request.Method.GET, HttpParamsUtil.getSoleCardPayInfoUrl() + orderId,
				new LSCardPayInfoResponseListener(this, response, listener),
				new LSCardPayInfoErrorListener(this, response, listener)));
	}

	// what the TS card reader needs to take the payment
	public void getTSSoleCardPayInfo(String orderId, ResponseListener listener) {
		SoleCardPayInfoResponse response = new SoleCardPayInfoResponse();
		// Built the same way as the LS call, but with the TS base URL and TS listeners.
		send(new TSCardPayInfoRequest(this, Request.Method.GET, HttpParamsUtil.getTSSoleCardPayInfoUrl() + orderId,
				new TSCardPayInfoResponseListener(this, response, listener),
				new TSCardPayInfoErrorListener(this, response, listener)));
	}

	// voucher number of a TS card payment
	public void postTSCardPayId(String orderId, String voucherNo, ResponseListener listener) {
		ResultResponse response = new ResultResponse();
		// The voucher number is sent with the order id, so later TS calls for this order can refer
		// to it.
		send(new TSCardPayIdRequest(this, Request.Method.POST, HttpParamsUtil.getPostTSSoleCardPayIdUrl(),
				new TSCardPayIdResponseListener(this, response, listener),
				new TSCardPayIdErrorListener(this, response, listener), orderId, voucherNo));
	}

	// result of a TS card payment
	public void postTSCardPayResult(String orderId, String voucherNo, String status, String signId,
			ResponseListener listener) {
		ResultResponse response = new ResultResponse();
		// The arguments go to the request as orderId, status, signId, voucherNo, not in this
		// method's order.
		send(new TSCardPayResultRequest(this, Request.Method.POST, HttpParamsUtil.getPostTSSoleCardPayResultUrl(),
				new TSCardPayResultResponseListener(this, response, listener),
				new TSCardPayResultErrorListener(this, response, listener), orderId, status, signId, voucherNo));
	}

	// sales slip of a TS card payment with the signature picture
	public void postTSCardPaySalesSlipParam(TSCardPayInfoBean infoBean, TSPacketBean packetBean, byte[] sign,
			ResponseListener listener) {
		ResultResponse response = new ResultResponse();
		// The signature goes as raw bytes beside the two beans; no encoding is done here.
		send(new TSCardPayReceiptRequest(this, Request.Method.POST, HttpParamsUtil.getPostTSSoleCardPaySalesSlipUrl(),
				new TSCardPaySalesSlipResponseListener(this, response, listener),
				new TSCardPaySalesSlipErrorListener(this, response, listener), infoBean, packetBean, sign));
	}

	// sales slip of a TS card payment as the server keeps it
	public void getTSCardPayReceiptInfo(String orderId, ResponseListener listener) {
		ReceiptResultResponse response = new ReceiptResultResponse();
		// A GET whose request type carries the token header; the order id is appended to the base
		// URL.
		send(new TokenHeaderRequest(this, Request.Method.GET, HttpParamsUtil.getTSSoleCardPaySalesSlipInfoUrl() + orderId,
				new ReceiptInfoResponseListener(this, response, listener),
				new ReceiptInfoErrorListener(this, response, listener)));
	}

	// settlement result of a TS card payment
	public void getTSCardPayResult(String orderId, String voucherNo, ResponseListener listener) {
		TSOPOSResultResponse response = new TSOPOSResultResponse();
		// The template takes two placeholders filled in order, first orderId and then voucherNo.
		send(new TSOPOSResultRequest(this, Request.Method.GET,
				String.format(HttpParamsUtil.getTSSoleCardPayResultUrl(), orderId, voucherNo),
				new TSOPOSResultResponseListener(this, response, listener),
				new TSOPOSResultErrorListener(this, response, listener)));
	}

	// what the XGD terminal needs to take the payment
	public void getXGDSoleCardPayInfo(String orderId, ResponseListener listener) {
		SoleCardPayInfoResponse response = new SoleCardPayInfoResponse();
		// Built like the TS info call, but uses the generic sole-card pay info listeners.
		send(new XGDCardPayInfoRequest(this, Request.Method.GET, HttpParamsUtil.getXGDSoleCardPayInfoUrl() + orderId,
				new SoleCardPayInfoResponseListener(this, response, listener),
				new SoleCardPayInfoErrorListener(this, response, listener)));
	}

	// signature picture of an XGD card payment
	public void postXGDCardPaySalesSlipParam(TSCardPayInfoBean infoBean, byte[] sign, ResponseListener listener) {
		ResultResponse response = new ResultResponse();
		// The signature goes with the pay info bean; failures use the generic result error
		// listener.
		send(new SignFileRequest(this, Request.Method.POST, HttpParamsUtil.getPostXGDSoleCardPaySalesSlipUrl(),
				new XGDCardPaySalesSlipResponseListener(this, response, listener),
				new ResultErrorListener(this, response, listener), infoBean, sign));
	}

	/**
	 * Submits an XGD card payment; the error keeps the reply, whose status 501 means the outcome
	 * is unknown and must be queried with getXGDCardPayResult.
	 */
	public void postXGDCardPay(String orderId, String implementSerialNumber, String data, double amount, String mac,
			ResponseListener listener) {
		ResultResponse response = new ResultResponse();
		// Uses PaymentRequest with a different argument list from putCertificateInformation:
		// serial number, card data, amount and MAC go in the body as a POST.
		send(new PaymentRequest(this, Request.Method.POST, HttpParamsUtil.getPostXGDSoleCardPayUrl(),
				new ResultSuccessListener(this, response, listener),
				new XGDCardPayErrorListener(this, response, listener),
				orderId, implementSerialNumber, data, amount, mac));
	}

	// result of an XGD card payment
	public void getXGDCardPayResult(String orderId, ResponseListener listener) {
		XGDPayResultResponse response = new XGDPayResultResponse();
		// The id is appended to the base URL, so the result is looked up by order id alone.
		send(new XGDPayResultRequest(this, Request.Method.GET, HttpParamsUtil.getXGDSoleCardPayResultUrl() + orderId,
				new XGDPayResultResponseListener(this, response, listener),
				new XGDPayResultErrorListener(this, response, listener)));
	}
}
