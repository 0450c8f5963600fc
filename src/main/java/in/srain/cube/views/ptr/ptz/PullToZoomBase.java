/*
 * Base LinearLayout for pull-to-zoom screens. The constructor builds the subclass's content view,
 * inflates header and zoom views from layout attributes when present, and adds the content view to
 * fill the layout. onInterceptTouchEvent decides when a downward vertical drag begins.
 * onTouchEvent then reports the pull distance to onPullZoom and calls onReleaseZoom when the
 * finger lifts. Subclasses supply createContentView, isReadyForPull and the two zoom callbacks.
 * While zoom is disabled or the view is locked, both touch methods return false at once.
 */
package in.srain.cube.views.ptr.ptz;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import in.srain.cube.views.ptr.R;

/**
 * Base Class For Custom PullToZoom.<br>
 * 自定义 PullToZoom基类
 * 
 * @param <T>
 *            Extends View
 */
public abstract class PullToZoomBase<T extends View> extends LinearLayout implements IPullToZoom<T> {

	//是否允许放大
	private boolean zoomEnabled = true;
	private boolean parallaxEnabled = true;
	/**
	 * Set by every pulling move, so onReleaseZoom runs only after at least one onPullZoom call;
	 * cleared after it runs.
	 */
	private boolean needsRelease = false;
	private boolean locked = false;
	/**
	 * True from when a downward drag passes the touch slop until up or cancel; both touch methods
	 * read and reset it.
	 */
	private boolean dragging = false;

	private float downX;
	private float downY;
	private float lastX;
	private float lastY;
	private int touchSlop;

	protected int screenHeight;
	protected int screenWidth;

	protected View headerView;
	protected View zoomView;
	protected T contentView;

	public PullToZoomBase(Context context) {
		this(context, null);
	}

	public PullToZoomBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);

		ViewConfiguration config = ViewConfiguration.get(context);
		touchSlop = config.getScaledTouchSlop();

		// The context is cast to Activity, so this view must be created with an Activity context.
		DisplayMetrics localDisplayMetrics = new DisplayMetrics();
		((Activity) getContext()).getWindowManager().getDefaultDisplay()
				.getMetrics(localDisplayMetrics);
		this.screenHeight = localDisplayMetrics.heightPixels;
		this.screenWidth = localDisplayMetrics.widthPixels;

		// Runs inside the constructor, before any subclass field initializers have run.
		contentView = createContentView(context, attrs);

		if (attrs != null) {
			LayoutInflater localLayoutInflater = LayoutInflater
					.from(getContext());

			TypedArray arr = getContext().obtainStyledAttributes(attrs,
					R.styleable.PullToZoomView);
			
			//获取header的layout资源id(s)
			int headerId = arr.getResourceId(R.styleable.PullToZoomView_headerView, 0);
			// A resource id of 0, the default passed to getResourceId, means the attribute is
			// absent.
			if (headerId > 0) {// headerView
				headerView = localLayoutInflater.inflate(headerId, null, false);
			}
			//zoomView 的layout资源id(s)
			int zoomId = arr.getResourceId(R.styleable.PullToZoomView_zoomView, 0);
			if (zoomId > 0) { // zoomView
				zoomView = localLayoutInflater.inflate(zoomId, null, false);
			}

			// parallaxEnabled
			this.parallaxEnabled = arr.getBoolean(R.styleable.PullToZoomView_isHeaderParallax, true);

			// read attributes
			readAttributes(arr);
			arr.recycle();
		}

		// -1 is MATCH_PARENT for both width and height.
		addView(contentView, -1, -1);

	}

	public final View getZoomView() {
		return zoomView;
	}

	/**
	 * Called while pulling, when {@link #isZoomEnabled()} is true.
	 * @param pullDeltaY
	 */
	protected abstract void onPullZoom(int pullDeltaY);

	/**
	 * Called on release after a pull, when {@link #isZoomEnabled()} is true.
	 */
	protected abstract void onReleaseZoom();

	/**
	 * Returns whether the content view is ready for PullZoom.
	 * <p>
	 * 如果准备好了PullZoom，返回true
	 */
	protected abstract boolean isReadyForPull();

	public final boolean isZoomEnabled() {
		return zoomEnabled;
	}

	public final boolean isParallaxEnabled() {
		return parallaxEnabled;
	}

	public final boolean isLocked() {
		return locked;
	}

	/**
	 * Creates the content view added to this layout.
	 * 
	 * @return the content view
	 */
	protected abstract T createContentView(Context context, AttributeSet attrs);
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		
		boolean ret = true;
		if ((!this.zoomEnabled) || (this.locked)) {
			return false;
		}
		int action = event.getAction();
		if(action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP)
		{
			this.dragging = false;
			ret = false;
		}
		else if(action == MotionEvent.ACTION_DOWN || !dragging)
		{
			// Reached on a down event or while no drag has started. Once a drag begins, moves skip
			// this block and stay intercepted.
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				if(isReadyForPull())
				{
					lastY = downY = event.getY();
					lastX = downX = event.getX();
					dragging = false;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if(!isReadyForPull())
				{
					break;
				}
				float eventY = event.getY();
				float eventX = event.getX();
				float deltaY = eventY - lastY;
				float deltaX = eventX - lastX;
				float absDy = Math.abs(deltaY);
				
				// A drag starts only when the vertical move exceeds touchSlop, is larger than the
				// horizontal move, and points down. With a slop of 16, dy 20 and dx 5 start a
				// drag; dy -20 does not.
				if(absDy > touchSlop && absDy > Math.abs(deltaX)
						&& (deltaY >=1.0F && isReadyForPull()))
				{
					lastY = eventY;
					lastX = eventX;
					dragging = true;
				}
				break;
				
			}
			ret = dragging;
		}
		return ret;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		
		// Down events that touch a screen edge are refused.
		if(!zoomEnabled || locked || 
				(event.getAction() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0))
			return false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL: {
			if (!dragging)
				break;
			
			dragging = false;
			
			// An up event after a drag is consumed whether or not a zoom was reported.
			if (needsRelease) {
				onReleaseZoom();
				needsRelease = false;
				return true;
			}
			return true;
		}
		case MotionEvent.ACTION_DOWN: {
			if(isReadyForPull())
			{
				lastY = downY = event.getY();
				lastX = downX = event.getX();
				return true;
			}
			break;
		}
		case MotionEvent.ACTION_MOVE:
			if (dragging) {
				
				lastY = event.getY();
				lastX = event.getX();
				// Distance is measured from the original down point, and min passes only downward
				// pulls, which are negative here. Pulling down 100 pixels gives -100 and
				// onPullZoom(-50).
				float deltaY = downY - lastY;
				
				//如果deltaY > 0 处理向上移动屏幕时出现的超界限。
				float deltaYmin = Math.min(deltaY, 0);
				
				onPullZoom(Math.round(deltaYmin / 2f));
				needsRelease = true;
				return true;
			}
			
		}

		return false;
	}
}
