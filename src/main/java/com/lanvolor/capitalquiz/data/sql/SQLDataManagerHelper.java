/*
 * Builds and fills a local SQLite database of countries and their capitals. The platform's
 * SQLiteOpenHelper calls onCreate the first time the database file is opened. onCreate then
 * creates one table, list, and inserts 189 fixed rows; each row holds an id, a continentId, a
 * country name, a capital and a difficulty. Constructing the helper opens nothing: creation or
 * upgrade runs only when a caller later asks it for a readable or writable database. If the stored
 * version is older than the one given to the constructor, onUpgrade runs instead, and it leaves
 * the existing table and rows as they are.
 */
package com.lanvolor.capitalquiz.data.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Gives the platform's open-and-version logic a schema and seed data; callers never call onCreate
 * or onUpgrade directly, they obtain a database from this helper and the superclass decides which
 * hook to run.
 */
public class SQLDataManagerHelper extends SQLiteOpenHelper{
	/**
	 * Column order here is the order the positional inserts below rely on: id, continentId, name,
	 * capital, difficulty. There is no primary key, unique or not-null constraint, so SQLite
	 * accepts duplicate ids or names and nulls in any column. In SQLite, INTEGER columns take
	 * integer affinity and VARCHAR columns take text affinity. IF NOT EXISTS lets the statement
	 * run again on a database that already has the table without failing.
	 */
	private String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS list"
			+"( id INTEGER,"
			+"continentId INTEGER,"
			+"name VARCHAR,"
			+"capital VARCHAR,"
			+"difficulty INTEGER);";	
	
	
	/**
	 * name is the database file name and version the schema number the superclass compares with
	 * the number stored in the file; a null name gives an in-memory database that is rebuilt, and
	 * reseeded, on every new helper.
	 */
	public SQLDataManagerHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		// Only stores these settings; the file is opened, and onCreate or onUpgrade triggered, on
		// the first getReadableDatabase or getWritableDatabase call.
		super(context, name, factory, version);
		
	}
	

	/**
	 * Runs once per database file, inside a transaction the superclass opens, so if any statement
	 * here throws, the table and all rows roll back and the version is not recorded; the next open
	 * then tries the whole method again from an empty file.
	 */
	@Override
	public void onCreate(SQLiteDatabase dataBase) {		
		// Must come before the inserts, since each of them targets the list table and would fail
		// with no such table.
		dataBase.execSQL(CREATE_TABLE);
		
		// One variable is reused for every statement; each string is passed to execSQL right after
		// it is assigned, so only the latest value ever matters.
		String insert;
	
		// Inserts without a column list, so the five values map by position to the five columns in
		// CREATE_TABLE; this row stores id 1, continentId 2, name Afghanistan, capital Kabul,
		// difficulty 1. Adding a column to the table without adding a value here would make every
		// such insert fail.
		insert = "insert into list values (1,2,\"Afghanistan\",\"Kabul\",1);";
		// execSQL runs one statement and returns nothing, so a bad statement shows up only as an
		// exception that aborts the rest of onCreate.
		dataBase.execSQL(insert);

		// ids rise by one per statement from 1 to 189, so the id of a row equals its position in
		// this sequence.
		insert = "insert into list values (2,1,\"Albania\",\"Tirana\",1);";
		dataBase.execSQL(insert);

		insert = "insert into list values (3,4,\"Algeria\",\"Algiers\",1);";
		dataBase.execSQL(insert);
		
		insert = "insert into list values (4,1,\"Andorra\",\"Andorra la Vella\",1);";
		dataBase.execSQL(insert);		
		
		insert = "insert into list values (5,4,\"Angola\",\"Luanda\",1);";
		dataBase.execSQL(insert);

		// Values are double-quoted, so an apostrophe inside them, as in Saint John's here and
		// later in N'Djamena and Cote d'Ivoire, needs no escaping. SQLite first reads a
		// double-quoted token as a column name and uses it as text only when no column matches.
		// These values therefore load as text only while none equals one of the five column names.
		insert = "insert into list values (6,3,\"Antigua & Barbuda\",\"Saint John's\",1);";
		dataBase.execSQL(insert);
		
		insert = "insert into list values (7,3,\"Argentina\",\"Buenos Aires\",1);";
		dataBase.execSQL(insert);
		
		insert = "insert into list values (8,1,\"Armenia\",\"Yerevan\",1);";
		dataBase.execSQL(insert);
	
		insert = "insert into list values (9,3,\"Australia\",\"Canberra\",1);";
		dataBase.execSQL(insert);

		insert = "insert into list values (10,1,\"Austria\",\"Vienna\",1);";
		dataBase.execSQL(insert);

		insert = "insert into list values (11,1,\"Azerbaijan\",\"Baku\",1);";
		dataBase.execSQL(insert);
	
		insert = "insert into list values (12,3,\"Bahamas\",\"Nassau\",1);";
		dataBase.execSQL(insert);

		insert = "insert into list values (13,2,\"Bahrain\",\"Al-Manamah\",1);";
		dataBase.execSQL(insert);

		insert = "insert into list values (14,2,\"Bangladesh\",\"Dhaka\",1);";
		dataBase.execSQL(insert);

		insert = "insert into list values (15,3,\"Barbados\",\"Bridgetown\",1);";
		dataBase.execSQL(insert);
	
		insert = "insert into list values (16,1,\"Belarus\",\"Minsk\",1);";
		dataBase.execSQL(insert);	

		insert = "insert into list values (17,1,\"Belgium\",\"Brussels\",1);";
		dataBase.execSQL(insert);

		insert = "insert into list values (18,3,\"Belize\",\"Belmopan\",1);";
		dataBase.execSQL(insert);

		insert = "insert into list values (19,4,\"Benin\",\"Porto-Novo\",1);";
		dataBase.execSQL(insert);

		insert = "insert into list values (20,2,\"Bhutan\",\"Thimphu\",1);";
		dataBase.execSQL(insert);

		insert = "insert into list values (21,3,\"Bolivia\",\"Sucre\",1);";
		dataBase.execSQL(insert);
	
		insert = "insert into list values (22,1,\"Bosnia & Herzegovina\",\"Sarajevo\",1);";
		dataBase.execSQL(insert);
	
		insert = "insert into list values (23,4,\"Botswana\",\"Gaborone\",1);";
		dataBase.execSQL(insert);

		// continentId takes only the values 1 to 4 across all rows, and nothing in this class ties
		// those numbers to names; any mapping lives with the code that reads them.
		insert = "insert into list values (24,3,\"Brazil\",\"Brasilia\",1);";
		dataBase.execSQL(insert);
	
		insert = "insert into list values (25,2,\"Brunei\",\"Bandar Seri Begawan\",1);";
		dataBase.execSQL(insert);
	
		insert = "insert into list values (26,1,\"Bulgaria\",\"Sofia\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (27,4,\"Burkina Faso\",\"Ouagadougou\",1);";
		dataBase.execSQL(insert);
	
		insert = "insert into list values (28,4,\"Burundi\",\"Bujumbura\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (29,2,\"Cambodia\",\"Phnom Penh\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (30,4,\"Cameroon\",\"Yaounde\",1);";
		dataBase.execSQL(insert);

		insert = "insert into list values (31,3,\"Canada\",\"Ottawa\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (32,4,\"Cape Verde\",\"Praia\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (33,4,\"Central African Republic\",\"Bangui\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (34,4,\"Chad\",\"N'Djamena\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (35,3,\"Chile\",\"Santiago\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (36,2,\"China\",\"Beijing\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (37,3,\"Colombia\",\"Bogota\",1);";
		dataBase.execSQL(insert);

		insert = "insert into list values (38,4,\"Comoros\",\"Moroni\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (39,3,\"Costa Rica\",\"San Jose\",1);";
		dataBase.execSQL(insert);
	
		insert = "insert into list values (40,4,\"Cote d'Ivoire\",\"Abidjan\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (41,1,\"Croatia\",\"Zagreb\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (42,3,\"Cuba\",\"Havana\",1);";
		dataBase.execSQL(insert);
	
		insert = "insert into list values (43,1,\"Cyprus\",\"Nicosia\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (44,1,\"Czech Republic\",\"Prague\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (45,1,\"Denmark\",\"Copenhagen\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (46,4,\"Djibouti\",\"Djibouti City\",1);";
		dataBase.execSQL(insert);

		insert = "insert into list values (47,3,\"Dominica\",\"Roseau\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (48,3,\"Dominican Republic\",\"Santo Domingo\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (49,3,\"Ecuador\",\"Quito\",1);";
		dataBase.execSQL(insert);		
	
		insert = "insert into list values (50,4,\"Egypt\",\"Cairo\",1);";
		dataBase.execSQL(insert);
	
		insert = "insert into list values (51,3,\"El Salvador\",\"San Salvador\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (52,4,\"Equatorial Guinea\",\"Malabo\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (53,4,\"Eritrea\",\"Asmara\",1);";
		dataBase.execSQL(insert);

		insert = "insert into list values (54,1,\"Estonia\",\"Tallinn\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (55,4,\"Ethiopia\",\"Addis Ababa\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (56,3,\"Fiji\",\"Suva\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (57,1,\"Finland\",\"Helsinki\",1);";
		dataBase.execSQL(insert);
	
		insert = "insert into list values (58,1,\"France\",\"Paris\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (59,4,\"Gabon\",\"Libreville\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (60,4,\"Gambia\",\"Banjul\",1);";
		dataBase.execSQL(insert);
	
		insert = "insert into list values (61,1,\"Georgia\",\"Tbilisi\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (62,1,\"Germany\",\"Berlin\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (63,4,\"Ghana\",\"Accra\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (64,1,\"Greece\",\"Athens\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (65,3,\"Grenada\",\"Saint George's\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (66,3,\"Guatemala\",\"Guatemala City\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (67,4,\"Guinea\",\"Conakry\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (68,4,\"Guinea-Bissau\",\"Bissau\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (69,3,\"Guyana\",\"Georgetown\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (70,3,\"Haiti\",\"Port-au-Prince\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (71,3,\"Honduras\",\"Tegucigalpa\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (72,1,\"Hungary\",\"Budapest\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (73,1,\"Iceland\",\"Reykjavik\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (74,2,\"India\",\"New Delhi\",1);";
		dataBase.execSQL(insert);

		insert = "insert into list values (75,2,\"Indonesia\",\"Jakarta\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (76,2,\"Iran\",\"Tehran\",1);";
		dataBase.execSQL(insert);
	
		insert = "insert into list values (77,2,\"Iraq\",\"Baghdad\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (78,1,\"Ireland\",\"Dublin\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (79,2,\"Israel\",\"Jerusalem\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (80,1,\"Italy\",\"Rome\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (81,3,\"Jamaica\",\"Kingston\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (82,2,\"Japan\",\"Tokyo\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (83,2,\"Jordan\",\"Amman\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (84,2,\"Kazakhstan\",\"Astana\",1);";
		dataBase.execSQL(insert);

		insert = "insert into list values (85,4,\"Kenya\",\"Nairobi\",1);";
		dataBase.execSQL(insert);

		// Every row in this method ends with difficulty 1, so a query that filters on any other
		// difficulty returns no rows from this seed data.
		insert = "insert into list values (86,3,\"Kiribati\",\"Tarawa Atoll\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (87,2,\"North Korea\",\"Pyongyang\",1);";
		dataBase.execSQL(insert);
	
		insert = "insert into list values (88,2,\"South Korea\",\"Seoul\",1);";
		dataBase.execSQL(insert);
	
		insert = "insert into list values (89,2,\"Kuwait\",\"Kuwait City\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (90,2,\"Kyrgyzstan\",\"Bishkek\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (91,2,\"Laos\",\"Vientiane\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (92,1,\"Latvia\",\"Riga\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (93,2,\"Lebanon\",\"Beirut\",1);";
		dataBase.execSQL(insert);
	
		insert = "insert into list values (94,4,\"Lesotho\",\"Maseru\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (95,4,\"Liberia\",\"Monrovia\",1);";
		dataBase.execSQL(insert);
	
		insert = "insert into list values (96,4,\"Libya\",\"Tripoli\",1);";
		dataBase.execSQL(insert);
	
		insert = "insert into list values (97,1,\"Liechtenstein\",\"Vaduz\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (98,1,\"Lithuania\",\"Vilnius\",1);";
		dataBase.execSQL(insert);

		// Name and capital can hold the same text, as here and for Monaco, San Marino, Singapore
		// and Vatican City, so code that tells name from capital must go by column, not by value.
		insert = "insert into list values (99,1,\"Luxembourg\",\"Luxembourg\",1);";
		dataBase.execSQL(insert);

		insert = "insert into list values (100,1,\"Macedonia\",\"Skopje\",1);";
		dataBase.execSQL(insert);

		insert = "insert into list values (101,4,\"Madagascar\",\"Antananarivo\",1);";
		dataBase.execSQL(insert);

		insert = "insert into list values (102,4,\"Malawi\",\"Lilongwe\",1);";
		dataBase.execSQL(insert);

		insert = "insert into list values (103,2,\"Malaysia\",\"Kuala Lumpur\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (104,2,\"Maldives\",\"Male\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (105,4,\"Mali\",\"Bamako\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (106,1,\"Malta\",\"Valletta\",1);";
		dataBase.execSQL(insert);
	
		insert = "insert into list values (107,3,\"Marshall Islands\",\"Majuro\",1);";
		dataBase.execSQL(insert);
	
		insert = "insert into list values (108,4,\"Mauritania\",\"Nouakchott\",1);";
		dataBase.execSQL(insert);
	
		insert = "insert into list values (109,4,\"Mauritius\",\"Port Louis\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (110,3,\"Mexico\",\"Mexico City\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (111,3,\"Micronesia\",\"Palikir\",1);";
		dataBase.execSQL(insert);

		insert = "insert into list values (112,1,\"Moldova\",\"Chisinau\",1);";
		dataBase.execSQL(insert);

		insert = "insert into list values (113,1,\"Monaco\",\"Monaco\",1);";
		dataBase.execSQL(insert);

		insert = "insert into list values (114,2,\"Mongolia\",\"Ulaanbaatar\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (115,4,\"Morocco\",\"Rabat\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (116,4,\"Mozambique\",\"Maputo\",1);";
		dataBase.execSQL(insert);

		insert = "insert into list values (117,2,\"Myanmar\",\"Nay Pyi Taw\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (118,4,\"Namibia\",\"Windhoek\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (119,2,\"Nepal\",\"Kathmandu\",1);";
		dataBase.execSQL(insert);
	
		insert = "insert into list values (120,1,\"Netherlands\",\"Amsterdam\",1);";
		dataBase.execSQL(insert);
	
		insert = "insert into list values (121,3,\"New Zealand\",\"Wellington\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (122,3,\"Nicaragua\",\"Managua\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (123,4,\"Niger\",\"Niamey\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (124,4,\"Nigeria\",\"Abuja\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (125,1,\"Norway\",\"Oslo\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (126,2,\"Oman\",\"Muscat\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (127,2,\"Pakistan\",\"Islamabad\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (128,3,\"Palau\",\"Melekeok\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (129,3,\"Panama\",\"Panama City\",1);";
		dataBase.execSQL(insert);

		insert = "insert into list values (130,3,\"Papua New Guinea\",\"Port Moresby\",1);";
		dataBase.execSQL(insert);

		insert = "insert into list values (131,3,\"Paraguay\",\"Asuncion\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (132,3,\"Peru\",\"Lima\",1);";
		dataBase.execSQL(insert);

		insert = "insert into list values (133,2,\"Philippines\",\"Manila\",1);";
		dataBase.execSQL(insert);

		insert = "insert into list values (134,1,\"Poland\",\"Warsaw\",1);";
		dataBase.execSQL(insert);

		insert = "insert into list values (135,1,\"Portugal\",\"Lisbon\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (136,2,\"Qatar\",\"Doha\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (137,1,\"Romania\",\"Bucharest\",1);";
		dataBase.execSQL(insert);

		// This row and the next share the name Russia and the capital Moscow but differ in id, 138
		// and 139, and in continentId, 1 and 2; a lookup by name therefore returns two rows, while
		// a lookup by continentId finds the country under either value.
		insert = "insert into list values (138,1,\"Russia\",\"Moscow\",1);";
		dataBase.execSQL(insert);

		insert = "insert into list values (139,2,\"Russia\",\"Moscow\",1);";
		dataBase.execSQL(insert);

		insert = "insert into list values (140,4,\"Rwanda\",\"Kigali\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (141,3,\"Saint Kitts and Nevis\",\"Basseterre\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (142,3,\"Saint Lucia\",\"Castries\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (143,3,\"Samoa\",\"Apia\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (144,1,\"San Marino\",\"San Marino\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (145,2,\"Saudi Arabia\",\"Riyadh\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (146,4,\"Senegal\",\"Dakar\",1);";
		dataBase.execSQL(insert);

		insert = "insert into list values (147,1,\"Serbia\",\"Belgrade\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (148,4,\"Seychelles\",\"Victoria\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (149,4,\"Sierra Leone\",\"Freetown\",1);";
		dataBase.execSQL(insert);	
	
		// A name-equals-capital row on continentId 2; with no constraints either column can also
		// repeat across rows.
		insert = "insert into list values (150,2,\"Singapore\",\"Singapore\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (151,1,\"Slovakia\",\"Bratislava\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (152,1,\"Slovenia\",\"Ljubljana\",1);";
		dataBase.execSQL(insert);
	
		insert = "insert into list values (153,3,\"Solomon Islands\",\"Honiara\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (154,4,\"Somalia\",\"Mogadishu\",1);";
		dataBase.execSQL(insert);

		insert = "insert into list values (155,4,\"South Africa\",\"Pretoria\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (156,1,\"Spain\",\"Madrid\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (157,2,\"Sri Lanka\",\"Colombo\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (158,4,\"Sudan\",\"Khartoum\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (159,3,\"Suriname\",\"Paramaribo\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (160,4,\"Swaziland\",\"Mbabane\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (161,1,\"Sweden\",\"Stockholm\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (162,1,\"Switzerland\",\"Bern\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (163,2,\"Syria\",\"Damascus\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (164,2,\"Taiwan\",\"Taipei\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (165,2,\"Tajikistan\",\"Dushanbe\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (166,4,\"Tanzania\",\"Dodoma\",1);";
		dataBase.execSQL(insert);

		insert = "insert into list values (167,2,\"Thailand\",\"Bangkok\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (168,4,\"Togo\",\"Lome\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (169,3,\"Tonga\",\"Nuku'alofa\",1);";
		dataBase.execSQL(insert);

		insert = "insert into list values (170,3,\"Trinidad and Tobago\",\"Port-of-Spain\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (171,4,\"Tunisia\",\"Tunis\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (172,1,\"Turkey\",\"Ankara\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (173,2,\"Turkmenistan\",\"Ashgabat\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (174,3,\"Tuvalu\",\"Funafuti\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (175,4,\"Uganda\",\"Kampala\",1);";
		dataBase.execSQL(insert);	
	
		// Capital spellings are stored exactly as written here, so any answer check that compares
		// text directly must match this form, including case and punctuation such as Washington
		// D.C. further down.
		insert = "insert into list values (176,1,\"Ukraine\",\"Kyiv\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (177,2,\"United Arab Emirates\",\"Abu Dhabi\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (178,1,\"United Kingdom\",\"London\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (179,3,\"United States of America\",\"Washington D.C.\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (180,3,\"Uruguay\",\"Montevideo\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (181,2,\"Uzbekistan\",\"Tashkent\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (182,3,\"Vanuatu\",\"Port-Vila\",1);";
		dataBase.execSQL(insert);

		insert = "insert into list values (183,1,\"Vatican City\",\"Vatican City\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (184,3,\"Venezuela\",\"Caracas\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (185,2,\"Vietnam\",\"Hanoi\",1);";
		dataBase.execSQL(insert);	
	
		insert = "insert into list values (186,2,\"Yemen\",\"Sanaa\",1);";
		dataBase.execSQL(insert);

		insert = "insert into list values (187,4,\"Zambia\",\"Lusaka\",1);";
		dataBase.execSQL(insert);	
	
		// With this row, ids 1 through 188 have been used in one unbroken run; the next row takes
		// the last id.
		insert = "insert into list values (188,4,\"Zimbabwe\",\"Harare\",1);";
		dataBase.execSQL(insert);
		
		// Last row, id 189, placed after the rest rather than by name. Any code that assumes a
		// maximum id or a row count sees 189.
		insert = "insert into list values (189,1,\"Nagorno Karabakh\",\"Stepanakert\",1);";
		dataBase.execSQL(insert);
		
	}

	/**
	 * Called instead of onCreate when the version passed to the constructor is higher than the one
	 * stored in the file; since the body is empty, the existing list table and its rows stay
	 * unchanged and the stored version is simply raised to the new number.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

}
