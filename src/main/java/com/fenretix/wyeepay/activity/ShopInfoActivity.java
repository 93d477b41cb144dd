/*
 * Lets a user edit a shop's name, map address, description and logo, then saves them through
 * ShopManager. The bean ShopManager returns fills the form at start. The address row opens a map
 * screen for a result. The logo goes to a dialog that leads to the camera or a picture picker,
 * whose image is sent to a square crop. The crop is shown with rounded corners and kept as PNG
 * bytes. On the title's finish button the form is checked. A pending logo is uploaded first and
 * the returned path goes into the shop update; otherwise the existing logo path is reused.
 */
package com.fenretix.wyeepay.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenretix.wyeepay.R;
import com.fenretix.wyeepay.activity.base.ApplicationController;
import com.fenretix.wyeepay.activity.base.BaseActivity;
import com.fenretix.wyeepay.activity.bean.PictureItemBean;
import com.fenretix.wyeepay.activity.common.DialogUtil;
import com.fenretix.wyeepay.activity.common.PictureUtil;
import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.bean.ResultResponse;
import com.fenretix.wyeepay.engine.data.goods.bean.PictureResponse;
import com.fenretix.wyeepay.engine.data.shop.ShopManager;
import com.fenretix.wyeepay.engine.data.shop.bean.ShopInfoBean;
import com.fenretix.wyeepay.engine.data.shop.bean.ShopInfoResponse;
import com.fenretix.wyeepay.engine.file.FileConfig;
import com.fenretix.wyeepay.util.BitmapProvider;
import com.fenretix.wyeepay.util.UILibrary;
import com.fenretix.wyeepay.volley.toolbox.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

