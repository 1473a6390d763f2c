/*
 * Builds the homework answer card as a popup view. It inflates popup_homework into itself and sets
 * a title bar whose back button calls the inherited closeListener. A grid, backed by a new
 * HomeWorkAnswerCardAdapter, shows the inherited items. A submit button posts an EventBus event
 * tagged ".HOME_WORK_SUBMIT". Display mode 3 hides the submit button.
 */
package com.hb.weex.ui.homework;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.hb.weex.R;
import com.hb.weex.net.model.homework.HomeWorkAnswerCardModel;
import com.hb.weex.ui.CustomTitleBar;

import java.util.List;

import org.android.eventbus.eventbus.EventBus;

/**
 * 答题卡
 */
public class AnswerCardView  extends PopupWindowView<HomeWorkAnswerCardModel> {

    private int displayMode                            = 0;
    private HomeWorkAnswerCardAdapter adapter;
    public AnswerCardView(Context context, List<HomeWorkAnswerCardModel> datas,
                    int displayMode) {
        super(context, datas);
        // Assigned before init because findControl reads it to decide whether the submit button is
        // shown.
        this.displayMode = displayMode;
        init(context);
    }
    /**
     * 对控件进行初始化
     */
    @Override
    public void findControl(View rootView) {
        CustomTitleBar titleBar = (CustomTitleBar) rootView.findViewById(R.id.view_titleBar);
        titleBar.setCenterText(getResources().getString(R.string.answer_card));
        titleBar.setLeftButtonStyle(CustomTitleBar.STYLES_LEFT_BUTTON.TYPE_BACK);
        titleBar.setOnTitleClickListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onClick(View v, CustomTitleBar.TITLE_CHILDVIEW_FLAG flag) {
                if (CustomTitleBar.TITLE_CHILDVIEW_FLAG.CHILD_LEFT_BUTTON == flag) {
                    // With no close listener set, the back button does nothing.
                    if (closeListener != null) {
                        closeListener.close();
                    }
                }
            }
        });
        GridView gridView = (GridView) rootView.findViewById(R.id.gridview);

        adapter = new HomeWorkAnswerCardAdapter(context);
        // The grid shows the items list given to the constructor.
        adapter.setData(items);
        gridView.setAdapter(adapter);

        final Button button = (Button) rootView.findViewById(R.id.submit_homeWork);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event carries an empty string; only subscribers to the ".HOME_WORK_SUBMIT"
                // tag react to it.
                EventBus.getDefault().post("", ".HOME_WORK_SUBMIT");
            }
        });
        // Mode 3 hides submit; every other mode shows it.
        if (displayMode == 3) {
            button.setVisibility(View.GONE);
        } else {
            button.setVisibility(View.VISIBLE);
        }
    }

    public HomeWorkAnswerCardAdapter getAdapter() {
        return adapter;
    }

    public void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);

        // Passing this as the root attaches the inflated layout to this view.
        View rootView = inflater.inflate(R.layout.popup_homework, this);

        findControl(rootView);
    }

    /**
     * Only swaps the stored reference; the grid keeps the adapter set in findControl.
     */
    public void setAdapter(HomeWorkAnswerCardAdapter adapter) {
        this.adapter = adapter;
    }
}
