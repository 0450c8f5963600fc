/*
 * Shows the people found by a search on one tag and pages through them with handler messages.
 * onCreate reads the tag from the "search_tag" extra, sets up the list and a spinning loading
 * icon, then posts message 1001 after 100 ms. Message 1001 starts a fresh search when there is no
 * result yet, or asks for the next page when the last result reports has_more == 1. Message 1003
 * runs the loading counter up to counterValue and schedules 1002. Message 1002 shows either the
 * list or the empty-result view. Pull-to-load-more posts 1001 again.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.repository.TagManager;
import com.evlevia.android.zhuantou.model.entity.SearchRetEntity;
import com.evlevia.android.zhuantou.model.entity.TagEntity;
import com.evlevia.android.zhuantou.ui.adapter.PersonSearchAdapter;
import com.evlevia.android.zhuantou.ui.widget.XListView.XListView;
import com.evlevia.android.zhuantou.ui.widget.textcounter.CounterView;
import com.evlevia.android.zhuantou.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class SearchByTagActivity extends BaseActivity implements android.view.View.OnClickListener, XListView.IXListViewListener{
	private static final String TAG = SearchByTagActivity.class
			.getSimpleName();
	Context context;
	XListView xListView;
	PersonSearchAdapter adapter;
	private TagEntity tagEntity;
	/**
	 * Latest search response. While it is null, 1001 starts from the first page and 1002 shows the
	 * empty-result view.
	 */
	SearchRetEntity searchResult;
	private CounterView loadingCounter;// 加载计数器
	private ImageView rotateIcon;// 旋转图标
	private RelativeLayout rotateRl;
	private RelativeLayout loadingRl;
	private TextView tipsTv;
	/**
	 * End value the loading counter counts up to when message 1003 is handled; it starts at 0.
	 */
	int counterValue = 0;
	
	/**
	 * Pull-to-refresh does nothing here; only load-more and the initial post trigger requests.
	 */
	@Override
	public final void onRefresh() {
				
	}

	@Override
	public final void onMessage(Message msg) {
		switch (msg.what) {
		case 1001:
			// 加载搜索结果
			String firstSearchId = "";
			if(null != searchResult ){
				if (!StringUtil.isEmpty(searchResult.getSearch_id())) {
					firstSearchId = searchResult.getSearch_id();
				}
				// 依据是否还有更多来判断
				if (searchResult.getHas_more() == 1) {
					// 搜索下一页
					searchByTag(new JSONObject(searchResult.getPass_back()).toString(), firstSearchId);
				} 
			} else {
				// With no previous result, the adapter is emptied and the search restarts with an
				// empty cursor and an empty search id.
				adapter.clear();
				searchByTag("", "");
			}
			
			break;
		case 1002:
			refreshResultView();
			break;
		case 1003:
			// 加载中，显示计数器增长效果
			loadingCounter.stop();
			loadingCounter
					.setFormatter(new TextCounterFormatter(this));
			loadingCounter.resetStartValue();
			loadingCounter.clearPrefixAndSuffix();
			loadingCounter.setEndValue(this.counterValue);
			// The climb to counterValue is split into twenty steps. For example, an end value of
			// 100 rises in steps of about 5.
			loadingCounter.splitIntoTwentySteps();
			loadingCounter.resetInterval();
			loadingCounter.start();
			// Any pending 1002 is dropped and one is rescheduled 50 ms later, so a burst of 1003
			// messages leads to a single view refresh.
			uiHandler.removeMessages(1002);
			uiHandler.sendEmptyMessageDelayed(1002, 50);
			break;
		}
	}
	
	@Override
	public final void onLoadMore() {
		// Dropping a pending 1001 first collapses repeated load-more gestures into one request.
		uiHandler.removeMessages(1001);
		uiHandler.sendEmptyMessageDelayed(1001, 0);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_bar_left_rl:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_by_tag);
		
		
		// The launching intent must carry extras, or getExtras() returns null here. A missing
		// "search_tag" leaves tagEntity null, and the title is then not set.
		tagEntity = (TagEntity) this.getIntent()
				.getExtras().get("search_tag");
		context = this;
		// 初始化搜索结果列表
		adapter = new PersonSearchAdapter(this);
		context = this;

		initTopBar();
		//  设置搜索话题名称
		if (null != tagEntity) {
			setTopTitle(tagEntity.getName());
		}
				loadingRl = (RelativeLayout) findViewById(R.id.loading_rl);
				// 搜索中时，计数器控件
				loadingCounter = (CounterView) findViewById(R.id.loading_count_tv);
				leftImageView.setBackgroundResource(R.drawable.nav_bar_back_arrow_icon);
				leftTextView.setText(R.string.register_back);
				tipsTv = (TextView) findViewById(R.id.loading_tips_tv);
		this.leftLayout.setOnClickListener(this);

		xListView = (XListView) findViewById(R.id.xlist_xlv);
		xListView.setAdapter(adapter);
		xListView.setXListViewListener(this);
		// Loading more is disabled at first, and showRefreshing displays the list header while the
		// first search runs.
		xListView.setPullLoadEnable(false);
		xListView.showRefreshing();
		xListView.setXListViewListener(this);
		// The refresh label uses month-day hour:minute with the CHINA locale.
		xListView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm",
				Locale.CHINA).format(new Date()));

		// 注册item点击事件
		xListView.setOnItemClickListener(new SearchResultItemClickListener(this));
		
		rotateIcon = (ImageView)findViewById( R.id.loading_rotate_icon_iv);
		Animation operatingAnim = AnimationUtils.loadAnimation(this,
				R.anim.search_loading_anim);
		// A linear interpolator keeps the icon turning at a constant speed, with no easing.
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
		rotateIcon.startAnimation(operatingAnim);
		
		uiHandler.removeMessages(1001);
		// The first search is posted 100 ms later instead of being called inline, so it runs after
		// onCreate has returned.
		uiHandler.sendEmptyMessageDelayed(1001, 100);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Looks up rotateRl and the empty icon on every call. A non-empty person list hides the
	 * loading layout and shows the list. An empty list or a null result hides the list, the
	 * counter and the rotating block, then shows the loading layout with the tip text and the
	 * empty icon.
	 */
	final void refreshResultView() {
		rotateRl = (RelativeLayout) findViewById(R.id.search_rotate_rl);
		
				ImageView emptyIcon = (ImageView) findViewById(R.id.loading_empty_iv);
				// 根据搜索结果控制页面显示内容
				if (searchResult != null) {
					// Expects getPerson_list() to be non-null whenever searchResult exists.
					if (searchResult.getPerson_list().size() > 0) {
						// 如果有数据，隐藏加载界面
						loadingRl.setVisibility(View.GONE);
						xListView.setVisibility(View.VISIBLE);
					} else {
						// 如果没有数据，显示 加载界面，隐藏列表
						xListView.setVisibility(View.GONE);
						loadingCounter.setVisibility(View.GONE);
						loadingRl.setVisibility(View.VISIBLE);
						// 隐藏RorateRl
						rotateRl.setVisibility(View.GONE);
						tipsTv.setText("天啊，竟然没有找到你要的专头...");
						emptyIcon.setVisibility(View.VISIBLE);
					}
				} else {
					// 如果没有数据，显示 加载界面，隐藏列表
					xListView.setVisibility(View.GONE);
					loadingCounter.setVisibility(View.GONE);
					tipsTv.setText("天啊，竟然没有找到你要的专头...");
					loadingRl.setVisibility(View.VISIBLE);
					rotateRl.setVisibility(View.GONE);
					emptyIcon.setVisibility(View.VISIBLE);
				}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity directly and consumes the key, so the superclass never sees
		// it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Wraps tagEntity in a one-element list (null is added as-is) and passes the cursor and first
	 * search id to TagManager.searchExperts. A SearchCallback bound to this activity receives the
	 * reply.
	 */
	private void searchByTag(String passback, String firstSearchId) {
		ArrayList<TagEntity> tags = new ArrayList<TagEntity>();
		tags.add(tagEntity);
		TagManager.getInstance().searchExperts(tags, passback, firstSearchId, new SearchCallback(this));
	}
}
