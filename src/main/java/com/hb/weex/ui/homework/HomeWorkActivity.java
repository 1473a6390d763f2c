/*
 * Screen with four homework list tabs. Each tab is a HomeWorkListFragment whose arguments carry
 * type 1 to 4 and the class id. The RadioGroup and ViewPager stay in step both ways: checking a
 * radio button moves the pager, and selecting a page checks the matching button. Rotation is
 * locked to portrait.
 */
package com.hb.weex.ui.homework;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.hb.common.android.view.FragmentTabAdapter;
import com.hb.weex.R;
import com.hb.weex.ui.BaseActivity;
import com.hb.weex.ui.CustomTitleBar;

/**
 * 我的作业
 */
@SuppressWarnings("deprecation")
public class HomeWorkActivity extends BaseActivity {

    /**
     * List type put into each tab's arguments; the fragments request their list with it.
     */
    private final int tabTypeOne = 1;
    private final int tabTypeTwo = 2;
    private final int tabTypeThree = 3;
    private final int tabTypeFour = 4;

    private CustomTitleBar titleBar;
    private RadioGroup tabGroup;
    private ViewPager tabPager;
    private FragmentTabAdapter tabAdapter;

    /**
     * Never reassigned, so every tab gets an empty class id.
     */
    private String classId = "";

    private void findViews() {
        titleBar = (CustomTitleBar) findViewById(R.id.view_titleBar);
        tabGroup = (RadioGroup) findViewById(R.id.homework_tab);
        tabPager = (ViewPager) findViewById(R.id.homework_tabs_content);
    }

    /**
     * Arguments are set before the fragment goes to the adapter, and the fragment reads them in
     * onCreateView.
     */
    private void addTab(HomeWorkListFragment fragment, int type) {
        if (fragment != null) {
            Bundle param = new Bundle();
            param.putInt("type", type);
            param.putString("classId", classId);
            fragment.setArguments(param);
            tabAdapter.addTab(fragment);
        }
    }

    private void setupViews() {
        titleBar.setCenterText("我的作业");
        titleBar.setLeftButtonStyle(CustomTitleBar.STYLES_LEFT_BUTTON.TYPE_BACK);
        titleBar.setOnTitleClickListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onClick(View view, CustomTitleBar.TITLE_CHILDVIEW_FLAG flag) {

                if (CustomTitleBar.TITLE_CHILDVIEW_FLAG.CHILD_LEFT_BUTTON == flag)
                    HomeWorkActivity.this.finish();
            }
        });

        // An id outside the four tabs leaves index at 0 and shows the first page.
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int index = 0;
                switch (checkedId) {
                    case R.id.view_tab_one:
                        index = 0;
                        break;
                    case R.id.view_tab_two:
                        index = 1;
                        break;
                    case R.id.view_tab_three:
                        index = 2;
                        break;
                    case R.id.view_tab_four:
                        index = 3;
                        break;
                }
                tabPager.setCurrentItem(index);
            }
        });

        // The adapter and its four fragments are created only once for this activity instance.
        if (tabAdapter == null) {
            tabAdapter = new FragmentTabAdapter(this.getSupportFragmentManager());
            addTab(new HomeWorkListFragment(), tabTypeOne);
            addTab(new HomeWorkListFragment(), tabTypeTwo);
            addTab(new HomeWorkListFragment(), tabTypeThree);
            addTab(new HomeWorkListFragment(), tabTypeFour);
        }

        // A limit of 3 keeps all four pages alive beside the current one, so switching tabs does
        // not rebuild a list.
        tabPager.setOffscreenPageLimit(3);
        tabPager.setAdapter(tabAdapter);
        tabPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            public void onPageScrollStateChanged(int arg0) {

            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            // RadioGroup.check on the button already checked does nothing, so this cannot loop
            // back into the pager.
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        tabGroup.check(R.id.view_tab_one);
                        break;
                    case 1:
                        tabGroup.check(R.id.view_tab_two);
                        break;
                    case 2:
                        tabGroup.check(R.id.view_tab_three);
                        break;
                    case 3:
                        tabGroup.check(R.id.view_tab_four);
                        break;
                }
            }
        });

        // Selects the first tab, and the change listener moves the pager to page 0.
        tabGroup.check(R.id.view_tab_one);
    }

    @Override
    protected void dispatchMessage(int type, Object message) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 禁止横屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The orientation is requested before super.onCreate and before the layout is set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homework);

        findViews();
        setupViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