@SuppressLint("CommitPrefEdits")
public class ShopInfoActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * 拍照临时图片路径
	 */
	private String tempPhotoPath;
	/**
	 * Bean sent on each save, reused across saves. Its fields are overwritten from the form every
	 * time, and its logo comes either from the upload callback or from shopInfoBean.
	 */
	ShopInfoBean updateBean = new ShopInfoBean();
	
	/**
	 * Filled with the screen size in onCreate; the picture dialog uses its height to decide which
	 * touches dismiss it.
	 */
	private DisplayMetrics displayMetrics = new DisplayMetrics();
	
	/**
	 * 是否修改头像
	 */
	private boolean updateLogo = false;
	
	/**
	 * 更新头像本地路径
	 */
	private String updateLogoPath;
	
	/**
	 * 头像
	 */
	private ImageView photoImage;
	/**
	 * 名称
	 */
	private EditText nameEdit;
	/**
	 * 地址
	 */
	private TextView addressText;
	
	/**
	 * 描述
	 */
	private EditText describeEdit;
	
	/**
	 * Shop data last loaded; the address click passes its location to the map screen, and a save
	 * without a new logo copies its logo path.
	 */
	ShopInfoBean shopInfoBean;
	
	/**
	 * Location and address used at save, seeded from shopInfoBean and replaced by the map screen's
	 * result; a zero lat or lon counts as unset.
	 */
	private double lat;
	private double lon;
	private String address;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_info_layout);
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		initComponent();
		// The form is filled only after initComponent has found the views, since updateUserInfo
		// writes into them.
		shopInfoBean = ShopManager.getInstance().getShopInfoBean();
		updateUserInfo();
	}
	
	@Override
    protected void onResume() {
        super.onResume();
    }
	
	/**
	 * On a successful response it replaces the shop data and refills the form; a failed response
	 * leaves both unchanged.
	 */
	private ResponseListener<ShopInfoResponse> shopInfoResponseListener = new ResponseListener<ShopInfoResponse>() {
		
		@Override
		public void onResponse(ShopInfoResponse response) {
			if(response.isSuccee) {
				shopInfoBean = response.shopInfoBean;
				updateUserInfo();
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// The view's reference to the rounded logo is dropped before recycling, so the view
			// never draws a recycled bitmap.
			photoImage.setBackgroundDrawable(null);
		if (backBitmap != null && !backBitmap.isRecycled()) {
			backBitmap.recycle();
			backBitmap = null;
		}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	private void initComponent() {
		initTitle();
		photoImage = (ImageView) findViewById(R.id.shop_info_photo);
		photoImage.setOnClickListener(this);
		nameEdit = (EditText) findViewById(R.id.shop_info_name);
		addressText = (TextView) findViewById(R.id.shop_info_address);
		addressText.setOnClickListener(this);
		describeEdit = (EditText) findViewById(R.id.shop_info_describe);
	}
	
	private void initTitle() {
		// 设置中间标题
		TextView centerTitleText = (TextView) findViewById(R.id.title_text);
		centerTitleText.setText(R.string.shop_info);
		// 设置点击事件
		LinearLayout backLayout = (LinearLayout) findViewById(R.id.title_left_btn);
		backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// getCurrentFocus may return null when nothing has focus; the catch keeps that
				// from blocking finish.
				try {
					InputMethodManager imm = (InputMethodManager)   
			        getSystemService(Context.INPUT_METHOD_SERVICE);   
			    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),0);   
				} catch(Exception e) {
					e.printStackTrace();
				}
				finish();
			}
		});
		// 右侧按钮
		LinearLayout rightLayout = (LinearLayout) findViewById(R.id.title_right_text_layout);
		rightLayout.setVisibility(View.VISIBLE);
		// The right title button is the save action, handled in onClick under
		// title_right_text_layout.
		rightLayout.setOnClickListener(this);
		TextView rightText = (TextView) findViewById(R.id.title_right_text_layout_text);
		rightText.setText(getString(R.string.finish));
	}
	
	/**
	 * Copies each non-empty field of shopInfoBean into the form; a null or empty field leaves its
	 * view as it was. A loaded address also sets lat, lon and address, so it counts as already
	 * chosen at save.
	 */
	final void updateUserInfo() {
		try{
		if(shopInfoBean != null) {
			if(shopInfoBean.shopName != null && !"".equals(shopInfoBean.shopName)) {
				nameEdit.setText(shopInfoBean.shopName);
				try {
					// Puts the cursor after the name, e.g. at index 4 for a four-character name.
					nameEdit.setSelection(shopInfoBean.shopName.length());
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
			
			if(shopInfoBean.shopLogo != null && !"".equals(shopInfoBean.shopLogo)) {
				ImageLoader imageLoader = new ImageLoader(ApplicationController.getInstance().getBitmapRequestQueue(), 
        				ApplicationController.getInstance().getBitmapImageCache());
				ImageLoader.ImageListener listener = ImageLoader.getImageListener(photoImage, 0, R.drawable.code_load_error);
				// Asks for the logo at 200 by 200 through the shared bitmap queue and cache; on
				// failure the view shows the error drawable.
				imageLoader.get(shopInfoBean.shopLogo + "?w=200&h=200", listener, 10);
			}
			
			if(shopInfoBean.mapAddress != null && !"".equals(shopInfoBean.mapAddress)) {
				addressText.setText(shopInfoBean.mapAddress);
				lat = shopInfoBean.lat;
				lon = shopInfoBean.lon;
				address = shopInfoBean.mapAddress;
			}
			
			if(shopInfoBean.shopDescribe != null && !"".equals(shopInfoBean.shopDescribe)) {
				describeEdit.setText(shopInfoBean.shopDescribe);
			}
		}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.shop_info_photo:
				try {
					InputMethodManager imm = (InputMethodManager)   
					        getSystemService(Context.INPUT_METHOD_SERVICE);   
					    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),0);   
						} catch(Exception e) {
							e.printStackTrace();
						}
						// The dialog is built once and reused, and the isShowing check keeps a
						// second tap from showing it twice.
						if(dialog == null) {
							dialog = new ChoosePictureDialog(ShopInfoActivity.this);
						}
						if(!dialog.isShowing()) {
							dialog.show();
						}
				break;
			case R.id.shop_info_address:
				if(UILibrary.isNetworkConnected(this)) {
					Intent intent = new Intent();
					intent.setClass(ShopInfoActivity.this, ShopAddressMapActivity.class);
					// The current location is passed only when the address is set and both
					// coordinates are positive; otherwise the map screen opens with no extras.
					if(shopInfoBean != null && shopInfoBean.mapAddress != null && !"".equals(shopInfoBean.mapAddress)
							&& shopInfoBean.lon > 0 && shopInfoBean.lat > 0) {
						intent.putExtra("lon", shopInfoBean.lon);
						intent.putExtra("lat", shopInfoBean.lat);
						intent.putExtra("name", shopInfoBean.shopName);
						intent.putExtra("address", shopInfoBean.mapAddress);
					}
					// Request code 2 is read back in onActivityResult to take the new address, lat
					// and lon.
					startActivityForResult(intent, 2);
				} else {
					DialogUtil.showToast(ShopInfoActivity.this, getString(R.string.shop_info_not_net_prompt));
				}
				break;
			case R.id.title_right_text_layout:
				// An open progress dialog means a save is in flight, so further taps are ignored.
				if(!DialogUtil.isShowProgressDialog()) {
					String shopName = nameEdit.getText().toString().trim();
					
					// Trimming makes a name of only spaces count as empty.
					if(shopName == null || "".equals(shopName)) {
						//店铺名称不能为空
						DialogUtil.showToast(ShopInfoActivity.this, getString(R.string.shop_info_name_null_prompt));
						return;
					}
					
					// Either coordinate exactly 0, or a null or empty address, stops the save with
					// the address hint.
					if(address == null || "".equals(address) || lat == 0 || lon == 0) {
						DialogUtil.showToast(ShopInfoActivity.this, getString(R.string.shop_info_address_hint));
						return;
					}
					String shopDescribe = describeEdit.getText().toString().trim();
					updateBean.shopName = shopName;
					updateBean.lat = lat;
					updateBean.lon = lon;
					updateBean.mapAddress = address;
					updateBean.shopDescribe = shopDescribe == null ? "" : shopDescribe;
					
					try {
						InputMethodManager imm = (InputMethodManager)   
				        getSystemService(Context.INPUT_METHOD_SERVICE);   
				    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),0);   
					} catch(Exception e) {
						e.printStackTrace();
					}
					DialogUtil.showProgressDialog(ShopInfoActivity.this, false, false, null);
					// A new logo is uploaded first and the shop update follows in
					// responseListener; otherwise the old logo path is kept and the update goes
					// out at once. Each path ends in listener or the upload failure branch, which
					// closes the progress dialog.
					if(updateLogo && buff != null && buff.length > 0) {
						ShopManager.getInstance().uploadShopLogo(buff, responseListener);
					} else {
						updateBean.shopLogo = shopInfoBean != null ? shopInfoBean.shopLogo : null;
						ShopManager.getInstance().updateShopInfo(updateBean, listener);
					}
				}
				break;
		}
	}

	
	/**
	 * Second step of a save with a new logo. On success the uploaded path becomes the logo and the
	 * update is sent. On failure or an empty path the progress dialog is closed, the server
	 * message is shown, and no update is sent.
	 */
	ResponseListener<PictureResponse> responseListener = new ResponseListener<PictureResponse>() {
		
		@Override
		public void onResponse(PictureResponse response) {
			if(response.isSuccee && response.path != null && !"".equals(response.path)) {
				updateBean.shopLogo = response.path;
				ShopManager.getInstance().updateShopInfo(updateBean, listener);
			} else {
				DialogUtil.closeProgressDialog();
				DialogUtil.showToast(ShopInfoActivity.this, response.message);
			}
		}
	};
	
	/**
	 * Final step of each save: closes the progress dialog and shows either the success text or the
	 * server's message.
	 */
	ResponseListener listener = new ResponseListener() {
		
		@Override
		public void onResponse(ResultResponse response) {
			DialogUtil.closeProgressDialog();
			if (response.isSuccee) {
				DialogUtil.showToast(ShopInfoActivity.this, getString(R.string.shop_info_edit_succee));
			} else {
				DialogUtil.closeProgressDialog();
				DialogUtil.showToast(ShopInfoActivity.this, response.message);
			}
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored, leaving the address, location and pending logo unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 2:
				// Missing extras give a null address and 0 coordinates, which the save check then
				// rejects.
				if(data != null){
					address = data.getStringExtra("address");
					lat = data.getDoubleExtra("lat", 0);
					lon = data.getDoubleExtra("lon", 0);
					addressText.setText(address);
				}
				break;
			case 0:// 相册
				try {
					// The picker's choice is read from PictureUtil rather than from the intent;
					// only the first item is used.
					ArrayList<PictureItemBean> selected = PictureUtil.getPictureItemBeans();
					if (selected != null && selected.size() > 0) {
						// updateLogo is set before cropping, but the upload also needs buff, which
						// only the crop result fills.
						updateLogo = true;
						updateLogoPath = selected.get(0).getPath();
						Intent intent = new Intent();
						java.io.File file = new java.io.File(updateLogoPath);
						Uri uri = Uri.fromFile(file);
						// Asks a crop activity for a 1:1 crop at 100 by 100, returned inline as a
						// bitmap under request 200.
						intent.setAction("com.android.camera.action.CROP");
						intent.setDataAndType(uri, "image/*");
						intent.putExtra("crop", "true");
						intent.putExtra("aspectX", 1);
						intent.putExtra("aspectY", 1);
						intent.putExtra("outputX", 100);
						intent.putExtra("outputY", 100);
						intent.putExtra("return-data", true);
						startActivityForResult(intent, 200);
					}
					
				} catch (Exception e) {
					e.printStackTrace();
					DialogUtil.showToast(ShopInfoActivity.this, getString(R.string.picture_select_prompt));
				}
				break;
			case 3:// 拍照
				try {
					// tempPhotoPath was set by doTakePhoto before the camera started. The
					// extension test is a substring match, so any path containing .jpg, .JPG, .png
					// or .PNG passes.
					if (tempPhotoPath != null && !"".equals(tempPhotoPath)) {
						if (tempPhotoPath.contains(".jpg")
								|| tempPhotoPath.contains(".png")
								|| tempPhotoPath.contains(".PNG") || tempPhotoPath.contains(".JPG")) {
							updateLogo = true;
							updateLogoPath = tempPhotoPath;
							Intent intent = new Intent();
							java.io.File file = new java.io.File(updateLogoPath);
							Uri uri = Uri.fromFile(file);
							intent.setAction("com.android.camera.action.CROP");
							intent.setDataAndType(uri, "image/*");
							intent.putExtra("crop", "true");
							intent.putExtra("aspectX", 1);
							intent.putExtra("aspectY", 1);
							intent.putExtra("outputX", 100);
							intent.putExtra("outputY", 100);
							intent.putExtra("return-data", true);
							startActivityForResult(intent, 200);
						} else {
							DialogUtil.showToast(ShopInfoActivity.this, getString(R.string.picture_select_prompt));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					DialogUtil.showToast(ShopInfoActivity.this, getString(R.string.picture_select_prompt));
				}
				break;
				case 200:
					ByteArrayOutputStream os = null;
					try {
						 os = new ByteArrayOutputStream();
						// The crop activity returns the bitmap in the data extra because
						// return-data was requested.
						Bitmap mBitmap = data.getParcelableExtra("data");
						if(mBitmap != null && !mBitmap.isRecycled()) {
							// A copy with 10 px rounded corners is only for display; the unrounded
							// crop is what gets compressed for upload.
							Bitmap back = BitmapProvider.getRoundedCornerBitmap(mBitmap, 10);
							if(back != null && !back.isRecycled()) {
								// The old image is detached from the view. Its bitmap belongs to the
								// shared image cache or to resources, so it is not recycled here.
								photoImage.setImageBitmap(null);
								photoImage.setBackgroundDrawable(null);
								
								// The rounded bitmap from an earlier crop is recycled only after
								// it is detached from the view.
								if(backBitmap != null && !backBitmap.isRecycled()) {
									backBitmap.recycle();
									backBitmap = null;
								}
								backBitmap = back;
								photoImage.setBackgroundDrawable(new BitmapDrawable(back));
								photoImage.setImageBitmap(null);
								// PNG ignores the quality value; these bytes replace any earlier
								// buff.
								mBitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
								buff = os.toByteArray();
								
							} else {
								DialogUtil.showToast(ShopInfoActivity.this, getString(R.string.picture_select_prompt));
							}
							// The crop bitmap is recycled on both branches once it has been used.
							mBitmap.recycle();
						} else {
							DialogUtil.showToast(ShopInfoActivity.this, getString(R.string.picture_select_prompt));
						}
					} catch (Exception e) {
						e.printStackTrace();
						DialogUtil.showToast(ShopInfoActivity.this, getString(R.string.picture_select_prompt));
					} finally {
						if(os != null) {
							try {
								os.close();
							}
							catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				break;
			default:
				break;
			}
		}
	}
	/**
	 * PNG bytes of the latest crop, sent on save only when updateLogo is also true.
	 */
	private byte[] buff;
	/**
	 * 选择头像
	 */
	private ChoosePictureDialog dialog;
	
	/**
	 * Rounded logo currently set as the view background; it is recycled here when replaced and on
	 * destroy.
	 */
	private Bitmap backBitmap;
	
	

	/**
	 * Builds a time-stamped .jpg path under FileConfig's camera folder and deletes any file
	 * already there. It then starts the camera with that file as output under request 3. The path
	 * is kept in tempPhotoPath because the camera result does not carry it back. If no camera app
	 * exists the exception is printed and nothing starts, though tempPhotoPath is already set.
	 */
	final void doTakePhoto() {
		try {
			java.io.File cameraFile = new java.io.File(FileConfig
					.getDCIMCameraDir());
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					"yyyyMMddhhmmssms", Locale.SIMPLIFIED_CHINESE);
			tempPhotoPath = cameraFile.getAbsolutePath() + "/"
					+ dateFormat.format(new Date()) + ".jpg";
			File file = new File(tempPhotoPath);
			if (file.isFile()) {
				file.delete();
			}
			Uri uri = Uri.fromFile(file);
			Intent intent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			startActivityForResult(intent, 3);
		} catch (ActivityNotFoundException e1) {
			e1.printStackTrace();
		}
	}
	
	/**
	 * Any touch the views don't consume hides the keyboard before normal handling.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		try {
			InputMethodManager imm = (InputMethodManager)   
	        getSystemService(Context.INPUT_METHOD_SERVICE);   
	    	imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),0);   
		} catch(Exception e) {
			e.printStackTrace();
		}
		return super.onTouchEvent(event);
	}
	
	/**
	 * 选择图片对话框
	 */
	class ChoosePictureDialog extends AlertDialog {

		/**
		 * Touches with a raw y above this line dismiss the dialog. It is the screen height less
		 * 170 dp; e.g. 1920 px at 3x density gives 1920 - 510 = 1410.
		 */
		private int height = 0;
		public ChoosePictureDialog(Context context) {
			super(context, R.style.Dialog);

			setCanceledOnTouchOutside(true);
			height = displayMetrics.heightPixels - UILibrary.dip2px(context, 170f);
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.choose_picture_layout);

			TextView photoGraph = (TextView) findViewById(R.id.choose_picture_photo_graph);
			photoGraph.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 拍照
					doTakePhoto();
					dismiss();
				}
			});

			TextView album = (TextView) findViewById(R.id.choose_picture_photo_album);
			album.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 相册
					Intent intent = new Intent();
					// Opens the picker with count 0 and total 1; its result comes back under
					// request 0.
					intent.putExtra("count", 0);
					intent.putExtra("total", 1);
					intent.setClass(ShopInfoActivity.this,
							PictureSelectActivity.class);
					startActivityForResult(
							intent,
							0);
					dismiss();
				}
			});

			TextView cancel = (TextView) findViewById(R.id.choose_picture_photo_cancel);
			cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// getRawY is in screen pixels, the same unit as height from displayMetrics.
			if(event.getRawY() < height) {
				dismiss();
			}
			return super.onTouchEvent(event);
		}
	}
}
