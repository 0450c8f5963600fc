/*
 * Shows the pending resume entries from ResumeManager as a registration list, with an add-resume
 * footer row. onCreate connects the next button, the footer and item taps to listener objects,
 * then binds the adapter to the list from getPendingResumes. onActivityResult refreshes the
 * adapter after an editing screen returns, and for request code 0 it can also reveal the next
 * button.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.repository.ResumeManager;
import com.evlevia.android.zhuantou.model.entity.ResumeEntity;
import com.evlevia.android.zhuantou.ui.adapter.ExperienceAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class RegisterZhuantouCareerActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = RegisterZhuantouCareerActivity.class.getSimpleName();
	Context		context;
	private ListView		listView;
	private TextView	nextTv;
	private View		footerView;
	private ExperienceAdapter resumeAdapter;

	private boolean		nextVisible	= true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_register_zhuantou_career);
		context = this;
		resumeAdapter = new ExperienceAdapter(context);
		initTopBar();
		setTopTitle("完善履历");
		leftImageView.setBackgroundResource(R.drawable.nav_bar_back_arrow_icon);
		leftTextView.setText(R.string.register_back);
		leftLayout.setOnClickListener(this);

		nextTv = (TextView) findViewById(R.id.next_tv);
		nextTv.setOnClickListener(new CareerEducationClickListener(this));
		
		// Inflated without a parent so it can be attached as the list footer; its caption asks the
		// user to add a resume entry.
		footerView = View.inflate(context, R.layout.item_enterprise_skill_add_foot, null);
		TextView headTv = (TextView) footerView.findViewById(R.id.head_tv);
		headTv.setText("添加履历");
		footerView.setOnClickListener(new CareerExperienceAddClickListener(this));

		ArrayList<ResumeEntity> list = ResumeManager.getInstance().getPendingResumes();
		resumeAdapter.setItems(list);
		listView = (ListView) findViewById(R.id.experience_lv);
		listView.setAdapter(resumeAdapter);
		// Once the footer is attached, getCount includes it, so the count is one more than the
		// number of entries.
		listView.addFooterView(footerView);
		listView.setOnItemClickListener(new CareerExperienceItemClickListener(this));
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 refreshes the list and shows next once at least one entry exists; the
		// footer is counted, so a count of 2 means one entry. Code 1 only refreshes, and any other
		// code is ignored.
		switch (requestCode) {
		case 0:
			resumeAdapter.notifyDataSetChanged();
			int size = listView.getCount();
			if (size > 1)
				nextTv.setVisibility(View.VISIBLE);
			break;
		case 1:
			resumeAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_bar_left_rl:
			finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the activity from the default EventBus when the screen is destroyed.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public final void onMessage(Message msg) {
		// No message codes are handled; each one falls to the default branch.
		switch (msg.what) {
		
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen and reports the key as consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
