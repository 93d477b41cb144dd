/*
 * Collects a signature for the current order, either drawn on screen or received from the card
 * device, and stores it as a bitmap on the order model before opening ConfirmAutographActivity. On
 * start, and after each clear or re-sign request, doDownSign registers lp107SighHandler and sends
 * the order amount to the device with a signature request. The handler appends hex data frames to
 * uploadSignData until a trailer frame gives the length and CRC, then decodes the strokes with
 * decompressionPic and renders them on the hidden AutoPaitgraphView. The on-screen path runs
 * through onClick on btnTransform.
 */
package com.ixdevo.mach.android.openpos.income;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixdevo.android.device.IxdevoReaderWriterManager;
import com.ixdevo.android.lepos.Base64;
import com.ixdevo.android.lepos.device.IxdevoBluetoothDeviceInfo;
import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.ResultModel;
import com.ixdevo.mach.android.util.Util;
import com.ixdevo.mach.android.widget.AutoPaitgraphView;
import com.ixdevo.mach.android.widget.AutographView;

import java.util.ArrayList;
import java.util.List;

public class IncomeInputAutographActivity extends MyActivity {

	@SuppressWarnings("unused")
	private static final String TAG = "IncomeInputAutographActivity";

	private View layoutTitleBarLeft;
	
	private TextView topBar_right_tv;

	TextView tvConfirmText;
	private Button btnClear;
	private Button btnTransform;

	private TextView tvAmount;
	private TextView tvCard;
	AutographView autographView;

	AutoPaitgraphView autoPaitgraphView;

	private Handler handler;
	/**
	 * Reassembly state for the device signature: uploadSignData is the concatenated hex of the
	 * data frames, and the CRC and byte length come from the trailer frame. doDownSign resets only
	 * uploadSignData.
	 */
	String uploadSignDataCRC = "";
	int uploadSignDataLength = 0;
	String uploadSignData = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Layouts and view ids are looked up by resource name at runtime, so a renamed resource
		// fails here and not at build time.
		this.setContentView(Util.getIdByName(getApplication(), "layout", "income_input_autograph"));
		
		layoutTitleBarLeft = this.findViewById(Util.getIdByName(getApplication(), "id", "layoutTitleBarLeft"));
		topBar_right_tv = (TextView) this.findViewById(Util.getIdByName(getApplication(), "id", "topBar_right_tv"));

