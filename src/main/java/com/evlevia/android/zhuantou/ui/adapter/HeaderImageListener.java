package com.evlevia.android.zhuantou.ui.adapter;

import android.view.View;

import com.nostra13.universalimageloader.core.e.c_2;
import com.nostra13.universalimageloader.core.imageaware.a_2;

/**
 * Keeps the CommentAdapter it was built for; the override passes every argument unchanged to the
 * superclass.
 */
final class HeaderImageListener extends c_2 {
    
    final CommentAdapter owner;
    
    HeaderImageListener(CommentAdapter commentAdapter) {
        this.owner = commentAdapter;
    }

    @Override
    public final void a(String s, View view, a_2 imageAware) {
        super.a(s, view, imageAware);
    }
}
