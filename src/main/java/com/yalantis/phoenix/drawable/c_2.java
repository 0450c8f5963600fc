/*
 * Runnable posted by drawable b_2's constructor; when run it passes the view's current width to b,
 * which sizes the drawable.
 */
package com.yalantis.phoenix.drawable;

import com.yalantis.phoenix.PullToRefreshView;

final class c_2 implements Runnable {
    final b_2 b;
    final PullToRefreshView a;

    c_2(b_2 drawable, PullToRefreshView refreshView) {
        this.b = drawable;
        this.a = refreshView;
    }

    @Override
    public final void run() {
        this.b.b(this.a.getWidth());
    }
}
