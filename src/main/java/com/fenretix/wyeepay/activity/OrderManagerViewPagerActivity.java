/*
 * Shows four order lists (unpaid, not sent, sent, all) as pages of a ViewPager, with a tab row
 * above it and a search box. Every page change, whether from a swipe, a tab click, the launch
 * "index" extra or a new intent, ends in onPageSelected, which calls selectFragment.
 * selectFragment recolours the tabs, resets all four lists and asks only the chosen one to load
 * its first data with the trimmed search text. Submitting a search reloads the current page the
 * same way, and a scan result only fills the search box. The isRequest and isOnActivityResult
 * flags decide whether onRestart refreshes the visible list.
 */
package com.fenretix.wyeepay.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenretix.wyeepay.R;
import com.fenretix.wyeepay.activity.base.BaseActivity;
import com.fenretix.wyeepay.activity.common.DialogUtil;
import com.fenretix.wyeepay.activity.widget.BaseLayout;
import com.fenretix.wyeepay.activity.widget.OrderManagerAllLayout;
import com.fenretix.wyeepay.activity.widget.OrderManagerNotPayLayout;
import com.fenretix.wyeepay.activity.widget.OrderManagerNotSendLayout;
import com.fenretix.wyeepay.activity.widget.OrderManagerSendLayout;

import java.util.ArrayList;

/**
 * Implements OnClickListener itself so one switch on view id handles the four tabs, the clear and
 * scan icons, and the submit button.
 */
public class OrderManagerViewPagerActivity extends BaseActivity implements OnClickListener{
    private ImageView itemImage1;
    private TextView itemText1;
    private LinearLayout itemLayout1;
    private ImageView itemImage2;
    private TextView itemText2;
    private LinearLayout itemLayout2;
    private ImageView itemImage3;
    private TextView itemText3;
    private LinearLayout itemLayout3;
    private ImageView itemImage4;
    private TextView itemText4;
    /**
     * Tabs 1 to 4 match pager positions 0 to 3: unpaid, not sent, sent, all.
     */
    private LinearLayout itemLayout4;

    private ViewPager viewPager;

    /**
     * Each list is also the page view handed to MyPagerAdapter, so the same object is both
     * displayed and told to reset or load.
     */
    private BaseLayout notSendLayout;
    private BaseLayout notPayLayout;
    private BaseLayout sendLayout;
    private BaseLayout allLayout;

    private DisplayMetrics displayMetrics = new DisplayMetrics();
    private TextView searchSubmit;
    EditText searchEdit;
    ImageView deleteImage;
    private ImageView scanImage;

    // default select position
    int currentIndex;
    /**
     * Set by onNewIntent after it has already switched, and so loaded, a page, so that onRestart
     * does not refresh again; onResume and onRestart clear it.
     */
    private boolean isRequest = false;
    /**
     * Position last loaded by selectFragment; tab clicks compare against it to avoid reloading the
     * page already shown.
     */
    private int lastIndex;
    /**
     * Set when any activity result comes back with RESULT_OK; while true, onNewIntent ignores its
     * index and onRestart skips its refresh.
     */
    private boolean isOnActivityResult;

