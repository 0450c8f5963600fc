/*
 * Detail screen for one bill, taken by index from the list cached in OrderApi rather than carried
 * in the intent. The "position" extra selects the entry. If the list is missing or shorter than
 * position + 1, the activity finishes. Otherwise it shows the amount, type, time, bill id and
 * remark, and wires the back area.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.model.entity.BillEntity;
import com.evlevia.android.zhuantou.repository.OrderApi;
import com.evlevia.android.zhuantou.util.TimeUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class WalletBillInfoActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = WalletBillInfoActivity.class.getSimpleName();
    private TextView moneyText;
    private TextView typeText;
    private TextView timeText;
    private TextView orderIdText;
    private TextView remarkText;

    private Context context;
    private int position;

    @Override
    public final void onMessage(Message msg) {
        switch (msg.what) {
            default:
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_wallet_bill_info);
        Bundle bundle = getIntent().getExtras();
        // Bundle.getInt returns 0 when the key is absent, so a missing extra shows the first bill.
        position = bundle.getInt("position");
        initTopBar();
        setTopTitle("交易详情");
        leftImageView.setBackgroundResource(R.drawable.nav_bar_back_arrow_icon);
        leftTextView.setText(R.string.register_back);
        ArrayList<BillEntity> bills = OrderApi.getInstance().getBills();
        // size() <= position also catches an index one past the end: with 3 bills, position 3
        // finishes instead of calling bills.get(3).
        if (bills == null || bills.size() <= position) {
            finish();
        } else {

            BillEntity bill = bills.get(position);
            moneyText = (TextView) findViewById(R.id.money_tv);
            moneyText.setText(bill.getMoney());
            typeText = (TextView) findViewById(R.id.type_tv);
            typeText.setText(bill.getType());
            timeText = (TextView) findViewById(R.id.time_tv);
            // The bill time is a string of seconds; it is parsed to a long and multiplied by 1000
            // to get milliseconds, e.g. "100" becomes 100000 ms before formatting.
            timeText.setText(TimeUtil.formatDateTime(Long.parseLong(bill.getTime()) * 1000L));
            orderIdText = (TextView) findViewById(R.id.order_id_tv);
            orderIdText.setText(bill.getBill_id());
            remarkText = (TextView) findViewById(R.id.remark_tv);
            remarkText.setText(bill.getRemark());
            leftLayout.setOnClickListener(new WalletBillInfoBackListener(this));
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes and returns true, consuming the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
