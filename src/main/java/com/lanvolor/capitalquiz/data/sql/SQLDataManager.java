/*
 * Opens the quiz database once through a singleton and turns rows of the list table into lists
 * grouped by continent. Both public loaders build a select string and pass it to the private
 * loader. That loader appends an ascending continent sort, copies each row into a GamePlayItem and
 * starts a new inner list whenever the continent id grows.
 */
package com.lanvolor.capitalquiz.data.sql;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanvolor.capitalquiz.data.GamePlayItem;

import java.util.ArrayList;

/**
 * Manages access to data stored in SQL database
 */
public class SQLDataManager {

	/**
	 * Created lazily by getInstance, so only the first Context passed is used to open the database
	 * and later ones are ignored.
	 */
	public static SQLDataManager instance = null;
	private SQLiteDatabase database;
	private SQLDataManagerHelper sqlHelper;

	private SQLDataManager(Context context) {
		sqlHelper = new SQLDataManagerHelper(context,
				SQLConstants.DATA_BASE_NAME, null, SQLConstants.DATA_BASE_VERSION);
		// Opened writable once here and kept open for as long as the instance lives.
		database = sqlHelper.getWritableDatabase();
	}

	public static SQLDataManager getInstance(Context context) {
		if (instance == null) {
			instance = new SQLDataManager(context);
		}
		return instance;
	}

	/**
	 * load all the data into arrays, each consists of one continent
	 */
	public ArrayList<ArrayList<GamePlayItem>> loadGameData() {
		String condition = "select * from " + SQLConstants.TABLE_LIST;
		return loadGameData(condition);
	}

	public ArrayList<ArrayList<GamePlayItem>> loadGameData(int[] continentIds) {
		String condition = "select * from " + SQLConstants.TABLE_LIST
				+ " where (";
		// For {2, 5} this builds select * from list where (continentId=2 OR continentId=5); an
		// empty array gives where (), which SQLite rejects, so the caught error yields an empty
		// list.
		for (int i = 0; i < continentIds.length; i++) {
			if (i > 0)
				condition += " OR ";
			condition += SQLConstants.FIELD_CONTINENTID + "=" + continentIds[i];
		}
		condition += ")";

		return loadGameData(condition);
	}
	
	
	private ArrayList<ArrayList<GamePlayItem>> loadGameData(String condition) {
		Cursor cur = null;
		ArrayList<ArrayList<GamePlayItem>> list = new ArrayList<ArrayList<GamePlayItem>>();

		try {
			// Starts at -1 so the first row opens a group when continent ids are at least 0; rows
			// with continents 1, 1, 3 give two inner lists.
			int continentId = -1;
			ArrayList<GamePlayItem> continentList = null;

			// The ascending continent sort lets the grouping below work in a single pass.
			cur = database.rawQuery(condition + " order by "
					+ SQLConstants.FIELD_CONTINENTID + " asc", null);
			if ((cur != null) && (cur.getCount() > 0)) {
				for (int i = 0; i < cur.getCount(); i++) {
					cur.moveToPosition(i);
					// Columns are read by position, so the table's column order must match id,
					// continent, name, capital, difficulty.
					int rowContinentId = cur.getInt(1);
					GamePlayItem item = new GamePlayItem();
					item.id = cur.getInt(0);
					item.continentId = rowContinentId;
					item.name = cur.getString(2);
					item.capital = cur.getString(3);
					item.difficulty = cur.getInt(4);

					// rows are sorted by continent, so a higher id starts a new group
					if (rowContinentId > continentId) {
						continentList = new ArrayList<GamePlayItem>();
						list.add(continentList);
						continentId = rowContinentId;
					}
					continentList.add(item);
				}
			}
		} catch (Exception e) {
			// A failure is only logged, and the groups filled before it are still returned.
			e.printStackTrace();
		} finally {
			if ((cur != null) && (!cur.isClosed())) {
				cur.close();
			}
		}

		// Empty when no rows match or the query fails, never null.
		return list;
	}
}
