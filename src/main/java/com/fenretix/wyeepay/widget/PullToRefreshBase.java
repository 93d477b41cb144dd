package com.fenretix.wyeepay.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenretix.wyeepay.R;

/**
 * A view (the refreshable view, made by the subclass) with a pull indicator above and below it.
 * Pulling down at the top of the view or up at its end, as the mode allows, shows the indicator;
 * releasing it once it is fully out starts a refresh and tells the OnRefreshListener2, and
 * onRefreshComplete hides it again. Children declared in XML go into the refreshable view.
 * Attributes: R.styleable.PullToRefresh (ptrMode, ptrDrawable, ptrHeaderBackground,
 * ptrHeaderTextColor, ptrRefreshableViewBackground, ptrScrollingWhileRefreshingEnabled).
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** A pull travels this many times as far as the finger. */
	static final float FRICTION = 2.0f;
	static final int SMOOTH_SCROLL_DURATION_MS = 200;

	public enum Mode {
		/** No pulling. */
		DISABLED(0x0),
		/** Pull down at the start of the view. */
		PULL_FROM_START(0x1),
		/** Pull up at the end of the view. */
		PULL_FROM_END(0x2),
		/** Either way. */
		BOTH(0x3);

		private final int intValue;

		Mode(int intValue) {
			this.intValue = intValue;
		}

		/** The mode of a ptrMode attribute value; unknown values give PULL_FROM_START. */
		static Mode mapIntToValue(int value) {
			for (Mode mode : values()) {
				if (mode.intValue == value) {
					return mode;
				}
			}
			return PULL_FROM_START;
		}

		boolean showHeaderLoadingLayout() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean showFooterLoadingLayout() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	enum State {
		RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private Mode mMode = Mode.PULL_FROM_START;
	/** The end being pulled (PULL_FROM_START or PULL_FROM_END) during a pull or refresh. */
	private Mode mCurrentMode;
	private State mState = State.RESET;
	private boolean mScrollingWhileRefreshingEnabled;

	T mRefreshableView;
	private FrameLayout mRefreshableViewWrapper;
	private LoadingLayout mHeaderLayout;
	private LoadingLayout mFooterLayout;
	private OnRefreshListener2<T> mOnRefreshListener2;

	private final int mTouchSlop;
	private boolean mIsBeingDragged;
	private float mLastMotionY, mInitialMotionY;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
		if (a.hasValue(R.styleable.PullToRefresh_ptrMode)) {
			mMode = Mode.mapIntToValue(a.getInteger(R.styleable.PullToRefresh_ptrMode, 0));
		}
		mScrollingWhileRefreshingEnabled = a.getBoolean(
				R.styleable.PullToRefresh_ptrScrollingWhileRefreshingEnabled, false);
		mRefreshableView = createRefreshableView(context, attrs);
		mRefreshableViewWrapper = new FrameLayout(context);
		mRefreshableViewWrapper.addView(mRefreshableView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		super.addView(mRefreshableViewWrapper, -1, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
		mHeaderLayout = new LoadingLayout(context, Mode.PULL_FROM_START, a);
		mFooterLayout = new LoadingLayout(context, Mode.PULL_FROM_END, a);
		if (a.hasValue(R.styleable.PullToRefresh_ptrRefreshableViewBackground)) {
			Drawable background = a.getDrawable(R.styleable.PullToRefresh_ptrRefreshableViewBackground);
			if (background != null) {
				mRefreshableView.setBackgroundDrawable(background);
			}
		}
		a.recycle();
		updateUIForMode();
	}

	/** Makes the view that is scrolled and refreshed. */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** Whether the refreshable view is scrolled to its start, so a pull down may begin. */
	protected abstract boolean isReadyForPullStart();

	/** Whether the refreshable view is scrolled to its end, so a pull up may begin. */
	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	/** Children declared inside this view in XML go into the refreshable view. */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (mRefreshableView instanceof ViewGroup) {
			((ViewGroup) mRefreshableView).addView(child, index, params);
		} else {
			throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
		}
	}

	public final Mode getMode() {
		return mMode;
	}

	public final void setMode(Mode mode) {
		if (mode != mMode) {
			mMode = mode;
			updateUIForMode();
		}
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mOnRefreshListener2 = listener;
	}

	public final boolean isRefreshing() {
		return mState == State.REFRESHING;
	}

	/** Ends a refresh: the indicator goes back out of sight. */
	public final void onRefreshComplete() {
		if (isRefreshing()) {
			setState(State.RESET);
		}
	}

	/** Puts the indicators for the mode above and below the view, out of sight. */
	private void updateUIForMode() {
		if (this == mHeaderLayout.getParent()) {
			removeViewInLayout(mHeaderLayout);
		}
		if (mMode.showHeaderLoadingLayout()) {
			super.addView(mHeaderLayout, 0, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		if (this == mFooterLayout.getParent()) {
			removeViewInLayout(mFooterLayout);
		}
		if (mMode.showFooterLoadingLayout()) {
			super.addView(mFooterLayout, -1, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		mCurrentMode = mMode != Mode.BOTH ? mMode : Mode.PULL_FROM_START;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The indicators sit outside the padding box so that only a pull shows them.
		int top = mMode.showHeaderLoadingLayout() ? -mHeaderLayout.getMeasuredHeight() : 0;
		int bottom = mMode.showFooterLoadingLayout() ? -mFooterLayout.getMeasuredHeight() : 0;
		if (getPaddingTop() != top || getPaddingBottom() != bottom) {
			setPadding(getPaddingLeft(), top, getPaddingRight(), bottom);
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The refreshable view fills this view's height; the indicators add to it.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mRefreshableViewWrapper.getLayoutParams();
		if (lp.height != h) {
			lp.height = h;
			lp.weight = 0;
			post(new Runnable() {
				@Override
				public void run() {
					requestLayout();
				}
			});
		}
	}

	private boolean isReadyForPull() {
		switch (mMode) {
		case PULL_FROM_START:
			return isReadyForPullStart();
		case PULL_FROM_END:
			return isReadyForPullEnd();
		case BOTH:
			return isReadyForPullStart() || isReadyForPullEnd();
		default:
			return false;
		}
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		if (mMode == Mode.DISABLED) {
			return false;
		}
		int action = event.getAction();
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			mIsBeingDragged = false;
			return false;
		}
		if (action != MotionEvent.ACTION_DOWN && mIsBeingDragged) {
			return true;
		}
		switch (action) {
		case MotionEvent.ACTION_MOVE:
			if (!mScrollingWhileRefreshingEnabled && isRefreshing()) {
				return true;
			}
			if (isReadyForPull()) {
				float y = event.getY();
				float diff = y - mLastMotionY;
				if (Math.abs(diff) > mTouchSlop) {
					if (mMode.showHeaderLoadingLayout() && diff >= 1f && isReadyForPullStart()) {
						mLastMotionY = y;
						mIsBeingDragged = true;
						if (mMode == Mode.BOTH) {
							mCurrentMode = Mode.PULL_FROM_START;
						}
					} else if (mMode.showFooterLoadingLayout() && diff <= -1f && isReadyForPullEnd()) {
						mLastMotionY = y;
						mIsBeingDragged = true;
						if (mMode == Mode.BOTH) {
							mCurrentMode = Mode.PULL_FROM_END;
						}
					}
				}
			}
			break;
		case MotionEvent.ACTION_DOWN:
			if (isReadyForPull()) {
				mLastMotionY = mInitialMotionY = event.getY();
				mIsBeingDragged = false;
			}
			break;
		default:
			break;
		}
		return mIsBeingDragged;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (mMode == Mode.DISABLED) {
			return false;
		}
		if (!mScrollingWhileRefreshingEnabled && isRefreshing()) {
			return true;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (isReadyForPull()) {
				mLastMotionY = mInitialMotionY = event.getY();
				return true;
			}
			return false;
		case MotionEvent.ACTION_MOVE:
			if (mIsBeingDragged) {
				mLastMotionY = event.getY();
				pullEvent();
				return true;
			}
			return false;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			if (mIsBeingDragged) {
				mIsBeingDragged = false;
				if (mState == State.RELEASE_TO_REFRESH && mOnRefreshListener2 != null) {
					setState(State.REFRESHING);
				} else if (!isRefreshing()) {
					setState(State.RESET);
				}
				return true;
			}
			return false;
		default:
			return false;
		}
	}

	/** Moves the indicator with the finger and flips its label once it is fully out. */
	private void pullEvent() {
		int newScroll;
		int itemDimension;
		if (mCurrentMode == Mode.PULL_FROM_END) {
			newScroll = Math.round(Math.max(mInitialMotionY - mLastMotionY, 0) / FRICTION);
			itemDimension = mFooterLayout.getHeight();
		} else {
			newScroll = Math.round(Math.min(mInitialMotionY - mLastMotionY, 0) / FRICTION);
			itemDimension = mHeaderLayout.getHeight();
		}
		scrollTo(0, newScroll);
		if (newScroll != 0 && !isRefreshing()) {
			if (mState != State.PULL_TO_REFRESH && itemDimension >= Math.abs(newScroll)) {
				setState(State.PULL_TO_REFRESH);
			} else if (mState == State.PULL_TO_REFRESH && itemDimension < Math.abs(newScroll)) {
				setState(State.RELEASE_TO_REFRESH);
			}
		}
	}

	final void setState(State state) {
		mState = state;
		LoadingLayout layout = mCurrentMode == Mode.PULL_FROM_END ? mFooterLayout : mHeaderLayout;
		switch (state) {
		case RESET:
			mIsBeingDragged = false;
			mHeaderLayout.reset();
			mFooterLayout.reset();
			scrollTo(0, 0);
			break;
		case PULL_TO_REFRESH:
			layout.pullToRefresh();
			break;
		case RELEASE_TO_REFRESH:
			layout.releaseToRefresh();
			break;
		case REFRESHING:
			layout.refreshing();
			// The indicator stays fully out while the refresh runs.
			scrollTo(0, mCurrentMode == Mode.PULL_FROM_END ? mFooterLayout.getHeight() : -mHeaderLayout.getHeight());
			if (mCurrentMode == Mode.PULL_FROM_END) {
				mOnRefreshListener2.onPullUpToRefresh(this);
			} else {
				mOnRefreshListener2.onPullDownToRefresh(this);
			}
			break;
		}
	}

	/**
	 * The pull indicator (pull_to_refresh_header_vertical): an arrow that turns when a release
	 * would refresh, a spinner while refreshing, and a label for each state.
	 */
	private static class LoadingLayout extends FrameLayout {

		private final Mode mode;
		private final ImageView image;
		private final ProgressBar progress;
		private final TextView text;

		LoadingLayout(Context context, Mode mode, TypedArray attrs) {
			super(context);
			this.mode = mode;
			LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header_vertical, this);
			image = (ImageView) findViewById(R.id.pull_to_refresh_image);
			progress = (ProgressBar) findViewById(R.id.pull_to_refresh_progress);
			text = (TextView) findViewById(R.id.pull_to_refresh_text);
			if (attrs.hasValue(R.styleable.PullToRefresh_ptrHeaderBackground)) {
				Drawable background = attrs.getDrawable(R.styleable.PullToRefresh_ptrHeaderBackground);
				if (background != null) {
					setBackgroundDrawable(background);
				}
			}
			if (attrs.hasValue(R.styleable.PullToRefresh_ptrHeaderTextColor)) {
				text.setTextColor(attrs.getColorStateList(R.styleable.PullToRefresh_ptrHeaderTextColor));
			}
			if (attrs.hasValue(R.styleable.PullToRefresh_ptrDrawable)) {
				image.setImageDrawable(attrs.getDrawable(R.styleable.PullToRefresh_ptrDrawable));
			}
			// The arrow points away from the view: down above it, up below it.
			image.setRotation(mode == Mode.PULL_FROM_END ? 180f : 0f);
			reset();
		}

		void reset() {
			image.clearAnimation();
			image.setVisibility(View.VISIBLE);
			progress.setVisibility(View.GONE);
			text.setText(R.string.pull_to_refresh_pull_label);
		}

		void pullToRefresh() {
			text.setText(R.string.pull_to_refresh_pull_label);
			turnArrow(180f, 0f);
		}

		void releaseToRefresh() {
			text.setText(R.string.pull_to_refresh_release_label);
			turnArrow(0f, 180f);
		}

		void refreshing() {
			image.clearAnimation();
			image.setVisibility(View.INVISIBLE);
			progress.setVisibility(View.VISIBLE);
			text.setText(R.string.pull_to_refresh_refreshing_label);
		}

		private void turnArrow(float from, float to) {
			RotateAnimation rotate = new RotateAnimation(from, to, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			rotate.setDuration(SMOOTH_SCROLL_DURATION_MS);
			rotate.setFillAfter(true);
			image.startAnimation(rotate);
		}
	}
}
