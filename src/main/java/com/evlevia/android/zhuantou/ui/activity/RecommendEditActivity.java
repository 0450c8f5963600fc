/*
 * Lets the user write an evaluation for an order and attach tags before submitting it. onCreate
 * reads the "order_id", "tomuid" and "comment_type" extras. For comment type 1 it fills a
 * checkable tag list through ProfileManager.loadComments. Any other type gets the first impression
 * tag group from TagManager in a multi-choice tag view and opens the keyboard by timer. The done
 * button checks length and selection, turns the selected tags into JSON and sends everything
 * through ProfileManager.submitComment.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.log.LogFileWriter;
import com.evlevia.android.zhuantou.model.entity.CommentTotalEntity;
import com.evlevia.android.zhuantou.model.entity.TagEntity;
import com.evlevia.android.zhuantou.model.entity.TagGroupEntity;
import com.evlevia.android.zhuantou.model.entity.TagType;
import com.evlevia.android.zhuantou.repository.ProfileManager;
import com.evlevia.android.zhuantou.repository.TagManager;
import com.evlevia.android.zhuantou.ui.adapter.TagSelectAdapter;
import com.evlevia.android.zhuantou.ui.widget.MyListView;
import com.evlevia.android.zhuantou.ui.widget.TagsMutilChoseGroup;
import com.evlevia.android.zhuantou.util.KeyboardUtil;
import com.evlevia.android.zhuantou.util.StringUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Timer;

public class RecommendEditActivity extends BaseActivity implements View.OnClickListener {
	private final static String TAG = RecommendEditActivity.class.getSimpleName();
	
	EditText inputEditText;
	private TextView inputTextView;
	TextView inputCountTextView;
	private TextView sampleTextView;
	TextView recommendTextView;
	private TextView tagsTipsTextView;
	
	Context context;
	MyListView commendListView;
	/**
	 * Backs tagAdapter for type 1; index i of getCheckedStates() maps to index i here, and nothing
	 * in this class assigns it.
	 */
	ArrayList<TagEntity> tagList;
	TagSelectAdapter tagAdapter;
	CommentTotalEntity commentTotalEntity;
	private String orderId;
	private TextView doneTextView;
	private String toMuid;

	/**
	 * The 5-character minimum in onClick applies only while needMinLength is true, and it starts
	 * false.
	 */
	private int maxLength = 1000; //最大字数
	private int minLength = 5; //最少字数
	private boolean needMinLength = false;
	private int commentType;
	
	
	private TagsMutilChoseGroup tagGroup;
	/**
	 * Impression tags for non-1 types; tagGroup's selected indexes map onto this list, and it
	 * stays null when TagManager returns no usable group.
	 */
	private ArrayList<TagEntity> tagEntities;
	private String tagsJson = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input_recommend_edit);
		initTopBar();
		
		context = this;
		
		// Absent string extras default to ""; a missing "comment_type" reads as 0, which takes the
		// non-1 branch.
		orderId = this.getIntent().getExtras().getString("order_id", "");
		toMuid = this.getIntent().getExtras().getString("tomuid", "");
		commentType = this.getIntent().getExtras().getInt("comment_type");
		tagGroup = (TagsMutilChoseGroup)findViewById(R.id.tag_group);
		
		doneTextView = (TextView)findViewById(R.id.done_tv);		
		doneTextView.setOnClickListener(this);
		
		sampleTextView = (TextView)findViewById(R.id.sample_tv);		
		sampleTextView.setOnClickListener(this);
		inputCountTextView = (TextView)findViewById(R.id.input_count_tv);
		
		
		leftImageView.setBackgroundResource(R.drawable.nav_bar_back_arrow_icon);
		leftTextView.setText(R.string.register_back);
		leftLayout.setOnClickListener(this);
		this.setTopTitle("评价");
		inputEditText = (EditText)findViewById(R.id.input_et);
		recommendTextView = (TextView)findViewById(R.id.recommend_tv);
		tagsTipsTextView = (TextView)findViewById(R.id.tags_tips_tv);
		inputEditText.addTextChangedListener(new RecommendTextCounterWatcher(this));
		
		
		inputTextView = (TextView)findViewById(R.id.input_tv);
		
		if(commentType==1){
			inputEditText.setHint("请输入你对专头的评价和看法");
			commendListView = (MyListView)findViewById(R.id.commend_lv);
			tagAdapter = new TagSelectAdapter();
			commendListView.setAdapter(tagAdapter);
			// The keyboard starts hidden for type 1 so the tag list is visible first.
			getWindow().setSoftInputMode(
				    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			
			//加载标签tag
			showLoading(context);
			// Requests comment data for page 0; the loading shown just above is left for the
			// callback to handle.
			ProfileManager.getInstance().loadComments(
					toMuid, 0,
					new PraiseTagCallback(this));
			
			//标签数据改变时的回调
			tagAdapter.setListener(new RecommendAdapterDataListener(this));
			
			tagsTipsTextView.setVisibility(View.GONE);
		}else{
			inputEditText.requestFocus();
			inputEditText.setFocusable(true);
			
			//延迟打开输入法
			Timer timer = new Timer();
			// Runs once after 20 ms on a Timer thread, not on the UI thread.
			timer.schedule(new RecommendSaveTimerTask(this), 20);
			inputEditText.setHint("请输入你对企业家的评价和看法");
			
			//初始化标签
			LinkedList<TagGroupEntity> tagGroupEntities = TagManager.getInstance().getTagGroups(TagType.TAG_IMPRESS);
			ArrayList<String> tagNames = new ArrayList<String>();
		    
			// A null or empty group list, or a null first group, leaves tagNames empty, so the tag
			// view gets no tags.
			if(tagGroupEntities != null && tagGroupEntities.size()>0 && tagGroupEntities.get(0) != null){
				tagEntities = tagGroupEntities.get(0).getTags();
				for(TagEntity tagEntity : tagEntities){
					tagNames.add(tagEntity.getName());
				}
			}		
			tagGroup.setTags(tagNames);
		}
	}

	@Override
	public final void onMessage(Message msg) {
		switch (msg.what) {
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			return true;
		} else if(keyCode == KeyEvent.KEYCODE_DEL){
			return true;
		}else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.done_tv:
			String recommendText = inputEditText.getText().toString();
			// With needMinLength on, input "abc" (3 characters, under minLength 5) shows the toast
			// and nothing is submitted.
			if(needMinLength && (StringUtil.isEmpty(recommendText) || recommendText.length()<minLength)){
				showToast(context, "最少输入"+minLength+"字");
			}else{
				KeyboardUtil.hideKeyboard(context);
				submitRecommend(recommendText);
			}
			break;
		case R.id.top_bar_left_rl:
			KeyboardUtil.hideKeyboard(context);
			this.finish();
			break;
		}
	}
	
	
	private void submitRecommend(String recommendText){
		//提交推荐
		tagsJson = "";
		ArrayList<Integer> checkedTags = tagGroup.getSelectedIndexes();
		
		ArrayList<TagEntity> mulTagList = new ArrayList<TagEntity>();
		if(commentType == 1){  //用于上传专头的评论标签
			// Each true state at index i adds tagList.get(i); states [true, false, true] pick tags
			// 0 and 2, and the loop assumes tagList is at least as long as the states.
			for(int i = 0; i<tagAdapter.getCheckedStates().size(); i++) {
				if((Boolean) tagAdapter.getCheckedStates().get(i)) {
					mulTagList.add(tagList.get(i));
				}
			}				
			Gson mulTagGson = new Gson();
		    Type mulTagType = new TypeToken<ArrayList<TagEntity>>() {}.getType();
		    // With nothing checked, tagsJson stays "" and type 1 goes on to submit without tags.
		    if(mulTagList.size() > 0){
		    	tagsJson = mulTagGson.toJson(mulTagList, mulTagType);
		    }
		}else{
			if(checkedTags.size() > 0){	
				for(int i = 0; i<checkedTags.size(); i++) {
					// Negative indexes are skipped; the JSON is rebuilt after each index, so
					// indexes [1, -1, 3] end as JSON for tags 1 and 3.
					if(checkedTags.get(i) >= 0){					
						mulTagList.add(tagEntities.get(checkedTags.get(i)));
					}
					Gson mulTagGson = new Gson();
				    Type mulTagType = new TypeToken<ArrayList<TagEntity>>() {}.getType();
				    if(mulTagList.size() > 0){
				    	tagsJson = mulTagGson.toJson(mulTagList, mulTagType);
				    }
				}
				
				new StringBuilder("tags:").append(tagsJson);
				LogFileWriter.init();
			}
			
			// Non-1 types need at least one tag before the text is checked.
			if(StringUtil.isEmpty(tagsJson)){
				showToast(context, "请选择标签");
				return;
			}
		}
		// Empty text only shows a toast; otherwise loading is shown and the order id, tag JSON,
		// target muid and text are submitted with a callback bound to this activity.
		if(StringUtil.isEmpty(recommendText)){
    		showToast(context, "请填写评价详情");
    	}else{	
    		showLoading(context);			
			ProfileManager.getInstance().submitComment(
					orderId, tagsJson, toMuid, recommendText, new RecommendEditCallback(this));
    	}
	}
}
