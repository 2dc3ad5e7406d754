/*
 * SAX handler that turns a stream of XML elements into a list of HighScoreItem records. Each story
 * element opens a new record, and text from characters() accumulates in currentValue. endElement
 * copies that text into the record's id or author and then clears the buffer; closing story
 * appends the record to the list. getResult() is read after parsing and returns null if no story
 * element was seen.
 */
package com.lanvolor.capitalquiz.network;

import com.lanvolor.capitalquiz.types.HighScoreItem;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class HighScoreParser extends DefaultHandler {

	String currentValue = "";
	private boolean bRecord = false;
	private HighScoreItem record = null;
	private ArrayList<HighScoreItem> records = null;

	public ArrayList<HighScoreItem> getResult() {
		return records;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (localName.equals("story")) {
			bRecord = true;
			record = new HighScoreItem();
			if (records == null)
				records = new ArrayList<HighScoreItem>();
		}
	}

	// when an xml node ends, its value is assigned to the relevant field of
	// the current record
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {

		if (bRecord) {
			if (localName.equalsIgnoreCase("comment_id")) {
				// A comment_id whose trimmed text is not an integer throws NumberFormatException,
				// which propagates out of the parse.
				record.setId(Integer.parseInt(currentValue.trim()));
			} else if (localName.equalsIgnoreCase("author"))
				record.setAuthor(currentValue.trim());
			else if (localName.equals("profPic"))
			{
			} else if (localName.equalsIgnoreCase("publishDate")) {
			} else if (localName.equals("in_reply_id")) {
			} else if (localName.equals("comment")) {
			} else if (localName.equals("story")) {
				records.add(record);
				bRecord = false;
			}
		}
		currentValue = "";
	}

	@Override
	public void endDocument() {
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		currentValue += new String(ch, start, length);
	}
}
