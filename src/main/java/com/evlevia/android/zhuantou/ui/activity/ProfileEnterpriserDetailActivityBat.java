/*
 * Shows another user's profile home in a pull-to-zoom list whose header is filled from a loaded
 * profile. onCreate reads the "tomuid" extra, attaches a ProfileHomeAdapter and queues message
 * 1001. In onMessage, 1001 shows a loading indicator and asks ProfileManager for the profile home
 * with a callback bound to this activity. 1002 requests comments for the current page, 1004 only
 * dismisses loading, and 1003 builds the header from profileHomeEntity and passes both entities to
 * the adapter. onActivityResult can later switch the invite button to its sent state without a
 * reload.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.event.LoginEvent;
import com.evlevia.android.zhuantou.model.entity.CommentTotalEntity;
import com.evlevia.android.zhuantou.model.entity.PriceEntity;
import com.evlevia.android.zhuantou.model.entity.ProfileEntity;
import com.evlevia.android.zhuantou.model.entity.ProfileHomeEntity;
import com.evlevia.android.zhuantou.repository.ProfileManager;
import com.evlevia.android.zhuantou.repository.UserManager;
import com.evlevia.android.zhuantou.ui.adapter.ProfileHomeAdapter;

import in.srain.cube.views.ptr.ptz.PullToZoomListViewEx;

public class ProfileEnterpriserDetailActivityBat extends BaseActivity  implements View.OnClickListener  {
	private final static String TAG = ProfileEnterpriserDetailActivityBat.class.getSimpleName();
	
	Context context;
	Intent intent;
	private PullToZoomListViewEx pullToZoomListView;
	/**
	 * Page index sent with the comment request in message 1002.
	 */
	private int page = 0;
	/**
	 * Read by message 1003 and handed to the adapter; package-private, so code elsewhere in the
	 * package can assign them, and nothing in this class does.
	 */
	ProfileHomeEntity profileHomeEntity;
	ProfileEntity profileEntity;
	CommentTotalEntity commentTotalEntity;
	ProfileHomeAdapter profileAdapter;  //专头详情页的adapter
	
	/**
	 * Id of the viewed profile, from the "tomuid" extra; compared with the logged-in user's muid
	 * to decide whether the invite row shows.
	 */
	String toMuid;
	private TextView dateTextView;
	private DisplayImageOptions displayOptions;
	private ImageView userHeadImageView; //用户头像
	LinearLayout ability1Layout;
	LinearLayout ability2Layout;
	LinearLayout ability3Layout;
	LinearLayout ability4Layout;
	
	TextView followTextView;
	private LinearLayout zhuantouTipsLayout;
	private RelativeLayout enterpriserTipsLayout;
	private ImageView emptyImageView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile_enterpriser_detail);
		// Requires the launching intent to carry extras; a missing "tomuid" key gives null here,
		// which later hides the invite row.
		toMuid = this.getIntent().getExtras().getString("tomuid");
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

		// Matched by the unregister(this) call in onDestroy. Keep the two calls paired.
		EventBus.getDefault().register(this);
		profileEntity = ProfileManager.getInstance().getProfile();
		
		
		// Options cached in memory and on disk, reused for the avatar load in message 1003.
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).build();
		// A zero delay still goes through the message queue, so the load starts after onCreate
		// returns rather than inside it.
		uiHandler.sendEmptyMessageDelayed(1001, 0L);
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
	public final void onMessage(Message msg) {
		switch (msg.what) {
		case 1001:
			// The loading indicator shown here stays up until message 1003 or 1004 dismisses it.
			showLoading(this);
			ProfileManager.getInstance().loadProfileHome(
					toMuid, new ProfileBatHomeCallback(this));
			break;
		case 1002://专头的评论
			ProfileManager.getInstance().loadComments(
					toMuid, page, new ProfileBatCommentCallback(this));
			break;
		case 1004:
			dismissLoading();
			break;
		case 1003:
			// Header views are looked up again on every 1003 message; empty_iv, date_rl and
			// date_tv belong to the activity layout, not the list header.
			emptyImageView = (ImageView) this.findViewById(R.id.empty_iv);
			RelativeLayout priceLayout = (RelativeLayout)this.pullToZoomListView.getHeaderView().findViewById(R.id.price_rl);
			ImageView userTypeTipsImageView = (ImageView)this.pullToZoomListView.getHeaderView().findViewById(R.id.user_type_tips_iv);
			TextView meetTextView = (TextView)this.pullToZoomListView.getHeaderView().findViewById(R.id.meet_tv);
			TextView priceTextView = (TextView)this.pullToZoomListView.getHeaderView().findViewById(R.id.price_tv);
			TextView companyScaleTextView = (TextView)this.pullToZoomListView.getHeaderView().findViewById(R.id.company_scale_tv);
			TextView dividerTextView = (TextView)this.pullToZoomListView.getHeaderView().findViewById(R.id.divider_tv);
			RelativeLayout dateLayout = (RelativeLayout) this.findViewById(R.id.date_rl);
			TextView profileName = (TextView)this.pullToZoomListView.getHeaderView().findViewById(R.id.user_name_tv);
			TextView desc_tv = (TextView)this.pullToZoomListView.getHeaderView().findViewById(R.id.desc_tv); 
			TextView sub_desc_tv = (TextView)this.pullToZoomListView.getHeaderView().findViewById(R.id.sub_desc_tv);
			// Name and company lines keep their layout defaults when the entity or its current
			// company is null.
			if(profileHomeEntity != null){
				profileName.setText(profileHomeEntity.getName());  //用户姓名
				if(profileHomeEntity.getCur_company() != null){
				desc_tv.setText(profileHomeEntity.getCur_company().getCompany()); //所在公司
				sub_desc_tv.setText(profileHomeEntity.getCur_company().getPosition());  //职位名称
				}
			}
				userHeadImageView = (ImageView)this.pullToZoomListView.getHeaderView().findViewById(R.id.user_head_iv); // 获取用户头像
				
				RelativeLayout tilteBarLayout = (RelativeLayout)this.findViewById(R.id.top_bar_il);
				tilteBarLayout.setBackgroundColor(getResources().getColor(R.color.transperant));
				dateTextView = (TextView) this.findViewById(R.id.date_tv);
			// The invite row shows only for someone else's profile: toMuid "a" with own muid "b"
			// shows it, while a null toMuid or one equal to the own muid hides it; requires
			// UserManager to return a non-null user.
			if(toMuid != null && !toMuid.equals(UserManager.getInstance().getUser().getMuid())){
				dateLayout.setVisibility(View.VISIBLE);
			}else{
				dateLayout.setVisibility(View.GONE);
			}
			 
			
			// With no entity only the empty image is shown, but setData and dismissLoading still
			// run below.
			if(profileHomeEntity !=null){
				emptyImageView.setVisibility(View.GONE);
				// The listener is attached before the meeting check because setOnClickListener
				// makes a view clickable; the later setClickable(false) for meeting 1 would
				// otherwise be undone.
				dateTextView.setOnClickListener(new ProfileBatBuyClickListener(this));
				
				// meeting 1 gives the grey, unclickable "已邀约" state; any other value gives a
				// clickable "去约见" button, whose text colour is not reset here.
				if (profileHomeEntity.getMeeting() == 1) {
					dateTextView.setText("已邀约");
					dateTextView.setClickable(false);
	            	dateTextView.setTextColor(this.getResources().getColor(R.color.common_light_gray));
	            	dateTextView.setBackgroundResource(R.drawable.btn_orange_line_no_solid4_bg);
	            } else {
	            	dateTextView.setText("去约见");
	            	dateTextView.setClickable(true);
	            	dateTextView.setBackgroundResource(R.drawable.btn_login_bg);
	            }
				
				followTextView = (TextView)this.pullToZoomListView.getHeaderView().findViewById(R.id.follow_tv);
				
				zhuantouTipsLayout = (LinearLayout)this.pullToZoomListView.getHeaderView().findViewById(R.id.zhuantou_tips_ly);
				enterpriserTipsLayout = (RelativeLayout)this.pullToZoomListView.getHeaderView().findViewById(R.id.enterpriser_tips_rl);
				// faved 1 shows "已关注", any other value "关注"; the follow listener is attached in
				// both cases.
				if(profileHomeEntity.getFaved() == 1){
					followTextView.setText("已关注");
				}else{
					followTextView.setText("关注");
				}
				followTextView.setOnClickListener(new ProfileBatFollowClickListener(this));
				// user_type 1 hides price and follow, and shows staff scale and the enterprise
				// tips; every other value shows follow, the four ability tabs and the first price.
				if(profileHomeEntity.getUser_type() ==1){
					this.setTopTitle("关于企业家");
					priceLayout.setVisibility(View.GONE);   // 企业家没有定价
					
					followTextView.setVisibility(View.GONE);//企业家不需要关注
					companyScaleTextView.setText(""+profileHomeEntity.getStaff_scale());
					enterpriserTipsLayout.setVisibility(View.VISIBLE);
                    zhuantouTipsLayout.setVisibility(View.GONE);
                    userTypeTipsImageView.setBackgroundResource(R.drawable.qiyejia_icon_realname);
                    if(profileHomeEntity.getIs_anonymous()==1){
    					 // The placeholder is set as the background, while the ImageLoader call
    					 // below still loads the head URL into the same view.
    					 userHeadImageView.setBackgroundResource(R.drawable.placeholder_monkey_round_48);
    				
    				}
                    dividerTextView.setVisibility(View.VISIBLE);
				}else{
					this.setTopTitle("关于专头");
					followTextView.setVisibility(View.VISIBLE);
					enterpriserTipsLayout.setVisibility(View.GONE);
                    zhuantouTipsLayout.setVisibility(View.VISIBLE);
					dividerTextView.setVisibility(View.GONE);

				    // Ability layouts are looked up only on the non-1 branch, so these fields stay
				    // null for user_type 1 profiles.
				    ability1Layout = (LinearLayout)this.pullToZoomListView.getHeaderView().findViewById(R.id.ability_1_rl);
				    ability2Layout = (LinearLayout)this.pullToZoomListView.getHeaderView().findViewById(R.id.ability_2_rl);
				    ability3Layout = (LinearLayout)this.pullToZoomListView.getHeaderView().findViewById(R.id.ability_3_rl);
				    ability4Layout = (LinearLayout)this.pullToZoomListView.getHeaderView().findViewById(R.id.ability_4_rl);
				    ability1Layout.setOnClickListener(new TabOneClickListener(this));
				    ability2Layout.setOnClickListener(new TabTwoClickListener(this));
				    ability3Layout.setOnClickListener(new TabThreeClickListener(this));
				    ability4Layout.setOnClickListener(new TabFourClickListener(this));
				    TextView dealCountTextView = (TextView)this.pullToZoomListView.getHeaderView().findViewById(R.id.ability_1_tv);
				    ImageView dealCountImg = (ImageView)this.pullToZoomListView.getHeaderView().findViewById(R.id.ability_1_iv);
				    TextView pointTextView = (TextView)this.pullToZoomListView.getHeaderView().findViewById(R.id.ability_2_tv);
				    ImageView pointImg = (ImageView)this.pullToZoomListView.getHeaderView().findViewById(R.id.ability_2_iv);
				    TextView favorRankTextView = (TextView)this.pullToZoomListView.getHeaderView().findViewById(R.id.ability_3_tv);
				    ImageView favorRankImg = (ImageView)this.pullToZoomListView.getHeaderView().findViewById(R.id.ability_3_iv);
				    TextView commentCountTextView = (TextView)this.pullToZoomListView.getHeaderView().findViewById(R.id.ability_4_tv);
				    ImageView commentCountImg = (ImageView)this.pullToZoomListView.getHeaderView().findViewById(R.id.ability_4_iv);
				
					// Shows the first PriceEntity with a "元" suffix, e.g. price 200 renders
					// "200元"; needs a non-null, non-empty price list.
					priceTextView.setText(((PriceEntity) profileHomeEntity.getPrice_list().get(0)).getPrice()+"元"); // 获取用户绑定的价位
					priceLayout.setVisibility(View.VISIBLE);
					if(profileHomeEntity.getIs_anonymous()==1){
						 userHeadImageView.setBackgroundResource(R.drawable.placeholder_monkey_round_48);
						 userTypeTipsImageView.setBackgroundResource(R.drawable.zhuantou_icon_anonymous);
					
					}else{
					    userTypeTipsImageView.setBackgroundResource(R.drawable.zhuantou_icon_realname);
					}
				}
				
				// Loads the avatar from getHead() with the cached options; the listener is bound
				// to this activity.
				ImageLoader.getInstance().displayImage(profileHomeEntity.getHead(), userHeadImageView, displayOptions, new ProfileBatImageLoadingListener(this));
				meetTextView.setText(""+profileHomeEntity.getHas_meet_num());
			}else{
				emptyImageView.setVisibility(View.VISIBLE);
			}
			
			// The adapter gets both entities even when either is null.
			profileAdapter.setData(profileHomeEntity,commentTotalEntity);
			dismissLoading();
			
			break;
		default:
			break;
		}

	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Request 2004 with result 10 applies the same disabled state as meeting 1; dateTextView
		// must already have been found by a 1003 message.
		if (requestCode == 2004
				&& resultCode == 10) {
			dateTextView.setText("已邀约");
        	dateTextView.setClickable(false);
        	dateTextView.setTextColor(this.getResources().getColor(R.color.common_light_gray));
        	dateTextView.setBackgroundResource(R.drawable.btn_orange_line_no_solid4_bg);
		}
	}
	
	/**
	 * Reverses the EventBus register(this) call made in onCreate.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregister
		EventBus.getDefault().unregister(this);
	}

	public void onEventMainThread(LoginEvent event) {
		switch (event) {
		case LOGIN_OK:
			break;
		case LOGIN_OUT:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes directly and consumes the key; every other key gets the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
