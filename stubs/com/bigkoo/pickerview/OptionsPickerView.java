package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;

/**
 * Stand-in for Android-PickerView's OptionsPickerView (the old API is served by no registry): the
 * options in a list dialog under its title; a pick is handed to the listener by index. Only the
 * members the app calls.
 */
public class OptionsPickerView<T> {

    /** Told the index of the picked option. */
    public interface OnOptionsSelectListener {
        /**
         * The library's listener takes three indices, one per wheel level.
         */
        void onOptionsSelect(int options1);
    }

    private final Context context;
    private ArrayList<T> options = new ArrayList<T>();
    private String title;
    private boolean cyclic = true;
    private boolean cancelable;
    private OnOptionsSelectListener listener;

    public OptionsPickerView(Context context) {
        this.context = context;
    }

    public void setPicker(ArrayList<T> options) {
        this.options = options;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** The list does not wrap round. */
    public void b() {
        this.cyclic = false;
    }

    /** A touch outside closes the picker. */
    public void a() {
        this.cancelable = true;
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Shows a plain list dialog instead of the library's scrolling wheels, so the cyclic flag that
     * b() clears is never read.
     */
    public void show() {
        CharSequence[] items = new CharSequence[options.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = String.valueOf(options.get(i));
        }
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            listener.onOptionsSelect(which);
                        }
                    }
                }).create();
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
    }
}
