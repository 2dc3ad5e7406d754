/*
 * Stand-in for the game's high-score web service (GeoQuizzService.asmx), which cannot be reached
 * from here; it is not the real server. It keeps what SubmitScore sends in memory, answers GetTop
 * from it, and listens on a loopback port that the JVM's HTTP proxy setting points the app at.
 */
package com.lanvolor.capitalquiz.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Node;

public class ScoreService {
	private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	private static final String NAMESPACE = "http://tempuri.org/";

	private static class Submission {
		int score1, score2;
		long time;
		String username, deviceId;
	}

	private static class Item {
		final int category, score;
		final Submission from;

		Item(int category, int score, Submission from) {
			this.category = category;
			this.score = score;
			this.from = from;
		}
	}

	private final List<Submission> submissions = new CopyOnWriteArrayList<Submission>();
	private HttpServer server;

	/** Starts on a free loopback port and points the JVM's HTTP proxy at it. */
	public void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/GeoQuizzService.asmx", this::handle);
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	public void stop() {
		server.stop(0);
	}

	public int submissionCount() {
		return submissions.size();
	}

	private void handle(HttpExchange exchange) throws IOException {
		String body;
		int status = 200;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Node call = factory.newDocumentBuilder().parse(exchange.getRequestBody())
					.getElementsByTagNameNS(ENV, "Body").item(0).getFirstChild();
			while (call.getNodeType() != Node.ELEMENT_NODE) {
				call = call.getNextSibling();
			}
			Map<String, String> params = new HashMap<String, String>();
			for (Node param = call.getFirstChild(); param != null; param = param.getNextSibling()) {
				params.put(param.getLocalName(), param.getTextContent());
			}
			String method = call.getLocalName();
			String result;
			if ("SubmitScore".equals(method)) {
				result = submit(params);
			} else if ("GetTop".equals(method)) {
				result = top(params);
			} else {
				throw new IllegalArgumentException("Unknown method " + method);
			}
			body = "<" + method + "Response xmlns=\"" + NAMESPACE + "\"><" + method + "Result>"
					+ result + "</" + method + "Result></" + method + "Response>";
		} catch (Exception e) {
			status = 500;
			body = "<v:Fault><faultcode>v:Server</faultcode><faultstring>"
					+ escape(String.valueOf(e.getMessage())) + "</faultstring></v:Fault>";
		}
		byte[] reply = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><v:Envelope xmlns:v=\"" + ENV
				+ "\"><v:Body>" + body + "</v:Body></v:Envelope>").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(status, reply.length);
		OutputStream out = exchange.getResponseBody();
		out.write(reply);
		out.close();
	}

	private String submit(Map<String, String> params) {
		Submission submission = new Submission();
		submission.score1 = Integer.parseInt(params.get("Score1"));
		submission.score2 = Integer.parseInt(params.get("Score2"));
		submission.time = Long.parseLong(params.get("Time"));
		submission.username = params.get("Username");
		submission.deviceId = params.get("DeviceID");
		submissions.add(submission);
		return "<Stored>" + submissions.size() + "</Stored>";
	}

	/**
	 * Every submission since Date gives an item for flags (1), capitals (2) and their sum (3),
	 * zero scores left out, highest first; each item's attributes are its category, score,
	 * whether it came from device UdId, and the user name.
	 */
	private String top(Map<String, String> params) {
		long since = Long.parseLong(params.get("Date"));
		List<Item> items = new ArrayList<Item>();
		for (Submission s : submissions) {
			if (s.time >= since) {
				int[] scores = { s.score1, s.score2, s.score1 + s.score2 };
				for (int category = 1; category <= 3; category++) {
					if (scores[category - 1] != 0) {
						items.add(new Item(category, scores[category - 1], s));
					}
				}
			}
		}
		items.sort((a, b) -> Integer.compare(b.score, a.score));
		StringBuilder xml = new StringBuilder("<Items>");
		for (Item item : items) {
			xml.append("<Item Category=\"").append(item.category).append("\" Score=\"")
					.append(item.score).append("\" Me=\"")
					.append(item.from.deviceId.equals(params.get("UdId")))
					.append("\" Username=\"").append(escape(item.from.username)).append("\"/>");
		}
		return xml.append("</Items>").toString();
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;");
	}
}
