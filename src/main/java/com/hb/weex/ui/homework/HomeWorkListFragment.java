/*
 * Shows one paged, refreshable list of homework for the type and class id in the fragment's
 * arguments. Requests go through HomeWorkApi with unlockHandler, and the replies come back to
 * dispatchMessage as message 1281 (list page) or 1284 (pass check). Pull-down and every onResume
 * request page 1; pull-up requests the adapter's current page number. Tapping an item stores it in
 * selectedWork and sends a pass check. On success, the question screen opens for that stored item
 * unless the server marks it expired.
 */
package com.hb.weex.ui.homework;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hb.common.android.util.AppLog;
import com.hb.common.android.view.widget.ListView;
import com.hb.weex.HbAppState;
import com.hb.weex.R;
import com.hb.weex.net.interfaces.HomeWorkApi;
import com.hb.weex.net.interfaces.ResultCode;
import com.hb.weex.net.model.ResultObject;
import com.hb.weex.net.model.homework.GetHomeWorkListResultData;
import com.hb.weex.net.model.homework.GetHomeWorkPassResultData;
import com.hb.weex.net.model.homework.HomeWorkModel;
import com.hb.weex.ui.BaseFragment;
import com.hb.weex.ui.widget.LoadDataEmptyView;
import com.hb.weex.util.ToastUtil;

public class HomeWorkListFragment extends BaseFragment {
    private View rootView;
    private ListView listView;
    private HomeWorkListAdapter adapter;
    private LoadDataEmptyView emptyView;

    private int type;
    private String classId = "";
    /**
     * Item from the last tap; the pass result reads it to choose what to open.
     */
    private HomeWorkModel selectedWork;

    private void enableRefresh() {
        listView.setIsHeaderRefresh(true);
        listView.setIsFooterRefresh(true);
    }

    /**
     * The refresh callbacks capture the type and class id, so later loads always use the values
     * from the first onCreateView.
     */
    private void setupList(final int wtype, final String typeId) {
        enableRefresh();
        listView.setOnRefreshListener(new ListView.OnRefreshListener() {
            @Override
            public void onRefreshTop() {
                loadList(wtype, typeId, false);
            }

            @Override
            public void onRefreshBottom() {
                loadList(wtype, typeId, true);
            }
        });
        listView.addEmptyView(emptyView);
        adapter = new HomeWorkListAdapter(getActivity());
        adapter.setOnSelectItemListener(new HomeWorkListAdapter.OnHomeWorkSelectListener() {
            @Override
            public void onSelectItem(HomeWorkModel item) {
                if (item != null) {
                    selectedWork = item;
                    passHomeWork(item.getId(), classId);
                }
            }
        });
        listView.setAdapter(adapter);
    }

    /**
     * 首次加载或者下拉刷新，loadMore,false
     * 上拉加载，loadMore，true
     *
     * @param loadMore
     */
    private void loadList(int wtype, String classId, boolean loadMore) {

        String uId = HbAppState.getInstance().getCurrentUser().getUserId();
        // The empty view is set to state 0 before each request; results set 3 on success, 2 on a
        // failed code, 1 on other messages.
        emptyView.setEmptyState(0);

        if (!loadMore) {
            HomeWorkApi.getHomeWorkList(unlockHandler, uId, classId, 1, wtype);
        } else {
            HomeWorkApi.getHomeWorkList(unlockHandler, uId, classId, adapter.getPageNumber(),
                    wtype);
        }

    }

    private void findViews(View rootView) {
        listView = (ListView) rootView.findViewById(R.id.homework_list);
        emptyView = new LoadDataEmptyView(getActivity());
    }

