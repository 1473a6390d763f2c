/*
 * Shows a course catalog as one list in which chapter names act as headers above their
 * coursewares. Data comes from two sides: setCourseWareList supplies coursewares with their
 * progress, and the event-bus subscriber supplies chapters. Each side rebuilds the rows, so they
 * can arrive in either order. The current courseware is highlighted by id, and tapping a
 * courseware selects it and posts its id under .PLAY_COURSEWARE. The root view is kept when the
 * view is re-created and is detached from its old parent rather than inflated again.
 */
package com.hb.weex.ui.course;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hb.weex.R;
import com.hb.weex.net.model.course.ChapterModel;
import com.hb.weex.net.model.course.CourseWareModel;
import com.hb.weex.net.model.course.GetCourseChapterListResultData;
import com.hb.weex.ui.BaseFragment;

import org.android.eventbus.eventbus.EventBus;
import org.android.eventbus.eventbus.Subcriber;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程目录：按章节列出课件，点击课件以 ".PLAY_COURSEWARE" 通知播放
 */
public class CourseInfoCatalogFragment extends BaseFragment {
    private View rootView;
    private ListView listView;
    private TextView emptyText;
    private String courseWareId;
    /**
     * The list of coursewares shown, with their progress. rows holds these same objects, so a
     * progress change made here shows after notifyDataSetChanged.
     */
    private List<CourseWareModel> courseWareList = new ArrayList<CourseWareModel>();
    private List<ChapterModel> chapters = new ArrayList<ChapterModel>();
    // 章节名(String)与课件(CourseWareModel)混排的行
    private List<Object> rows = new ArrayList<Object>();

    private BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The row's type picks the layout: a String is a chapter header, anything else a
            // courseware.
            Object row = rows.get(position);
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (row instanceof String) {
                View view = inflater.inflate(R.layout.item_course_chapter, parent, false);
                ((TextView) view.findViewById(R.id.tv_chapter_name)).setText((String) row);
                return view;
            }
            CourseWareModel item = (CourseWareModel) row;
            View view = inflater.inflate(R.layout.item_course_ware, parent, false);
            ((TextView) view.findViewById(R.id.tv_courseware_name)).setText(item.getCoursewareName());
            ((TextView) view.findViewById(R.id.tv_courseware_progress)).setText(
                    getString(R.string.course_progress, (int) item.getProgress()));
            // When courseWareId is null, no row is activated, since equals(null) is false.
            view.setActivated(item.getCoursewareId().equals(courseWareId));
            return view;
        }
    };

    /**
     * 章节下列出属于它的课件，不属于任何章节的课件排在最后
     */
    private void buildRows() {
        rows.clear();
        // rest starts as a copy of every courseware and loses each one a chapter claims, so a
        // courseware listed under two chapters appears only under the first.
        List<CourseWareModel> rest = new ArrayList<CourseWareModel>(courseWareList);
        for (ChapterModel chapter : chapters) {
            List<CourseWareModel> items = new ArrayList<CourseWareModel>();
            for (CourseWareModel c : chapter.getCoursewareList()) {
                // Chapters only name coursewares by id; the object shown comes from
                // courseWareList, so it carries the progress that setSelectedCourseWareProgress
                // updates.
                CourseWareModel item = findCourseWare(rest, c.getCoursewareId());
                if (item != null) {
                    items.add(item);
                    rest.remove(item);
                }
            }
            // A chapter with no matching courseware gets no header.
            if (items.size() > 0) {
                rows.add(chapter.getChapterName());
                rows.addAll(items);
            }
        }
        // For example, chapters A{1,2} and B{3} with coursewares 1, 2, 4 give rows A, 1, 2, 4: B
        // is dropped and 4 trails with no header.
        rows.addAll(rest);
        adapter.notifyDataSetChanged();
        // emptyText is null before the view exists; rows are still built then and appear once the
        // adapter is attached.
        if (emptyText != null) {
            emptyText.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Linear search by id in which the first match wins; returns null when the id is absent.
     */
    private CourseWareModel findCourseWare(List<CourseWareModel> list, String id) {
        for (CourseWareModel item : list) {
            if (item.getCoursewareId().equals(id)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Only moves the highlight; posting the play event is left to the click handler.
     */
    public void setCourseWareId(String courseWareId) {
        this.courseWareId = courseWareId;
        adapter.notifyDataSetChanged();
    }

    /**
     * Searches courseWareList; an unknown id changes nothing and skips the redraw.
     */
    public void setSelectedCourseWareProgress(String id, float progress) {
        CourseWareModel item = findCourseWare(courseWareList, id);
        if (item != null) {
            item.setProgress(progress);
            adapter.notifyDataSetChanged();
        }
    }

    public void setCourseWareList(List<CourseWareModel> list) {
        // Copies the list, so later changes to the caller's list do not reach the catalog.
        courseWareList = new ArrayList<CourseWareModel>(list);
        buildRows();
    }

    @Subcriber(tag = ".GET_COURSE_RESOURCE_INFO")
    private void onGetChapterList(GetCourseChapterListResultData data) {
        chapters = data.getChapterList();
        // playModel -1 loads no resource info: the catalog lists the chapter list's own coursewares
        if (getArguments().getInt("playModel") == -1) {
            // Clearing first stops repeated events from duplicating entries.
            courseWareList.clear();
            for (ChapterModel chapter : chapters) {
                courseWareList.addAll(chapter.getCoursewareList());
            }
        }
        buildRows();
    }

    @Override
    protected void dispatchMessage(int function, Object message) {
    }

    @Override
    public void onSelectedFragment(boolean isSelected) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate lets chapter events arrive before the view exists; buildRows
        // copes with the missing view.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On re-creation the cached root is reused. It must leave its previous parent first,
        // because a View can have only one parent and adding it again would throw
        // IllegalStateException.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fg_course_catalog, null);
            listView = (ListView) rootView.findViewById(R.id.lv_catalog);
            emptyText = (TextView) rootView.findViewById(R.id.tv_empty);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes rows directly, since no list headers are added; chapter
                    // header rows are ignored.
                    Object row = rows.get(position);
                    if (row instanceof CourseWareModel) {
                        String wareId = ((CourseWareModel) row).getCoursewareId();
                        // Selects locally before posting, so the highlight updates even if no
                        // subscriber handles the event.
                        setCourseWareId(wareId);
                        EventBus.getDefault().post(wareId, ".PLAY_COURSEWARE");
                    }
                }
            });
            // Fills the new list with any data that arrived before the view was created.
            buildRows();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
