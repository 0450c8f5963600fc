/*
 * Shows a four-page swipeable guide with neighbouring pages overlapping under a depth transition.
 * Every page is inflated from the same layout and given its own image. Page changes go to
 * SettingNewGuiderPageListener, and a tap on the fourth page's image goes to
 * SettingNewGuiderBackListener. Message 1500 or the back key finishes the activity.
 */
package com.evlevia.android.zhuantou.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.evlevia.android.zhuantou.R;
import com.evlevia.android.zhuantou.ui.adapter.ViewPagerAdapter;
import com.evlevia.android.zhuantou.ui.widget.DepthPageTransformer;
import com.evlevia.android.zhuantou.ui.widget.RoundAngleImageView;

import java.util.ArrayList;

public class SettingNewGuiderActivity extends BaseActivity implements View.OnClickListener {
    ViewPager viewPager;
    private ViewPagerAdapter adapter;

    @Override
    public final void onMessage(Message msg) {
        switch (msg.what) {
            case 1500:
                finish();

        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_viewpager);
        viewPager = (ViewPager) findViewById(R.id.vp_guide);

        View guide01 = View.inflate(this, R.layout.viewpager_guide_view, null);
        View guide02 = View.inflate(this, R.layout.viewpager_guide_view, null);
        View guide03 = View.inflate(this, R.layout.viewpager_guide_view, null);
        View guide04 = View.inflate(this, R.layout.viewpager_guide_view, null);

        ((RoundAngleImageView) guide01.findViewById(R.id.tv_pic)).setImageResource(R.drawable.guide1);
        ((RoundAngleImageView) guide02.findViewById(R.id.tv_pic)).setImageResource(R.drawable.guide2);
        ((RoundAngleImageView) guide03.findViewById(R.id.tv_pic)).setImageResource(R.drawable.guide3);
        ((RoundAngleImageView) guide04.findViewById(R.id.tv_pic)).setImageResource(R.drawable.guide4);
        // Only the fourth page's image gets a click listener.
        guide04.findViewById(R.id.tv_pic).setOnClickListener(new SettingNewGuiderBackListener(this));

        viewPager = (ViewPager) findViewById(R.id.vp_guide);
        ArrayList<View> list = new ArrayList<View>();
        list.add(guide01);
        list.add(guide02);
        list.add(guide03);
        list.add(guide04);
        adapter = new ViewPagerAdapter(list);
        // A limit equal to the page count (4) keeps every page attached, so no guide view is
        // destroyed and re-inflated while swiping.
        viewPager.setOffscreenPageLimit(list.size());
        // Negative pixel margin for 80 dp, rounded: at density 2.0, 80 * 2.0 + 0.5 = 160.5, cast
        // to 160 and negated to -160, so adjacent pages overlap by that width.
        int pageMargin = -(int) (80 * getResources().getDisplayMetrics().density + 0.5f);
        viewPager.setPageMargin(pageMargin);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new SettingNewGuiderPageListener(this));
        getIntent().getIntExtra("flag", 0);
        // Passing true draws pages from last to first, so an earlier page is drawn over the one
        // after it while the transformer animates them.
        viewPager.setPageTransformer(true, new DepthPageTransformer());
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes directly and returns true, so the default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
