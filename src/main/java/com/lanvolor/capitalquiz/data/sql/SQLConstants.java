/*
 * Names the database file, its schema version, and the list table with its columns, used by
 * SQLDataManager when opening and querying.
 */
package com.lanvolor.capitalquiz.data.sql;

public class SQLConstants {
	
	public static final String DATA_BASE_NAME = "data2.db";
	public static final int DATA_BASE_VERSION = 1;
	
    public static final String TABLE_LIST = "list";
    /**
     * loadGameData reads these columns by index 0 to 4 in this order, not by name.
     */
    public static final String FIELD_ID = "id";
    public static final String FIELD_CONTINENTID = "continentId";
    public static final String FIELD_NAME = "name";
    public static final String FIELD_CAPITAL= "capital";
    public static final String FIELD_DIFFICULTY = "difficulty";
}