    private OnClickListener titleOnClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // getCurrentFocus returns null when no view has focus, and the resulting exception is
            // caught, so finish() still runs.
            try {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus()
                                .getWindowToken(),
                        0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            finish();
        }
    };

    /**
     * Lets the keyboard's Enter key submit a search, with the same rules as the submit button.
     */
    private OnKeyListener onKeyListener = new OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only the key-down of Enter is handled and consumed; every other key, and Enter's
            // key-up, passes through.
            if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
            	String search = searchEdit.getText().toString().trim();
            	// Blank input, spaces included, only shows the hint toast; for example "  " trims
            	// to "" and nothing is reloaded.
            	if (search == null || "".equals(search)) {
            		DialogUtil.showToast(OrderManagerViewPagerActivity.this, getString(R.string.order_manager_search_hint));												
				} else {
					selectFragment(currentIndex);
				}
                return true;
            }
            return false;
        }
    };
    /**
     * Hides the soft keyboard whenever a tab or the pager is touched.
     */
    private OnTouchListener onTouchListener = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            try {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus()
                                .getWindowToken(),
                        0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returning false leaves the touch unconsumed, so tab clicks and pager swipes still
            // happen.
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.order_manager_viewpager_layout);
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        Intent intent = getIntent();
        if (intent != null) {
            // The starting page comes from the "index" extra, defaulting to 0 (unpaid) when it is
            // absent.
            currentIndex = intent.getIntExtra("index", 0);
        }
        // initComponent must run first because initViewPager uses the viewPager found there and
        // selectFragment touches the tab views.
        initComponent();
        initViewPager();
    }

    @Override
	protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // -1 means "no page requested"; it is also the default when the extra is missing.
        int index = -1;
        if (intent != null) {
        	index = intent.getIntExtra("index", -1);
		}
        try {
			// A pending scan result takes precedence: while isOnActivityResult is set, the
			// requested page is ignored.
			if (!isOnActivityResult) {
				if (index != -1 && index != currentIndex) {
					currentIndex = index;
					// Changing the page fires onPageSelected, which loads that page's data through
					// selectFragment.
					viewPager.setCurrentItem(currentIndex);
					isRequest = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
        // Overwrites the extra with -1 so a later read of this same Intent finds no page request.
        intent.putExtra("index", -1);
    }
    
    /**
     * Returning to this screen reloads the visible list through refreshAllData, unless a new
     * intent just loaded a page or a scan result is pending; both flags are then cleared, so the
     * skip applies to one restart.
     */
    protected void onRestart() {
		super.onRestart();
		if (!isOnActivityResult) {
			if (!isRequest) {
				BaseLayout layout = getFragment(currentIndex);
				layout.refreshAllData();
			}
		}
		isRequest = false;
        isOnActivityResult = false;
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing here means an isRequest set by onNewIntent lasts only until the activity
        // resumes.
        isRequest = false;
    }

    private void initComponent() {
        initTitle();
        searchSubmit = (TextView) findViewById(R.id.order_manager_search_submit);
        searchSubmit.setOnClickListener(this);
        searchEdit = (EditText) findViewById(R.id.order_manager_search_edit);
        searchEdit.setOnKeyListener(onKeyListener);
        deleteImage = (ImageView) findViewById(R.id.order_manager_search_delete);
        // The watcher toggles the clear icon; it does not start a search.
        searchEdit.addTextChangedListener(textWatcher);
        scanImage = (ImageView) findViewById(R.id.order_manager_search_scan);
        scanImage.setOnClickListener(this);
        deleteImage.setOnClickListener(this);

        itemLayout1 = (LinearLayout) findViewById(R.id.order_manager_not_payment_layout);
        itemLayout1.setOnClickListener(this);
        itemLayout1.setOnTouchListener(onTouchListener);
        itemText1 = (TextView) findViewById(R.id.order_manager_not_payment_text);
        itemImage1 = (ImageView) findViewById(R.id.order_manager_not_payment_image);
        itemLayout2 = (LinearLayout) findViewById(R.id.order_manager_not_send_orders_layout);
        itemLayout2.setOnClickListener(this);
        itemLayout2.setOnTouchListener(onTouchListener);
        itemText2 = (TextView) findViewById(R.id.order_manager_not_send_orders_text);
        itemImage2 = (ImageView) findViewById(R.id.order_manager_not_send_orders_image);
        itemLayout3 = (LinearLayout) findViewById(R.id.order_manager_send_layout);
        itemLayout3.setOnClickListener(this);
        itemLayout3.setOnTouchListener(onTouchListener);
        itemText3 = (TextView) findViewById(R.id.order_manager_send_text);
        itemImage3 = (ImageView) findViewById(R.id.order_manager_send_image);
        itemLayout4 = (LinearLayout) findViewById(R.id.order_manager_all_layout);
        itemLayout4.setOnClickListener(this);
        itemLayout4.setOnTouchListener(onTouchListener);
        itemText4 = (TextView) findViewById(R.id.order_manager_all_text);
        itemImage4 = (ImageView) findViewById(R.id.order_manager_all_image);
        viewPager = (ViewPager) findViewById(R.id.order_manager_viewPager);
        // Touching the pager also hides the keyboard, the same as touching a tab.
        viewPager.setOnTouchListener(onTouchListener);
    }
    
    private void initTitle() {
        TextView titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText(R.string.order_manager);

        LinearLayout titleLayout = (LinearLayout) findViewById(R.id.title_left_btn);
        titleLayout.setOnClickListener(titleOnClick);
    }
    
    private void initViewPager(){
        ArrayList<BaseLayout> fragmentsList = new ArrayList<BaseLayout>();
        // The layouts are built in code with a null first argument and this activity.
        notSendLayout = new OrderManagerNotSendLayout(null, this);
        notPayLayout = new OrderManagerNotPayLayout(null, this);
        sendLayout = new OrderManagerSendLayout(null, this);
        allLayout = new OrderManagerAllLayout(null, this);
        // Add order defines the pager positions and must match getFragment and the tab indexes:
        // unpaid 0, not sent 1, sent 2, all 3.
        fragmentsList.add(notPayLayout);
        fragmentsList.add(notSendLayout);
        fragmentsList.add(sendLayout);
        fragmentsList.add(allLayout);
        MyPagerAdapter adapter = new MyPagerAdapter(fragmentsList);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(onPageChangeListener);
        // The listener is attached before setCurrentItem so that a jump to a non-zero page is
        // reported (and loads that page). The explicit selectFragment below covers only index 0,
        // where the page does not change and no callback arrives.
        viewPager.setCurrentItem(currentIndex);
        adapter.notifyDataSetChanged();
        if (currentIndex == 0) selectFragment(currentIndex);
    }

    /**
     * Maps a pager position to its list; any position outside 0 to 3 yields null.
     */
    private BaseLayout getFragment(int position){
        BaseLayout mFragment = null;
        switch (position) {
            case 0:
            	mFragment = notPayLayout;
                break;
            case 1:
            	mFragment = notSendLayout;
                break;
            case 2:
            	mFragment = sendLayout;
                break;
            case 3:
            	mFragment = allLayout;
                break;
            default:
                break;
        }
        return mFragment;
    }

    /**
     * Used by page changes, search submission and initial display. With an empty search box the
     * list loads with "" as its search text. For a mode outside 0 to 3 getFragment returns null,
     * requestFirstData throws, and the catch prints it after the tabs and lists were already
     * reset, leaving lastIndex and currentIndex unchanged.
     */
    final void selectFragment(int mode) {
    	try {
			String search = searchEdit.getText().toString().trim();
			updateMuneStatus(mode);
			// All four lists are reset, not only the previous one, so a page swiped back to later
			// does not show rows from an older search.
			notPayLayout.reset();
			notSendLayout.reset();
			sendLayout.reset();
			allLayout.reset();
			getFragment(mode).requestFirstData(search);
			// Recording the loaded page here is what lets the tab clicks in onClick skip reloading
			// the current page.
			lastIndex = mode;
			currentIndex = lastIndex;
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    /**
     * Colours the selected tab's text and underline red and the other three default_text and
     * white; an unknown mode changes nothing.
     */
    private void updateMuneStatus(int mode) {
        switch (mode) {
            case 0:
                itemText1.setTextColor(getResources().getColor(R.color.red));
                itemText2.setTextColor(getResources().getColor(R.color.default_text));
                itemText3.setTextColor(getResources().getColor(R.color.default_text));
                itemText4.setTextColor(getResources().getColor(R.color.default_text));

                itemImage1.setBackgroundColor(getResources().getColor(R.color.red));
                itemImage2.setBackgroundColor(getResources().getColor(R.color.white));
                itemImage3.setBackgroundColor(getResources().getColor(R.color.white));
                itemImage4.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case 1:
                itemText1.setTextColor(getResources().getColor(R.color.default_text));
                itemText2.setTextColor(getResources().getColor(R.color.red));
                itemText3.setTextColor(getResources().getColor(R.color.default_text));
                itemText4.setTextColor(getResources().getColor(R.color.default_text));

                itemImage1.setBackgroundColor(getResources().getColor(R.color.white));
                itemImage2.setBackgroundColor(getResources().getColor(R.color.red));
                itemImage3.setBackgroundColor(getResources().getColor(R.color.white));
                itemImage4.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case 2:
                itemText1.setTextColor(getResources().getColor(R.color.default_text));
                itemText2.setTextColor(getResources().getColor(R.color.default_text));
                itemText3.setTextColor(getResources().getColor(R.color.red));
                itemText4.setTextColor(getResources().getColor(R.color.default_text));

                itemImage1.setBackgroundColor(getResources().getColor(R.color.white));
                itemImage2.setBackgroundColor(getResources().getColor(R.color.white));
                itemImage3.setBackgroundColor(getResources().getColor(R.color.red));
                itemImage4.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case 3:
                itemText1.setTextColor(getResources().getColor(R.color.default_text));
                itemText2.setTextColor(getResources().getColor(R.color.default_text));
                itemText3.setTextColor(getResources().getColor(R.color.default_text));
                itemText4.setTextColor(getResources().getColor(R.color.red));

                itemImage1.setBackgroundColor(getResources().getColor(R.color.white));
                itemImage2.setBackgroundColor(getResources().getColor(R.color.white));
                itemImage3.setBackgroundColor(getResources().getColor(R.color.white));
                itemImage4.setBackgroundColor(getResources().getColor(R.color.red));
                break;
            default:
                break;
        }
    }

    /**
     * Each page object is itself the view, so no separate view is created per position.
     */
    public class MyPagerAdapter extends PagerAdapter {
        private ArrayList<BaseLayout> fragmentsList;

        public MyPagerAdapter(ArrayList<BaseLayout> fragmentsList) {
            this.fragmentsList = fragmentsList;
        }

        @Override
        public int getCount() {
            return fragmentsList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity is enough because instantiateItem returns the very view it added.
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Keeping PagerAdapter's default (POSITION_UNCHANGED) means notifyDataSetChanged never
            // drops or rebuilds the four pages.
            return super.getItemPosition(object);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(fragmentsList.get(position), 0);
            // Returns the view as the page key so isViewFromObject and destroyItem can use it
            // directly.
            return fragmentsList.get(position);
        }
    }

    /**
     * Only page selection matters; scroll progress and scroll state are ignored.
     */
    private OnPageChangeListener onPageChangeListener = new OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        	// Fires on a swipe and on each setCurrentItem to a different page, so this is the
        	// single place where page data gets loaded.
        	selectFragment(position);
        }
    };

    /**
     * Tab clicks only move the pager; the load happens through onPageSelected.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_manager_not_payment_layout:
                currentIndex = 0;
                // When the tab clicked is already the loaded page, nothing is reloaded, though
                // currentIndex is still rewritten.
                if (lastIndex != currentIndex) {
                    viewPager.setCurrentItem(currentIndex);
                }
                break;
            case R.id.order_manager_not_send_orders_layout:
                currentIndex = 1;
                if (lastIndex != currentIndex) {
                    viewPager.setCurrentItem(currentIndex);
                }
                break;
            case R.id.order_manager_send_layout:
                currentIndex = 2;
                if (lastIndex != currentIndex) {
                    viewPager.setCurrentItem(currentIndex);
                }
                break;
            case R.id.order_manager_all_layout:
                currentIndex = 3;
                if (lastIndex != currentIndex) {
                    viewPager.setCurrentItem(currentIndex);
                }
                break;
            case R.id.order_manager_search_delete:
            	// Clearing the text fires the TextWatcher, which hides this icon again.
            	searchEdit.setText("");
				break;
            case R.id.order_manager_search_scan:
            	Intent intent = new Intent(this, ScanCodeActivity.class);
            	// Request code 1 identifies the scan when onActivityResult runs.
            	startActivityForResult(intent, 1);
            	break;
            case R.id.order_manager_search_submit:
            	// Same blank check as the Enter key: a non-blank query reloads the current page
            	// with it.
            	String search = searchEdit.getText().toString().trim();
            	if (search == null || "".equals(search)) {
            		DialogUtil.showToast(OrderManagerViewPagerActivity.this, getString(R.string.order_manager_search_hint));												
				} else {
					selectFragment(currentIndex);
				}
            	break;
            default:
                break;
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {

        // Latest text seen by the two earlier callbacks; onTextChanged's value, the new text, is
        // the one afterTextChanged reads.
        private CharSequence cs;
        @Override
        public void afterTextChanged(Editable s) {
        	// The clear icon is visible only while the trimmed text is non-empty; for example "a"
        	// shows it, while "" or "   " hides it.
        	if (cs != null && !"".equals(cs.toString().trim())) {
				deleteImage.setVisibility(View.VISIBLE);
			} else {
				deleteImage.setVisibility(View.GONE);
			}
        }

		@Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			cs = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
			cs = s;
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	try {
    		// -1 is Activity.RESULT_OK; cancelled or failed results leave both the flag and the
    		// search box untouched.
    		if (resultCode == -1) {
        		isOnActivityResult = true;
        		// Only the scan request carries a "result" string, which replaces the search text;
        		// the user still has to submit it.
        		if (requestCode == 1) {
        			if (data != null) {
        				String result = data.getStringExtra("result");
        				if (result != null) {
        					searchEdit.setText(result);
        					// Places the cursor after the scanned text so further typing appends
        					// to it.
        					searchEdit.setSelection(result.length());
        				}
        			}
        		}
    		}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
}
