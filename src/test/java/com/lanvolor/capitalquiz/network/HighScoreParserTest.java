/*
 * Sends XML strings through a namespace-aware SAX parser with HighScoreParser as the handler, then
 * checks the list the handler collected. Each story element gives one item with its author text
 * trimmed, and a document without story elements gives null rather than an empty list.
 */
package com.lanvolor.capitalquiz.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lanvolor.capitalquiz.types.HighScoreItem;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.xml.sax.InputSource;

public class HighScoreParserTest {

	private static ArrayList<HighScoreItem> parse(String xml) throws Exception {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		HighScoreParser parser = new HighScoreParser();
		factory.newSAXParser().parse(new InputSource(new StringReader(xml)), parser);
		return parser.getResult();
	}

	@Test
	public void readsEachStoryIntoAnItem() throws Exception {
		// Ann's author text has spaces around it and the second story has no comment element, so
		// the test covers trimming and a missing field.
		ArrayList<HighScoreItem> items = parse("<stories xmlns=\"http://tempuri.org/\">"
				+ "<story><comment_id>7</comment_id><author> Ann </author><comment>hi</comment></story>"
				+ "<story><comment_id>8</comment_id><author>Bob</author></story></stories>");
		assertEquals(2, items.size());
		assertEquals("Ann", items.get(0).getAuthor());
		assertEquals("Bob", items.get(1).getAuthor());
	}

	@Test
	public void aDocumentWithoutStoriesGivesNoList() throws Exception {
		assertNull(parse("<stories><author>Ann</author></stories>"));
	}
}