    private void handleListResult(ResultObject result) {
        if (result.getHead().getCode() == ResultCode.SUCCESS) {
            GetHomeWorkListResultData data =
                    ResultObject.getData(result, GetHomeWorkListResultData.class);
            emptyView.setEmptyState(3);
            // Page 1 clears the adapter and fills it again; other pages are appended. An empty
            // page turns footer refresh off, and a non-empty one advances the adapter's page
            // number used for the next pull-up.
            if (data.getPageNumber() == 1) {
                adapter.cleanData();
                adapter.addDataToHeader(data.getWorkList());
                listView.setIsFooterRefresh(true);
            } else {
                adapter.addDataToFooter(data.getWorkList());
            }

            if (data.getWorkList().size() == 0) {
                listView.setIsFooterRefresh(false);
            } else {
                adapter.addPageNumber();
            }
            // Both refresh indicators are completed whichever gesture started the load.
            listView.onRefreshBottomComplete(true);
            listView.onRefreshHeaderComplete(true);
        } else {
            emptyView.setEmptyState(2);
            listView.onRefreshBottomComplete(true);
            listView.onRefreshHeaderComplete(true);

        }
    }

    private void passHomeWork(String homeWorkId, String classId) {
        String uId = HbAppState.getInstance().getCurrentUser().getUserId();
        HomeWorkApi.getHomeWorkPass(unlockHandler, uId, classId, homeWorkId);
    }

    private void reloadList(int wtype, String classId) {
        String uId = HbAppState.getInstance().getCurrentUser().getUserId();
        emptyView.setEmptyState(0);
        HomeWorkApi.getHomeWorkList(unlockHandler, uId, classId, 1, wtype);
    }

    private void handlePassResult(ResultObject result) {
        if (result.getHead().getCode() == ResultCode.SUCCESS) {
            GetHomeWorkPassResultData data =
                    ResultObject.getData(result, GetHomeWorkPassResultData.class);
            // An expired homework shows a toast instead of opening.
            if (data.isExpire()) {
                ToastUtil.showToast(getActivity(), getResources().getString(R.string.homework_pass));
            } else {
                if (selectedWork != null) {
                    // 启动作业答题Activity
                    Intent intent =
                            new Intent(getActivity(), HomeWorkQuestionActivity.class);
                    intent.putExtra(".PARAM_HOMEWORK_WORKTITLE", selectedWork.getWorkName());
                    intent.putExtra(".PARAM_HOMEWORK_WORKID", selectedWork.getId());
                    // Status 3 (submitted) opens the work in viewing mode.
                    intent.putExtra(".PARAM_HOMEWORK_ISSUBMITED", selectedWork.getStatus() == 3 ? 1 : 0);
                    intent.putExtra(".PARAM_HOMEWORK_CLASSID", classId);
                    intent.putExtra(".PARAM_HOMEWORK_ISCHECKED", selectedWork.isChecked());
                    getActivity().startActivity(intent);
                }
            }
        }
    }

    @Override
    protected void dispatchMessage(int type, Object message) {
        if (message != null) {
            switch (type) {
                // 1281 carries a list result and 1284 a pass result. Any other type stops both
                // refresh indicators and sets empty state 1. A null message is ignored.
                case 1281:
                    handleListResult((ResultObject) message);
                    break;
                case 1284:
                    handlePassResult((ResultObject) message);
                    break;
                default:
                    listView.onRefreshBottomComplete(true);
                    listView.onRefreshHeaderComplete(true);
                    emptyView.setEmptyState(1);
                    break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached view is detached from its old parent before reuse, since a view can have only
        // one parent.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            AppLog.e("HomeWorkListFragment", "onCreateView");
        } else {
            // Arguments must be set before the fragment is shown; HomeWorkActivity.addTab does
            // this.
            Bundle data = getArguments();
            type = data.getInt("type");
            classId = data.getString("classId");
            rootView = inflater.inflate(R.layout.fg_homework, null);
            findViews(rootView);
            setupList(type, classId);

            AppLog.e("HomeWorkListFragment", "onCreateView2");
        }
        return rootView;
    }

    @Override
    public void onSelectedFragment(boolean selected) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Page 1 is requested every time the fragment resumes, including the first time, so the
        // list is refreshed on return from the question screen.
        reloadList(type, classId);
        AppLog.e("HomeWorkListFragment", "onResume");
    }

}
