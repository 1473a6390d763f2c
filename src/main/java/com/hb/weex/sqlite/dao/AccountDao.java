/*
 * Static ActiveAndroid queries over the DBAccount table: read the newest row, replace a user's
 * row, and overwrite a user's stored password. Every method catches any exception and only prints
 * it, so callers get null, false or nothing instead of a throw.
 */
package com.hb.weex.sqlite.dao;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.hb.weex.sqlite.model.DBAccount;

public class AccountDao {
	/**
	 * 最后一次保存的账号, 没有时为 null
	 */
	public static DBAccount getLastAccount() {
		try {
			// Sorting on Id descending puts the most recently inserted row first; executeSingle
			// gives null on an empty table.
			return new Select().from(DBAccount.class).orderBy("Id desc").executeSingle();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 保存账号: 同一 userId 的旧行被新行取代, 新行成为最后一次保存的账号。
	 */
	public static boolean saveDBAccount(DBAccount account, boolean keepPassword) {
		try {
			// Deleting first keeps at most one row per userId before save writes the given
			// account.
			new Delete().from(DBAccount.class).where("userId = ?", account.getUserId()).execute();
			account.save();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 更新该用户保存的密码(传 "" 即清除)
	 */
	public static void updatePasswordByUserId(String userId, String password) {
		try {
			// Changes every row with that userId; when no row matches, nothing changes and no
			// error is raised.
			new Update(DBAccount.class).set("password = ?", password).where("userId = ?", userId).execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
