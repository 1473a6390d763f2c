/*
 * ActiveAndroid table row that records, for each notice id, whether it has been read; the read
 * flag is stored as an int column, not a boolean.
 */
package com.hb.weex.sqlite.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "DBMessage")
public class DBMessage extends Model {

	@Column(name = "noticeId")
	private String noticeId; // 通知ID

	@Column(name = "read")
	private int read; // 是否已读

	public String getNoticeId() {
		return noticeId;
	}

	public int getRead() {
		return read;
	}

	public void setNoticeId(String noticeId) {
		this.noticeId = noticeId;
	}

	public void setRead(int read) {
		this.read = read;
	}

}
