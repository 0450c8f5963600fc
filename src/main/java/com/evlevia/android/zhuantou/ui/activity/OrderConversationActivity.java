package com.evlevia.android.zhuantou.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c.a.b_2;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.i.PreferenceStore;
import com.evlevia.android.zhuantou.constant.Constants;
import com.evlevia.android.zhuantou.event.LoginEvent;
import com.evlevia.android.zhuantou.event.OrderEvent;
import com.evlevia.android.zhuantou.model.entity.CustomerEntity;
import com.evlevia.android.zhuantou.model.entity.MeetOrder;
import com.evlevia.android.zhuantou.model.entity.TagGroupEntity;
import com.evlevia.android.zhuantou.push.ChatStateManager;
import com.evlevia.android.zhuantou.repository.OrderApi;
import com.evlevia.android.zhuantou.repository.UserManager;
import com.evlevia.android.zhuantou.ui.widget.HintPopup;
import com.evlevia.android.zhuantou.ui.widget.SharePopup;
import com.evlevia.android.zhuantou.util.StringUtil;

import de.greenrobot.event.EventBus;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.Iterator;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chat screen for one meet order: the order header sits above a RongIM group conversation keyed by
 * chat_id, and the header is rebuilt from the loaded order each time setupViews runs.
 */
public class OrderConversationActivity
		extends
		BaseActivity
		implements
			View.OnClickListener {
    private static final String TAG = WalletInvoiceActivity.class
	    .getSimpleName();
    Context context;
    private final int MSG_REFRESH = 0x3E9;
    private final int MSG_SHOW_CONTENT = 0x3EA;
    private final int MSG_SHOW_FAILURE = 0x3EB;
    private final int MSG_RETRY = 0x3EC;
    private final int MSG_EXTRA_1 = 0x3ED;
    private final int MSG_EXTRA_2 = 0x3EE;
    private ImageView emptyImageView;
    private TextView meetCheckText;
    private LinearLayout orderCheckLayout;
    private RelativeLayout orderStatusLayout;
    private RelativeLayout topBarLayout;
    private RelativeLayout headLayout;
    private ImageView userHeadImage;
    private ImageView meHeadImage;
    private ImageView userTypeImage;
    private ImageView meTypeImage;
    private TextView userNameText;
    private TextView meNameText;
    private TextView orderDescText;
    private TextView orderDetailText;
    private TextView meetTipsText;
    private View loadingFailLayout;
    private TextView dateAgainText;
    private TextView recommendText;
    SharePopup morePopup;
    private boolean resumed = false;
    String orderId;
    String chatId;
    MeetOrder order;
    CustomerEntity opUser = null;
    CustomerEntity toUser = null;
    CustomerEntity pendingUser = null;
    LinkedList<TagGroupEntity> tagGroups;
    String targetMuid;
    int userRole = 1;
    UserInfo userInfo;
    private DisplayImageOptions imageOptions;
    private String userName;
    private Conversation.ConversationType conversationType;

    /**
     * Runs from onCreate and again on every MSG_SHOW_CONTENT, so each step must be repeatable.
     * With a null order only the empty image is shown and no order views are bound.
     */
    private void setupViews() {
	initTopBar();
	setTopTitle("约见订单");
	leftImageView
		.setBackgroundResource(R.drawable.nav_bar_back_arrow_icon);
	leftTextView.setText(R.string.register_back);
	leftLayout.setOnClickListener(this);
	emptyImageView = (ImageView) this.findViewById(R.id.empty_iv);
	orderCheckLayout = (LinearLayout) this
		.findViewById(R.id.order_check_ly);
	orderCheckLayout.setVisibility(View.GONE);
	rightImageView.setBackgroundResource(R.drawable.nav_bar_more_icon);
	rightImageView2.setBackgroundResource(R.drawable.meeting_tips_icon);
	rightLayout1.setOnClickListener(this);
	rightLayout2.setOnClickListener(this);
	loadingFailLayout = (View) this
		.findViewById(R.id.loading_fail_layout);
	loadingFailLayout.setOnClickListener(this);
	dateAgainText = (TextView) this.findViewById(R.id.date_again_tv);
	dateAgainText.setOnClickListener(new OrderConversationDateClickListener(this));
	recommendText = (TextView) this.findViewById(R.id.recomment_tv);
	recommendText.setOnClickListener(new RecommendClickListener(this));
	if (order != null) {
	    int status = order.getStatus();
	    orderStatusLayout = (RelativeLayout) findViewById(R.id.order_status_ly);
	    topBarLayout = (RelativeLayout) findViewById(R.id.top_bar_il);
	    headLayout = (RelativeLayout) findViewById(R.id.head_rl);
	    userHeadImage = (ImageView) this.findViewById(R.id.user_head_iv);
	    userTypeImage = (ImageView) this.findViewById(R.id.user_type_iv);
	    userNameText = (TextView) this.findViewById(R.id.user_name_tv);
	    meetTipsText = (TextView) this.findViewById(R.id.meet_tips_tv);
	    meHeadImage = (ImageView) this.findViewById(R.id.me_head_iv);
	    meTypeImage = (ImageView) this.findViewById(R.id.me_type_iv);
	    meNameText = (TextView) this.findViewById(R.id.me_name_tv);
	    orderDescText = (TextView) this.findViewById(R.id.order_desc_tv);
	    orderDetailText = (TextView) this
		    .findViewById(R.id.order_detail_tv);
	    orderDetailText.setOnClickListener(new OrderDetailClickListener(this));
	    meetCheckText = (TextView) this.findViewById(R.id.meet_check_tv);
	    meetCheckText.setOnClickListener(new MeetCheckClickListener(this));
	    // Each problem string is parsed as a JSON object and its non-empty values are concatenated
	    // in iteration order; a string that is not valid JSON is appended as it is.
	    StringBuilder problemsStr = new StringBuilder();
	    for (String problemJSONStr : order.getProblems()) {
		try {
		    JSONObject jsonObject = new JSONObject(problemJSONStr);
		    @SuppressWarnings("unchecked")
		    Iterator<String> nameItr = jsonObject.keys();
		    while (nameItr.hasNext()) {
			String problemValue = jsonObject.getString(nameItr
				.next().toString());
			if (!StringUtil.isEmpty(problemValue)) {
			    problemsStr.append(problemValue);
			}
		    }
		} catch (JSONException e) {
		    problemsStr.append(problemJSONStr);
		    e.printStackTrace();
		}
	    }
	    // The hint popup opens once per order. It needs the action text "待碰面" and a true stored
	    // flag for this order id, and the flag is cleared right after, so later rebuilds skip it.
	    // getAction() and its desc must not be null.
	    if (order
		    .getAction()
		    .getDesc()
		    .equals("待碰面")
		    && PreferenceStore.getBoolean(order
			    .getOrder_id())) {
		HintPopup hintPopup = new HintPopup(this, 1);
		hintPopup.showAtLocation(rightImageView2, Gravity.CENTER, 0,
			0);
		PreferenceStore.setBoolean(order.getOrder_id(),
			false);
	    }
	    meetTipsText.setText(order.getAction().getDesc());
	    // The description may hold a backslash followed by n; each such pair becomes a real line
	    // break, so "a\\nb" shows on two lines.
	    String descString = order.getDesc().replace("\\n", "\n");
	    orderDescText.setText(descString);
	    boolean messageRight = false;
	    // Whichever side the order lists as opuser, opUser always ends up as the signed-in user
	    // and toUser as the other party. userRole is 1 when the signed-in user is the order's
	    // opuser; otherwise it is 2 and the date-again button is hidden.
	    if (order.getOpuser() != null) {
		if (order
			.getOpuser()
			.getMuid()
			.equals(UserManager.getInstance().getUser()
				.getMuid())) {
		    userRole = 1;
		    opUser = order.getOpuser();
		    toUser = order.getTouser();
		    messageRight = false;
		    // For role 1, status 7 shows a disabled waiting label. Status 10 enables confirmation
		    // and opens the confirm dialog, which reappears on every rebuild while the status
		    // stays 10. Status 11 shows the done label and the order check row.
		    switch (order.getStatus()) {
		    case 7:
			meetCheckText.setClickable(false);
			meetCheckText.setSelected(true);
			meetCheckText.setText("等待专头确认");
			break;
		    case 10:
			meetCheckText.setClickable(true);
			meetCheckText.setSelected(false);
			meetCheckText.setText("确认碰面完成");
			showDialogWithButtons("确认已碰面", R.string.ok,
				new MeetDoneConfirmListener(this),
				R.string.cancel,
				new MeetDoneCancelListener(this));
			break;
		    case 11:
			meetCheckText.setText("碰面已完成");
			meetCheckText.setSelected(true);
			orderCheckLayout.setVisibility(View.VISIBLE);
			meetCheckText.setClickable(false);
			break;
		    default:
			break;
		    }
		} else {
		    userRole = 2;
		    dateAgainText.setVisibility(View.GONE);
		    toUser = order.getOpuser();
		    opUser = order.getTouser();
		    messageRight = true;
		    // Role 2 gets the opposite pairing: it can confirm at status 7 and waits at status 10.
		    switch (order.getStatus()) {
		    case 7:
			meetCheckText.setText("确认碰面完成");
			meetCheckText.setClickable(true);
			meetCheckText.setSelected(false);
			break;
		    case 10:
			meetCheckText.setClickable(false);
			meetCheckText.setSelected(true);
			meetCheckText.setText("等待对方确认");
			break;
		    case 11:
			meetCheckText.setText("碰面已完成");
			orderCheckLayout.setVisibility(View.VISIBLE);
			meetCheckText.setClickable(false);
			meetCheckText.setSelected(true);
			break;
		    default:
			break;
		    }
		}
	    }
	    // For an anonymous user the placeholder background stays under whatever the image loader
	    // draws.
	    if (opUser != null) {
		meNameText.setText("我");
		if (opUser.getUserType() == 1) {
		    meTypeImage
			    .setBackgroundResource(R.drawable.qiyejia_icon_realname);
		} else {
		    if (opUser.getAnonymous() == 1) {
			meTypeImage
				.setBackgroundResource(R.drawable.zhuantou_icon_anonymous);
			meHeadImage
				.setBackgroundResource(R.drawable.placeholder_monkey_round_48);
		    } else {
			meTypeImage
				.setBackgroundResource(R.drawable.zhuantou_icon_realname);
		    }
		}
		String id = opUser.getMuid();
		meHeadImage.setOnClickListener(new UserHeadClickListener(this, id));
		ImageLoader.getInstance().displayImage(opUser.getHead(),
			meHeadImage, imageOptions, new OrderImageLoadingFirstListener(this));
	    }
	    if (toUser != null) {
		userNameText.setText(toUser.getName());
		if (toUser.getUserType() == 1) {
		    userTypeImage
			    .setBackgroundResource(R.drawable.qiyejia_icon_realname);
		} else {
		    if (toUser.getAnonymous() == 1) {
			userTypeImage
				.setBackgroundResource(R.drawable.zhuantou_icon_anonymous);
			userHeadImage
				.setBackgroundResource(R.drawable.placeholder_monkey_round_48);
		    } else {
			userTypeImage
				.setBackgroundResource(R.drawable.zhuantou_icon_realname);
		    }
		}
		String id = toUser.getMuid();
		userHeadImage.setOnClickListener(new UserHeadClickListener(this, id));
		// An anonymous user with no head URL gets the placeholder as its image directly and skips
		// the loader.
		if (toUser.getAnonymous() == 1) {
		    if (StringUtil.isEmpty(toUser.getHead())) {
			userHeadImage
				.setImageDrawable(getResources()
					.getDrawable(
						R.drawable.placeholder_monkey_round_48));
		    } else {
			ImageLoader.getInstance().displayImage(toUser.getHead(),
				userHeadImage, imageOptions,
				new OrderImageLoadingSecondListener(this));
		    }
		} else {
		    ImageLoader.getInstance().displayImage(toUser.getHead(),
			    userHeadImage, imageOptions,
			    new OrderImageLoadingSecondListener(this));
		}
	    }
	    // The role block above sets toUser only when the order has an opuser.
	    if (toUser != null) {
		targetMuid = toUser.getMuid();
	    }
	    // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
	    // getStatusColor must return a form such as "#RRGGBB".
	    String statusColor = OrderApi.getInstance().getStatusColor(
		    messageRight, true, status);
	    meetCheckText.setTextColor(Color.parseColor(statusColor));
	    headLayout.setBackgroundColor(Color.parseColor(statusColor));
	    topBarLayout.setBackgroundColor(Color.parseColor(statusColor));
	    orderStatusLayout.setBackgroundColor(Color.parseColor(statusColor));
	    emptyImageView.setVisibility(View.VISIBLE);
	    // init chat view
	    Conversation.ConversationType conversationType = this.conversationType;
	    String targetId = chatId;
	    ConversationFragment fragment = (ConversationFragment) getSupportFragmentManager()
		    .findFragmentById(R.id.conversation);
	    // The user info provider is registered before the fragment gets its URI so the
	    // conversation can resolve names and heads; true asks RongIM to cache them.
	    RongIM.setUserInfoProvider(new OrderConversationUserInfoProvider(this), true);
	    Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName)
		    .buildUpon().appendPath("conversation")
		    .appendPath(conversationType.getName().toLowerCase())
		    .appendQueryParameter("targetId", targetId).build();
	    fragment.setUri(uri);
	} else {
	    emptyImageView.setVisibility(View.VISIBLE);
	}
    }

    // marks the meeting of this order as done
    void confirmMeetDone() {
	showLoading(context);
	OrderApi.getInstance().confirmMeet(orderId, new OrderConversationDataListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.top_bar_left_rl:
	    finish();
	    break;
	case R.id.loading_fail_layout:
	    reloadOrder();
	    break;
	case R.id.top_bar_right_rl_2:
	    HintPopup hintPopup = new HintPopup(this, 1);
	    hintPopup.showAtLocation(rightImageView2, Gravity.CENTER, 0, 0);
	    break;
	case R.id.top_bar_right_rl_1:
	    // Popup variant 3 is used whenever the order check row is visible; otherwise statuses 1, 3
	    // and 7 of a loaded order get variant 4.
	    if (orderCheckLayout.getVisibility() == View.VISIBLE) {
		morePopup = new SharePopup(this, 3);
	    } else {
		if (order != null && (order.getStatus() == 3
			|| order.getStatus() == 1
			|| order.getStatus() == 7)) {

		    morePopup = new SharePopup(this, 4);
		} else {
		    morePopup = new SharePopup(this, 3);
		}
	    }
	    morePopup
		    .showAtLocation(rightImageView2,
			    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	    morePopup.setListener(new OrderConversationMenuListener(this));

	    b_2.a(context, Constants.shareSource);
	    break;

	default:
	    break;
	}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	context = this;
	setContentView(R.layout.activity_order_chat);
	imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
		.build();
	final Intent intent = getIntent();
	// Missing extras default to empty strings, and any exception is swallowed, leaving the
	// remaining fields unset. The active chat key joins user name and order id with '#', e.g.
	// "u1#42".
	if (intent != null && intent.getExtras() != null) {
	    try {
		orderId = intent.getExtras().getString("order_id", "");
		ChatStateManager.getInstance().setActiveOrderId(orderId);
		chatId = intent.getExtras().getString("chat_id", "");
		userName = intent.getExtras().getString("user_name", "");
		ChatStateManager.getInstance().setActiveChatKey(
			userName + "#" + orderId);
		conversationType = (Conversation.ConversationType) Conversation.ConversationType.GROUP;
	    } catch (Exception e) {
	    }
	}
	// Register
	EventBus.getDefault().register(this);
	// The first setupViews runs before the order is requested; the MSG_REFRESH delayed by 100 ms
	// then loads it.
	setupViews();
	// load the order
	uiHandler.sendEmptyMessageDelayed(MSG_REFRESH, 100);
	// check if the im token is null
	if (StringUtil.isEmpty(UserManager.getInstance().getUser()
		.getImToken())) {
	    EventBus.getDefault().post(LoginEvent.GET_IM_TOKEN);
	} else {
	    EventBus.getDefault().post(LoginEvent.GET_IM_TOKEN_SUCC);
	}
    }

    private void reloadOrder() {
	OrderApi.getInstance().fetchOrder(orderId, new OrderConversationOrderListener(this));
    }

    @Override
    public final void onMessage(Message msg) {
	switch (msg.what) {
	case MSG_REFRESH:
	    showLoading(context);
	    reloadOrder();
	    break;
	// After the rebuild, queued duplicate MSG_SHOW_CONTENT messages are dropped, and MSG_RETRY 50
	// ms later only dismisses the loading dialog.
	case MSG_SHOW_CONTENT:
	    setupViews();
	    uiHandler.removeMessages(MSG_SHOW_CONTENT);
	    uiHandler.sendEmptyMessageDelayed(MSG_RETRY, 50);
	    loadingFailLayout.setVisibility(View.GONE);
	    emptyImageView.setVisibility(View.GONE);
	    break;
	case MSG_SHOW_FAILURE:
	    // Errors from dismissLoading are ignored so the failure layout is still shown; tapping
	    // that layout reloads the order.
	    try {
		dismissLoading();
	    } catch (Exception e) {
	    }
	    emptyImageView.setVisibility(View.GONE);
	    loadingFailLayout.setVisibility(View.VISIBLE);
	    break;
	case MSG_RETRY:
	    try {
		dismissLoading();
	    } catch (Exception e) {
	    }
	    break;
	default:
	    break;
	}
    }

    @Override
    protected void onDestroy() {
	super.onDestroy();
	EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(OrderEvent event) {
	switch (event) {
	case ORDER_INFO_REFRESH:
	    showLoading(context);
	    reloadOrder();
	    break;
	default:
	    break;
	}
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	if (keyCode == KeyEvent.KEYCODE_BACK) {
	    finish();
	    return true;
	}
	return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
	super.onNewIntent(intent);
	uiHandler.sendEmptyMessageDelayed(MSG_REFRESH, 100);
    }

    @Override
    protected void onResume() {
	super.onResume();
	resumed = true;
	ChatStateManager.getInstance().setInBackground(false);
    }

    @Override
    protected void onStop() {
	super.onStop();
	resumed = false;
	ChatStateManager.getInstance().setInBackground(true);
    }

  
}
