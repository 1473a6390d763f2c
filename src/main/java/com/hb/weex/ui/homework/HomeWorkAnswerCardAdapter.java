/*
 * Backs the answer-card grid: each cell shows a question number, with a background that marks
 * whether the question is answered, and a tap passes that cell's model to an
 * OnAnswerCardSelectListener. Cells are recycled through AnswerCardViewHolder, which also stores
 * the cell's position so the one shared click handler can find its item. Pages of models can be
 * appended or prepended, and items already in the list are skipped.
 */
package com.hb.weex.ui.homework;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hb.common.android.view.BaseListAdapter;
import com.hb.weex.R;
import com.hb.weex.net.model.homework.HomeWorkAnswerCardModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 答题卡列表适配器
 */
public class HomeWorkAnswerCardAdapter extends BaseListAdapter<HomeWorkAnswerCardModel>
		implements View.OnClickListener {

	/**
	 * Scratch field that each getView call overwrites; it carries no state between cells.
	 */
	private HomeWorkAnswerCardModel currentItem;
	private int index = 0;
	private Context context;
	private OnAnswerCardSelectListener listener;

	public HomeWorkAnswerCardAdapter(Context context) {
		super(context);
		this.context = context;
	}
	
	/**
	 * 添加一页数据到列表的最后
	 */
	@Override
	public void addDataToFooter(final List<HomeWorkAnswerCardModel> data) {
		// The list is created lazily, so pages can be added before any data has been set.
		if (dataList == null) {
			dataList = new ArrayList<HomeWorkAnswerCardModel>();
		}
		if (data == null || data.size() == 0) {
			return;
		}
		for (HomeWorkAnswerCardModel item : data) {
			// indexOf compares with equals, so duplicates are decided by the model's equality;
			// each check scans the whole list.
			if (dataList.indexOf(item) < 0) {
				dataList.add(dataList.size(), item);
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * 添加一页数据到列表的最前
	 */
	@Override
	public void addDataToHeader(final List<HomeWorkAnswerCardModel> data) {
		if (dataList == null) {
			dataList = new ArrayList<HomeWorkAnswerCardModel>();
		}
		if (data == null || data.size() == 0) {
			return;
		}
		// Walks the page backwards while inserting at index 0, so the page keeps its order: for
		// page [A, B, C], C goes in first, then B before it, then A, giving A, B, C followed by
		// the old items.
		for (int i = data.size() - 1; i >= 0; i--) {
			HomeWorkAnswerCardModel item = data.get(i);
			if (dataList.indexOf(item) < 0) {
				dataList.add(0, item);
			}
		}
		notifyDataSetChanged();
	}
	
	@Override
	public void cleanData() {
		super.cleanData();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AnswerCardViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.item_homework_card, null);
			holder = new AnswerCardViewHolder();
			holder.answerIndexView = (TextView) convertView
					.findViewById(R.id.answer_index);
			// The click listener is set once, when the cell is inflated; onClick uses the holder
			// tag to learn which position the cell currently shows.
			convertView.setOnClickListener(this);
			convertView.setTag(holder);
		} else {
			holder = (AnswerCardViewHolder) convertView.getTag();
		}
		currentItem = (HomeWorkAnswerCardModel) getItem(position);
		// Must be refreshed on every bind, because recycled cells move to other positions.
		holder.position = position;
		if(currentItem.isAnswer()){
			holder.answerIndexView.setBackgroundResource(R.drawable.answer_item_bg_selected);
		}else{
			holder.answerIndexView.setBackgroundResource(R.drawable.answer_item_bg_not_selected);
		}
		holder.answerIndexView.setText(String.valueOf(currentItem.getIndex()));
		return convertView;
	}

	@Override
	public void onClick(View view) {
		Object tag = view.getTag();
		// Views without a holder tag are ignored.
		if (tag == null) {
			return;
		}
		if (tag instanceof AnswerCardViewHolder) {
			AnswerCardViewHolder holder = (AnswerCardViewHolder) tag;
			HomeWorkAnswerCardModel item = (HomeWorkAnswerCardModel) getItem(
					holder.position);
			if (listener != null) {
				listener.onSelectItem(item);
			}
		}
	}
	
	/**
	 * 设置选中监听器
	 */
	public void setOnSelectItemListener(OnAnswerCardSelectListener listener) {
		// A null argument is ignored, so the current listener stays in place.
		if (listener != null) {
			this.listener = listener;
		}
	}
	
	/**
	 * 列表数据选中监听器
	 */
	public interface OnAnswerCardSelectListener {
		void onSelectItem(HomeWorkAnswerCardModel item);
	}
	
	protected static class AnswerCardViewHolder {
		private TextView answerIndexView;
		private int position;
	}
	
}
