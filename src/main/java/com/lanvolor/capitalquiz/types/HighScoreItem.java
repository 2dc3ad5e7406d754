package com.lanvolor.capitalquiz.types;

/**
 * One high-score row: who scored, how much, and whether it is this device's own entry.
 */
public class HighScoreItem {
	private int id;
	private String author;
	private int score;
	/**
	 * Plain bean: each field keeps its default (0, null, false) until its setter runs.
	 */
	private boolean me;

	public void setId(int id) {
		this.id = id;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getAuthor() {
		return author;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getScore() {
		return score;
	}

	public void setMe(boolean me) {
		this.me = me;
	}

	public boolean isMe() {
		return me;
	}
}
