/*
 * Records, per user, the id of the class they last used, stored through ActiveAndroid as DBClass
 * rows. updateClassId replaces the user's rows by deleting and then saving one new row.
 * getLastClassIdByUserId reads the first row that matches.
 */
package com.hb.weex.sqlite.dao;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.hb.weex.sqlite.model.DBClass;

import java.util.List;

public class ClassDao {
	public static String getLastClassIdByUserId(String userId) {
		List<DBClass> list = new Select().from(DBClass.class).where("userId = ?  ", userId).execute();
		DBClass dbclass = null;
		if (list != null) {
			// The loop always breaks on its first pass, so this only takes element 0 of a
			// non-empty list.
			for (int j = 0; j < list.size(); j++) {
				dbclass = list.get(0);
				break;
			}
		}
		if (dbclass == null) {
			// If no row exists, the result is whatever a newly built DBClass reports for its last
			// class id.
			dbclass = new DBClass();
		}
		return dbclass.getLastClassId();
	}

	public static void updateClassId(String userId, String classId) {
		try {
			List<DBClass> list = new Select().from(DBClass.class).where("userId = ? ", userId).execute();
			if (list != null && list.size() > 0) {// 如果有就删除，更新
				new Delete().from(DBClass.class).where("userId = ?", userId).execute();
			}
			// 选课
			DBClass dbClass = new DBClass();
			dbClass.setUserId(userId);
			dbClass.setLastClassId(classId);
			dbClass.save();
		} catch (Exception e) {
			// If the delete succeeds but the save throws, the user is left with no row. The
			// failure is only printed.
			e.printStackTrace();
		}
	}
}
