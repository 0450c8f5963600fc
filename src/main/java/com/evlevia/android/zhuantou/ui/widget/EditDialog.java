/*
 * Full-screen edit dialog with a title, a text field, a submit button and a progress bar, all
 * taken from one inflated layout. showDialog shows it and then posts ShowKeyboardRunnable, which
 * reads the package-private editText and inputMethodManager to force the soft keyboard open.
 * Tapping the background or the close button hides the keyboard and dismisses the dialog. Submit
 * only notifies OnSubmitListener, so the caller decides when to call showProgress and
 * hideAndDismiss.
 */
package com.evlevia.android.zhuantou.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.util.StringUtil;

/**
 * 注释读取或者编辑的Dialog
 */
public final class EditDialog extends Dialog implements View.OnClickListener {

    private Context context = null;

    private View contentView = null;

    // 标题
    private TextView titleText;
    // 背景
    private View backgroundView;
    // 关闭按钮
    private View closeButton;
    // 编辑框
    EditText editText;
    // 提交
    private TextView submitText;
    // 加载提示
    private ProgressBar progressBar;
    // 输入法
    InputMethodManager inputMethodManager;

    /**
     * Called from onClick on submit; it must be set before the submit button can be tapped.
     */
    private OnSubmitListener submitListener;
    
    // 等待输入法
    public static Handler handler = new Handler();

    /**
     * 提交事件回调
     */
    public interface OnSubmitListener {

        /**
         * Called on each tap of submit; the dialog stays open and the text can be read with
         * getInputText.
         */
        void onSubmit();

    }

    /**
     * 构造方法
     */
    public EditDialog(Context ctx) {
        // The edit_dialog style resource controls the dialog window's theme.
        super(ctx, R.style.edit_dialog);
        context = ctx;
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent and then set as the whole dialog content.
        contentView = inflater.inflate(R.layout.popup_edit_window, null);

        // 背景整个区域
        backgroundView = contentView.findViewById(R.id.popup_edit_bg);
        // A tap anywhere on the background area closes the dialog through hideAndDismiss.
        backgroundView.setOnClickListener(this);

        // 关闭对话框
        closeButton = contentView.findViewById(R.id.popup_edit_close_bt);
        closeButton.setOnClickListener(this);

        // 输入框
        editText = (EditText) contentView.findViewById(R.id.popup_edit_text_ed);

        // 提交
        submitText = (TextView) contentView.findViewById(R.id.submit_tv);
        submitText.setOnClickListener(this);

        // 标题
        titleText = (TextView) contentView.findViewById(R.id.popup_edit_title_tv);

        // 加载进度
        progressBar = (ProgressBar) contentView.findViewById(R.id.popup_edit_load_pg);

        // Focus is requested before the content is attached, so that the field holds focus when
        // the keyboard is forced open after show.
        editText.requestFocus();

        setContentView(contentView);
    }

    /**
     * 获取输入框文本
     */
    public String getInputText() {
        return editText.getText().toString();
    }

    /**
     * 设置提交回调
     */
    public void setSubmitListener(OnSubmitListener listener) {
        this.submitListener = listener;
    }

    /**
     * 设置输入框内容
     */
    public void setInputText(String content) {
        // Empty input leaves the current text unchanged; otherwise the cursor moves to the end, so
        // "abc" puts it at index 3.
        if (!StringUtil.isEmpty(content)) {
            editText.setText(content);
            editText.setSelection(content.length());
        }
    }

    /**
     * 显示Dialog
     */
    public void showDialog() {
        this.show();
        // Posting with zero delay defers the keyboard request to a later turn of the handler's
        // message loop, after show() has returned.
        handler.postDelayed(new ShowKeyboardRunnable(this), 0);
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        titleText.setText(title);
    }

    /**
     * 显示加载过程
     */
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏Dialog
     */
    public void hideAndDismiss() {
        // The keyboard is hidden even when the dialog is not showing.
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        if (this != null && this.isShowing()) {
            // The progress bar is hidden before dismissing, so a reused dialog does not reopen
            // with it visible.
            progressBar.setVisibility(View.GONE);
            this.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.popup_edit_bg:
                hideAndDismiss();
                break;
            case R.id.popup_edit_close_bt:
                hideAndDismiss();
                break;
            case R.id.submit_tv:
                // Submit notifies the listener but never dismisses; the keyboard is hidden only
                // when the field holds text, so an empty submit keeps it open.
                submitListener.onSubmit();
                if (!StringUtil.isEmpty(editText.getText().toString())) {
                    inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                }
                break;
        }
    }
}
