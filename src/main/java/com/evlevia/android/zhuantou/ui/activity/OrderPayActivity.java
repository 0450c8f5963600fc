package com.evlevia.android.zhuantou.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.event.OrderEvent;
import com.evlevia.android.zhuantou.repository.WeChatPayManager;

import de.greenrobot.event.EventBus;

/**
 * Prepay screen for one order, showing the amount passed in by the caller.
 */
public class OrderPayActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = OrderPayActivity.class.getSimpleName();
    private TextView priceText;
    private RelativeLayout payLayout;
    Context context;
    String orderId;
    private String priceStr;
    boolean paySuccess = false;

    @Override
    public final void onMessage(Message msg) {

    }

    @Override
    public final void initTopBar() {
	super.initTopBar();
	leftImageView.setBackgroundResource(R.drawable.nav_bar_back_arrow_icon);
	leftTextView.setText(R.string.register_back);
	leftLayout.setOnClickListener(this);
	setTopTitle("预付金额");
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.top_bar_left_rl:
	    finish();
	    break;
	default:
	    break;
	}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_order_pay);
	context = this;
	// Requires extras holding order_id. price_str is shown with a yuan suffix, so "20" becomes
	// "20元".
	final Bundle bundle = getIntent().getExtras();
	orderId = bundle.getString("order_id");
	priceStr = bundle.getString("price_str");
	// Register
	EventBus.getDefault().register(this);
	payLayout = (RelativeLayout) findViewById(R.id.wx_pay_rl);
	priceText = (TextView) findViewById(R.id.price_tv);
	priceText.setText(priceStr + "元");
	initTopBar();
	payLayout.setOnClickListener(new WxPayClickListener(this));

    }

    @Override
    protected void onDestroy() {
	super.onDestroy();
	EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(OrderEvent event) {
	switch (event) {
	// paySuccess is cleared before the result query starts, so onResume re-posts WX_PAY_BACK at
	// most once for each time the flag is set.
	case WX_PAY_BACK:
	    paySuccess = false;
	    showLoading(context);
	    WeChatPayManager.getInstance().fetchPayResult(orderId,
		    new PayResultCallback(this));
	    break;
	default:
	    break;
	}
    }

    @Override
    public void onResume() {
	super.onResume();
	// Returning to the screen with paySuccess set re-posts the pay-back event, so the result is
	// queried again.
	if (paySuccess) {
	    EventBus.getDefault().post(OrderEvent.WX_PAY_BACK);
	}
    }

   
}
