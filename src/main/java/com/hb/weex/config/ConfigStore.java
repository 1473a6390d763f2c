/*
 * A single shared object that keeps app configuration in a PreferenceStore named configModel: a
 * first-start flag, a switch state and the application context stored as JSON.
 * updateApplicationContext fetches the context from AccountApi and, on a success code, saves it as
 * a JSON string. getApplicationContext parses that string back, and getExamPlatformInfo and
 * getPlatformModel copy its IDs into the models that other modules use. Readers never get null: if
 * the stored JSON is missing or cannot be parsed, they get an empty
 * GetApplicationContextResultData.
 */
package com.hb.weex.config;

import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.hb.common.android.util.PreferenceStore;
import com.hb.paper.net.model.exam.ExamPlatformInfo;
import com.hb.studycontrol.net.model.study.PlatformModel;
import com.hb.weex.HbAppState;
import com.hb.weex.MyApplication;
import com.hb.weex.net.interfaces.AccountApi;
import com.hb.weex.net.interfaces.NetworkHandler;
import com.hb.weex.net.interfaces.ResultCode;
import com.hb.weex.net.model.ResultObject;
import com.hb.weex.net.model.basicdata.GetApplicationContextResultData;
import com.hb.weex.net.model.user.UserModel;

/**
 * 应用程序配置保存接口
 */
public class ConfigStore {
	private static class PropertyKeys {
		public static final String PROPERTY_FIRSTSTART = "configModel.PROPERTY_FIRSTSTART";
		/**
		 * Despite its name, this key holds the whole application context as JSON, not just a
		 * domain.
		 */
		public static final String EXAM_SERVE_DEMAIN = "configModel.EXAM_SERVE_DEMAIN";
		public static final String SWITCHBUTTON_STATE = "configModel.SWITCHBUTTON_STATE";
	}

	private static ConfigStore instance;

	private PreferenceStore preferences;

	public static ConfigStore getInstance() {
		if (instance == null) {
			instance = new ConfigStore();
		}
		return instance;
	}

	/**
	 * Needs MyApplication.getContext() to be available when getInstance is first called.
	 */
	private ConfigStore() {
		this.preferences = new PreferenceStore(MyApplication.getContext(), "configModel");
	}

	public GetApplicationContextResultData getApplicationContext() {
		String data =preferences.getString(PropertyKeys.EXAM_SERVE_DEMAIN, "");
		// A null value is turned into an empty string. Whatever the parse below returns for empty
		// or invalid text, the null check afterwards replaces it with an empty object.
		if (data == null || "".equals(data)) {
			data = "";
		}
		GetApplicationContextResultData result = null;
		try {
			result = JSON.parseObject(data, GetApplicationContextResultData.class);
		} catch (Exception e) {
			e.printStackTrace();
		}		
		if (result == null) {
			return new GetApplicationContextResultData();
		}
		return result;
	}
	
	//获取平台信息
	public ExamPlatformInfo getExamPlatformInfo(){
		ExamPlatformInfo platformInfo=new ExamPlatformInfo();
		GetApplicationContextResultData applicationContext=getApplicationContext();
		// The userId comes from the current user in HbAppState, which after a logout or timeout is
		// the blank model.
		UserModel userModel=HbAppState.getInstance().getCurrentUser();
		platformInfo.setUserId(userModel.getUserId());//用户ID
		platformInfo.setUnitId(applicationContext.getUnitId());//单位ID
		platformInfo.setPlatformId(applicationContext.getPlatformId()); // 组织下的平台id
		platformInfo.setPlatformVersionId(applicationContext.getPlatformVersionId());//组织下的平台版本id
		platformInfo.setProjectId(applicationContext.getProjectId());//组织下的平台考试项目id
		platformInfo.setExamServeDomain(applicationContext.getExamServeDomain());//考试服务域名
		platformInfo.setSubProjectId(applicationContext.getSubProjectId());//组织下的平台子项目id
		// Always true, whatever is stored in the configuration.
		platformInfo.setAsyncExaminePaper(true);
		platformInfo.setOrganizationId(applicationContext.getOrganizationId());//组织ID
		return platformInfo;
	}
	
	/**
	 * Returns 0 until setFirstStartFlag has stored a value.
	 */
	public int getFirstStartFlag() {
		return preferences.getInt(PropertyKeys.PROPERTY_FIRSTSTART, 0);
	}

	public PlatformModel getPlatformModel() {
		PlatformModel model = new PlatformModel();
		GetApplicationContextResultData result = getApplicationContext();
		model.setOrgId(result.getOrganizationId());
		model.setPlmId(result.getPlatformId());
		model.setPrmId(result.getProjectId());
		model.setPvmId(result.getPlatformVersionId());
		model.setSubPrmId(result.getSubProjectId());
		model.setUnitId(result.getUnitId());
		return model;
	}
	
	public boolean getSwitchButtonState(){// 获取开关状态
		return preferences.getBoolean(PropertyKeys.SWITCHBUTTON_STATE, false);
	}

	public void setApplicationContext(final String result) {
		preferences.putString(PropertyKeys.EXAM_SERVE_DEMAIN, result, true);
	}

	public void setFirstStartFlag(int flag) {
		preferences.putInt(PropertyKeys.PROPERTY_FIRSTSTART, flag, true);
	}
	
	public void setSwitchButtonState(boolean buttonState){
		preferences.putBoolean(PropertyKeys.SWITCHBUTTON_STATE, buttonState, true);
	}

	public void updateApplicationContext() {
		AccountApi.getApplicationContext(new NetworkHandler() {
			@Override
			public void handleMessage(final Message msg) {
				super.handleMessage(msg);
				// The instanceof test already excludes null. A non-ResultObject payload or a
				// non-success code leaves the stored context unchanged.
				if (msg.obj != null && msg.obj instanceof ResultObject) {
					ResultObject rs = (ResultObject) msg.obj;
					if (rs.getHead().getCode() == ResultCode.SUCCESS) {
						GetApplicationContextResultData resultData = ResultObject
								.getData(rs, GetApplicationContextResultData.class);
						ConfigStore.getInstance().setApplicationContext(
								JSON.toJSONString(resultData));
					}
				}
			}
		});
	}
}
