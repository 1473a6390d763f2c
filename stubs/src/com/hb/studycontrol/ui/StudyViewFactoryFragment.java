package com.hb.studycontrol.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hb.studycontrol.net.model.course.ChapterModel;
import com.hb.studycontrol.net.model.course.CourseWareModel;
import com.hb.studycontrol.net.model.course.GetCourseResourceInfoResultData;
import com.hb.studycontrol.sqlite.dao.StudyRecordDao;

import java.util.List;

/**
 * Stand-in for the maker's course study library (studycontrol), which can't be had here: no
 * course player can run, so this fragment shows the courseware it is given and whether it is
 * playing or paused; the courseware started is kept as the user's study record of the course.
 */
public class StudyViewFactoryFragment extends Fragment {
    public interface OnStudyPlayerChangeListener {
        void onStudyPlayerChange(CourseWareModel courseWare, GetCourseResourceInfoResultData resourceInfo);

        void onCourseWareChange(CourseWareModel courseWare);
    }

    private OnStudyPlayerChangeListener listener;
    private TextView stateView;
    private String userId;
    private String courseId;
    private CourseWareModel courseWare;
    private boolean playing;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        stateView = new TextView(getActivity());
        stateView.setGravity(Gravity.CENTER);
        // the player's play/pause control: a tap toggles
        stateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playing) {
                    pauseStudy();
                } else {
                    startStudy();
                }
            }
        });
        showState();
        return stateView;
    }

    public void setOnStudyPlayerChangeListener(OnStudyPlayerChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 设置要播放的课件：在播放列表和章节中按ID查找，ID为空时取该课程的学习记录。
     * 控制参数(是否试听等)在没有播放器时无作用。
     */
    public void setData(String userId, String classId, String courseId, String courseWareId,
                        GetCourseResourceInfoResultData resourceInfo, List<ChapterModel> chapters,
                        boolean autoStart, boolean canStudy, boolean extra1, boolean extra2, String marker) {
        this.userId = userId;
        this.courseId = courseId;
        if (courseWareId == null || "".equals(courseWareId)) {
            courseWareId = StudyRecordDao.getStudyRecord(userId, courseId);
        }
        CourseWareModel found = resourceInfo == null ? null : resourceInfo.getCourseWareModelById(courseWareId);
        for (int i = 0; found == null && chapters != null && i < chapters.size(); i++) {
            for (CourseWareModel item : chapters.get(i).getCoursewareList()) {
                if (item.getCoursewareId() != null && item.getCoursewareId().equals(courseWareId)) {
                    found = item;
                }
            }
        }
        if (found == null) {
            return;
        }
        courseWare = found;
        playing = false;
        if (listener != null) {
            listener.onCourseWareChange(courseWare);
        }
        if (autoStart) {
            startStudy();
        }
        showState();
    }

    public void startStudy() {
        if (courseWare != null) {
            playing = true;
            StudyRecordDao.saveStudyRecord(userId, courseId, courseWare.getCoursewareId());
            showState();
        }
    }

    public void pauseStudy() {
        playing = false;
        showState();
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * 没有全屏播放界面可退出，按键不消费
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public void onSelectedFragment(boolean selected) {
        if (!selected) {
            pauseStudy();
        }
        showState();
    }

    private void showState() {
        if (stateView != null) {
            stateView.setText(courseWare == null ? "" : courseWare.getCoursewareName() + (playing ? " playing" : " paused"));
        }
    }
}
