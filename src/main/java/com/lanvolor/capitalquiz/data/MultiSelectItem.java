/*
 * Pairs an int id with a clicked flag, both set by the constructor and public afterward.
 */
package com.lanvolor.capitalquiz.data;

public class MultiSelectItem {
	public int imgId;
	public boolean clicked;
	
	public MultiSelectItem(int id, boolean selected) {
        imgId = id;
        clicked = selected;
    }
}
