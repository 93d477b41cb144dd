/*
 * Lets a merchant publish a goods listing by entering code, name, price, stock count, type and up
 * to eleven pictures in a reorderable four-column grid that ends with an "add" cell. Pictures come
 * back through onActivityResult from an album picker or the camera and are appended before the add
 * cell. On submit the fields are validated in order, then a publish request is sent, and its goods
 * id drives a second request that uploads the pictures. After both requests the screen either
 * opens a success screen or returns the goods bean as a result. Drag animations in OnMove and the
 * delete handler share the adapter's list and the isMoving flag.
 */
package com.fenretix.wyeepay.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenretix.wyeepay.R;
import com.fenretix.wyeepay.activity.adapter.DragAdapter;
import com.fenretix.wyeepay.activity.base.BaseActivity;
import com.fenretix.wyeepay.activity.bean.DragGridItemBean;
import com.fenretix.wyeepay.activity.bean.PictureItemBean;
import com.fenretix.wyeepay.activity.common.DialogUtil;
import com.fenretix.wyeepay.activity.common.PictureUtil;
import com.fenretix.wyeepay.activity.dialog.DoubleBtnTextDialog;
import com.fenretix.wyeepay.activity.dialog.ListDialog;
import com.fenretix.wyeepay.activity.widget.DragGridView;
import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.data.goods.GoodsManager;
import com.fenretix.wyeepay.engine.data.goods.bean.GoodsInfoBean;
import com.fenretix.wyeepay.engine.data.goods.bean.GoodsPictureBean;
import com.fenretix.wyeepay.engine.data.goods.bean.GoodsTypeBean;
import com.fenretix.wyeepay.engine.data.goods.bean.GoodsTypeResponse;
import com.fenretix.wyeepay.engine.data.goods.bean.PictureResponse;
import com.fenretix.wyeepay.engine.data.goods.bean.PublishGoodsResponse;
import com.fenretix.wyeepay.engine.file.FileConfig;
import com.fenretix.wyeepay.util.UILibrary;

