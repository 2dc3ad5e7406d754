/*
 * Plain holder for one row of the list table, filled column by column in SQLDataManager.
 */
package com.lanvolor.capitalquiz.data;

public class GamePlayItem {
	public int id;
	public int continentId;
	public String name;
	public String capital;
	public int difficulty;
	
}
