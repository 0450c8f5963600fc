/*
 * A single-field text editor. The "input_from" code chooses the title, with 2002 for name, 2004
 * for position and 2005 for company, and "input_data" pre-fills the field. The edited text goes
 * back in "input_data" with RESULT_OK. Done refuses empty text. Back returns the text only when it
 * is non-empty; otherwise the caller gets the default cancelled result.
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
import com.evlevia.android.zhuantou.util.KeyboardUtil;
import com.evlevia.android.zhuantou.util.StringUtil;

import java.util.Timer;

/**
 * 输入编辑Activity
 */
public class InputEditActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = InputEditActivity.class.getSimpleName();

    // 数据成员
    private String inputText;
    /**
     * Created at the end of onCreate, so onClick and onKeyDown depend on onCreate having finished.
     */
    private Intent resultIntent;

    // UI元素
    EditText inputEdit;
    private TextView doneText;
    Context context;

    @Override
    public final void onMessage(Message msg) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.done_tv: {
                inputText = inputEdit.getText().toString();
                if (StringUtil.isEmpty(inputText)) {
                    inputText = "";
                }
                // Empty input shows a toast, and the break keeps the screen open.
                if (StringUtil.isEmpty(inputText)) {
                    showToast(context, R.string.toast_please_input);
                    break;
                }
                resultIntent.putExtra("input_data", inputText);
                // There is no break here, so valid input falls through into the back-button case,
                // which hides the keyboard and finishes.
                this.setResult(RESULT_OK, resultIntent);
            }
            case R.id.top_bar_left_rl: {
                KeyboardUtil.hideKeyboard(context);
                finish();
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_edit);
        initTopBar();

        context = this;

        // getExtras() must not be null, so callers always have to pass extras. An unknown code
        // leaves the title unset.
        int code = getIntent().getExtras().getInt("input_from");
        String dValue = getIntent().getExtras().getString("input_data");

        switch (code) {
            case 2002: {
                setTopTitle(R.string.register_name);
                break;
            }
            case 2004: {
                setTopTitle(R.string.register_position);
                break;
            }
            case 2005: {
                setTopTitle(R.string.register_company);
                break;
            }
            default: break;
        }
        doneText = (TextView) findViewById(R.id.done_tv);
        doneText.setOnClickListener(this);

        leftImageView.setBackgroundResource(R.drawable.nav_bar_back_arrow_icon);
        leftTextView.setText(R.string.register_back);
        leftLayout.setOnClickListener(this);

        inputEdit = (EditText) findViewById(R.id.input_et);

        Timer timer = new Timer();
        // Runs InputEditAutoSaveTask once, 100 ms later, on the Timer's background thread.
        timer.schedule(new InputEditAutoSaveTask(this), 100);
        if (!StringUtil.isEmpty(dValue)) {
            // Pre-filled text is trimmed of surrounding whitespace.
            inputEdit.setText(dValue.trim());
        }

        resultIntent = new Intent();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            inputText = inputEdit.getText().toString();
            // Empty text sets no result, so the caller sees RESULT_CANCELED.
            if (!StringUtil.isEmpty(inputText)) {
                resultIntent.putExtra("input_data", inputText);
                this.setResult(RESULT_OK, resultIntent);
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
