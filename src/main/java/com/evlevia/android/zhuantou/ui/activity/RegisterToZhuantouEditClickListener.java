/*
 * Reopens the base info screen with the boolean extra "isChange" set to true, then finishes the
 * current screen so it leaves the back stack.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.content.Intent;
import android.view.View;

final class RegisterToZhuantouEditClickListener implements View.OnClickListener {
    final RegisterToZhuantouActivity parent;

    RegisterToZhuantouEditClickListener(RegisterToZhuantouActivity activity) {
        parent = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("isChange", true);
        intent
                .setClass(parent.context, RegisterProfileBaseInfoActivity.class);
        parent.startActivity(intent);
        parent.finish();
    }
}
