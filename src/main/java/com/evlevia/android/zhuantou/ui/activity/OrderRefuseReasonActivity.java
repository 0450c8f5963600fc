package com.evlevia.android.zhuantou.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.model.entity.AppConfigDesEntity;
import com.evlevia.android.zhuantou.model.entity.TagEntity;
import com.evlevia.android.zhuantou.repository.OrderApi;
import com.evlevia.android.zhuantou.repository.TagManager;
import com.evlevia.android.zhuantou.util.StringUtil;

import java.util.ArrayList;

/**
 * Lets the user decline a meet order by picking one reason from the configured list.
 */
public class OrderRefuseReasonActivity extends BaseActivity implements
	View.OnClickListener {

    private static final String TAG = OrderRefuseReasonActivity.class
	    .getSimpleName();
    private RelativeLayout reasonSelectLayout;
    TextView reasonText;
    private EditText editText;
    private TextView commitText;
    private ImageView closeImage;
    String orderId;
    String chatId;
    Context context;
    com.bigkoo.pickerview.OptionsPickerView<String> reasonPicker;
    String selectedReason;

    // sends the refusal, a reason has to be selected first
    void commitRefuse() {
	if (StringUtil.isEmpty(selectedReason)) {
	    showToast(context, "请选择婉拒的理由");
	} else {
	    showLoading(context);
	    OrderApi.getInstance().refuseOrder(orderId, chatId,
		    selectedReason, new RefuseCallback(this));
	}
    }

    @Override
    public final void onMessage(Message msg) {

    }

    @Override
    public final void initTopBar() {
	super.initTopBar();
	leftImageView.setBackgroundResource(R.drawable.nav_bar_back_arrow_icon);
	leftTextView.setText(R.string.register_back);
	leftLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.top_bar_left_rl:
	    finish();
	    break;
	case R.id.order_refuse_reason_close:
	    finish();
	    break;
	default:
	    break;
	}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_order_refuse_reason);
	initTopBar();
	reasonPicker = new com.bigkoo.pickerview.OptionsPickerView<String>(
		this);
	reasonSelectLayout = (RelativeLayout) findViewById(R.id.reason_select_rl);
	reasonSelectLayout.setOnClickListener(new ReasonSelectClickListener(this));
	editText = (EditText) findViewById(R.id.edit_et);
	commitText = (TextView) findViewById(R.id.commit_tv);
	commitText.setOnClickListener(new CommitClickListener(this));
	reasonText = (TextView) findViewById(R.id.reason_tv);
	closeImage = (ImageView) findViewById(R.id.order_refuse_reason_close);
	closeImage.setOnClickListener(this);
	final AppConfigDesEntity entity = TagManager.getInstance()
		.getAppConfig();
	// 从弹窗添加数据源
	final ArrayList<String> pcikerOptions1 = new ArrayList<String>();
	// Options are the names from the app config's refuse_result list. With no config or an empty
	// list the picker has no entries, so nothing can be chosen.
	if (entity != null) {
	    if (entity.getRefuse_result() != null
		    && entity.getRefuse_result().size() > 0) {
		for (TagEntity tag : entity.getRefuse_result()) {
		    pcikerOptions1.add(tag.getName());
		}
	    }
	}
	// Each launch starts with no reason, so commitRefuse will not send until the picker reports
	// one.
	selectedReason = null;
	reasonPicker.setPicker(pcikerOptions1);
	reasonPicker.setTitle("选择拒绝约见的原因");
	reasonPicker.b();
	reasonPicker.a();
	reasonPicker.setOnoptionsSelectListener(new ReasonPickListener(this, pcikerOptions1, entity));
	// context and orderId are assigned last, and the click handlers that read them can only fire
	// after onCreate returns. getExtras() must not be null, and a missing order_id gives null.
	context = this;
	orderId = getIntent().getExtras().getString("order_id");
    }

    @Override
    protected void onDestroy() {
	super.onDestroy();
    }

}
