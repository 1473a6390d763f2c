/*
 * Tracks which notices are known locally, as DBMessage rows keyed by notice id that also carry a
 * read value. Incoming MessageModel lists are reduced to their notice ids before insert, so those
 * paths store only the id. The insert paths skip ids that are already present. Queries and deletes
 * all match on noticeId, and exceptions are printed and swallowed.
 */
package com.hb.weex.sqlite.dao;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Set;
import com.activeandroid.query.Update;
import com.hb.weex.net.model.message.MessageModel;
import com.hb.weex.sqlite.model.DBMessage;

import java.util.ArrayList;
import java.util.List;

public class MessageDao {
	public static void deleteByNoticeId(String noticeId) {
		try {
			new Delete().from(DBMessage.class).where("noticeId = ?", noticeId).execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rows come back newest first by Id. If the query throws, the initial empty list is returned
	 * instead.
	 */
	public static List<DBMessage> findDBMessageById(String noticeId) {
		List<DBMessage> list = new ArrayList<>();
		try {
			list = new Select().from(DBMessage.class).where("noticeId = ? ", noticeId).orderBy("Id desc").execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Returns "200" or "201" based on the first notice whose lookup succeeds. For example, with
	 * [A, B] where A is stored, the result is "200". If A is not stored, the result is "201" even
	 * if B is stored. An empty list also gives "201".
	 */
	public static String hasNewNoticeList(List<MessageModel> msgList) {
		for (int i = 0; i < msgList.size(); i++) {
			DBMessage message = new DBMessage();
			message.setNoticeId(msgList.get(i).getNoticeId());
			try {
				List<DBMessage> list = new Select().from(DBMessage.class)
						.where("noticeId = ?", message.getNoticeId()).orderBy("Id desc").execute();
				// 只看第一条能查询的通知，查询出错才看下一条
				if (list != null && list.size() > 0) {
					return "200";
				} else {
					return "201";
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return "201";

	}

	public static boolean saveDBMessage(DBMessage message) {
		boolean isHas = true;
		try {
			List<DBMessage> list = new Select().from(DBMessage.class)
					.where("noticeId = ?", message.getNoticeId()).orderBy("Id desc").execute();
			if (list == null || list.size() <= 0) {// 没有就保存
				message.save();
			}
		} catch (Exception e) {
			e.printStackTrace();
			isHas = false;
		}
		return isHas;
	}

	public static void saveDBMessageList(List<MessageModel> list) {
		for (int i = 0; i < list.size(); i++) {
			DBMessage message = new DBMessage();
			// Only the notice id is copied from the model. Title, content, type and time are not
			// stored here.
			message.setNoticeId(list.get(i).getNoticeId());
			try {
				List<DBMessage> lists = new Select().from(DBMessage.class)
						.where("noticeId = ?", message.getNoticeId()).orderBy("Id desc").execute();
				if (lists == null || lists.size() <= 0) {// 没有就保存
					// Each notice is checked and saved on its own. If one fails, its error is
					// printed and the loop goes on, and no failure is reported to the caller.
					message.save();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static boolean updateDBMessage(String noticeId, int read) {
		boolean isHas = true;
		try {
			// 设置
			Set setDn = new Update(DBMessage.class).set("read = ?", read);
			// 条件
			setDn.where("noticeId = ?", noticeId);
			// 执行
			setDn.execute();
		} catch (Exception e) {
			e.printStackTrace();
			isHas = false;
		}
		return isHas;
	}
}
