/*
 * Periodically saves the homework question currently on screen into the local database.
 * startService stores the result data, reads the save interval from a string resource, and
 * registers a page-change listener so that pageIndex follows the visible page. It then posts a
 * task that reschedules itself on a Handler; stopService cancels that task. Each run builds a
 * DBHomeWorkContent for the current page and passes it to HomeWorkContentDao. One shared instance
 * holds classId, pageIndex, resultData and the running flag, so call getInstance with the right
 * class before starting.
 */
package com.hb.weex.account.timeout;

import android.content.Context;
import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.hb.common.android.util.AppLog;
import com.hb.weex.HbAppState;
import com.hb.weex.R;
import com.hb.weex.net.model.homework.GetHomeWorkContentListResultData;
import com.hb.weex.net.model.homework.HomeWorkContentModel;
import com.hb.weex.sqlite.dao.HomeWorkContentDao;
import com.hb.weex.sqlite.model.DBHomeWorkContent;
import com.hb.weex.ui.homework.HomeWorkQuestionActivity;

public class HomeWorkAutoSaver {
	/**
	 * Created with the no-argument constructor, so it is bound to the looper of the thread that
	 * first builds this object. Every save runs on that thread.
	 */
	private Handler handler = new Handler();
	private static HomeWorkAutoSaver instance;//实例化自己
	// 定义页面跳转的页码
	private int pageIndex = 0;
	private GetHomeWorkContentListResultData resultData;
	/**
	 * Set only when startService receives a HomeWorkQuestionActivity; otherwise it keeps its last
	 * value, which is 0 at first. With 0, the task saves once and does not reschedule.
	 */
	private int intervalSeconds;
	private String classId="";
	private PeriodicSaveTask task;
	
	private boolean running = false;

 
	public HomeWorkAutoSaver() {
		 
	}

	/**
	 * Creates the instance lazily but overwrites classId on every call. Saves made after the call,
	 * including those from an already running task, use the most recent caller's classId.
	 */
	public static HomeWorkAutoSaver getInstance(String classId) {
		if (instance == null) {
			instance = new HomeWorkAutoSaver();
		}
		
		instance.classId=classId;
		return instance;
	}

 
	private class PeriodicSaveTask implements Runnable {

		private boolean stopped = false;

		public void run() {
			// removeCallbacks only drops runs that are still queued, so this flag also keeps a run
			// that has already started from saving or re-posting after stop.
			if (!stopped) {
				AppLog.e("run()", "run()");
				saveDataToDB(resultData);
				if (intervalSeconds > 0) {
					// The value is in seconds, converted to milliseconds; for example, 30 becomes
					// a delay of 30000 ms before the next save.
					handler.postDelayed(this, intervalSeconds * 1000);
				}
			}
		}

		public void start() {
			AppLog.e("run()", "start()");
			stopped = false;
			// Posting without a delay makes the first save happen on the next turn of the looper
			// instead of after one full interval.
			handler.post(this);
		}

		public void stop() {
			AppLog.e("run()", "stop()");
			stopped = true;
			handler.removeCallbacks(this);
		}

	}

	public String formatJson(HomeWorkContentModel data) {
		if (data == null) {
			return "";
		}

		return JSON.toJSONString(data);
	}

	public GetHomeWorkContentListResultData getResultData() {
		return resultData;
	}

	public boolean isStart() {
		return running;
	}

	/**
	 * 保存数据库方法
	 * 
	 * @param resultData
	 */
	public void saveDataToDB(GetHomeWorkContentListResultData resultData) {
		// Nothing is saved when there is no data or the content list is empty. The question number
		// is one-based: pageIndex 2 is stored as question 3.
		if (resultData != null && resultData.getWorkContent().size() != 0) {
			// 取出对应的位置interviewModel,格式化为json对象
			HomeWorkContentModel interviewModel = resultData.getWorkContent()
					.get(pageIndex);
			// 创建数据库对象DBHomeWorkContent
			DBHomeWorkContent dbHWACModel = new DBHomeWorkContent();
			dbHWACModel.setQuestionNo(pageIndex + 1);
			dbHWACModel.setClassId(classId);
			// The owner of the saved row is the user currently held in HbAppState at the moment of
			// the save, not at the moment of start.
			dbHWACModel.setUserId(HbAppState.getInstance().getCurrentUser()
					.getUserId());
			dbHWACModel.setWorkId(resultData.getWorkId());// 设置作业ID

			// 设置此页面的questionID
			dbHWACModel.setQuestionId(interviewModel.getQtId());
			// 设置此页面的题目，格式化成json字符串
			dbHWACModel.setQuestionContent(formatJson(interviewModel));
			saveHomeWorkContentModel(dbHWACModel);
		}
	}

	public void saveHomeWorkContentModel(DBHomeWorkContent homeWorkContentModel) {
		if (homeWorkContentModel != null) {
			// 更新数据库
			HomeWorkContentDao.saveDBHomeWorkContent(homeWorkContentModel);
		}
	}

	public void setResultData(GetHomeWorkContentListResultData resultData) {
		this.resultData = resultData;
	}

	/**
	 * 开启服务
	 * 
	 * @param context
	 */
	// 开启服务
	public void startService(Context context, GetHomeWorkContentListResultData resultData)
			throws Exception {
		// 设置当前的页面为第一页
		pageIndex = 0;
		// pageIndex was reset before this check, so even a rejected second start rewinds the saved
		// page to the first one.
		if (running) {
			// 如果服务已经启动，打印一个异常
			new Exception("service is running").printStackTrace();
		} else {
			// Only this activity supplies the interval and the page listener. A non-numeric
			// resource makes Integer.valueOf throw, and the exception reaches the caller before
			// any state is set to running.
			if (context instanceof HomeWorkQuestionActivity) {

				// 从strings.xml文件中读取配置的自动保存时间间隔
				intervalSeconds = Integer.valueOf(((HomeWorkQuestionActivity) context)
						.getResources().getString(R.string.homework_interval));
				// 如果是在作业答题页面启动自动保存服务，为父activity增加一个切换页面监听器
				((HomeWorkQuestionActivity) context)
						.setOnHomeWorkPageChangeListener(new HomeWorkQuestionActivity.PageChangeListener() {

							public void onPageChange(int index) {
								// 跳转到当前页码
								pageIndex = index;
							}
						});
			}
			// Throwing here leaves running false and no task posted, but the page listener above
			// stays registered.
			if (resultData != null) {
				this.resultData = resultData;
			} else {
				throw new Exception("数据初始化错误 data is null");
			}

			AppLog.e("run()", "startService");

			task = new PeriodicSaveTask();
			task.start();
			// 服务已经启动
			running = true;
		}
	}

	// 停止服务
	public void stopService() {
		// Does nothing unless a task exists and the saver is marked running, so repeated calls are
		// harmless.
		if (task != null && running) {
			task.stop();
			running = false;
		}
	}
}