		layoutTitleBarLeft.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showConfirmDialog();
			}
		});
		
		topBar_right_tv.setText("¥" + ixdevoDevice.getOrderInfoModel().getAmountString());
		// Clears any signature left on the shared order model so a stale one cannot reach the
		// confirm screen.
		clearSignature();
		
		// 初始化
		init();

		// 初始化事件
		initEvent();

		// autographView posts to this handler through setTouchMsgHandler; any message hides the
		// hint, whatever it contains.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				tvConfirmText.setVisibility(View.GONE);
			};
		};
		autographView.setTouchMsgHandler(handler);


		doDownSign();
	}

	@Override
	public void onResume() {
        super.onResume();
        // doDownSign also registers this handler, and onPause removes it, so device frames are
        // only handled while the screen is in front.
        ixdevoDevice.setReciveDataOkHandler(lp107SighHandler);
	}

	@Override
	public void onPause() {
		super.onPause();
		ixdevoDevice.setReciveDataOkHandler(null);
	}

	@Override
	public boolean checkCanAutoPrintO2OOrder(){
		return false;
	}

	private void clearSignature(){
		ixdevoDevice.getOrderInfoModel().setSignature(null);
		ixdevoDevice.getOrderInfoModel().setSignatureString("");
	}
	
	// 初始化参数
	public void init() {
		tvConfirmText = (TextView) findViewById(Util.getIdByName(getApplication(), "id", "tvConfirmText"));
		btnClear = (Button) findViewById(Util.getIdByName(getApplication(), "id", "btnClear"));
		btnTransform = (Button) findViewById(Util.getIdByName(getApplication(), "id", "btnTransform"));
		autographView = (AutographView) findViewById(Util.getIdByName(getApplication(), "id", "autographView"));
		tvAmount = (TextView) findViewById(Util.getIdByName(getApplication(), "id", "tvAmount"));
		tvCard = (TextView) findViewById(Util.getIdByName(getApplication(), "id", "tvCard"));

		autoPaitgraphView = (AutoPaitgraphView) findViewById(Util.getIdByName(getApplication(), "id", "autoPaitgraphView"));
		autoPaitgraphView.setVisibility(View.GONE);
		// The replay view gets a fixed 320x480 size, independent of the screen, unlike
		// autographView, which uses the display size.
		autoPaitgraphView.init(320, 480);

		tvAmount.setText(ixdevoDevice.getOrderInfoModel().getAmountString() + "元");

		tvCard.setText("银行卡号:" + Util.convertCardIdWithStar(ixdevoDevice.getOrderInfoModel().getCardId()));
	}

	// 初始化事件
	public void initEvent() {
		btnTransform.setOnClickListener(this);
		btnClear.setOnClickListener(this);

		// 设置签名输入区域的大小
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 点击提示文字时隐藏提示文字
		tvConfirmText.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				tvConfirmText.setVisibility(View.GONE);
				return false;
			}
		});
		// Uses the full display metrics, not the measured size of the view.
		autographView.init(dm.widthPixels, dm.heightPixels);
		autographView.clear();

	}

	// 触发控件事件
	@Override
	public void onClick(View v) {
		// 清除签名板
		if (v.getId() == Util.getIdByName(getApplication(), "id", "btnClear")) {
			// Clearing also re-sends the signature request to the device, which restarts frame
			// collection from an empty buffer.
			autographView.clear();
			tvConfirmText.setVisibility(View.VISIBLE);
			doDownSign();
		} else if (v.getId() == Util.getIdByName(getApplication(), "id", "btnTransform")) {
			Bitmap bitmap = autographView.cut();
			// A null cut means nothing was drawn. Thirty or fewer recorded coordinates counts as
			// too simple, and the pad is cleared once that alert is dismissed.
			if (bitmap == null) {
				Util.alertInfo(this.context, "签名为空，请您重签！");
			} else if (autographView.getCoordinateLength() <= 30) {
				Util.alertInfo(this.context, "签名过于简单，请您重签！", new Handler() {
					@Override
					public void handleMessage(Message msg) {
						autographView.clear();
						tvConfirmText.setVisibility(View.VISIBLE);
					};
				});
			} else {
				ixdevoDevice.getOrderInfoModel().setSignature(bitmap);
				// For usage type 5, the image bytes are Base64-encoded and uploaded on a
				// background thread; handleCommand receives the reply.
				if (USAGE_TYPE == 5) {
                    String machId = ixdevoDevice.getMachInfoModel().getMachId();
                    ixdevoDevice.getOrderInfoModel().getMachOrderId();
                    byte[] data = Util.bitmapToBytes(bitmap);
                    String signString = Base64.encode(data, 0, data.length);

                    Util.showDealProgressDialog(_this);
                    new CommunicationThread(device, commHandler,"sendTransactionSignToMicrofinanceServer", machId, signString).start();
                }else{
                    try
                    {
                        // Cancels the pending device request before confirming. If that fails, the
                        // alert exits on dismissal, and the return keeps the confirm screen from
                        // opening.
                        ixdevoDevice.downCancleCmd();
                    }
                    catch (Exception e)
                    {
						Util.alertInfo(_this, "签名数据异常，请重新进行交易!", new Handler() {
							@Override
							public void handleMessage(Message msg) {
								Util.exit(_this, device, deviceIndex);
							};
						});
						return;
                    }
                    // Request code 10; the outcome comes back through onActivityResult.
                    this.startActivity(ConfirmAutographActivity.class, 10);
                }

			}
		}

	}

	// 处理按键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true for every key, so no key reaches default handling, and Back opens the
		// cancel dialog instead of finishing.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: // 返回键
            this.showConfirmDialog();
			break;
		}
		return true;
	}

    final void showConfirmDialog() {
        String cancelMsg;
        if (USAGE_TYPE == 5) {
            cancelMsg = "请确认取消此次签名";
        }else{
            cancelMsg = "请确认取消此笔交易";
        }
        new AlertDialog.Builder(this.context)
            .setTitle("提示")
            .setMessage(cancelMsg)
            .setPositiveButton("确定",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.cancel();

                            // Confirming leaves the screen only when callType is 1 or 2; otherwise
                            // it just closes the dialog.
                            if (device.callType == 1
                                    || device.callType == 2)
                            {
                                Util.exit(_this, device, deviceIndex);
                            }
                        }
                    })
            .setNegativeButton("返回",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.cancel();
                        }
                    }).show();

    }

	@Override
	public void handleCommand(ResultModel resultModel){
		if(resultModel.isMethod("sendTransactionSignToMicrofinanceServer")){
			// Only a non-zero status is reported. On success the user stays on this screen.
			if(resultModel.getResultStatus()!= 0){
				Util.alertInfo(this, resultModel);
			}
		}
	}
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 1 means sign again: both views are cleared and the device request is
        // re-sent. Any other code is passed up and this screen finishes.
        if (resultCode == 1) {
            autographView.clear();
            autoPaitgraphView.clear();
            tvConfirmText.setVisibility(View.VISIBLE);
            doDownSign();
        }else {
            setResult(resultCode, data);
            finish();
        }
    }

	
	/**
	 * Receives device frames as hex strings. Data frames are appended, and a frame starting with
	 * FFFF is a trailer that ends the transfer.
	 */
	private Handler lp107SighHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			int msgId = msg.what;
			String ret = (String) msg.obj;

			// Only message 888 with at least six hex characters that passes validataInData is
			// processed; other messages are ignored.
			if ((msgId == 888)
					&& (ret != null) && !ret.equals("") && (ret.length() >= 6)) {
				if (IxdevoBluetoothDeviceInfo.validataInData(ret) == 0) {
					// Drops 6 hex characters (3 bytes) of header and 2 (1 byte) of tail, plus an
					// FEFE prefix if present.
					String tempRet = ret.substring(6, ret.length() - 2);
					if (tempRet.startsWith("FEFE")) {
						tempRet = tempRet.substring(4, tempRet.length());
					}
					if (tempRet.startsWith("FFFF")) {
						// Trailer example: FFFF0010ABCD gives length 0x0010 = 16 bytes, so 32 hex
						// characters must be buffered, and the CRC is ABCD.
						String dataLengthHex = tempRet.substring(4, 8);
						String crc = tempRet.substring(8, 12);
						
						uploadSignDataCRC = crc;
						uploadSignDataLength = Integer.parseInt(dataLengthHex,
								16);

						// If the byte count or CRC does not match, the trailer is ignored and the
						// buffer is kept as it is.
						if (uploadSignData.length() / 2 == uploadSignDataLength) {
							String tempCrc = IxdevoBluetoothDeviceInfo
									.CM_GetCRC16(uploadSignData);
							if (tempCrc.equalsIgnoreCase(uploadSignDataCRC)) {
								byte[] dataBytes = IxdevoReaderWriterManager.HexString2bytes(uploadSignData);
								List<AutoPaitgraphView.Coordinates> list = decompressionPic(dataBytes, uploadSignDataLength);

								autoPaitgraphView.setPointList(list);
								try
								{
									ixdevoDevice.downCancleCmd();
								}
								catch (Exception e)
								{
									e.printStackTrace();									
								}
								
								Bitmap bitmap = autoPaitgraphView.cut();
								if (bitmap == null) {
									Util.alertInfo(IncomeInputAutographActivity.this.context, "签名为空，请您重签！");
								}else{
									// 进入签名确认界面
			                        bitmap = Util.scale(bitmap, 2.0F);
			                        ixdevoDevice.getOrderInfoModel().setSignature(bitmap);
			                        // Detaches the handler so later frames cannot open a second
			                        // confirm screen.
			                        ixdevoDevice.setReciveDataOkHandler(null);
			                        IncomeInputAutographActivity.this.startActivity(ConfirmAutographActivity.class, 10);
								}
							}
						}
					} else {
						uploadSignData += tempRet;
					}
				}
			}
		}
	};

	/**
	 * Each stroke starts with a 4-byte little-endian header: Y in bits 0-8, X in bits 9-17, point
	 * count in bits 18-31. Count bytes follow, each holding an X and Y delta, and every stroke
	 * ends with a (-1, -1) pen-up marker.
	 */
	List<AutoPaitgraphView.Coordinates> decompressionPic(byte[] base64PicData, int dataLength) {
		List<AutoPaitgraphView.Coordinates> picList = new ArrayList<AutoPaitgraphView.Coordinates>();
		int i = 0;
		while (i < dataLength) {
			int iPointNum = 0;
			long firstX = 0;
			long firstY = 0;

			// 取得开始点
			firstY = getUnsignedInt((getUnsignedByte(base64PicData[i + 1]) << 8) | getUnsignedByte(base64PicData[i]));
			firstY = firstY & 0x01ff;
			i++;
			firstX = getUnsignedInt(getUnsignedByte(base64PicData[i + 1]) << 7)	| getUnsignedInt(getUnsignedByte(base64PicData[i])>>1);
			firstX = firstX & 0x01ff;
			i++;
			iPointNum = (int) (getUnsignedInt(getUnsignedByte(base64PicData[i + 1]) << 6) | getUnsignedInt(getUnsignedByte(base64PicData[i])>>2));
			iPointNum = iPointNum & 0x3fff;
			picList.add(autoPaitgraphView.new Coordinates((int)firstX, (int)firstY));

			// Stops when the declared count would run past dataLength; that stroke then has only
			// its start point and no pen-up marker.
			if (iPointNum + i > dataLength) {
				break;
			}

			// 跳过点数字段，指向第一个偏移字节
			i += 2;
			long tempX = firstX;
			long tempY = firstY;
			for (int j = 0; j < iPointNum; j++, i++) {
				byte xy = base64PicData[i];
				// High nibble is the X delta and low nibble the Y delta, each minus 7, giving
				// -7..+8. For example, 0x97 moves X by +2 and leaves Y unchanged. The 0x0f mask
				// removes the sign bits that byte-to-int promotion adds.
				long xOffset = getUnsignedInt(xy >> 4 & 0x0f);
				tempX += xOffset - 7;
				long yOffset = getUnsignedInt(xy & 0x0f);
				tempY += yOffset - 7;
				picList.add(autoPaitgraphView.new Coordinates((int)tempX, (int)tempY));
			}
			picList.add(autoPaitgraphView.new Coordinates(-1f, -1f));
		}
		
		return picList;
	}

	public static int getUnsignedByte(byte data) {
		return data & 0xFF;
	}

	public static int getUnsignedByte(short data) {
		return (data & 0xFFFF);
	}

	/**
	 * Widens to long without sign extension, so negative ints map to values of 2^31 and above.
	 */
	public static long getUnsignedInt(int data) {
		return data & 0xFFFFFFFFl;
	}
    private void doDownSign()
    {
        try
        {
            // The handler is set before the request thread starts, so the first reply frame cannot
            // arrive unhandled.
            ixdevoDevice.setReciveDataOkHandler(lp107SighHandler);
            
            uploadSignData = "";

            new Thread() {
                public void run() {
                    try
                    {
                        // The amount goes out as hex padded to 8 characters (4 bytes); for
                        // example, 1234 is 0x4D2 before padding. The send runs off the UI thread,
                        // and failures are only logged.
                        String amountString = IxdevoReaderWriterManager
                                .int2HexString(ixdevoDevice
                                        .getOrderInfoModel().getAmount());
                        amountString = IxdevoReaderWriterManager
                                .paddingHexStringWithLength(amountString, 8);
                        ixdevoDevice.downSignCmd(amountString);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                };
            }.start();
        }
        catch (Exception e)
        {
        	e.printStackTrace();
        }
    }
}