import org.json.JSONArray;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class PublishGoodsActivity extends BaseActivity {

	/**
	 * Filled in onCreate before the layout is built, then read by initData, ChoosePictureDialog
	 * and the type dialog for screen width and height.
	 */
	private DisplayMetrics displayMetrics = new DisplayMetrics();
	
	/*用来标识是否以startActivityForResult方式启动*/
	boolean isStartActivityResult = false;
	
	/*发布的产品的数据集合*/
	GoodsInfoBean submitGoodsInfobean;
	
	/*输入产品条码*/
	EditText codeEdit;
	
	/*扫描二维码*/
	private ImageView scanImage;
	
	/*输入产品名称*/
	EditText nameEdit;
	
	/*输入产价格*/
	EditText priceEdit;
	
	/*输入产品数量*/
	EditText numEdit;
	
	/*产品类型*/
	TextView typeText;
	
	/*产品类型实体*/
	GoodsTypeBean goodsTypeBean;
	
	/*描述*/
	EditText descriptionEdit;
	
	/*品类集合*/
	ArrayList<GoodsTypeBean> goodsTypeBeans;
	
	/*品类选择Dialog*/
	ListDialog listDialog;
	
	/*显示添加图片按钮的实体*/
	DragGridItemBean addItemBean;
	
	/*图片个数*/
	int pictureCount = 12;
	
	/*界面高度*/
	int height;
	
	/*价格最大值*/
	int maxPrice= (int) 1e6;//六个0的科学记数法
	/*返回提示*/
	DoubleBtnTextDialog doubleBtnTextDialog;
	
	/*添加图片的dialog*/
	ChoosePictureDialog dialog;
	
	/*图片显示容器*/
	DragGridView mDragGridView;
	
	/**
	 * Owns the list returned by getChannnelLst, which every handler below edits in place before
	 * calling notifyDataSetChanged.
	 */
	DragAdapter mDragAdapter;
	
	/*拍照的照片的路径*/
	private String tempPhotoPath;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Metrics must be read before initData, which sizes grid cells from them.
		super.onCreate(savedInstanceState);
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		setContentView(R.layout.publish_goods_layout);
		
		isStartActivityResult = getIntent().getBooleanExtra("isStartActivityResult", false);
		
		initComponent();
		initData();
		
	}
	

	@Override
	protected void onResume() {
		super.onResume();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Looks up the views and attaches listeners; it must run before initData, which uses
	 * mDragGridView.
	 */
	private void initComponent() {
		initTitle();
		mDragGridView = (DragGridView) findViewById(R.id.publish_goods_draggridview);
		
		codeEdit = (EditText) findViewById(R.id.publish_goods_code);
		scanImage = (ImageView) findViewById(R.id.publish_goods_scan_code);
		scanImage.setOnClickListener(scanClickListener);
		
		nameEdit = (EditText) findViewById(R.id.publish_goods_name);
		
		priceEdit = (EditText) findViewById(R.id.publish_goods_price);
		priceEdit.addTextChangedListener(watcher);
		
		numEdit = (EditText) findViewById(R.id.publish_goods_num);
		
		typeText = (TextView) findViewById(R.id.publish_goods_type);
		typeText.setOnClickListener(typeClickListener);
		
		descriptionEdit = (EditText) findViewById(R.id.publish_goods_describe);
		
	}

	private void initTitle() {
		TextView titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText(R.string.publish_goods);
		
		// Back button: hides the keyboard first, then asks for confirmation only when the form
		// holds anything, otherwise closes at once.
		LinearLayout leftBackLayout = (LinearLayout) findViewById(R.id.title_left_btn);
		leftBackLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// getCurrentFocus returns null when no view has focus, so the resulting exception
				// is caught and the back action still runs.
				try {
					InputMethodManager imm = (InputMethodManager) PublishGoodsActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(PublishGoodsActivity.this.getCurrentFocus().getWindowToken(), 0);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (isExistData())
					back();
				else
					finish();
			}
		});
		
		// The right-hand title button is the submit button.
		LinearLayout funBtn = (LinearLayout) findViewById(R.id.title_right_text_layout);
		funBtn.setVisibility(View.VISIBLE);
		funBtn.setOnClickListener(submitClickListener);
		TextView funBtnText = (TextView) findViewById(R.id.title_right_text_layout_text);
		funBtnText.setText(getString(R.string.finish));
	}
	
	/**
	 * Seeds the grid with only the add cell; the same addItemBean instance is removed and re-added
	 * by every handler, so list removal by identity works.
	 */
	private void initData() {
		addItemBean = new DragGridItemBean();
		addItemBean.setAdd(true);
		addItemBean.setRid(R.drawable.add_photo);

		height = displayMetrics.heightPixels;
		// Cell width is the screen width minus 70dp of padding, shared across four columns.
		itemWidth = (displayMetrics.widthPixels - UILibrary.dip2px(this, 70))/4;
		
		mDragAdapter = new DragAdapter(this, itemWidth, deleteClickListener, mDragGridView);
		mDragAdapter.addItem(addItemBean);

	    mDragGridView.setContainAddBtn(true);
		mDragGridView.setAdapter(mDragAdapter);
		
		 mDragGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Only a tap on the add cell opens the picture dialog; taps on pictures do nothing
				// here.
				final DragGridItemBean bean = (DragGridItemBean) arg1.getTag();
				final ArrayList<DragGridItemBean> channnelLst = mDragAdapter.getChannnelLst();
				if (bean.isAdd()) {
					if (dialog == null) {
						dialog = new ChoosePictureDialog(PublishGoodsActivity.this);
					}
					// The add cell is always present when it can be tapped, so size minus one is
					// the number of pictures already chosen, passed on to the album picker.
					dialog.setCount(channnelLst.size() - 1);
					if (!dialog.isShowing()) {
						dialog.show();
					}
				}
			}
		});
		 
		 // Hides the keyboard on any touch of the grid; returning false lets the grid still
		 // process the touch for clicks and dragging.
		 mDragGridView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				try {
					InputMethodManager imm = (InputMethodManager) PublishGoodsActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(PublishGoodsActivity.this.getCurrentFocus().getWindowToken(), 0);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return false;
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed sub-activities change nothing.
		if (resultCode != RESULT_OK)
			return;
		String path = null;
		switch (requestCode) {
		// Request code 1 is the scan screen; its "result" string becomes the goods code.
		case 1:
			path = data.getStringExtra("result");
			if (path != null) {
				codeEdit.setText(path);
			}
			break;
		// Request code 0 is the album picker, whose selection is read from PictureUtil rather than
		// from the intent.
		case 0:
			ArrayList<PictureItemBean> pictureItemBeans=PictureUtil.getPictureItemBeans();
			if(pictureItemBeans!=null&&pictureItemBeans.size()>0){
				final ArrayList<DragGridItemBean> channnelLst = mDragAdapter.getChannnelLst();
				// The add cell is taken off before each append so pictures stay ahead of it.
				// Example: [p1, add] plus two pictures gives [p1, p2, p3], then size 3 is under
				// 12, so add is re-appended.
				for(PictureItemBean pb:pictureItemBeans){
					DragGridItemBean temp = new DragGridItemBean();
					temp.setNativePath(pb.getPath());
					temp.setAdd(false);
					channnelLst.remove(addItemBean);
					channnelLst.add(temp);
				}
				if (channnelLst.size() < pictureCount) {
					channnelLst.add(addItemBean);
					mDragGridView.setContainAddBtn(true);
				} else
					mDragGridView.setContainAddBtn(false);
				mDragAdapter.notifyDataSetChanged();
			}
			break;
		// Request code 3 is the camera; the photo was written to tempPhotoPath, which must contain
		// a jpg or png extension in either case, or a toast is shown instead.
		case 3:
			if (tempPhotoPath != null && !"".equals(tempPhotoPath)) {
				if(tempPhotoPath.contains(".jpg") || tempPhotoPath.contains(".png")
				|| tempPhotoPath.contains(".PNG") || tempPhotoPath.contains(".JPG")) {
					final ArrayList<DragGridItemBean> channnelLst = mDragAdapter.getChannnelLst();
					DragGridItemBean temp = new DragGridItemBean();
					temp.setNativePath(tempPhotoPath);
					temp.setAdd(false);
					channnelLst.remove(addItemBean);
					channnelLst.add(temp);
					if (channnelLst.size() < pictureCount) {
						channnelLst.add(addItemBean);
						mDragGridView.setContainAddBtn(true);
					} else
						mDragGridView.setContainAddBtn(false);
					mDragAdapter.notifyDataSetChanged();
				}
				else
					DialogUtil.showToast(PublishGoodsActivity.this, getString(R.string.picture_select_prompt));
			}
			break;
		}
	}

   /**
    * Keeps the price to two decimals and at most one leading zero. Each setText re-enters this
    * watcher, but the rewritten text already passes every check, so the second pass changes
    * nothing.
    */
   private TextWatcher watcher = new TextWatcher() {
       
	    @Override
        public void afterTextChanged(Editable editable) {
        }
       
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (s.toString().contains(".")) {
		        // Counts digits after the dot. Example: "12.345" has dot at 2, length 6, so 6-1-2
		        // = 3 > 2 and the text becomes "12.34".
		        if (s.length() - 1 - s.toString().indexOf(".") > 2) {
		        	s =s.toString().subSequence(0,s.toString().indexOf(".") + 3);
		            priceEdit.setText(s);
		            priceEdit.setSelection(s.length());
		         }
		      }
			// A lone "." becomes "0." with the cursor after the dot.
			if(s.toString().trim().substring(0).equals(".")){
			   	s= "0" + s;
			   	priceEdit.setText(s);
			   	priceEdit.setSelection(2);
			  }
			// A leading zero may only be followed by a dot. Example: "05" is cut back to "0", and
			// "0.5" is left alone.
			if (s.toString().startsWith("0")&& s.toString().trim().length()>1&&!s.toString().substring(1, 2).equals(".")) {
			        priceEdit.setText(s.subSequence(0, 1));
		            priceEdit.setSelection(1);
		            return;
			 }
			}
   };
   /*扫描二维码的监听*/
   private View.OnClickListener scanClickListener = new View.OnClickListener(){
	
		@Override
		public void onClick(View v) {
			Intent it=new Intent(PublishGoodsActivity.this, ScanCodeActivity.class);
			startActivityForResult(it, 1);
		}
    }; 
	
	
	/*选择品类的监听*/
	private View.OnClickListener typeClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Uses the type list cached in GoodsManager; if none is cached yet it is fetched, and
			// typesResponseListener opens the dialog once it arrives.
			goodsTypeBeans = GoodsManager.getInstance().getGoodsTypeBeans();
			if (goodsTypeBeans == null) {
				DialogUtil.showProgressDialog(PublishGoodsActivity.this, false, false, null);
				GoodsManager.getInstance().getGoodsTypes(typesResponseListener);
			} else {
				// The dialog is built once and reused on later taps, keeping the list it was first
				// given.
				if (listDialog == null) {
					listDialog = new ListDialog(PublishGoodsActivity.this, getString(R.string.publish_goods_type), height, goodsTypeBeans, onItemClickListener);
				}
				listDialog.show();
			}
		}
	};
	
	/*获取品类的监听*/
	ResponseListener<GoodsTypeResponse> typesResponseListener = new ResponseListener<GoodsTypeResponse>() {
		@Override
		public void onResponse(GoodsTypeResponse response) {
			DialogUtil.closeProgressDialog();
			// On success the fetched list is stored so later taps skip the request; otherwise the
			// server message is shown.
			if (response.isSuccee && response.goodsTypeBeans != null) {
				goodsTypeBeans = response.goodsTypeBeans;
				if (listDialog == null) {
					listDialog = new ListDialog(PublishGoodsActivity.this, getString(R.string.publish_goods_type), height, response.goodsTypeBeans, onItemClickListener);
				}
				listDialog.show();
			} else {
				DialogUtil.showToast(PublishGoodsActivity.this, response.message);
			}
		}
	};
	
	/*选择品类Dialog的监听*/
	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			listDialog.dismiss();
			// Reads the chosen type by position from goodsTypeBeans; the selection counts only
			// once goodsTypeBean is set, which submit checks.
			goodsTypeBean = goodsTypeBeans.get(position);
			typeText.setText(goodsTypeBean.name);
		}
	};
	
	/*完成*/
	private View.OnClickListener submitClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// A visible progress dialog means a request is already running, so repeated taps do
			// not submit twice.
			if (DialogUtil.isShowProgressDialog())
				return;
			final ArrayList<GoodsPictureBean> pictures = new ArrayList<GoodsPictureBean>();

			final ArrayList<DragGridItemBean> channnelLst = mDragAdapter.getChannnelLst();
			if (channnelLst != null && channnelLst.size() > 0) {
				// Picture order numbers start at 1 and follow grid order, skipping the add cell.
				// Example: [p1, p2, add] gives ordernum 1 and 2.
				int orderNum =1;
				for(DragGridItemBean item:channnelLst){
					if(!item.isAdd()){
						GoodsPictureBean picture = new GoodsPictureBean();
						picture.url = item.getNativePath();
						picture.ordernum = orderNum;
						pictures.add(picture);
						orderNum+=1;
					}
				}
			}
			// Fields are checked in a fixed order (pictures, code, name, price, count, type) and
			// the first failure shows its toast and stops.
			if (pictures.size() == 0) {
				DialogUtil.showToast(PublishGoodsActivity.this, getString(R.string.publish_goods_picture_null));
				return;
			}
			String code = codeEdit.getText().toString().trim();
			if (code == null || "".equals(code)) {
				DialogUtil.showToast(PublishGoodsActivity.this, getString(R.string.publish_goods_code_null));
				return;
			} else {
				// The code is accepted if either UILibrary matcher passes with bounds 1 and 20.
				if(!UILibrary.matcherNumber(code, 1, 20)&&!UILibrary.matcherLetterAndNumber(code, 1, 20)){
				     DialogUtil.showToast(PublishGoodsActivity.this, getString(R.string.publish_goods_code_fail));
		             return;
				 }
			}
			String name = nameEdit.getText().toString().trim();
			if (name == null || "".equals(name)) {
				DialogUtil.showToast(PublishGoodsActivity.this, getString(R.string.publish_goods_name_null));
				return;
			}
			String price = priceEdit.getText().toString().trim();
			if (price == null || "".equals(price)) {
				DialogUtil.showToast(PublishGoodsActivity.this, getString(R.string.publish_goods_price_null));
				return;
			} 
			else
			    try{
			    	// A value that cannot be parsed as a double gets its own toast, separate from
			    	// the over-maximum one.
			    	if(Double.parseDouble(price)>maxPrice){
			    		DialogUtil.showToast(PublishGoodsActivity.this, getString(R.string.publish_goods_price_max_prompt));
			    		return;
			    	}
			    }catch(Exception e){
			    	DialogUtil.showToast(PublishGoodsActivity.this, getString(R.string.publish_goods_price_type));
				    return;
			    }
			String num = numEdit.getText().toString().trim();
			if (num == null || "".equals(num)) {
				DialogUtil.showToast(PublishGoodsActivity.this, getString(R.string.publish_goods_num_null));
				return;
			}
			else if("0".equals(num)){
				DialogUtil.showToast(PublishGoodsActivity.this, getString(R.string.publish_goods_num_null));
				return;
			}
			
			if (goodsTypeBean == null || goodsTypeBean.code == null) {
				DialogUtil.showToast(PublishGoodsActivity.this, getString(R.string.publish_goods_type_hint));
				return;
			}
			String description = descriptionEdit.getText().toString().trim();
			
			submitGoodsInfobean = new GoodsInfoBean();
		    submitGoodsInfobean.goodsCode = code;
		    submitGoodsInfobean.goodsName = name;
		    submitGoodsInfobean.inventoryCount = num;
		    submitGoodsInfobean.goodsAmount = price;
		    submitGoodsInfobean.goodsDescribe = description;
		    submitGoodsInfobean.pictureBeans = pictures;
			submitGoodsInfobean.goodsType = goodsTypeBean.code;
			// The progress dialog stays open across both the publish and the image upload requests
			// and is closed by whichever listener ends the flow.
			DialogUtil.showProgressDialog(PublishGoodsActivity.this, false, false, null);
			GoodsManager.getInstance().publishGoods(submitGoodsInfobean, publishGoodsResponseListener);
			
		}
	};
	
	/*发布产品的监听*/
	ResponseListener<PublishGoodsResponse> publishGoodsResponseListener = new ResponseListener<PublishGoodsResponse>() {
		@Override
		public void onResponse(PublishGoodsResponse response) {
			if (response.isSuccee) {
				submitGoodsInfobean.id = response.goodsId;
				if (submitGoodsInfobean.pictureBeans != null && submitGoodsInfobean.pictureBeans.size() > 0 ) {
					 // Pictures go up under the new goods id; 500, 500 are passed through to
					 // GoodsManager.uploadImage.
					 GoodsManager.getInstance().uploadImage(submitGoodsInfobean.id, submitGoodsInfobean.pictureBeans, uploadImageResponseListener, 500, 500);
				 } else {
					 DialogUtil.closeProgressDialog();
					 DialogUtil.showToast(PublishGoodsActivity.this, response.message);
				 }
			} else {
				DialogUtil.closeProgressDialog();
				DialogUtil.showToast(PublishGoodsActivity.this, response.message);
			}
		}
	};
	
	/*上传产品图片到服务器监听*/
	ResponseListener<PictureResponse> uploadImageResponseListener = new ResponseListener<PictureResponse>() {
		@Override
		public void onResponse(PictureResponse response) {
			if (response.isSuccee) {
				DialogUtil.closeProgressDialog();
				Intent intent = new Intent();
				// Not started for a result: opens the success screen with the bean and its main
				// fields, using the first local picture path as imageUrl, then closes this screen.
				if (!isStartActivityResult) {
					try {
						JSONArray jsonArray = new JSONArray(response.path);
						submitGoodsInfobean.pictureAddress = jsonArray.getString(0);
						intent.putExtra("goodsInfoBean", submitGoodsInfobean);
						intent.putExtra("imageUrl", submitGoodsInfobean.pictureBeans.get(0).url);
						intent.putExtra("goodsAmount", submitGoodsInfobean.goodsAmount);
						intent.putExtra("goodsName", submitGoodsInfobean.goodsName);
						intent.putExtra("id", submitGoodsInfobean.id);
						intent.putExtra("inventoryCount", submitGoodsInfobean.inventoryCount);
						intent.setClass(PublishGoodsActivity.this, PublishSucceeActivity.class);
						startActivity(intent);
						PublishGoodsActivity.this.finish();
					} catch (Exception e) {
						e.printStackTrace();
						DialogUtil.showToast(PublishGoodsActivity.this, getString(R.string.publish_goods_fail));
					}
				} else {
					// When started for a result, the screen finishes even if parsing fails. In
					// that case the result is still set, only without a picture address.
					try {
						JSONArray jsonArray = new JSONArray(response.path);
						submitGoodsInfobean.pictureAddress = jsonArray.getString(0);
						intent.putExtra("goodsInfoBean", submitGoodsInfobean);
						PublishGoodsActivity.this.setResult(RESULT_OK, intent);
					} catch (Exception e) {
						e.printStackTrace();	
						intent.putExtra("goodsInfoBean", submitGoodsInfobean);
						PublishGoodsActivity.this.setResult(RESULT_OK, intent);
					}
					finish();
				}
			} else {
				DialogUtil.closeProgressDialog();
				DialogUtil.showToast(PublishGoodsActivity.this, response.message);
			}
		}
	};
	
	/**
	 * Removes a tapped picture from the grid; ignored while a drag animation runs so the list is
	 * not changed under the animation.
	 */
	private View.OnClickListener deleteClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			if (isMoving)
				return;
			final DragGridItemBean bean = (DragGridItemBean) v.getTag();
			final ArrayList<DragGridItemBean> channnelLst = mDragAdapter.getChannnelLst();
			if (!bean.isAdd()) {
				channnelLst.remove(bean);
				// If the last cell is now a picture, the grid was full with no add cell, so the
				// add cell is restored. Example: twelve pictures, delete one, eleven remain and
				// add is appended.
				DragGridItemBean item = channnelLst.get(channnelLst.size() - 1);
				if (!item.isAdd()) {
					channnelLst.add(addItemBean);
					mDragGridView.setContainAddBtn(true);
				}
				mDragAdapter.notifyDataSetChanged();
			}
		}
	};
	
	/**
	 * Reports whether the form holds anything worth confirming before leaving: any picture, any
	 * non-blank text field, or a chosen type.
	 */
	final boolean isExistData() {
		final ArrayList<GoodsPictureBean> pictures = new ArrayList<GoodsPictureBean>();

		final ArrayList<DragGridItemBean> channnelLst = mDragAdapter.getChannnelLst();
		// Only a count of picture cells matters here; the beans added are empty placeholders.
		if (channnelLst != null && channnelLst.size() > 0) {
			for(DragGridItemBean item:channnelLst){
				if(!item.isAdd())
					pictures.add(new GoodsPictureBean());
			}
		}
		if (pictures.size() > 0) {
			return true;
		} else {
			String code = codeEdit.getText().toString().trim();
			if (code != null && !"".equals(code)) {
				return true;
			} else {
				String name = nameEdit.getText().toString().trim();
				if (name != null && !"".equals(name)) {
					return true;
				} else {
					String price = priceEdit.getText().toString().trim();
					if (price != null && !"".equals(price)) {
						return true;
					} else {
						String num = numEdit.getText().toString().trim();
						if (num != null && !"".equals(num)) {
							return true;
						} else {
							if (goodsTypeBean != null) {
								return true;
							} else {
								String description = descriptionEdit.getText().toString().trim();
								if (description != null && !"".equals(description)) {
									return true;
								} else {
									return false;
								}
							}
						}
					}
				}
			}
		}
	}
	
	//返回
	final void back() {
		if (doubleBtnTextDialog == null) {
			doubleBtnTextDialog = new DoubleBtnTextDialog(PublishGoodsActivity.this, getString(R.string.publish_goods_back_prompt)
					, submitOnClickListener, cancelOnClickListener);
		}
		if (!doubleBtnTextDialog.isShowing()) {
			doubleBtnTextDialog.show();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With form data, the back key first closes an open picture dialog, otherwise asks for
		// confirmation, and the key is consumed; with an empty form the default back handling
		// runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && isExistData()) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			} else
				back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/*确认返回*/
	private View.OnClickListener submitOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			doubleBtnTextDialog.dismiss();
			PublishGoodsActivity.this.finish();
		}
	};
	
	/*取消返回*/
	private View.OnClickListener cancelOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			doubleBtnTextDialog.dismiss();
		}
	};
	
	/**
	 * 拍照
	 */
	final void doTakePhoto() {
		try {
			final File filePath = new File(
					FileConfig.getDCIMCameraDir());
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					"yyyyMMddhhmmssms", Locale.SIMPLIFIED_CHINESE);
			tempPhotoPath = filePath.getAbsolutePath() + "/"
					+ dateFormat.format(new Date()) + ".png";
			final File out = new File(tempPhotoPath);
			if (out.isFile()) {
				out.delete();
			}
			final Uri uri = Uri.fromFile(out);
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			// Asks the camera for at most one megabyte through EXTRA_SIZE_LIMIT.
			intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 1024*1024);//1M
			startActivityForResult(intent, 3);
		} catch (ActivityNotFoundException e) {
			// Without a camera app the error is only logged and nothing is shown.
			e.printStackTrace();
		}
	}
	
	/*选择图片的Dialog*/
	class ChoosePictureDialog extends AlertDialog{
		
		/**
		 * Number of pictures already in the grid, set before each show and passed to the album
		 * picker.
		 */
		int count = 0;
		
		/*内容区域上方的高度*/
		private int height = 0;
		
		public ChoosePictureDialog(Context context) {
			super(context, R.style.Dialog);
			setCanceledOnTouchOutside(true);
			
			/*初始化高度,以便让点击时判断 点在了内容区域 还是其他地方*/
			height = displayMetrics.heightPixels - UILibrary.dip2px(context, 170);
		}
		
		public void setCount (int count) {
			this.count = count;
		}

		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.choose_picture_layout);

			TextView photoGraph = (TextView) this.findViewById(R.id.choose_picture_photo_graph);
			photoGraph.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					PublishGoodsActivity.this.doTakePhoto();
					dismiss();
				}
			});

			TextView photoAlbum = (TextView) this.findViewById(R.id.choose_picture_photo_album);
			photoAlbum.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					// The picker gets the current picture count and the cell cap, and its result
					// arrives as request code 0.
					intent.putExtra("count", count);
					intent.putExtra("total", pictureCount);
					intent.setClass(PublishGoodsActivity.this, PictureSelectActivity.class);
					PublishGoodsActivity.this.startActivityForResult(intent, 0);
					dismiss();
				}
			});

			TextView photoCancel = (TextView) this.findViewById(R.id.choose_picture_photo_cancel);
			photoCancel.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});

		}
		
		@SuppressLint("ClickableViewAccessibility")
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			/*如果点在了内容区域以外，则消失*/
			if(event.getRawY() < height)
				dismiss();
			return super.onTouchEvent(event);
		}
		
	}
	
	
	//************************DragGridView 移动代码*****************************//
	private int itemWidth;
	/**
	 * toString of the animation started for the drop cell; the end listener compares against it to
	 * find the one animation whose end commits the reorder.
	 */
	String LastAnimationID = "";
	/**
	 * True from the start of a drag animation to the end of the final one; deleteClickListener
	 * ignores taps meanwhile.
	 */
	boolean isMoving = false;
	int startPosition = 0;
	int dropPosition = 0;
	int dragPosition = 0;
	int dPosition = 0;
	
	/**
	 * 移动元素
	 *
	 * @param ViewStartPosition 控件开始位置
	 * @param ViewPosition      控件Positon
	 * @param dragGroupX        GroupView X轴
	 * @param dragGroupY        GroupView y轴
	 * @param gridView
	 */
	public void OnMove(int ViewStartPosition, int ViewPosition, int dragGroupX, int dragGroupY, DragGridView gridView) {
		// The view position is taken minus one as the target index; start and drag position are
		// both the passed start index.
		dPosition = ViewPosition - 1;
		dropPosition = dPosition;
		startPosition = ViewStartPosition;
		dragPosition = ViewStartPosition;
		// One animation per cell passed over. Example: dragging from 1 to index 6 animates cells 2
		// through 6, so moveCount is 5.
		int moveCount = Math.abs(dPosition - dragPosition);
		if (dPosition != dragPosition) {//排除移动之初
			float xOffset = 0;
			float yOffset = 0;
			int toViewPosition = dPosition;
			int fromViewPosition = dragPosition;
			// Both offsets are the same value, dragGroupY over dragGroupX plus one, passed to
			// getMoveAnimation as its step units.
			xOffset = (float) dragGroupY / (float) dragGroupX + 1;
			yOffset = (float) dragGroupY / (float) dragGroupX + 1;
			//位移过程
			for (int i = 0; i < moveCount; i++) {
				ViewGroup moveView = null;
				Animation moveAnimation = null;
				// Dragging forward: cells shift left one slot, except a cell in the first column,
				// which moves to the last column of the row above. In the example, cell 4 wraps up
				// while 2, 3, 5 and 6 shift left.
				if (toViewPosition - fromViewPosition > 0) {
					moveView = (ViewGroup) gridView.getChildAt(fromViewPosition + i + 1);//需要移动的View
					if (fromViewPosition / 4 == (fromViewPosition + i + 1) / 4) {//水平方向移动
						moveAnimation = mDragGridView.getMoveAnimation(-xOffset, 0);
					} else if ((fromViewPosition + i + 1) % 4 == 0) {//移动到上一行的最后一个位置
						moveAnimation = mDragGridView.getMoveAnimation(3 * xOffset, -yOffset);
					} else {
						moveAnimation = mDragGridView.getMoveAnimation(-xOffset, 0);
					}
				} else {
					// Dragging backward: cells shift right one slot, except a cell in the last
					// column, which moves to the first column of the row below; (from - i) % 4 ==
					// 0 marks that the cell at from - i - 1 ends its row.
					moveView = (ViewGroup) gridView.getChildAt(fromViewPosition - i - 1);//需要移动的View
					if (fromViewPosition / 4 == (fromViewPosition - i - 1) / 4) {//水平方向移动
						moveAnimation = mDragGridView.getMoveAnimation(xOffset, 0);
					} else if ((fromViewPosition - i) % 4 == 0) {//移动到下一行的第一个位置
						moveAnimation = mDragGridView.getMoveAnimation(-3 * xOffset, yOffset);
					} else {
						moveAnimation = mDragGridView.getMoveAnimation(xOffset, 0);
					}

				}
				moveView.startAnimation(moveAnimation);
				// The target cell's animation is started last, so its id marks when all movement
				// is done.
				if (fromViewPosition - i - 1 == toViewPosition) {
					LastAnimationID = moveAnimation.toString();
				} else if (fromViewPosition + i + 1 == toViewPosition) {
					LastAnimationID = moveAnimation.toString();
				}
				moveAnimation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
						// Set as each animation starts so deletes are blocked while cells are in
						// motion.
						isMoving = true;
					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {

						//当所有移动动画执行完毕恢复点击事件
						if (animation.toString().equalsIgnoreCase(LastAnimationID)) {
							ArrayList<DragGridItemBean> channnelLst = mDragAdapter.getChannnelLst();
							// The dragged entry is moved from its start index to the drop index.
							// Afterwards the add button is re-appended if the last cell is a
							// picture, so the grid keeps its add cell.
							DragGridItemBean moved = channnelLst.remove(startPosition);
							// In the example, the entry at index 1 is removed and reinserted at
							// index 6, shifting 2 through 6 down by one to match the animation.
							channnelLst.add(dropPosition, moved);
							DragGridItemBean item = channnelLst.get(channnelLst.size() - 1);
							if (!item.isAdd()) {
								channnelLst.add(addItemBean);
							}
							mDragGridView.setContainAddBtn(true);
							mDragAdapter.notifyDataSetChanged();
							// Cleared only after the list and adapter are updated, so deletes
							// resume against the final order.
							isMoving = false;
						}
					}
				});
			}
		}
	}
}
