/*
 * Base screen for the app's FragmentActivity subclasses, giving them one top bar, one reusable
 * alert dialog, one loading dialog and a WeakHandler bound to this MessageListener. A subclass
 * calls setContentView and then initTopBar to bind the bar's views, and only after that the title,
 * text and keyboard helpers, since they work through those fields. The four dialog helpers share a
 * single CommonDialog that each call reconfigures, while showLoading and showFullScreenLoading
 * share one Dialog slot that dismissLoading and onDestroy close. onCreate pushes every screen but
 * MainActivity onto ActivityStack, and onBackPressed lets the selected BaseFragment consume back
 * first.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.h.ActivityStack;
import com.evlevia.android.zhuantou.h.MessageListener;
import com.evlevia.android.zhuantou.h.WeakHandler;
import com.evlevia.android.zhuantou.ui.fragment.BaseFragment;
import com.evlevia.android.zhuantou.ui.widget.CommonDialog;

@SuppressWarnings("deprecation")
public abstract class BaseActivity extends FragmentActivity implements MessageListener,
BaseFragment.BackHandledInterface {
	
    /** 获取顶层左侧图标 */
	protected ImageView leftImageView;
	/** 获取顶层中间标题 */
	protected TextView titleView;
	/** 获取顶层左侧文字 */
	protected TextView leftTextView;
	/** 获取顶层右侧文字 */
	protected TextView rightTextView;
	/** 获取顶层右侧的图标 */
	protected ImageView rightImageView;
	/** 顶层右侧的右侧图标2 */
	protected ImageView rightImageView2;
	/** 左侧的布局文件 */
	protected RelativeLayout leftLayout;
    /** 右侧的布局文件 */
	protected RelativeLayout rightLayout;
	/**
	 * The two right-side sub-layouts of the top bar; like the other bar fields they are null until
	 * initTopBar runs, and stay null if the layout lacks the id.
	 */
	protected View rightLayout1;
	protected View rightLayout2;
	
	/**
	 * Created with this screen as its MessageListener; CommentsActivity, for one, sends code 1002
	 * through it and handles 1002 in its onMessage.
	 */
	protected WeakHandler uiHandler = new WeakHandler(this);
	/** This screen as the Context its helper classes show toasts and start screens with. */
	Context activityContext = this;
	
	/**
	 * One dialog shared by every show*Dialog method: the first call builds it, and later calls
	 * reconfigure and reshow the same instance until dismissDialog sets it back to null.
	 */
	private CommonDialog alertDialog = null;
	/**
	 * Shared by showLoading and showFullScreenLoading, so while either one is showing, neither
	 * opens a second dialog.
	 */
	private Dialog loadingDialog;
	private boolean enabled = false;
	
	@Deprecated
	public static void showNetworkTip(Context context) {
		context.getResources()
				.getText(R.string.toast_current_network_enable);
	}
	
	/**
	 * Resource-id form of setTopTitle; does nothing before initTopBar has found the title view.
	 */
	public final void setTopTitle(int titleId) {
        if (titleView != null) {
            titleView.setText(getString(titleId));
        }
    }

    /**
     * Both toast helpers hand the work to runOnUiThread, so they can be called from a thread other
     * than the UI thread.
     */
    protected final void showToast(Context c, int stringResourceId) {
        runOnUiThread(new ToastResRunnable(this, c, stringResourceId));
    }

    protected final void showToast(Context c, String text) {
        runOnUiThread(new ToastTextRunnable(this, c, text));
    }

	/**
	 * setFlags replaces any flags already on the intent with FLAG_ACTIVITY_CLEAR_TOP, so if the
	 * target is already in the task the screens above it are closed; this screen then finishes as
	 * well.
	 */
	protected final void startActivityAndFinish(Intent intent) {
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
	
	private BaseFragment backHandler;
	
	/**
	 * A fragment calls this to become the back handler; only the latest one is kept, and
	 * onBackPressed asks it first.
	 */
	@Override
	public final void onFragmentSelected(BaseFragment selectedFragment) {
		this.backHandler = selectedFragment;
	}
	
	/**------ 弹出dialog ------**/
	
	public final void showAnonymousDialog(CharSequence msg, final OnClickListener clickListener) {
        // Titled dialog with a single button labelled R.string.ok; the cancel slot carries
        // clickListener and the ok button is hidden.
        if (alertDialog != null) {
            alertDialog.setTitle(R.string.dialog_anonymous_title);
            alertDialog.setCancelListener(clickListener);
            alertDialog.setMessage(msg);
            alertDialog.setCancelTextRes(R.string.ok);
            alertDialog.hideOkButton();
            alertDialog.show();
        } else {
            alertDialog = new CommonDialog(this);
            alertDialog.setTitle(R.string.dialog_anonymous_title);
            alertDialog.setCancelListener(clickListener);
            alertDialog.setMessage(msg);
            alertDialog.setCancelTextRes(R.string.ok);
            alertDialog.hideOkButton();
            alertDialog.show();
        }
    }

	public final void setTopTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

	/**
	 * Untitled two-button dialog: cancelTextId and cancelListener label and handle one button,
	 * okTextId and okListener the other.
	 */
	public final void showDialogWithButtons(String msg, final int cancelTextId, 
			final OnClickListener cancelListener, final int okTextId, final OnClickListener okListener) {
        if (alertDialog != null) {
            alertDialog.hideTitle();
            alertDialog.setMessage(msg);
            alertDialog.setCancelTextRes(cancelTextId);
            alertDialog.setCancelListener(cancelListener);
            alertDialog.setOkTextRes(okTextId);
            alertDialog.setOkListener(okListener);
            alertDialog.show();
        } else {
            alertDialog = new CommonDialog(this);
            alertDialog.hideTitle();
            alertDialog.setMessage(msg);
            alertDialog.setCancelTextRes(cancelTextId);
            alertDialog.setCancelListener(cancelListener);
            alertDialog.setOkTextRes(okTextId);
            alertDialog.setOkListener(okListener);
            alertDialog.show();
        }
    }
	
	/**
	 * 自定义提示框
	 * @param msg
	 * @param clickListener
	 */
	public final void showConfirmDialog(String msg, final OnClickListener clickListener) {
        // Untitled single-button dialog: the cancel button, labelled R.string.ok, runs
        // clickListener, and the ok button is hidden.
        if (alertDialog != null) {
        	
            alertDialog.hideTitle();
            alertDialog.setMessage(msg);
            alertDialog.setCancelListener(clickListener);
            alertDialog.hideOkButton();
            alertDialog.setCancelTextRes(R.string.ok);
            alertDialog.show();
        } else {
            alertDialog = new CommonDialog(this);
            alertDialog.hideTitle();
            alertDialog.setMessage(msg);
            alertDialog.setCancelTextRes(R.string.ok);
            alertDialog.hideOkButton();
            alertDialog.setCancelListener(clickListener);
            alertDialog.show();
        }
    }
    /**
	 * 自定义单一按钮 提示框
	 * @param msg
     * @param okStr
	 * @param clickListener
	 */
	public final void showMessageDialog(String msg, String okStr, final OnClickListener clickListener) {
        // Same layout as showConfirmDialog, but the button label is the given okStr instead of a
        // string resource.
        if (alertDialog != null) {

            alertDialog.hideTitle();
            alertDialog.setMessage(msg);
            alertDialog.setCancelListener(clickListener);
            alertDialog.hideOkButton();
            alertDialog.setCancelText(okStr);
            alertDialog.show();
        } else {
            alertDialog = new CommonDialog(this);
            alertDialog.hideTitle();
            alertDialog.setMessage(msg);
            alertDialog.setCancelText(okStr);
            alertDialog.hideOkButton();
            alertDialog.setCancelListener(clickListener);
            alertDialog.show();
        }
    }

	
	/**
	 * 单按钮提示框
	 * @param msg
	 * @param clickListener
	 */
	public final void showSecondaryDialog(String msg, final OnClickListener clickListener) {
        // Same as showConfirmDialog except for the extra disableBackDismiss call on the shared
        // dialog.
        if (alertDialog != null) {
            alertDialog.hideTitle();
            alertDialog.setMessage(msg);
            alertDialog.setCancelListener(clickListener);
            alertDialog.hideOkButton();
            alertDialog.setCancelTextRes(R.string.ok);
            alertDialog.disableBackDismiss();
            alertDialog.show();
        } else {
            alertDialog = new CommonDialog(this);
            alertDialog.hideTitle();
            alertDialog.setMessage(msg);
            alertDialog.setCancelTextRes(R.string.ok);
            alertDialog.hideOkButton();
            alertDialog.disableBackDismiss();
            alertDialog.setCancelListener(clickListener);
            alertDialog.show();
        }
    }

	/** 初始化topbar */
	public void initTopBar(){
		// Must run after setContentView; findViewById gives null for any id the layout lacks,
		// which the null-checked setters tolerate but showLeftText, hideKeyboard and showKeyboard
		// do not.
		this.leftLayout = (RelativeLayout) findViewById(R.id.top_bar_left_rl);
		this.rightLayout = (RelativeLayout) findViewById(R.id.top_bar_right_rl);
		this.leftTextView = (TextView) findViewById(R.id.top_bar_left_tv);
		this.rightTextView = (TextView) findViewById(R.id.top_bar_right_tv);
		this.titleView = (TextView) findViewById(R.id.top_bar_title_tv);
		this.leftImageView = (ImageView) findViewById(R.id.top_bar_left_iv);
		this.rightImageView = (ImageView) findViewById(R.id.top_bar_right_iv);
		this.rightImageView2 = (ImageView) findViewById(R.id.top_bar_right_iv2);
		this.rightLayout1= findViewById(R.id.top_bar_right_rl_1);
	    this.rightLayout2= findViewById(R.id.top_bar_right_rl_2);
	}
	
	/** 设置topbar左侧文字 */
	public final void setLeftText(int leftTextId){
	    // setBackgroundDrawable(null) removes whatever background the layout gave the left text
	    // view.
	    if (leftTextView != null) {
            leftTextView.setText(leftTextId);
            leftTextView.setBackgroundDrawable(null);
        }
	}
	
	/**
	 * 设置topbar标题颜色
	 */
	@Override
	public void setTitleColor(int color){
		// Overrides Activity.setTitleColor without calling super, so it colours the top bar's
		// title view and not the window title.
		if(this.titleView != null){
			this.titleView.setTextColor(color);
		}
	}
	
	/**
	 * Does nothing while a loading dialog of either kind is still showing.
	 */
	public final void showFullScreenLoading(Context context) {
		// 判断是否在显示
        if (loadingDialog == null
                || !loadingDialog.isShowing()) {
        	
            LayoutInflater inflater = LayoutInflater.from(context);
            // 初始化一个显示进度的LAYOUT
            View fulscreenloadingLayoutVIew = inflater.inflate(
                    R.layout.dialog_full_screen_loading, null);
            LinearLayout fulscreenloadingLayout
                    = (LinearLayout) fulscreenloadingLayoutVIew
                            .findViewById(R.id.dialog_view);
            //logo
            ImageView img=(ImageView)fulscreenloadingLayoutVIew.findViewById(R.id.loading_iv);
            // Requires the loading_iv image to hold an AnimationDrawable, or the cast throws; the
            // frame animation starts before the dialog shows.
            AnimationDrawable anim=(AnimationDrawable)img.getDrawable();
       	 	anim.start();
            fulscreenloadingLayoutVIew.findViewById(R.id.textView);
            
            Dialog dialog = new Dialog(context, R.style.fullScreenDialog);
            // Neither back nor an outside touch closes it; within this class only dismissLoading,
            // also called from onDestroy, does.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // Filled to MATCH_PARENT in both directions, unlike the wrap-content box of
            // showLoading.
            dialog.setContentView(fulscreenloadingLayout, new
                    LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT));
            // Kept so dismissLoading can reach it; this replaces any earlier dialog, which the
            // guard above has already found closed.
            this.loadingDialog =dialog;
            this.loadingDialog.show();
        }
	}

	/** 设置显示左侧的文字 */
	public final void showLeftText(){
		// Throws if initTopBar has not run or the layout has no top_bar_left_tv.
		this.leftTextView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Same guard as showFullScreenLoading: a second call while either loading dialog shows is
	 * ignored.
	 */
	public final void showLoading(Context context) {
        if (loadingDialog == null || !loadingDialog.isShowing()) {

            LayoutInflater inflater = LayoutInflater.from(context);
            // 初始化一个显示进度的LAYOUT
            View view = inflater.inflate(R.layout.dialog_loading, null);
            
            RelativeLayout loadingLayout1
            	= (RelativeLayout) view.findViewById(R.id.dialog_view);
            ImageView img = (ImageView) view.findViewById(R.id.loading_iv);
            // Spins the icon about its own centre, at 0.5 of its width and height.
            RotateAnimation rotate = new RotateAnimation(0f, +360f,
            	Animation.RELATIVE_TO_SELF, 0.5f,
            	Animation.RELATIVE_TO_SELF, 0.5f);

            rotate.setDuration(3000);
            // A repeat count of 5 means 6 runs of 3000 ms, so the spin stops after 18 seconds even
            // if the dialog is still open.
            rotate.setRepeatCount(5);
            img.setAnimation(rotate);
            view.findViewById(R.id.textView);
            
            Dialog dialog = new Dialog(context, R.style.remindDialog);
            // Back cancels this one, unlike the full-screen variant, but a touch outside does not.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(loadingLayout1, new 
                    LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            this.loadingDialog = dialog;
            this.loadingDialog.show();
        }
    }

    /**
     * Does nothing when no loading dialog exists or it has already closed; the reference itself is
     * kept.
     */
    public final void dismissLoading() {
    	if (loadingDialog != null && loadingDialog.isShowing()) {
    		loadingDialog.dismiss();
    	}
    }

    /**
     * Dismisses and drops the shared alert dialog, so the next show*Dialog call builds a new
     * CommonDialog.
     */
    public final void dismissDialog() {
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }
        
    }
    

    /**
     * Calling overridePendingTransition right after finish makes the closing use a fade instead of
     * the default transition.
     */
    protected final void finishWithFade() {
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
    
    /**
     * Uses leftImageView only for its window token, so initTopBar must have found it first.
     */
    protected final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) 
        		getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(leftImageView.getWindowToken(), 0);
    }
    
    protected final void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInputFromInputMethod(leftImageView.getWindowToken(), 0);
    }
    
    @Override
    public void onBackPressed() {
        // The selected fragment gets the first chance; default back handling runs only when none
        // is set or it returns false.
        if (backHandler == null || !backHandler.handleBackPressed()) {
            super.onBackPressed();
        }
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every screen except MainActivity is pushed onto ActivityStack on creation.
        if (!(this instanceof MainActivity)) {
            ActivityStack.getInstance().push(this);
        }
    }

    @Override
    protected void onDestroy() {
        // The loading dialog is closed before super.onDestroy so it is not left attached to the
        // window of a finished screen.
        dismissLoading();
        super.onDestroy();
    }

    @Override
	protected void onPause() {
		super.onPause();
		com.c.a.b_2.a(this);
	}
    
    @Override
	protected void onResume() {
		super.onResume();
		com.c.a.b_2.b(this);
	}
    
    @Override
    protected void onStop() {
        super.onStop();
    }
}
