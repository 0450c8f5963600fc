package com.evlevia.android.zhuantou.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.model.entity.CustomerEntity;
import com.evlevia.android.zhuantou.model.entity.MeetOrder;
import com.evlevia.android.zhuantou.model.entity.TagEntity;
import com.evlevia.android.zhuantou.model.entity.TagGroupEntity;
import com.evlevia.android.zhuantou.model.entity.TagType;
import com.evlevia.android.zhuantou.event.OrderEvent;
import com.evlevia.android.zhuantou.constant.Constants;
import com.evlevia.android.zhuantou.repository.OrderApi;
import com.evlevia.android.zhuantou.repository.TagManager;
import com.evlevia.android.zhuantou.repository.UserManager;
import com.evlevia.android.zhuantou.repository.WeChatPayManager;
import com.evlevia.android.zhuantou.log.LogFileWriter;
import com.evlevia.android.zhuantou.ui.widget.SharePopup;
import com.evlevia.android.zhuantou.util.StringUtil;
import com.c.a.b_2;
import de.greenrobot.event.EventBus;

import java.util.Iterator;
import java.util.LinkedList;

import org.json.JSONObject;

public class OrderStatusActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = WalletInvoiceActivity.class.getSimpleName();
    Context context;


    private RelativeLayout topBarLayout;
    private RelativeLayout headLayout;
    private LinearLayout orderCheckLayout;
    private LinearLayout orderStatusLayout;
    private ImageView userHeadImage;
    private ImageView userTypeImage;
    private TextView userNameText;
    private TextView payText;
    private TextView refuseText;
    private ImageView meHeadImage;
    private ImageView meTypeImage;
    private TextView meNameText;
    private ImageView statusImage;
    private TextView priceText;
    private TextView statusDesText;
    private TextView statusSubdesText;
    private EditText questionEt;
    private TextView orderDescText;
    private TextView acceptText;
    private TextView timeTipsText;

    MeetOrder order;
    String orderId;

    SharePopup morePopup;

    private DisplayImageOptions imageOptions;

    private final int MSG_REFRESH = 1001;
    private final int MSG_SETUP_VIEWS = 1002;
    private final int MSG_FINISH = 1003;
    private final int MSG_SHOW_CONTENT = 1004;
    private final int MSG_PAY_RESULT = 1005;
    private final int MSG_EXTRA = 1006;


    private ImageView emptyImageView;

    @Override
    public final void onMessage(Message msg) {
        // Handles the message codes defined above, all on the UI handler.
        switch (msg.what) {

            // Shows loading and reloads the order for the current orderId.
            case MSG_REFRESH:
                showLoading(context);
                reloadOrder();
                break;
            case MSG_SETUP_VIEWS:
                setupViews();
                // Drops any queued duplicate so the views are not rebound twice, then dismisses
                // the loading indicator 50 ms after binding.
                uiHandler.removeMessages(MSG_SETUP_VIEWS);
                uiHandler.sendEmptyMessageDelayed(MSG_SHOW_CONTENT, 50);
                break;
            case MSG_FINISH:
                dismissLoading();
                finish();
                break;
            case MSG_SHOW_CONTENT:
                dismissLoading();
                break;
            default:
                break;
        }
    }

    private void setupViews() {
        initTopBar();

        emptyImageView = (ImageView) findViewById(R.id.empty_iv);
        setTopTitle("约见订单");
        topBarLayout = (RelativeLayout) findViewById(R.id.top_bar_il);

        headLayout = (RelativeLayout) findViewById(R.id.head_rl);
        orderCheckLayout = (LinearLayout) findViewById(R.id.order_check_ly);

        leftImageView.setBackgroundResource(R.drawable.nav_bar_back_arrow_icon);
        leftTextView.setText(R.string.register_back);

        rightImageView.setBackgroundResource(R.drawable.nav_bar_more_icon);

        timeTipsText = (TextView)findViewById(R.id.time_tips_tv);

        // setupViews also runs from onCreate before any load, when order is still null, so only
        // the empty image is shown then. Order-dependent views and the top-bar listeners are bound
        // only in this branch, and onClick reads order.
        if(order != null) {
            orderDescText = (TextView) findViewById(R.id.order_desc_tv);
            leftLayout.setOnClickListener(this);

            rightLayout1.setOnClickListener(this);
            userHeadImage = (ImageView) findViewById(R.id.user_head_iv);
            userTypeImage = (ImageView) findViewById(R.id.user_type_iv);
            userNameText = (TextView) findViewById(R.id.user_name_tv);
            orderStatusLayout = (LinearLayout) findViewById(R.id.order_status_ly);
            payText = (TextView) findViewById(R.id.pay_tv);
            // The label is built from the order price, so a price of 200 reads "立即付200元".
            payText.setText("立即付" + order.getPriceEntity().getPrice() + "元");

            payText.setOnClickListener(new OrderStatusRefreshClickListener(this));

            meHeadImage = (ImageView) findViewById(R.id.me_head_iv);
            meTypeImage = (ImageView) findViewById(R.id.me_type_iv);
            meNameText = (TextView) findViewById(R.id.me_name_tv);
            statusImage = (ImageView) findViewById(R.id.status_iv);

            priceText = (TextView) findViewById(R.id.price_tv);
            statusDesText = (TextView) findViewById(R.id.status_des_tv);
            statusSubdesText = (TextView) findViewById(R.id.status_subdes_tv);
            questionEt = (EditText) findViewById(R.id.question_et);

            statusSubdesText.setText(order.getMsg());

            // The first tag group of type 8 maps meet_timeval ids to display names. With no match
            // the tips text is left as it was, and with duplicate ids the last match wins.
            tagGroups = TagManager.getInstance().getTagGroups(TagType.TAG_EXPECTEDMEETINGTIME);
            if(tagGroups != null && tagGroups.size() > 0){
                for(int j = 0;j < tagGroups.get(0).getTags().size();j++) {
                    if (((TagEntity) tagGroups.get(0).getTags().get(j)).getId() == order.getMeet_timeval()) {
                        timeTipsText.setText(((TagEntity) tagGroups.get(0).getTags().get(j)).getName());
                    }
                }
            }

            acceptText = (TextView) findViewById(R.id.accept_tv);
            acceptText.setOnClickListener(new AcceptInviteClickListener(this));
            // Turns literal backslash-n pairs in the description into real line breaks, so "a\\nb"
            // shows on two lines.
            String orderDesc = order.getDesc().replace("\\n","\n");
            orderDescText.setText(orderDesc);
            refuseText = (TextView) findViewById(R.id.refuse_tv);

            refuseText.setOnClickListener(new OrderRefuseClickListener(this));

            StringBuilder buf = new StringBuilder();
            // Each problem may be a JSON object, and the non-empty values of all its keys are
            // joined with no separator. For example {"a":"X","b":""} adds "X". A string that fails
            // to parse is appended whole.
            for (String content0 : order.getProblems()) {

                try {
                    JSONObject obj0 = new JSONObject(content0);
                    Iterator it0 = obj0.keys();
                    while (it0.hasNext()) {
                        String key = it0.next().toString();
                        String content = obj0.getString(key);
                        if (!StringUtil.isEmpty(content)) {
                            buf.append(content);
                        }
                    }
                } catch (Exception e) {
                    buf.append(content0);
                    e.printStackTrace();
                }
            }


            questionEt.setText(buf.toString());
            priceText.setText("" + order.getPriceEntity().getPrice());
            statusDesText.setText(order.getAction().getDesc());

            CustomerEntity me = null;
            CustomerEntity other = null;
            int status = -1;
            boolean isReceive = false;
            if (order.getOpuser() != null) {
                status = order.getStatus();
                // The current user is the sender when their muid equals opuser's, and then opuser
                // is "me". Otherwise the sides swap and isReceive marks the receiver view.
                if (order.getOpuser().getMuid().equals(UserManager.getInstance().getUser().getMuid())) {
                    me = order.getOpuser();
                    other = order.getTouser();
                    // Sender side: only status 3 shows the pay button, and 0, 2, 4, 5, 6, 9 and 11
                    // show the status block. Status 10 keeps whatever visibility the views already
                    // had.
                    switch (order.getStatus()) {
                        case 1:
                        case 8:
                            orderStatusLayout.setVisibility(View.GONE);
                            orderCheckLayout.setVisibility(View.GONE);
                            payText.setVisibility(View.GONE);
                            break;
                        case 3:
                            orderStatusLayout.setVisibility(View.GONE);
                            orderCheckLayout.setVisibility(View.GONE);
                            payText.setVisibility(View.VISIBLE);
                            break;
                        case 0:
                        case 2:
                        case 4:
                        case 5:
                        case 6:
                        case 9:
                        case 11:
                            orderStatusLayout.setVisibility(View.VISIBLE);
                            orderCheckLayout.setVisibility(View.GONE);
                            payText.setVisibility(View.GONE);
                            break;
                        case 7:
                            orderStatusLayout.setVisibility(View.GONE);
                            orderCheckLayout.setVisibility(View.GONE);
                            payText.setVisibility(View.GONE);
                            break;
                        case 10:
                            // visibility is left unchanged for this status
                            break;
                        default:
                            orderStatusLayout.setVisibility(View.GONE);
                            orderCheckLayout.setVisibility(View.GONE);
                            payText.setVisibility(View.GONE);
                            break;
                    }
                } else {
                    isReceive = true;
                    other = order.getOpuser();
                    me = order.getTouser();
                    orderCheckLayout.setVisibility(View.VISIBLE);
                    // Receiver side: only status 1 shows the accept/refuse block. Statuses 0, 3-6
                    // and 8-11 show the status block, while 2, 7 and unknown codes hide all three.
                    switch (order.getStatus()) {
                        case 2:
                        case 7:
                        default:
                            orderStatusLayout.setVisibility(View.GONE);
                            orderCheckLayout.setVisibility(View.GONE);
                            payText.setVisibility(View.GONE);
                            break;
                        case 1:
                            orderStatusLayout.setVisibility(View.GONE);
                            orderCheckLayout.setVisibility(View.VISIBLE);
                            payText.setVisibility(View.GONE);
                            break;
                        case 3:
                        case 6:
                        case 5:
                        case 8:
                        case 0:
                        case 9:
                        case 10:
                        case 11:
                        case 4:
                            orderStatusLayout.setVisibility(View.VISIBLE);
                            orderCheckLayout.setVisibility(View.GONE);
                            payText.setVisibility(View.GONE);
                            break;
                    }
                }
            }

            if (me != null) {
                meNameText.setText("我");
                // userType 1 always gets the enterprise real-name icon, whatever the anonymous
                // flag says. The anonymous placeholder is set as the background, so a loaded head
                // image still draws over it.
                if (me.getUserType() == 1) {
                    meTypeImage.setBackgroundResource(R.drawable.qiyejia_icon_realname);
                } else {
                    if (me.getAnonymous() == 1) {
                        meTypeImage.setBackgroundResource(R.drawable.zhuantou_icon_anonymous);
                        meHeadImage.setBackgroundResource(R.drawable.placeholder_monkey_round_48);
                    } else {
                        meTypeImage.setBackgroundResource(R.drawable.zhuantou_icon_realname);
                    }

                }

                final String muidMe = me.getMuid();

                meHeadImage.setOnClickListener(new ProfileEnterpriserClickListener(this,muidMe));

                ImageLoader.getInstance().displayImage(me.getHead(), meHeadImage, imageOptions, new OrderStatusImageLoadListener(this));
            }

            if (other != null) {
                userNameText.setText(other.getName());
                if (other.getUserType() == 1) {
                    userTypeImage.setBackgroundResource(R.drawable.qiyejia_icon_realname);
                } else {
                    if(other.getAnonymous() == 1) {
                        userTypeImage.setBackgroundResource(R.drawable.zhuantou_icon_anonymous);
                        userHeadImage.setBackgroundResource(R.drawable.placeholder_monkey_round_48);
                    }else{
                        userTypeImage.setBackgroundResource(R.drawable.zhuantou_icon_realname);
                    }
                }

                final String myOtherMuid = other.getMuid();
                userHeadImage.setOnClickListener(new ProfileEnterpriserTrackClickListener(this,myOtherMuid));


                // An anonymous other user with no head URL gets the placeholder directly instead
                // of an image request.
                if (other.getAnonymous() == 1) {
                    if(StringUtil.isEmpty(other.getHead())){
                        userHeadImage.setImageDrawable(getResources().getDrawable(R.drawable.placeholder_monkey_round_48));
                    }else{
                        ImageLoader.getInstance().displayImage(other.getHead(), userHeadImage, imageOptions, new OrderStatusAvatarLoadListener(this));
                    }
                } else {

                    ImageLoader.getInstance().displayImage(other.getHead(), userHeadImage, imageOptions, new OrderStatusBannerLoadListener(this));
                }
            }

            // Color.parseColor throws IllegalArgumentException if the returned string is not a
            // colour such as "#RRGGBB" or "#AARRGGBB". When opuser is null, status stays -1 and
            // isReceive stays false here.
            String colorString = OrderApi.getInstance().getStatusColor(isReceive, true, status);
            LogFileWriter.release();

            headLayout.setBackgroundColor(Color.parseColor(colorString));

            topBarLayout.setBackgroundColor(Color.parseColor(colorString));

            emptyImageView.setVisibility(View.GONE);

        }else{

            emptyImageView.setVisibility(View.VISIBLE);
        }
    }

    private LinkedList<TagGroupEntity> tagGroups;

    // Opens the payment screen for the current order; the result comes back in onActivityResult.
    static void startPay(OrderStatusActivity activity) {
        // The price is passed as text, formatted the same way as priceText.
        String priceStr = "" + activity.order.getPriceEntity().getPrice();
        Intent intent = new Intent();
        intent.putExtra("order_id", activity.orderId);
        intent.putExtra("price_str", priceStr);
        intent.setClass(activity.context, OrderPayActivity.class);
        // The request code is MSG_PAY_RESULT (1005), which onActivityResult matches on.
        activity.startActivityForResult(intent, activity.MSG_PAY_RESULT);
    }

    static void requestOrderAction(OrderStatusActivity activity) {
        activity.showLoading(activity.context);
        OrderApi.getInstance().acceptOrder(activity.orderId, new OrderActionCallback(activity));
    }

    private void reloadOrder() {

        OrderApi.getInstance().fetchOrder(orderId, new OrderStatusCallback(this));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked here; moving on to the conversation screen depends only on
        // isWithdrawEnabled. When that is false, this screen stays open.
        if (requestCode == MSG_PAY_RESULT) {
            if (WeChatPayManager.getInstance().isWithdrawEnabled()) {
                Intent i = new Intent();
                i.setClass(this, OrderConversationActivity.class);
                i.putExtra("order_id", orderId);
                startActivity(i);
                finish();
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_bar_left_rl:
                finish();
                break;
            case R.id.top_bar_right_rl_1:

                // The popup uses variant 3 while the accept/refuse block is visible or the status
                // is outside {1, 3, 7}, and variant 4 otherwise.
                if (orderCheckLayout.getVisibility() == View.VISIBLE || !(order.getStatus() == 3 || order.getStatus() == 1 || order.getStatus() == 7)) {
                    morePopup = new SharePopup(this, 3);
                } else {
                    morePopup = new SharePopup(this, 4);
                }

                morePopup.showAtLocation(rightImageView2,
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                morePopup.setListener(new OrderStatusMenuListener(this));

                b_2.a(context, Constants.ORDER_MORE_EVENT);

                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_order_status);

        imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).
                cacheOnDisk(true).build();

        // Requires the starting intent to carry an extras bundle with "order_id".
        orderId = getIntent().getExtras().getString("order_id");
        // The first load is queued 100 ms later, so the setupViews call below runs before any
        // order is present.
        uiHandler.sendEmptyMessageDelayed(MSG_REFRESH, 100);
        EventBus.getDefault().register(this);
        setupViews();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * ORDER_INFO_REFRESH reloads the order the same way MSG_REFRESH does.
     */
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
        boolean handled;
        // Back finishes the screen directly and consumes the key, and other keys go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }
}
