/*
 * Keeps, as one ActiveAndroid row in T_CLASS, the id of the class a user last selected, keyed by
 * userId.
 */
package com.hb.weex.sqlite.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "T_CLASS")
public class DBClass extends Model {

	@Column(name = "userId")
	private String userId; // 用户ID

	@Column(name = "lastClassId")
	private String lastClassId = "";// 最后一次选择班级ID

	public String getLastClassId() {
		return lastClassId;
	}

	public String getUserId() {
		return userId;
	}

	/**
	 * Null is stored as the empty string, so this setter never leaves lastClassId null.
	 */
	public void setLastClassId(String lastClassId) {
		this.lastClassId = lastClassId == null ? "" : lastClassId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
