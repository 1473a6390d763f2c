/*
 * Logs in again automatically from the last stored account and reports the result to a caller's
 * Handler: empty message 0 for success, 1 for failure. autoLogin reads the account from
 * AccountDao. A missing account or password fails at once; otherwise AccountApi replies to
 * callbackHandler, and message type 258 goes to handleLoginResult. On a success code, a
 * UserInfoLoader fetches the user's details, and its callback result decides the final
 * notification. The static accoutTimeout and logout methods clear the stored password and reset
 * HbAppState to a logged-out, blank user.
 */
package com.hb.weex.account.timeout;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.hb.weex.HbAppState;
import com.hb.weex.net.interfaces.AccountApi;
import com.hb.weex.net.interfaces.NetworkHandler;
import com.hb.weex.net.interfaces.ResultCode;
import com.hb.weex.net.model.ResultObject;
import com.hb.weex.net.model.user.UserModel;
import com.hb.weex.sqlite.dao.AccountDao;
import com.hb.weex.sqlite.model.DBAccount;

public class LoginManager {

	private DBAccount account;
	private Context context;
	/**
	 * Set only by autoLogin(Context, Handler). The no-argument autoLogin sends no notifications
	 * unless that overload has been called earlier.
	 */
	private Handler handler;

	protected Handler callbackHandler = new NetworkHandler() {
		@Override
		public void handleMessage(final Message msg) {
			super.handleMessage(msg);
			LoginManager.this.dispatchMessage(msg.what, msg.obj, true);
		}
	};

	private void notifySuccess() {
		if (handler != null) {
			handler.sendEmptyMessage(0);
		}
	}

	private void dispatchMessage(final int msgType, final Object obj,
			final boolean success) {
		// A reply with no payload is dropped without any notification, so the caller's Handler
		// receives neither 0 nor 1.
		if (obj == null) {
			return;
		}
		switch (msgType) {
		case 258:
			handleLoginResult((ResultObject) obj);
			break;
		default:
			this.notifyFailure();
			break;
		}
	}

	/**
	 * 处理登录结果。
	 * 
	 */
	private void handleLoginResult(final ResultObject obj) {
		// The user-info request reuses the stored account, password and userId; only a callback
		// result of 1 counts as success.
		if (obj.getHead().getCode() == ResultCode.SUCCESS) {
			UserInfoLoader loader = new UserInfoLoader();
			loader.getUserInfo(this.account.getAccount(),
					this.account.getPassword(), this.account.getUserId());
			loader.saveUserInfo(new UserInfoLoader.UserInfoCallback() {

				public void saveUserInfo(int result) {
					if (result == 1) {
						notifySuccess();
					} else {
						notifyFailure();
					}
				}
			});
		} else {
			notifyFailure();
		}
	}

	/**
	 * 账号超时处理方法
	 */
	public static void accoutTimeout() {
		// 更新账号数据库信息，清除密码
		AccountDao
				.updatePasswordByUserId(
						HbAppState.getInstance().getCurrentUser().getUserId(),
						"");
		// 更新用户信息
		HbAppState.getInstance().setUserLogin(false);
		// Stores a blank UserModel instead of null after marking the user logged out.
		HbAppState.getInstance().setCurrentUser(new UserModel());
	}

	private void notifyFailure() {
		if (handler != null) {
			Log.d("自动登录", "++++++++++++++++++自动登录失败+++++++++++++++++");
			handler.sendEmptyMessage(1);
		}
	}

	/**
	 * 登出
	 */
	public static void logout(Activity activity, Handler handler) {
		// userId is read before the reset below, because after setCurrentUser it would come from
		// the blank model.
		String userId = HbAppState.getInstance().getCurrentUser().getUserId();
		// 退出登录
		if (HbAppState.getInstance().isUserLogin()) {
			// The server is told about the logout only when the app state says the user is logged
			// in. The local password is cleared in every case.
			AccountApi.outLogin(handler, userId);
		}

		// 清除数据库中的密码
		AccountDao.updatePasswordByUserId(userId, "");

		// 清空用户信息
		HbAppState.getInstance().setUserLogin(false);
		HbAppState.getInstance().setCurrentUser(new UserModel());

	}

	/**
	 * 自动登录方法
	 */
	public void autoLogin() {
		// 获取最后一次账号密码，为空则通知失败
		this.account = AccountDao.getLastAccount();
		if (account == null) {
			this.notifyFailure();
		} else {
			// An empty string counts as missing, so a stored account whose password was cleared by
			// logout or a timeout never tries to log in.
			if (account.getAccount() == null || account.getAccount().equals("")
					|| account.getPassword() == null
					|| account.getPassword().equals("")) {
				notifyFailure();
			} else {
				// 调用接口登录
				AccountApi.accountLogin(callbackHandler, account.getAccount(),
						account.getPassword());
			}
		}
	}

	/**
	 * 自动登录方法
	 */
	public void autoLogin(Context context, Handler handler) {
		this.handler = handler;
		this.context = context;
		autoLogin();
	}

}
