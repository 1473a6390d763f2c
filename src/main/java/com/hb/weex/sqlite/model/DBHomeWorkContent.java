/*
 * Caches one homework question for a given user, class and work id as an ActiveAndroid row, with
 * the question body kept as JSON text. The parsing method uses fastjson to turn such text back
 * into a HomeWorkContentModel.
 */
package com.hb.weex.sqlite.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.alibaba.fastjson.JSON;
import com.hb.weex.net.model.homework.HomeWorkContentModel;

@Table(name = "DBHomeWorkContent")
public class DBHomeWorkContent extends Model {

	@Column(name = "userId")
	private String userId;

	@Column(name = "classId")
	private String classId;

	@Column(name = "workId")
	private String workId;

	@Column(name = "questionNo")
	private int questionNo;

	@Column(name = "questionId")
	private String questionId;

	@Column(name = "questionContent")
	private String questionContent;

	/**
	 * Uses only its arguments, not this row's fields. Any exception from parsing or from the check
	 * below is printed and swallowed, so a failed parse returns null instead of throwing.
	 */
	public HomeWorkContentModel formatHomeWorkContentModelWithString(boolean isTeacher, String model) {
		HomeWorkContentModel content = null;
		try {
			content = JSON.parseObject(model, HomeWorkContentModel.class);
			// Work type 4 opened as a teacher gets readContent blanked: isTeacher true with type 4
			// yields readContent "", while type 3, or type 4 for a non-teacher, is returned
			// unchanged.
			if (content.getWorkType() == 4&&isTeacher) {
				content.setReadContent("");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return content;
	}

	public String getClassId() {
		return classId;
	}

	public String getQuestionContent() {
		return questionContent;
	}

	public String getQuestionId() {
		return questionId;
	}

	public int getQuestionNo() {
		return questionNo;
	}

	public String getUserId() {
		return userId;
	}

	public String getWorkId() {
		return workId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public void setQuestionContent(String questionContent) {
		this.questionContent = questionContent;
	}

	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	public void setQuestionNo(int questionNo) {
		this.questionNo = questionNo;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setWorkId(String workId) {
		this.workId = workId;
	}

}
