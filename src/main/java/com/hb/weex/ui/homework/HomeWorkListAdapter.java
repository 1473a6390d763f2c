/*
 * Backs the homework list. It binds each HomeWorkModel to a row showing the name, the kind of
 * course, a time line, an assessment or marking line, and either a check icon or a score, chosen
 * by status code, and forwards a tapped row's model to an OnHomeWorkSelectListener. It also keeps
 * the page number for paged loading: cleanData resets it to 1 and addPageNumber advances it, while
 * the footer and header adders merge pages and skip items already present. A holder in each row's
 * tag caches the row's views and current position for the shared click handler.
 */
package com.hb.weex.ui.homework;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hb.common.android.view.BaseListAdapter;
import com.hb.weex.R;
import com.hb.weex.net.model.homework.HomeWorkModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 作业列表适配器
 */
class HomeWorkListAdapter extends BaseListAdapter<HomeWorkModel>
		implements View.OnClickListener {

	private HomeWorkModel currentItem;
	private Context context;
	private OnHomeWorkSelectListener listener;
	/**
	 * Starts at 1, is reset to 1 by cleanData and goes up by one on each addPageNumber call.
	 */
	private int pageNumber = 1;// 列表的数据加载页数

	public HomeWorkListAdapter(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * 添加一页数据到列表的最后
	 */
	@Override
	public void addDataToFooter(final List<HomeWorkModel> data) {
		if (dataList == null) {
			dataList = new ArrayList<HomeWorkModel>();
		}
		if (data == null || data.size() == 0) {
			return;
		}
		for (HomeWorkModel item : data) {
			// Duplicates are decided by HomeWorkModel.equals through indexOf, which scans the
			// whole current list for each item.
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
	public void addDataToHeader(final List<HomeWorkModel> data) {
		if (dataList == null) {
			dataList = new ArrayList<HomeWorkModel>();
		}
		if (data == null || data.size() == 0) {
			return;
		}
		// Inserting at 0 while walking backwards keeps the page in its own order at the head: [A,
		// B] becomes A, B followed by the old rows.
		for (int i = data.size() - 1; i >= 0; i--) {
			HomeWorkModel item = data.get(i);
			if (dataList.indexOf(item) < 0) {
				dataList.add(0, item);
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * 页数+1
	 */
	public void addPageNumber() {
		// Example: from page 3 this moves to page 4.
		setPageNumber(getPageNumber() + 1);
	}

	@Override
	public void cleanData() {
		// The page is reset together with the data, so the next load starts again from page 1.
		setPageNumber(1);
		super.cleanData();
	}

	/**
	 * 获取列表的加载页码
	 */
	public int getPageNumber() {
		return pageNumber;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HomeWorkViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_home_work_list, null);
			holder = new HomeWorkViewHolder();
			holder.nameView = (TextView) convertView
					.findViewById(R.id.homework_name);
			holder.typeView = (TextView) convertView
					.findViewById(R.id.homework_type);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.homework_time);
			holder.checkView = (TextView) convertView
					.findViewById(R.id.homework_check);
			holder.gradeView = (TextView) convertView
					.findViewById(R.id.homework_grade);
			holder.checkImage = (ImageView) convertView
					.findViewById(R.id.homewok_check_img);
			convertView.setOnClickListener(this);
			convertView.setTag(holder);
		} else {
			holder = (HomeWorkViewHolder) convertView.getTag();
		}
		currentItem = (HomeWorkModel) getItem(position);
		holder.position = position;
		holder.nameView.setText(currentItem.getWorkName());

		// The course name must be non-null; "-1" marks a class assignment and any other value a
		// course assignment.
		if (currentItem.getRelationCourseName().equals("-1")) {
			holder.typeView.setText("相关课程:班级作业");
		} else {
			holder.typeView.setText("相关课程:课程作业");
		}

		// Each branch sets the visibility of both checkImage and gradeView because recycled rows
		// keep the previous row's state. Statuses 1 and 2 share a layout that shows the close time
		// and a right or wrong icon for isAssessed. A status outside 1 to 4 matches no case and
		// leaves the time, check and grade views as the recycled row had them.
		switch (currentItem.getStatus()) {
			case 1:
			case 2:
				holder.timeView.setText("截止时间:" + currentItem.getCloseTime());
				holder.checkView.setText("纳入考核");
				if(currentItem.isAssessed()){
					holder.checkImage.setBackgroundResource(R.drawable.right);
				}else{
					holder.checkImage.setBackgroundResource(R.drawable.wrong);
				}
				holder.checkImage.setVisibility(View.VISIBLE);
				holder.gradeView.setVisibility(View.GONE);

				break;
			case 3:
				// Status 3 shows the submit time, whether the work has been marked, and the score;
				// the icon is made INVISIBLE, so it keeps its space.
				holder.timeView.setText("提交时间:" + currentItem.getSubmitTime());
				if (currentItem.isChecked()) {
					holder.checkView.setText("是否批改:已批改");
				} else {
					holder.checkView.setText("是否批改:未批改");
				}
				holder.checkImage.setVisibility(View.INVISIBLE);
				holder.gradeView.setVisibility(View.VISIBLE);
				holder.gradeView.setText("成绩:" + currentItem.getObtainTotalScore());
				break;
			case 4:
				// Status 4 puts the close time and the submit time on the two text lines and shows
				// the score, with no marking line.
				holder.timeView.setText("截止时间:" + currentItem.getCloseTime());
				holder.checkView.setText("提交时间:" + currentItem.getSubmitTime());
				holder.checkImage.setVisibility(View.INVISIBLE);
				holder.gradeView.setVisibility(View.VISIBLE);
				holder.gradeView.setText("成绩:" + currentItem.getObtainTotalScore());
				break;
		}
		return convertView;
	}

	@Override
	public void onClick(View view) {
		Object tag = view.getTag();
		if (tag == null) {
			return;
		}
		if (tag instanceof HomeWorkViewHolder) {
			HomeWorkViewHolder holder = (HomeWorkViewHolder) tag;
			// The holder's position is the last one bound, so the item matches what the row shows
			// now.
			HomeWorkModel item = (HomeWorkModel) getItem(holder.position);
			if (listener != null) {
				listener.onSelectItem(item);
			}
		}
	}

	/**
	 * 设置选中监听器
	 */
	public void setOnSelectItemListener(OnHomeWorkSelectListener listener) {
		// A null argument is ignored, so the current listener stays in place.
		if (listener != null) {
			this.listener = listener;
		}
	}

	/**
	 * 设置当前加载分页页码
	 */
	public synchronized void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}

	/**
	 * 列表数据选中监听器
	 */
	public interface OnHomeWorkSelectListener {
		void onSelectItem(HomeWorkModel item);
	}

	protected static class HomeWorkViewHolder {
		private TextView nameView;
		private TextView typeView;
		private TextView timeView;
		private TextView checkView;
		private TextView gradeView;
		private ImageView checkImage;
		private int position;
	}

}
