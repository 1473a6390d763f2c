/*
 * A serializable bean for one notice, holding its id, title, body, an int type code and a publish
 * time kept as a string. Each field has a plain getter and setter with no checks. MessageDao uses
 * only the notice id when it decides what to store locally.
 */
package com.hb.weex.net.model.message;

import java.io.Serializable;

public class MessageModel implements Serializable {
	
	/** 内容 **/
	private String content;
	
    /** 主题ID **/
	private String noticeId;
	
    /** 主题 **/
	private String noticeTitle;
	
    /** 通知类型 **/
	private int noticeType;
	
    /** 发布时间 **/
	private String publicTime;

	public String getContent() {
		return content;
	}

	public String getNoticeId() {
		return noticeId;
	}

	public String getNoticeTitle() {
		return noticeTitle;
	}

	public int getNoticeType() {
		return noticeType;
	}

	public String getPublicTime() {
		return publicTime;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setNoticeId(String noticeId) {
		this.noticeId = noticeId;
	}

	public void setNoticeTitle(String noticeTitle) {
		this.noticeTitle = noticeTitle;
	}

	public void setNoticeType(int noticeType) {
		this.noticeType = noticeType;
	}

	public void setPublicTime(String publicTime) {
		this.publicTime = publicTime;
	}
	
}
