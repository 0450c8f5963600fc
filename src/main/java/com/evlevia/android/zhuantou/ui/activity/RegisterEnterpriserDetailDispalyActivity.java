/*
 * Shows one enterprise achievement for viewing. Three non-focusable EditTexts show, as hints, the
 * title, process-and-result and resource texts of the SkillProofEntity that ResumeManager holds.
 * Tapping a field sets ResumeManager's current index to 1, 2 or 3 and opens InputSkillEditActivity
 * with that same number as the request code. onActivityResult rereads the shared proof and
 * refreshes the matching hint. Save and the top-bar back button both just finish.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.model.entity.SkillProofEntity;
import com.evlevia.android.zhuantou.repository.ResumeManager;
import com.evlevia.android.zhuantou.repository.UserManager;
import com.evlevia.android.zhuantou.util.KeyboardUtil;
import com.evlevia.android.zhuantou.util.StringUtil;

import java.util.ArrayList;

/**
 * 资料填写仅作展示使用
 */
public class RegisterEnterpriserDetailDispalyActivity extends BaseActivity
		implements View.OnClickListener {
	/**
	 * Values are shown only as hints, so the text of these fields stays empty unless it is set
	 * elsewhere.
	 */
	private EditText overviewInput;
	private EditText productInput;
	private EditText resourceInput;
	private TextView input1Label;
	private TextView input2Label;
	private TextView input3Label;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_register_profile_enterpriser_skill_display);
		initTopBar();
		context = RegisterEnterpriserDetailDispalyActivity.this;

		// This may be null. Every read below checks it first, and for register type 1 the prompt
		// text is used instead.
		skillProof = ResumeManager.getInstance().getSkillProof();
		// Register types 1 and 2 set the same title. Any other type leaves the title unset.
		switch (UserManager.getInstance().getUser().getRegisterType()) {
		case 1:
			setTopTitle(R.string.register_enterprise_achievement);
			break;
		case 2:
			setTopTitle(R.string.register_enterprise_achievement);
			break;
		}
		doneView = (TextView) findViewById(R.id.done_tv);
		doneView.setText(R.string.register_save);
		doneView.setOnClickListener(this);
		leftImageView.setBackgroundResource(R.drawable.nav_bar_back_arrow_icon);
		leftTextView.setText(R.string.register_back);
		leftLayout.setOnClickListener(this);
		overviewInput = (EditText) findViewById(R.id.input1_et);
		overviewInput.setOnClickListener(this);
		// Because the field cannot take focus, a tap fires onClick instead of opening the
		// keyboard.
		overviewInput.setFocusable(false);
		productInput = (EditText) findViewById(R.id.input2_et);
		productInput.setOnClickListener(this);
		productInput.setFocusable(false);
		resourceInput = (EditText) findViewById(R.id.input3_et);
		resourceInput.setFocusable(false);
		resourceInput.setOnClickListener(this);
		input1Label = (TextView) findViewById(R.id.input1_tv);
		input2Label = (TextView) findViewById(R.id.input2_tv);
		input3Label = (TextView) findViewById(R.id.input3_tv);
		// Type 1 shows each stored value, falling back to a prompt when the value is null or
		// empty. Type 2 always shows the prompts.
		switch (UserManager.getInstance().getUser().getRegisterType()) {
		case 1:
			if (skillProof != null
					&& !StringUtil.isEmpty(skillProof.getTitle())) {
				overviewInput.setHint(skillProof.getTitle());
			} else
				overviewInput.setHint("请输入企业概况");
			if (skillProof != null
					&& !StringUtil.isEmpty(skillProof.getProcessAndResult())) {
				productInput.setHint(skillProof.getProcessAndResult());
			} else
				productInput.setHint("请描述公司或所处的具体产品服务");
			if (skillProof != null
					&& !StringUtil.isEmpty(skillProof.getResource())) {
				resourceInput.setHint(skillProof.getResource());
			} else
				resourceInput.setHint("请描述公司具备的资源优势或获得的荣誉");
			input1Label.setText("企业简介(20-1000字)");
			input2Label.setText("服务或产品(选填)");
			input3Label.setText("资源或荣誉(选填)");
			break;
		case 2:
			input1Label.setText("企业简介(20-1000字)");
			overviewInput.setHint("请输入企业概况");
			input2Label.setText("服务或产品(选填)");
			productInput.setHint("请描述公司或所处的具体产品服务");
			input3Label.setText("资源或荣誉(选填)");
			resourceInput.setHint("请描述公司具备的资源优势或获得的荣誉");
			break;
		}
		skillProofs = ResumeManager.getInstance().getSkillProofs();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The proof is reread on every result so the hint follows whatever proof ResumeManager now
		// holds. If it is null, no hint changes.
		skillProof = ResumeManager.getInstance().getSkillProof();
		if (skillProof == null)
			return;
		// The request code equals the field index. An empty value leaves the previous hint in
		// place, and the result code is ignored.
		switch (requestCode) {
		case 1:
			if (!StringUtil.isEmpty(skillProof.getTitle())) {
				overviewInput.setHint(skillProof.getTitle());
				ResumeManager.getInstance();
			}
			break;
		case 2:
			if (!StringUtil.isEmpty(skillProof.getProcessAndResult())) {
				productInput.setHint(skillProof.getProcessAndResult());
			}
			break;
		case 3:
			if (!StringUtil.isEmpty(skillProof.getResource())) {
				resourceInput.setHint(skillProof.getResource());
			}
			break;
		default:
			break;
		}
	}

	private TextView doneView;
	private SkillProofEntity skillProof;
	private ArrayList<SkillProofEntity> skillProofs;
	/**
	 * Filled from the overview field when the back key is pressed.
	 */
	private String text;
	protected Context context;
	/**
	 * The intent from the most recent field tap. It stays null if no field was tapped, and it is
	 * the intent passed to setResult on back.
	 */
	private Intent intent;
	private static final String TAG = RegisterEnterpriserDetailDispalyActivity.class
			.getSimpleName();

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_bar_left_rl:
			KeyboardUtil.hideKeyboard(context);
			finish();
			break;
		case R.id.done_tv:
			finish();
			break;
		case R.id.input1_et:
			intent = new Intent();
			intent.setClass(this, InputSkillEditActivity.class);
			// The index is set before the editor starts. For the overview field both the index and
			// the request code are 1.
			ResumeManager.getInstance().setCurrentIndex(1);
			startActivityForResult(intent, 1);
			break;
		case R.id.input2_et:
			intent = new Intent();
			ResumeManager.getInstance().setCurrentIndex(2);
			intent.setClass(this, InputSkillEditActivity.class);
			startActivityForResult(intent, 2);
			break;
		case R.id.input3_et:
			intent = new Intent();
			ResumeManager.getInstance().setCurrentIndex(3);
			intent.setClass(this, InputSkillEditActivity.class);
			startActivityForResult(intent, 3);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// This reads the field's text, not its hint. RESULT_OK is set only when that text is
			// not empty. In every case the activity finishes and the key is consumed.
			text = overviewInput.getText().toString();
			if (!StringUtil.isEmpty(text)) {
				setResult(RESULT_OK, intent);
			}
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public final void onMessage(Message msg) {

	}
}
