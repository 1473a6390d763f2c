/*
 * Fetches the user's profile after a login and saves it locally. getUserInfo sends the request,
 * and its replies come back to this class's NetworkHandler. A reply of type 272 is processed by
 * onGetUserInfoResult inside an AsyncTask's doInBackground, which updates HbAppState and SQLite;
 * the result, 1 or 0, then goes to the UserInfoCallback from onPostExecute. saveUserInfo only
 * registers that callback, and it must be set before any reply arrives because dispatchMessage
 * calls it without a null check. readAccountSQLite and saveUserInfoToSqlite convert between
 * DBAccount and UserModel.
 */
package com.hb.weex.account.timeout;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.hb.weex.HbAppState;
import com.hb.weex.net.interfaces.AccountApi;
import com.hb.weex.net.interfaces.NetworkHandler;
import com.hb.weex.net.interfaces.ResultCode;
import com.hb.weex.net.model.ResultObject;
import com.hb.weex.net.model.account.AccountLoginResultData;
import com.hb.weex.net.model.user.UserModel;
import com.hb.weex.sqlite.dao.AccountDao;
import com.hb.weex.sqlite.model.DBAccount;

/**
 * 用户信息处理工具类。
 * 
 */
@SuppressWarnings("unused")
public class UserInfoLoader {
	protected Handler handler = new NetworkHandler() {

		@Override
		public void handleMessage(final Message msg) {
			super.handleMessage(msg);
			UserInfoLoader.this.dispatchMessage(msg.what, msg.obj, true);
		}
	};
	private UserInfoCallback callback;

	// 自动登录，进行用户信息处理的方法
	private void dispatchMessage(final int msgType, final Object obj,
								 final boolean success) {
		// A null payload returns here, so the callback is never called for that reply.
		if (obj == null) {
			return;
		}

		switch (msgType) {
			case 272:
				// 获取用户信息后，保存存储数据
				new AsyncTask<Void, Integer, Integer>() {
					protected Integer doInBackground(final Void... params) {
						return onGetUserInfoResult((ResultObject) obj);
					}
					// onPostExecute passes its result here, which forwards the 1 or 0 from
					// doInBackground to the registered callback.
					protected void notifyCallback(final Integer result) {
						super.onPostExecute(result);
						callback.saveUserInfo(result);
					}

					protected void onPostExecute(final Integer result) {
						notifyCallback(result);
					}
				}.execute();

				break;
			default:
				// Any other message type with a payload is reported as a failure (0) immediately,
				// without a background task.
				callback.saveUserInfo(0);
				break;
		}
	}

	public void getUserInfoByThirdPartyLogin(final String phoneId) {
	}

	public void saveUserInfo(final UserInfoCallback callback) {
		this.callback = callback;
	}

	/**
	 * Returns 1 only when the code is SUCCESS and the data contains a user; any other case returns
	 * 0. When called from the AsyncTask, both the HbAppState update and the database write run off
	 * the UI thread.
	 */
	public static int onGetUserInfoResult(final ResultObject rs) {
		if (rs.getHead().getCode() == ResultCode.SUCCESS) {
			AccountLoginResultData resultData = ResultObject.getData(rs,
					AccountLoginResultData.class);
			if (resultData != null && resultData.getUser() != null) {
				// 返回用户数据
				UserModel user = resultData.getUser();
				HbAppState.getInstance().setCurrentUser(user);
				saveUserInfoToSqlite(user, resultData.getAccount(),
						resultData.getPassword(), null);
				return 1;
			}
		}
		return 0;
	}

	/**
	 * A null record produces an empty model instead of null. The stored unit is copied into both
	 * unit and unitName, and the account and password are not copied.
	 */
	public static UserModel readAccountSQLite(DBAccount dBAccount) {
		UserModel model = new UserModel();

		if (dBAccount != null) {
			model.setUserId(dBAccount.getUserId());
			model.setDisplayPhotoUrl(dBAccount.getHeadImgUrl());
			model.setName(dBAccount.getUsername());
			model.setTelNumber(dBAccount.getPhoneNumber());
			model.setEmail(dBAccount.getEmail());
			model.setUnit(dBAccount.getUnit());
			model.setDepartment(dBAccount.getDepartment());
			model.setJob(dBAccount.getJob());

			model.setAreaCode(dBAccount.getAreaCode());
			model.setAreaName(dBAccount.getAreaName());
			model.setUnitID(dBAccount.getUnitId());
			model.setUnitName(dBAccount.getUnit());
			model.setQq(dBAccount.getQq());
			model.setUniversity(dBAccount.getUniversity());
			model.setGraduationMajor(dBAccount.getGraduationMajor());
			model.setEducation(dBAccount.getEducation());
			model.setParticipatingMajor(dBAccount.getParticipatingMajor());
			model.setGrade(dBAccount.getGrade());
			model.setReviewUnit(dBAccount.getReviewUnit());
			model.setCardId(dBAccount.getCardId());
			model.setWorkUnitId(dBAccount.getWorkUnitId());
			model.setUserImage(dBAccount.getUserImage());
			model.setPostCode(dBAccount.getPostCode());
			model.setTelephone(dBAccount.getTelephone());
			model.setAddress(dBAccount.getAddress());
			model.setWorkUnit(dBAccount.getWorkUnit());
		}
		return model;
	}

	public static void saveUserInfoToSqlite(final UserModel user,
			final String account, final String password, final String imgUrl) {
		DBAccount dBAccount = new DBAccount();
		dBAccount.setUserId(user.getUserId());
		dBAccount.setHeadImgUrl(user.getDisplayPhotoUrl());
		dBAccount.setUsername(user.getName());
		dBAccount.setPhoneNumber(user.getTelNumber());
		dBAccount.setEmail(user.getEmail());
		// This account value is replaced below when both an account and a password are supplied.
		// Otherwise the record keeps the user's own account and leaves the password unset.
		dBAccount.setAccount(user.getAccount());
		dBAccount.setAreaCode(user.getAreaCode());
		dBAccount.setAreaName(user.getAreaName());
		dBAccount.setUnit(user.getUnit());
		dBAccount.setUnitId(user.getUnitID());
		dBAccount.setQq(user.getQq());
		dBAccount.setUniversity(user.getUniversity());
		dBAccount.setGraduationMajor(user.getGraduationMajor());
		dBAccount.setEducation(user.getEducation());
		dBAccount.setParticipatingMajor(user.getParticipatingMajor());
		dBAccount.setGrade(user.getGrade());
		dBAccount.setReviewUnit(user.getReviewUnit());
		dBAccount.setCardId(user.getCardId());
		dBAccount.setWorkUnitId(user.getWorkUnitId());
		dBAccount.setUserImage(user.getUserImage());
		dBAccount.setPostCode(user.getPostCode());
		dBAccount.setTelephone(user.getTelephone());
		dBAccount.setAddress(user.getAddress());
		dBAccount.setWorkUnit(user.getWorkUnit());
		if (account != null && password != null) {
			dBAccount.setAccount(account);
			dBAccount.setPassword(password);
		}
		AccountDao.saveDBAccount(dBAccount, false);

		// The user is marked logged in only after the record has been written.
		HbAppState.getInstance().setCurrentUser(user);
		HbAppState.getInstance().setUserLogin(true);
	}

	public interface UserInfoCallback {
		void saveUserInfo(int result);
	}

	public void getUserInfo(final String account, final String pwd,
			final String userId) {
		AccountApi.getUserInfo(handler, account, pwd, userId);
	}
}
