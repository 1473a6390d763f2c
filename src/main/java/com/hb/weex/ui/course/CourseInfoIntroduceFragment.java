/*
 * Shows a course's introduction, teacher names and credit. setData may be called before or after
 * the view exists: it stores the course, and showData fills the text views only when both the root
 * view and the course are present. onCreateView therefore calls showData again to display data
 * from an early call. The root view is cached and detached from its old parent when the view is
 * re-created.
 */
package com.hb.weex.ui.course;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hb.weex.R;
import com.hb.weex.net.model.course.CourseCenterModel;
import com.hb.weex.ui.BaseFragment;

/**
 * 课程简介：简介、讲师和学分
 */
public class CourseInfoIntroduceFragment extends BaseFragment {
    private View rootView;
    private TextView introText;
    private TextView teacherText;
    private TextView creditText;
    private CourseCenterModel course;

    /**
     * 视图未创建时先保存，创建后再显示
     */
    public void setData(CourseCenterModel course) {
        this.course = course;
        showData();
    }

    private void showData() {
        if (rootView != null && course != null) {
            introText.setText(course.getIntro());
            // Joins teacher names with the ideographic comma, so [A, B] becomes "A、B".
            teacherText.setText(TextUtils.join("、", course.getTeacherList()));
            creditText.setText(String.valueOf(course.getCourseCredit()));
        }
    }

    @Override
    protected void dispatchMessage(int function, Object message) {
    }

    @Override
    public void onSelectedFragment(boolean isSelected) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fg_course_introduce, null);
            introText = (TextView) rootView.findViewById(R.id.tv_course_intro);
            teacherText = (TextView) rootView.findViewById(R.id.tv_course_teacher);
            creditText = (TextView) rootView.findViewById(R.id.tv_course_credit);
            showData();
        }
        return rootView;
    }
}
