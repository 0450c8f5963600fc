/*
 * Lets the user add or edit one experience entry of a resume: an organization, a position and a
 * start and end month. onCreate picks the entity from ResumeManager, fills the form from it when
 * editing, and sets the title and hints from the current index. The start and end labels open one
 * shared DatePickerView whose change listener is swapped for each label. The done button parses
 * the labels back into times, validates them in order, and then either adds or updates the entity
 * before finishing. The isLoaded() flag of ResumeManager chooses between adding a new entity and
 * updating the current one, in onCreate and again in onClick.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.model.entity.ResumeEntity;
import com.evlevia.android.zhuantou.repository.ResumeManager;
import com.evlevia.android.zhuantou.ui.widget.wheel.DatePickerView;
import com.evlevia.android.zhuantou.util.KeyboardUtil;
import com.evlevia.android.zhuantou.util.StringUtil;
import com.evlevia.android.zhuantou.util.TimeUtil;

import java.util.Date;
import java.util.Timer;

public class InputExperienceEditActivity extends BaseActivity implements View.OnClickListener {

	static final String TAG = InputExperienceEditActivity.class.getSimpleName();

	Context context;

	EditText titleEdit;
	private EditText subTitleEdit;

	TextView startDateText;
	TextView endDateText;

	int pickedStartYear;
	int pickedStartMonth;
	int pickedEndYear;
	int pickedEndMonth;

	private DatePickerView datePicker;
	private TextView pickedDateText;
	RelativeLayout datePickerLayout;

	private TextView doneText;

	/**
	 * Entity written on save: a fresh ResumeEntity when ResumeManager reports isLoaded(),
	 * otherwise the manager's current resume, which may be null.
	 */
	private ResumeEntity resume;

	/**
	 * Times in the units TimeUtil parses and formats; the entity stores them divided by 1000, so
	 * loading multiplies by 1000 and saving divides. An end of 0 means the entry runs until now.
	 */
	private long startTime = TimeUtil.DEFAULT_TIME;
	private long endTime = TimeUtil.DEFAULT_TIME;

	private int titleLimit = 20;
	private int subTitleLimit = 3;
	
	private boolean pendingFlag = false;
	
	private String organization;
	private String position;
	/**
	 * Resume type, kept from the edited entity or replaced by the current index when adding.
	 */
	private int type = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input_experience_edit);
		initTopBar();
		context=this;
		initTopBar();
		// When isLoaded() is true, a new entity is built for adding; otherwise the current resume
		// is edited and later passed to updateResume.
		if (ResumeManager.getInstance().isLoaded()){
			resume =new ResumeEntity();
		}else{
			resume = ResumeManager.getInstance().getCurrentResume();
		}
		if (resume!=null){
			type=resume.getType();
		}
		doneText = (TextView) findViewById(R.id.done_tv);
		doneText.setOnClickListener(this);

		startDateText = (TextView) findViewById(R.id.start_date_tv);
		startDateText.setOnClickListener(this);
		endDateText = (TextView) findViewById(R.id.end_date_tv);
		endDateText.setOnClickListener(this);

		leftImageView.setBackgroundResource(R.drawable.nav_bar_back_arrow_icon);
		leftTextView.setText(R.string.register_back);
		leftLayout.setOnClickListener(this);

		titleEdit = (EditText) findViewById(R.id.title_et);
		titleEdit.requestFocus();

		subTitleEdit = (EditText) findViewById(R.id.sub_title_et);

		datePicker = (DatePickerView) findViewById(R.id.date_picker_dp);
		datePickerLayout = (RelativeLayout) findViewById(R.id.date_picker_rl);
		pickedDateText = (TextView) findViewById(R.id.date_picked_tv);
		pickedDateText.setOnClickListener(new InputExperienceHideListener(this));

		// When adding, or when there is nothing to edit, both pickers open at January 1995 and the
		// labels keep their layout text.
		if (ResumeManager.getInstance().isLoaded() || resume==null){
			pickedStartYear = 1995;
			pickedStartMonth = 1;
			pickedEndYear = 1995;
			pickedEndMonth = 1;
		}else {
			ResumeEntity input = ResumeManager.getInstance().getCurrentResume();
			// 设置初始化时间
			startTime =input.getStartDate();
			endTime = input.getEndDate();
			startDateText.setText(TimeUtil.formatMonth(startTime * 1000));
			// A stored end of 0 is shown as the until-now label, which onClick turns back into 0.
			if (endTime==0){
				endDateText.setText("至今");
			}else{
				endDateText.setText(TimeUtil.formatMonth(endTime * 1000));
			}
			Date pickDate = TimeUtil.toDateMinuteTime(startTime * 1000);
			// java.util.Date counts years from 1900 and months from 0; for example, getYear() 115
			// and getMonth() 0 give 2015 and 1.
			pickedStartYear = pickDate.getYear() + 1900;
			pickedStartMonth = pickDate.getMonth() + 1;
			Date endDate = TimeUtil.toDateMinuteTime(endTime * 1000);
			pickedEndYear = endDate.getYear() + 1900;
			pickedEndMonth = endDate.getMonth() + 1;
			//设置文字
			titleEdit.setText(input.getOrganization());
			// Places the cursor after the loaded text.
			titleEdit.setSelection(input.getOrganization().length());
			subTitleEdit.setText(input.getPosition());
			subTitleEdit.setSelection(input.getPosition().length());
		}
		// java.util.Timer runs the task on its own background thread about 100 ms later, not on
		// the UI thread.
		new Timer().schedule(new InputExperienceSaveTask(this), 100);

		// Index 0 labels the form as work history (company, job title) and 1 as education (school,
		// major); other values keep the layout's title and hints.
		switch (ResumeManager.getInstance().getCurrentIndex()) {
			case 0:
				setTopTitle("职业履历");
				titleEdit.setHint("输入曾任职公司");
				subTitleEdit.setHint("输入职位名称(限制20字)");
				break;
			case 1:
				setTopTitle("教育背景");
				titleEdit.setHint("输入学校");
				subTitleEdit.setHint("输入专业");
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// the delete key is consumed without further handling
		boolean returnFlag = true;
		// Back closes the screen and is consumed; keys other than delete go to the default
		// handling.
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
		boolean valid=false;
		switch (v.getId()) {
			case R.id.top_bar_left_rl:
				KeyboardUtil.hideKeyboard(context);
				finish();
				break;
			case R.id.done_tv:
				// Reads the form, rebuilds both times from the labels, then checks the fields in
				// order; only the first failing check shows a toast, and the screen stays open.
				organization = titleEdit.getText().toString();
				position = subTitleEdit.getText().toString();
				int index = ResumeManager.getInstance().getCurrentIndex();

				// The label holds a year and month, for example "1995-01", so the day and time are
				// appended to form "1995-01-01 00:00:00" for parseTime; a result at or below
				// DEFAULT_TIME counts as no start picked.
				startTime= TimeUtil.parseTime(startDateText.getText().toString()+"-01 00:00:00");
				// The "until now" label stands for a stored end date of 0.
				boolean untilNow = "至今".equals(endDateText.getText().toString());
				endTime= untilNow ? 0 : TimeUtil.parseTime(endDateText.getText().toString()+"-01 00:00:00");

				// The toasts name company and position for index 0, and school and major for any
				// other index.
				if (StringUtil.isEmpty(organization)) {
					if(index==0){
						showToast(context,"请输入任职公司");
					}else{
						showToast(context,"请输入学校");
					}
				}else if (StringUtil.isEmpty(position)) {
					if(index==0){
						showToast(context,"请输入职位");
					}else{
						showToast(context,"请输入专业");
					}
				}else if (startTime<=TimeUtil.DEFAULT_TIME) {
					showToast(context,"请输入开始时间");
				}else if (!untilNow && endTime<=TimeUtil.DEFAULT_TIME) {
					showToast(context,"请输结束时间");
				}else if (!untilNow && endTime<startTime) {
					showToast(context,"结束时间要大于开始时间哦");
				}else{
					valid=true;
				}

				if (valid){
					KeyboardUtil.hideKeyboard(context);
					// When adding, the type comes from the current index; when editing, the type
					// read in onCreate is kept.
					if (ResumeManager.getInstance().isLoaded()){
						type=ResumeManager.getInstance().getCurrentIndex();
					}
					resume.setType(type);
					resume.setOrganization(organization);
					resume.setPosition(position);
					// Divided by 1000 to match the units the entity holds, mirroring the multiply
					// in onCreate.
					resume.setStartDate(startTime/1000);
					resume.setEndDate(endTime/1000);
					if (ResumeManager.getInstance().isLoaded()){
						ResumeManager.getInstance().addResume(resume);
					}else {
						ResumeManager.getInstance().updateResume(resume);
					}
					finish();
				}
				break;
			case R.id.start_date_tv:
				KeyboardUtil.hideKeyboard(context);
				datePickerLayout.setVisibility(View.VISIBLE);
				datePickerLayout.requestFocus();
				// Clearing and then setting the start listener makes the shared picker report only
				// to the start date while it is open.
				datePicker.setOnDateChangedListener(null);
				datePicker.setOnDateChangedListener(new InputExperienceStartDateListener(
						this));
				// When adding, the label is filled right away with the last picked month,
				// zero-padded: 1995 and 1 give "1995-01", while 1995 and 12 give "1995-12".
				if (ResumeManager.getInstance().isLoaded()) {
					if (pickedStartMonth<10){
						startDateText.setText(pickedStartYear + "-0" + pickedStartMonth);
					}else{
						startDateText.setText(pickedStartYear + "-" + pickedStartMonth);
					}
					datePicker.setDate(pickedStartYear, pickedStartMonth);
				}
				// When editing, only the picker is moved to the held month; the label keeps its
				// loaded date.
				if (!ResumeManager.getInstance().isLoaded()) {
					datePicker.setDate(pickedStartYear, pickedStartMonth);
				}
				break;
			case R.id.end_date_tv:
				KeyboardUtil.hideKeyboard(context);
				datePickerLayout.setVisibility(View.VISIBLE);
				datePickerLayout.requestFocus();
				// Mirrors the start label with the end listener and end fields; setDate runs once
				// in either mode.
				datePicker.setOnDateChangedListener(null);
				datePicker.setOnDateChangedListener(new InputExperienceEndDateListener(
						this));
				if (!ResumeManager.getInstance().isLoaded()) {
					datePicker.setDate(pickedEndYear, pickedEndMonth);
				}
				if (ResumeManager.getInstance().isLoaded()) {
					if (pickedEndMonth<10){
						endDateText.setText(pickedEndYear + "-0" + pickedEndMonth);
					}else{
						endDateText.setText(pickedEndYear + "-" + pickedEndMonth);
					}
				}
				if (ResumeManager.getInstance().isLoaded()) {
					datePicker.setDate(pickedEndYear, pickedEndMonth);
				}
				break;
		}

	}


}
