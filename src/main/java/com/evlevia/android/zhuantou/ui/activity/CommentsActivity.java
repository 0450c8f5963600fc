/*
 * Shows the comments received by one user, named by the tomuid extra, in a pull-to-refresh list.
 * onCreate builds the view, which queues message 1002 with a 200 ms delay; onMessage then shows
 * the loading dialog and asks ProfileManager for the first page, and message 1001 fills the
 * adapter from commentTotal or shows an empty notice. A login or logout event rebuilds the view,
 * which queues the load again.
 */
package com.evlevia.android.zhuantou.ui.activity;

import de.greenrobot.event.EventBus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.event.LoginEvent;
import com.evlevia.android.zhuantou.repository.ProfileManager;
import com.evlevia.android.zhuantou.model.entity.CommentTotalEntity;
import com.evlevia.android.zhuantou.ui.adapter.CommentAdapter;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class CommentsActivity extends BaseActivity implements OnClickListener {
    
	private static final String TAG = CommentsActivity.class.getSimpleName();
    
	Context context;
	CommentTotalEntity commentTotal;
	CommentAdapter commentAdapter;
	private ListView listView;
	private Intent intent;
	private String toMuid;
	private int userType;
	PtrClassicFrameLayout refreshLayout	;
	View loadFailLayout;
	TextView loadFailText;
	ImageView loadFailImage;
	Boolean loadFailed = false;

	/**
	 * Also called on each login event, so every call replaces the adapter and listeners and queues
	 * another load.
	 */
	private void initView() {
		context = this;
		initTopBar();// 初始化上边的导航条
		intent = new Intent();
		setTopTitle("全部评价");// 设置标题
		leftImageView.setBackgroundResource(R.drawable.nav_bar_back_arrow_icon);// 设置图片的背景
		
		leftTextView.setText(R.string.register_back);// 设置左边文本框中的文字
		leftLayout.setOnClickListener(this);// 左边导航图片
		commentAdapter = new CommentAdapter(context, userType);// 评论区适配器
		listView = (ListView) findViewById(R.id.list_item_lv);// 显示评论的区域
		listView.setAdapter(commentAdapter);// 设置评论区适配器
		listView.setOnItemClickListener(new CommentItemClickListener(this));
		loadFailLayout = findViewById(R.id.loading_fail_layout);
		loadFailLayout.setOnClickListener(this);
		loadFailText = (TextView) findViewById(R.id.loading_fail_tv);
		loadFailImage = (ImageView) findViewById(R.id.loading_fail_im);
		refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_to_refresh_fl);
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setPtrHandler(new CommentRefreshHandler(this));
        // The load is queued rather than run here because onCreate reads tomuid only after
        // initView returns.
        uiHandler.sendEmptyMessageDelayed(1002, 200);
	}

	@Override
	public final void onMessage(Message message) {
		switch (message.what) {
		case 1001:// 评论加载完成
			this.dismissLoading();
			refreshLayout.refreshComplete();
			// Relies on commentTotal having been set before 1001 is sent; an empty list shows the
			// empty notice instead of updating the adapter.
			if (commentTotal.getComments().size() > 0) {
				commentAdapter.setComments(commentTotal);
			} else {
				loadFailLayout.setVisibility(View.VISIBLE);
				loadFailImage.setImageResource(R.drawable.me_comment_empty);
				loadFailText.setText("您还没有收到评价哦");
				// With loadFailed false, a tap on this empty notice does nothing, since onClick
				// retries only when it is true.
				loadFailed = false;
			}
			break;

		case 1002:
			showLoading(context);
			loadFailLayout.setVisibility(View.GONE);
			loadComments();
			break;

		default:
			break;
		}
	}

	/** Loads the first page of the comments on toMuid. */
	final void loadComments() {
		ProfileManager.getInstance().loadComments(this.toMuid, 0, new CommentLoadCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_bar_left_rl:
			finish();
			break;
		case R.id.loading_fail_layout:
			// Retries through the same delayed 1002 message as the first load.
			if (loadFailed) {
				uiHandler.sendEmptyMessageDelayed(1002, 200);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_comments);
		initView();
		// Both extras come from the intent's bundle; a missing bundle throws here.
		toMuid = getIntent().getExtras().getString("tomuid");
		userType = getIntent().getExtras().getInt("userType");
		// Registered so onEventMainThread receives LoginEvent; onDestroy unregisters it.
		EventBus.getDefault().register(this);
	}

	  @Override
	  protected void onDestroy() {
		 super.onDestroy();
		 EventBus.getDefault().unregister(this);
	 }
	  
		/*** 消息通知 **/
		public void onEventMainThread(LoginEvent loginEvent) {
			// Both outcomes rebuild the view and reload the comments.
			switch (loginEvent) {
			case LOGIN_OK:
				initView();
				break;
			case LOGIN_OUT:
				initView();
				break;
			}
		}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen here and returns true, bypassing the fragment back handling in
		// BaseActivity.onBackPressed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
