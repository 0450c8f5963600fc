/*
 * Screen for sending a meeting invitation to one user: it shows that user's name, company,
 * position, price and avatar from the intent extras, sets up a picker for the expected meeting
 * time and a question field, and submitInvitation sends both through OrderApi.createOrder.
 * onCreate must read the extras before initView writes them into the views, while tomuid is read
 * afterwards because only submitInvitation needs it. The time choices and their ids come from the
 * first TagGroupEntity that TagManager holds for TAG_EXPECTEDMEETINGTIME. Message 1003 just closes
 * the loading dialog; message 1002 posts ORDER_INFO_REFRESH and opens an AcceptPopupWindow.
 */
package com.evlevia.android.zhuantou.ui.activity;

import de.greenrobot.event.EventBus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.config.ApiUrls;
import com.evlevia.android.zhuantou.event.OrderEvent;
import com.evlevia.android.zhuantou.repository.OrderApi;
import com.evlevia.android.zhuantou.repository.TagManager;
import com.evlevia.android.zhuantou.model.entity.TagEntity;
import com.evlevia.android.zhuantou.model.entity.TagGroupEntity;
import com.evlevia.android.zhuantou.model.entity.TagType;
import com.evlevia.android.zhuantou.ui.widget.AcceptPopupWindow;
import com.evlevia.android.zhuantou.util.StringUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public class DateQuestionActivity extends BaseActivity implements
		OnClickListener {
	private static final String TAG = DateQuestionActivity.class
			.getSimpleName();
	
	TextView dateTimeText;
	LinkedList<TagGroupEntity> datePickerGroups;

	String timeValue;

	private DisplayImageOptions displayOptions;
	Context context;
	Intent reloadIntent;

	View maskerView;

	private String personName;
	private String companyName;
	private String jobPosition;
	private String price;
	private int userType;
	private int isAnonymous;
	private String avatar;
	private RelativeLayout dateLayout;
	
	
	String tomUid;

	/**
	 * Id of the chosen meeting-time tag, sent as meet_timeval; it stays 0 when there are no time
	 * tags.
	 */
	int meetTime = 0;
	EditText inputEdit;

	OptionsPickerView timePicker;

	private void initView() {
		// Only the first group of this list is used below.
		datePickerGroups = TagManager.getInstance().getTagGroups(TagType.TAG_EXPECTEDMEETINGTIME);
		timePicker = new OptionsPickerView<String>(this);
		
		this.context = this;

		initTopBar();// 初始化上边的导航条
		reloadIntent = new Intent();
		setTopTitle("发送邀约");// 设置标题
		leftImageView.setBackgroundResource(R.drawable.nav_bar_back_arrow_icon);// 设置图片的背景
		leftTextView.setText(R.string.register_back);// 设置左边文本框中的文字
		leftLayout.setOnClickListener(this);// 左边导航图片
		rightImageView.setBackgroundResource(R.drawable.profile_addcase_icon_question);
		rightLayout1.setOnClickListener(this);
		maskerView = findViewById(R.id.vMasker);
		inputEdit = (EditText) findViewById(R.id.input1_et);
		dateTimeText = ((TextView) findViewById(R.id.date_time_tv));
		// Shows the first time option as the default; skipped when there are no groups or the
		// first group has no tags.
		if(datePickerGroups!=null && !datePickerGroups.isEmpty() && datePickerGroups.get(0).getTags()!=null
				&& !datePickerGroups.get(0).getTags().isEmpty()){
			dateTimeText
			.setText(datePickerGroups.get(0).getTags().get(0).getName());
		}
		((TextView) findViewById(R.id.price_tv)).setText(price+"元");
		((TextView) findViewById(R.id.name_tv)).setText(this.personName);
		((TextView) findViewById(R.id.desc_tv)).setText(this.companyName);
		((TextView) findViewById(R.id.sub_desc_tv)).setText(this.jobPosition);
		((TextView) findViewById(R.id.date_tv)).setOnClickListener(new DateQuestionLoginClickListener(this));
		
		ImageView avatarImageView = (ImageView) findViewById(R.id.avatar_iv);
		ImageView userTypeImageView=(ImageView) findViewById(R.id.user_type_tips_iv) ;
		// userType 1 only sets the enterprise real-name badge and loads no avatar; otherwise
		// isAnonymous 1 gets the placeholder and anonymous badge, and anyone else gets the avatar
		// URL loaded through ImageLoader.
		if (userType == 1) {
			userTypeImageView.setBackgroundResource(R.drawable.qiyejia_icon_realname);
		} else {
			if (isAnonymous == 1) {
				avatarImageView.setImageDrawable(context
						.getResources()
						.getDrawable(R.drawable.placeholder_monkey_round_48));
				userTypeImageView.setBackgroundResource(R.drawable.zhuantou_icon_anonymous);
			} else {
				ImageLoader.getInstance().displayImage(
						this.avatar,
						avatarImageView,
						displayOptions, new DateQuestionImageLoadingListener(this));
				userTypeImageView.setBackgroundResource(R.drawable.zhuantou_icon_realname);
			}
		}

		dateLayout = (RelativeLayout) findViewById(R.id.date_rl);
		dateLayout.setOnClickListener(new DateQuestionDismissListener(this));

		leftLayout.setOnClickListener(this);

		// The first group's tag names, in order, become the picker rows, and meetTime starts at
		// the first tag's id to match the default text shown above.
		ArrayList<String> times = new ArrayList<>();
		if (datePickerGroups != null && datePickerGroups.size() > 0) {
			TagGroupEntity tagGroup = datePickerGroups.get(0);
			for (TagEntity tag : tagGroup.getTags()) {
				times.add(tag.getName());
			}
			if (!tagGroup.getTags().isEmpty()) {
				meetTime = this.datePickerGroups.get(0).getTags().get(0).getId();
			}
		}

		
		// 添加选择
		timePicker.setPicker(times);
		timePicker.setTitle("选择约见时间");
		timePicker.b();
		timePicker.a();
		// The listener receives the same list the picker was built from.
		timePicker.setOnoptionsSelectListener(new DateQuestionPickerListener(this, times));

 }

	/** 校验输入的问题并发送邀约 */
	static void submitInvitation(DateQuestionActivity activity) {
		String question = activity.inputEdit.getText().toString();
		// Accepts 10 to 200 characters: a 9-character question gets the at-least-10 toast, and a
		// 201-character one gets the over-limit toast.
		if (!StringUtil.isEmpty(question) && question.length() >= 10) {
			if (question.length() > 200) {
				activity.showToast(activity.context, "输入文字超过限制，最多输入200字");
			} else {
				// The problems parameter is encoded twice: it is a JSON array whose single element
				// is the JSON string of the map holding the question under the key 需要咨询的问题.
				Gson gson = new Gson();
				HashMap<String, String> problem = new HashMap<>();
				problem.put("需要咨询的问题", question);
				Type problemType = new DateQuestionMapToken(activity).getType();
				ArrayList<String> problems = new ArrayList<>();
				problems.add(gson.toJson(problem, problemType));
				String problemsJson = gson.toJson(problems, new DateQuestionListToken(activity).getType());
				HashMap<String, String> params = new HashMap<>();
				// meet_timeval is the tag id as text, e.g. 0 becomes "0"; times is always "1".
				params.put("meet_timeval", "" + activity.meetTime);
				params.put("tomuid", activity.tomUid);
				params.put("problems", problemsJson);
				params.put("times", "1");
				OrderApi.getInstance().createOrder(params, new DateQuestionApiCallback(activity));
			}
		} else {
			activity.showToast(activity.context, "请输入问题,至少10字");
		}
	}

	@Override
	public final void onMessage(Message msg) {
		switch (msg.what) {
		
		case 1003:
			// Only closes the loading dialog; nothing else on screen changes.
			this.dismissLoading();
			break;

		case 1002:
			// OrderEvent.ORDER_INFO_REFRESH is handed to EventBus before the loading dialog
			// closes and the accept popup opens.
			EventBus.getDefault().post(OrderEvent.ORDER_INFO_REFRESH);
			
			// 关闭loading框并显示弹框
			this.dismissLoading();

			// showAtLocation uses rightImageView2 only to reach the window, so the popup is
			// centred on screen; it needs initTopBar to have found top_bar_right_iv2.
			final AcceptPopupWindow timePopUpWindow = new AcceptPopupWindow(DateQuestionActivity.this);
			timePopUpWindow.showAtLocation(rightImageView2, Gravity.CENTER, 0,	0);
			timePopUpWindow.setOnAcceptListener(new DateQuestionDialogListener(this));
			break;

		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 1001 starts a new DateQuestionActivity, with this screen's extras, whatever the
		// result code.
		if (requestCode == 1001) {
			// The extras are copied so the new screen shows the same person; this screen is not
			// finished, so both stay open.
			reloadIntent.setClass(context, DateQuestionActivity.class);
			reloadIntent.putExtras(getIntent());
			startActivity(reloadIntent);
		}
	}
    
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.top_bar_left_rl:
			finish();
			break;

		case R.id.top_bar_right_rl_1:// 点击约见规则
			intent = new Intent();
			// CommonWebViewActivity reads these URL and TITLE extras to load the rules page and to
			// title its top bar.
			intent.putExtra("URL",ApiUrls.helpSpecialistUrl);
			intent.putExtra("TITLE", "约见规则");
			intent.setClass(this.context, CommonWebViewActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_date_question);

		Intent intent = this.getIntent();
		if (intent != null) {
			// initView, called next, reads these fields, so they are filled first; a missing
			// extras bundle throws.
			personName = intent.getExtras().getString("name");// 获取名称
			companyName = intent.getExtras().getString("company");
			jobPosition = intent.getExtras().getString("position");
			// The int price becomes text, e.g. 300 is shown by initView as "300元"; a missing key
			// gives 0.
			price = intent.getExtras().getInt("price") + "";
			userType = intent.getExtras().getInt("user_type");
			isAnonymous = intent.getExtras().getInt("is_anonymous");
			avatar = intent.getExtras().getString("avatar");
		}
		initView();

		// Read after initView because only submitInvitation uses it.
		tomUid = getIntent().getExtras().getString("tomuid");
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
		
	}  


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen directly and consumes the key, as in CommentsActivity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
