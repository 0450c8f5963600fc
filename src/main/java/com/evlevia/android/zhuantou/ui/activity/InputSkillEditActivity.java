/*
 * Edits one text field of the skill-proof entity held by ResumeManager, chosen by the current
 * index: for 1 the title, shown as the enterprise introduction; for 2 processAndResult, shown as
 * product or service; for 3 resource, shown as resources or honors. onCreate fills the editor with
 * the stored text and sets the labels, the counter's visibility and whether a minimum length
 * applies. The done button checks that minimum, writes the text back into the entity and finishes.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.model.entity.SkillProofEntity;
import com.evlevia.android.zhuantou.repository.ResumeManager;
import com.evlevia.android.zhuantou.util.KeyboardUtil;
import com.evlevia.android.zhuantou.util.StringUtil;

import java.util.Timer;

public class InputSkillEditActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = InputSkillEditActivity.class.getSimpleName();
	
	Context context;

	EditText contentEdit;

	private TextView doneText;
	private TextView sampleText;
	TextView countText;
	private TextView inputText;

	private int maxLength = 1000;
	private int minLength = 20;
	
	/**
	 * Set for index 1 only. In that case done refuses text shorter than minLength; for example, 15
	 * characters shows the at-least-20 toast and the screen stays open.
	 */
	private boolean requireMinLength = false;
	
	private SkillProofEntity skill;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input_skill_edit);
		initTopBar();
		context=this;
		
		// May be null; every later read and write checks for it.
		skill = ResumeManager.getInstance().getSkillProof();
		doneText = (TextView) findViewById(R.id.done_tv);
		doneText.setOnClickListener(this);
		
		sampleText = (TextView) findViewById(R.id.sample_tv);
		sampleText.setOnClickListener(this);
		
		countText = (TextView) findViewById(R.id.input_count_tv);

		leftImageView.setBackgroundResource(R.drawable.nav_bar_back_arrow_icon);
		leftTextView.setText(R.string.register_back);
		leftLayout.setOnClickListener(this);

		contentEdit = (EditText) findViewById(R.id.input_et);
		contentEdit.requestFocus();
		// Attached before any setText below, so loading stored text also reaches the watcher.
		contentEdit.addTextChangedListener(new InputSkillCounterWatcher(this));

		inputText = (TextView) findViewById(R.id.input_tv);
		// java.util.Timer runs the task on its own background thread about 100 ms later, not on
		// the UI thread.
		new Timer().schedule(new InputSkillSaveTask(this), 100);

		// Indexes 1 and 2 show the counter and 3 hides it; any other index keeps the layout's
		// texts and applies no minimum.
		switch (ResumeManager.getInstance().getCurrentIndex()) {
	
			case 1:
				countText.setVisibility(View.VISIBLE);
				setTopTitle(R.string.register_enterprise_introduction);
				inputText.setText("企业简介(20-1000字)");
				requireMinLength=true;
				contentEdit.setHint("请输入企业概况");
				// Stored text is loaded only when non-empty, with the cursor placed after it.
				if(skill!=null&&!StringUtil.isEmpty(skill.getTitle())){
					contentEdit.setText(skill.getTitle());
					contentEdit.setSelection(skill.getTitle().length());
				}
				break;
			case 2:
				inputText.setText("服务或产品(0-1000字)");
				contentEdit.setHint("请描述公司或所处的具体产品服务");
				if(skill!=null&&!StringUtil.isEmpty(skill.getProcessAndResult())){
					contentEdit.setText(skill.getProcessAndResult());
					contentEdit.setSelection(skill.getProcessAndResult().length());
				}
				requireMinLength=false;
				setTopTitle(R.string.register_enterprise_product);
				countText.setVisibility(View.VISIBLE);
				break;
			case 3:
				inputText.setText("资源或荣誉(0-1000字)");
				contentEdit.setHint("请描述公司具备的资源优势或获得的荣誉");
				if(skill!=null&&!StringUtil.isEmpty(skill.getResource())){
					contentEdit.setText(skill.getResource());
					contentEdit.setSelection(skill.getResource().length());
				}
				requireMinLength=false;
				setTopTitle(R.string.register_enterprise_resource);
				countText.setVisibility(View.GONE);
				break;
			default:
				break;
		}
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// the delete key is consumed without further handling
		boolean returnFlag = true;
		// Back closes without saving, since the typed text is written only by the done button;
		// delete is consumed and other keys go to the default handling.
		switch (keyCode) {
	
			case KeyEvent.KEYCODE_BACK:
				finish();
				returnFlag = true;
				break;
	
			case KeyEvent.KEYCODE_DEL:
				break;
	
			default:
				returnFlag = super.onKeyDown(keyCode, event);
				break;
		}
		return returnFlag;
	}
	
	@Override
	public final void onMessage(Message message) {}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
	
			case R.id.top_bar_left_rl:
				KeyboardUtil.hideKeyboard(context);
				finish();
				break;
			
			case R.id.done_tv:
				String content=contentEdit.getText().toString();
				// When the minimum applies, empty or too-short text stops here; the break leaves
				// the outer switch, so nothing is written and the activity stays open.
				if((requireMinLength&&(StringUtil.isEmpty(content)||content.length()<minLength))){
					showToast(context,"最少输入"+minLength+"字");
					break;
				}
				KeyboardUtil.hideKeyboard(context);
				int index = ResumeManager.getInstance().getCurrentIndex();
				
				// The text goes to the field matching the index. With a null entity or an index
				// outside 1 to 3, nothing is stored, yet the screen still closes; no other save
				// call is made here.
				switch (index) {
					case 1:
						if(skill!=null){
							skill.setTitle(content);
						}
						break;
					case 2:
						if(skill!=null){
							skill.setProcessAndResult(content);
						}
						break;
					case 3:
						if(skill!=null){
							skill.setResource(content);
						}
						break;
				}
				finish();
				break;
	
		}
	
	}

}
