/*
 * Shows a profile page built on the enterpriser detail layout, with a header that carries a title,
 * type icon, price, counts and avatar. onCreate reads "tomuid", builds the list through initView,
 * registers with EventBus and queues message 1001. 1001 shows loading and asks ProfileManager for
 * the profile home; 1002 asks for comments for the current page. 1003 fills the header only when
 * profileHomeEntity is set, then always passes both entities to the adapter and dismisses loading.
 */
package com.evlevia.android.zhuantou.ui.activity;

import de.greenrobot.event.EventBus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.event.LoginEvent;
import com.evlevia.android.zhuantou.model.entity.CommentTotalEntity;
import com.evlevia.android.zhuantou.model.entity.PriceEntity;
import com.evlevia.android.zhuantou.model.entity.ProfileHomeEntity;
import com.evlevia.android.zhuantou.repository.ProfileManager;
import com.evlevia.android.zhuantou.ui.adapter.ProfileHomeAdapter;

import in.srain.cube.views.ptr.ptz.PullToZoomListViewEx;

public class ProfileZhuantouDetailActivity extends BaseActivity  implements View.OnClickListener  {
	private final static String TAG = ProfileZhuantouDetailActivity.class.getSimpleName();
	
	private Context context;
	private Intent intent;
	private PullToZoomListViewEx pullToZoomListView;
	private int page = 0;
	/**
	 * Package-private, so code elsewhere in the package can assign them; this class only reads
	 * them in message 1003.
	 */
	ProfileHomeEntity profileHomeEntity;
	CommentTotalEntity commentTotalEntity;
	private ProfileHomeAdapter profileAdapter;  //专头详情页的adapter
	
	private String toMuid;
	private DisplayImageOptions displayOptions;
	private ImageView userHeadImageView; //用户头像

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile_enterpriser_detail);
		// Read before initView because the adapter built there takes toMuid; getExtras() must be
		// non-null.
		toMuid = this.getIntent().getExtras().getString("tomuid");
		
		initView();

		EventBus.getDefault().register(this);
		
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).build();
		// Goes through the message queue, so the profile load starts after onCreate returns.
		uiHandler.sendEmptyMessageDelayed(1001, 0L);
	}

	/**
	 * Runs from onCreate and from each login event, so every run replaces the list adapter and any
	 * data the old one held is gone until the next 1003.
	 */
	private void initView(){
		context = this;
		initTopBar();
		intent = new Intent();
		this.setTopTitle("我");
		leftImageView.setBackgroundResource(R.drawable.nav_bar_back_arrow_icon);
		leftTextView.setText(R.string.register_back);
		leftLayout.setOnClickListener(this);
		pullToZoomListView = (PullToZoomListViewEx)this.findViewById(R.id.listview_lv);
		profileAdapter = new ProfileHomeAdapter(this,toMuid);
		pullToZoomListView.setAdapter(profileAdapter);
	}
	
	
	@Override
	public final void onMessage(Message msg) {
		switch (msg.what) {
		case 1001:
			showLoading(this);
			ProfileManager.getInstance().loadProfileHome(
					toMuid, new ZhuantouHomeCallback(this));
			break;
		case 1002:
			ProfileManager.getInstance().loadComments(
					toMuid, page, new ZhuantouCommentCallback(this));
			break;
		case 1003:
			
			// All header lookups sit inside this null check; with no entity the header is left as
			// it was and only setData and dismissLoading run.
			if(profileHomeEntity !=null){
				RelativeLayout priceLayout = (RelativeLayout)this.pullToZoomListView.getHeaderView().findViewById(R.id.price_rl);
				ImageView userTypeTipsImageView = (ImageView)this.pullToZoomListView.getHeaderView().findViewById(R.id.user_type_tips_iv);
				TextView followedTextView = (TextView)this.pullToZoomListView.getHeaderView().findViewById(R.id.followed_tv);
				TextView meetTextView = (TextView)this.pullToZoomListView.getHeaderView().findViewById(R.id.meet_tv);
				TextView priceTextView = (TextView)this.pullToZoomListView.getHeaderView().findViewById(R.id.price_tv);
				TextView companyScaleTextView = (TextView)this.pullToZoomListView.getHeaderView().findViewById(R.id.company_scale_tv);
			
				// user_type 1 hides the price row and shows staff scale; every other value picks
				// the anonymous or real-name icon from is_anonymous and shows the first price.
				if(profileHomeEntity.getUser_type() ==1){
					this.setTopTitle("关于企业家");
					priceLayout.setVisibility(View.GONE);   // 企业家没有定价
					companyScaleTextView.setText(""+profileHomeEntity.getStaff_scale());
                    userTypeTipsImageView.setBackgroundResource(R.drawable.qiyejia_icon_realname);
                   
				}else{
					this.setTopTitle("关于专头");
					
					if(profileHomeEntity.getIs_anonymous()==1){
					    userTypeTipsImageView.setBackgroundResource(R.drawable.zhuantou_icon_anonymous);
					}else{
					    userTypeTipsImageView.setBackgroundResource(R.drawable.zhuantou_icon_realname);
					}
					// Needs a non-null, non-empty price list; price 200 renders "200元".
					priceTextView.setText(((PriceEntity) profileHomeEntity.getPrice_list().get(0)).getPrice()+"元"); // 获取用户绑定的价位
					priceLayout.setVisibility(View.VISIBLE);
				}
				TextView profileName = (TextView)this.pullToZoomListView.getHeaderView().findViewById(R.id.user_name_tv);
				TextView desc_tv = (TextView)this.pullToZoomListView.getHeaderView().findViewById(R.id.desc_tv); 
				TextView sub_desc_tv = (TextView)this.pullToZoomListView.getHeaderView().findViewById(R.id.sub_desc_tv);
				profileName.setText(profileHomeEntity.getName());  //用户姓名
				// Company and position keep their previous text when there is no current company.
				if(profileHomeEntity.getCur_company() != null){
				desc_tv.setText(profileHomeEntity.getCur_company().getCompany()); //所在公司
				sub_desc_tv.setText(profileHomeEntity.getCur_company().getPosition());  //职位名称
				}
				userHeadImageView = (ImageView)this.pullToZoomListView.getHeaderView().findViewById(R.id.user_head_iv); // 获取用户头像

				RelativeLayout tilteBarLayout = (RelativeLayout)this.findViewById(R.id.top_bar_il);
				tilteBarLayout.setBackgroundColor(getResources().getColor(R.color.transperant));
				ImageLoader.getInstance().displayImage(profileHomeEntity.getHead(), userHeadImageView, displayOptions, new ZhuantouImageLoadingListener(this));
				// Both counts become decimal strings through concatenation, e.g. 3 becomes "3".
				followedTextView.setText("" + profileHomeEntity.getWanted_meet_num());
				meetTextView.setText(""+profileHomeEntity.getHas_meet_num());
			}
			profileAdapter.setData(profileHomeEntity,commentTotalEntity);
			dismissLoading();
			break;
		}
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_bar_left_rl:
			this.finish();
			break;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregister
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Both events rebuild the top bar and attach a fresh adapter, then reload the profile (1001),
	 * whose message 1003 calls setData again.
	 */
	public void onEventMainThread(LoginEvent event) {
		switch (event) {
		case LOGIN_OK:
			initView();
			uiHandler.sendEmptyMessageDelayed(1001, 0L);
			break;
		case LOGIN_OUT:
			initView();
			uiHandler.sendEmptyMessageDelayed(1001, 0L);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes directly and consumes the key; other keys fall through to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
