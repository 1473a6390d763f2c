/*
 * Keeps homework answers locally as DBHomeWorkContent rows keyed by class id, user id, work id and
 * question id. The paperId parameters are matched against the workId column. saveDBHomeWorkContent
 * inserts when no row has the key, and otherwise calls updateDBHomeWorkContent, which checks
 * through findDBHomeWorkContent before rewriting questionContent. Each method catches its
 * exceptions, prints them, and reports failure as false or null instead of throwing.
 */
package com.hb.weex.sqlite.dao;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Set;
import com.activeandroid.query.Update;
import com.hb.weex.sqlite.model.DBHomeWorkContent;

import java.util.List;

public class HomeWorkContentDao {

	/**
	 * This removes the user's rows across every class and work. A result of true means only that
	 * no exception happened, not that any row was deleted.
	 */
	public static boolean deleteDBHomeWorkContent(String userId) {
		boolean isHas = true;
		try {
			new Delete().from(DBHomeWorkContent.class).where("userId = ?", userId).execute();
		} catch (Exception e) {
			e.printStackTrace();
			isHas = false;
		}
		return isHas;
	}

	public static boolean deleteDBHomeWorkContent(String classId, String userId, String paperId) {
		boolean isHas = true;
		try {
			new Delete().from(DBHomeWorkContent.class)
					.where("classId=? and userId = ? and workId = ?", classId, userId, paperId).execute();
		} catch (Exception e) {
			e.printStackTrace();
			isHas = false;
		}
		return isHas;
	}

	public static DBHomeWorkContent findDBHomeWorkContent(String classId, String userId, String paperId,
			String questionId) {
		DBHomeWorkContent dbe = null;
		try {
			// executeSingle gives one matching row. It yields null both when nothing matches and
			// when the query fails.
			dbe = new Select().from(DBHomeWorkContent.class).where(
					"classId=? and userId = ? and workId = ? and questionId = ?", classId, userId, paperId, questionId)
					.executeSingle();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dbe;
	}

	public static List<DBHomeWorkContent> findDBHomeWorkContentList(String classId, String userId, String paperId) {
		List<DBHomeWorkContent> list = null;
		try {
			list = new Select().from(DBHomeWorkContent.class)
					.where("classId=? and userId = ? and workId = ?", classId, userId, paperId).execute();
			// An empty result is turned into null, so callers get null both for "no rows" and for
			// an error, and never an empty list.
			if (list != null && list.size() > 0) {
			} else {
				list = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}

	public static boolean saveDBHomeWorkContent(DBHomeWorkContent dbe) {
		boolean isHas = true;

		try {
			// The lookup uses the same four-column key that updateDBHomeWorkContent later matches
			// on.
			List<DBHomeWorkContent> dbes = new Select().from(DBHomeWorkContent.class)
					.where("classId=? and userId = ? and workId = ? and questionId = ?", dbe.getClassId(),
							dbe.getUserId(), dbe.getWorkId(), dbe.getQuestionId())
					.orderBy("Id desc").execute();
			if (dbes != null) {
				// 未保存
				if (dbes.size() == 0) {
					// With no row for this key, the passed object is inserted as a new row.
					dbe.save();
				} // 已保存
				else if (dbes.size() == 1) {
					// With exactly one row, only questionContent is copied onto the stored row.
					// The other fields of dbe are not written, and dbe itself is not saved.
					updateDBHomeWorkContent(dbe);
				}
			} else {
				isHas = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			isHas = false;
		}

		return isHas;
	}

	public static boolean updateDBHomeWorkContent(DBHomeWorkContent content) {
		boolean isHas = true;
		try {
			DBHomeWorkContent dbe = findDBHomeWorkContent(content.getClassId(), content.getUserId(), content.getWorkId(),
					content.getQuestionId());
			// If no row matches, nothing is written and the method still returns true.
			if (dbe != null) {
				Set setDn = new Update(DBHomeWorkContent.class)
						.set("questionContent = ?", content.getQuestionContent());
				// 条件
				setDn.where("classId=? and userId = ? and workId = ? and questionId = ? ", content.getClassId(),
						content.getUserId(), content.getWorkId(), content.getQuestionId());
				// 执行
				setDn.execute();
			}
		} catch (Exception e) {
			e.printStackTrace();
			isHas = false;
		}
		return isHas;
	}
}
