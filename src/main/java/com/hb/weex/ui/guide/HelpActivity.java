/*
 * Shows the guide pages on first launch, one full-screen image per drawable in a ViewPager_Help.
 * If ConfigStore's first-start flag shows an earlier launch, onCreate goes straight to
 * WelcomeActivity. Otherwise it fills the pager, hides its indicator and opens the page named by
 * the ".param_index" extra. Reaching the last page, tapping skip or tapping the welcome button all
 * lead to goToWelcome. The overridden finish stores the app version code as the flag, so later
 * launches skip the guide.
 */
package com.hb.weex.ui.guide;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.hb.common.android.view.ViewPager_Help;
import com.hb.weex.R;
import com.hb.weex.config.ConfigStore;
import com.hb.weex.ui.BaseActivity;
import com.hb.weex.ui.account.WelcomeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 引导页面
 */
public class HelpActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Array order is page order; the last image is never shown for long, because selecting it
     * opens the welcome page at once.
     */
    private int[]          guideImageIds = new int[] { R.drawable.guide1, R.drawable.guide2,
            R.drawable.guide3,



            R.drawable.guide4                  };

    public ViewPager_Help mViewPager;

    public Button          btn_skip;

    public View              btn_toWelcome;

    private void setupViews() {
        btn_toWelcome.setOnClickListener(this);
        // If pageCount is 4, page 3 leaves at once, page 2 shows the welcome button, and pages 0
        // and 1 hide it.
        mViewPager.setOnPageChangeListener(new ViewPager_Help.OnPageSelectedListener() {

            @Override
            public void onPageSelected(int position, int pageCount) {
                if (position == pageCount - 1) {
                    goToWelcome();
                } else if (position == pageCount - 2) {
                    btn_toWelcome.setVisibility(View.VISIBLE);
                } else {
                    btn_toWelcome.setVisibility(View.GONE);
                }
            }
        });
        List<ImageView> images = new ArrayList<ImageView>();
        // One CENTER_CROP ImageView is built per drawable, so the page count follows the array
        // length.
        for (int i = 0; i < guideImageIds.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(guideImageIds[i]);
            images.add(imageView);
        }
        mViewPager.setData(images);
        mViewPager.setViewPointVisibility(View.GONE);

        btn_skip.setOnClickListener(this);
    }

    private void bindViews() {
        mViewPager = (ViewPager_Help) findViewById(R.id.guide_ViewPager);
        btn_skip = (Button) findViewById(R.id.btn_skip);
        btn_toWelcome = findViewById(R.id.btn_toWelcome);
        // Hidden until the second-to-last page is selected.
        btn_toWelcome.setVisibility(View.GONE);
    }

    /**
     * Clamps the index into the pager's range before selecting, e.g. -2 becomes 0, and 9 with four
     * pages becomes 3.
     */
    private void selectPage(int index) {
        if (mViewPager != null) {
            if (index < 0) {
                index = 0;
            }
            if (index >= mViewPager.getCount()) {
                index = mViewPager.getCount() - 1;
            }
            mViewPager.setCurrentItem(index);
        }

    }

    private void goToWelcome() {
        // Calling finish after starting the welcome page removes the guide from the back stack and
        // also runs the overridden finish, which stores the first-start flag.
        Intent welcome = new Intent(this, WelcomeActivity.class);
        startActivity(welcome);
        finish();
    }

    /**
     * 判断是不是应用的第一次启动
     * 
     * @return true 是第一次启动, false 不是第一次启动
     */
    public static boolean isFirstLauncher() {
        // A flag below 1 counts as first launch; finish always writes at least 1.
        return ConfigStore.getInstance().getFirstStartFlag() < 1;
    }

    @Override
    protected void dispatchMessage(int requestId, Object objResult) {

    }

    @Override
    public void finish() {
        try {
            PackageInfo pkg = getPackageManager().getPackageInfo(getPackageName(), 0);
            // A version code below 1 is raised to 1, so the flag still marks the guide as seen.
            int lastVersion = pkg.versionCode;
            if (lastVersion < 1) {
                lastVersion = 1;
            }
            ConfigStore.getInstance().setFirstStartFlag(lastVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        setResult(1);
        super.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_skip:
        case R.id.btn_toWelcome:
            goToWelcome();
            break;

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        // A repeat launch jumps away before any view is bound, so the pager is never filled.
        if (!isFirstLauncher()) {
            goToWelcome();

        } else {
            bindViews();
            setupViews();
            // Start page from the ".param_index" extra, defaulting to 0, then clamped by
            // selectPage.
            int index = getIntent().getIntExtra(".param_index", 0);
            selectPage(index);
        }
    }



}
