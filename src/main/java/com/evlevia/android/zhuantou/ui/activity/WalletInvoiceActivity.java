/*
 * Collects invoice details. commitInvoice checks four fields in order and reports the first empty
 * one by toast; when all are filled it sends them through OrderApi.applyBill with a
 * WalletInvoiceCallback. The commit button has its own listener, while this activity handles the
 * back layout and the tips line, which opens the contact screen.
 */
package com.evlevia.android.zhuantou.ui.activity;

import de.greenrobot.event.EventBus;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.repository.OrderApi;
import com.evlevia.android.zhuantou.util.StringUtil;

import java.util.HashMap;

public class WalletInvoiceActivity extends BaseActivity implements View.OnClickListener {

    @SuppressWarnings("unused")
    private static final String TAG = WalletInvoiceActivity.class.getSimpleName();

    /**
     * No message ids are matched, so every message that reaches this hook is ignored.
     */
    @Override
    public final void onMessage(Message msg) {
        switch (msg.what) {

        }
    }

    /**
     * commitInvoice maps these fields to request keys: nameEt to receiver, titleEt to company,
     * addressEt to address, and invoicePhoneEt to phone.
     */
    EditText nameEt;
    EditText titleEt;
    EditText addressEt;
    EditText invoicePhoneEt;
    private TextView commitTv;
    private TextView tipsTv;
    /**
     * Set to this in onCreate and used as the context for toasts and intents.
     */
    Context context;

    /**
     * Takes the activity explicitly; only the first empty field is reported, and in that case no
     * request is sent.
     */
    static void commitInvoice(WalletInvoiceActivity activity) {
        if (StringUtil.isEmpty(activity.nameEt.getText().toString())) {
            activity.showToast(activity.context, "请输入名字");
        } else if (StringUtil.isEmpty(activity.titleEt.getText().toString())) {
            activity.showToast(activity.context, "请输入抬头");
        } else if (StringUtil.isEmpty(activity.addressEt.getText().toString())) {
            activity.showToast(activity.context, "请输入地址");
        } else if (StringUtil.isEmpty(activity.invoicePhoneEt.getText().toString())) {
            activity.showToast(activity.context, "请输入联系电话");
        } else {
            // Values go into the map exactly as typed, with no trimming here.
            HashMap<String, String> map = new HashMap<>();
            map.put("phone", activity.invoicePhoneEt.getText().toString());
            map.put("company", activity.titleEt.getText().toString());
            map.put("address", activity.addressEt.getText().toString());
            map.put("receiver", activity.nameEt.getText().toString());
            OrderApi.getInstance().applyBill(map, new WalletInvoiceCallback(activity));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // The back layout and the tips line share this listener and are told apart by view id.
        case R.id.top_bar_left_rl: {
            finish();
        }
            break;
        case R.id.tips1_tv: {
            Intent intent = new Intent();
            intent.setClass(context, SettingContactusActivity.class);
            startActivity(intent);
        }
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_invoice);
        context = this;
        initTopBar();
        setTopTitle("索取发票");
        leftImageView.setBackgroundResource(R.drawable.nav_bar_back_arrow_icon);
        leftTextView.setText(R.string.register_back);
        commitTv = (TextView) findViewById(R.id.commit_tv);
        // The commit button is routed to WalletInvoiceClickListener, not to this activity's
        // onClick.
        commitTv.setOnClickListener(new WalletInvoiceClickListener(this));

        nameEt = (EditText) findViewById(R.id.name_et);
        titleEt = (EditText) findViewById(R.id.title_et);
        addressEt = (EditText) findViewById(R.id.address_et);
        invoicePhoneEt = (EditText) findViewById(R.id.invoice_phone_et);

        leftLayout.setOnClickListener(this);

        tipsTv = (TextView) findViewById(R.id.tips1_tv);
        tipsTv.setOnClickListener(this);

        // Colours the four characters starting at the first 联系我们 in the tips string with RGB 249,
        // 155, 22; for example, if the phrase starts at index 10, characters 10 to 13 are
        // coloured.
        String source = getResources().getString(R.string.wallet_invoice_tips1_tv);
        int lineStart = source.indexOf("联系我们");
        SpannableStringBuilder style = new SpannableStringBuilder(source);
        style.setSpan(new ForegroundColorSpan(Color.rgb(249, 155, 22)), lineStart,
                lineStart + 4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tipsTv.setText(style);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Back closes the screen directly and consumes the key; all other keys get the default
     * handling.
     */
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
