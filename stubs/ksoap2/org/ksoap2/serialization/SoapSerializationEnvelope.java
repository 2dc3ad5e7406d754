/*
 * Stand-in for ksoap2, which no registry here serves: only what the score tasks call.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Deque;

import javax.xml.parsers.SAXParserFactory;

/**
 * Writes the outgoing SoapObject as a SOAP 1.1 request and reads the reply's body back into
 * SoapObjects.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {
	/** Parameters in the method's own namespace, as .NET services expect. */
	public boolean dotNet;
	private SoapObject bodyOut;
	private SoapObject bodyIn;

	/**
	 * The version argument is ignored in this stub and output is always SOAP 1.1, unlike ksoap2,
	 * which stores the version and picks the envelope namespaces from it.
	 */
	public SoapSerializationEnvelope(int version) {
	}

	public void setOutputSoapObject(SoapObject request) {
		bodyOut = request;
	}

	/** The first element inside the reply's method response element. */
	public Object getResponse() {
		return bodyIn.getProperty(0);
	}

	public byte[] createRequestData() {
		String tag = dotNet ? bodyOut.name : "n0:" + bodyOut.name;
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
				.append("<v:Envelope xmlns:v=\"").append(ENV).append("\"><v:Header/><v:Body>")
				.append('<').append(tag).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"")
				.append(escape(bodyOut.namespace)).append("\">");
		for (int i = 0; i < bodyOut.properties.size(); i++) {
			String name = bodyOut.propertyNames.get(i);
			xml.append('<').append(name).append('>')
					.append(escape(String.valueOf(bodyOut.properties.get(i))))
					.append("</").append(name).append('>');
		}
		xml.append("</").append(tag).append("></v:Body></v:Envelope>");
		return xml.toString().getBytes(StandardCharsets.UTF_8);
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;");
	}

	/** Reads a reply; a SOAP fault is thrown as an IOException carrying its faultstring. */
	public void parseResponse(InputStream in) throws IOException {
		final SoapObject body = new SoapObject(ENV, "Body");
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			factory.newSAXParser().parse(in, new DefaultHandler() {
				private final Deque<SoapObject> open = new ArrayDeque<SoapObject>();
				private final StringBuilder text = new StringBuilder();

				@Override
				public void startElement(String uri, String localName, String qName,
						Attributes attrs) {
					if (!open.isEmpty()) {
						SoapObject element = new SoapObject(uri, localName);
						for (int i = 0; i < attrs.getLength(); i++) {
							element.attributes.add(attrs.getValue(i));
						}
						open.push(element);
					} else if (ENV.equals(uri) && "Body".equals(localName)) {
						open.push(body);
					}
					text.setLength(0);
				}

				@Override
				public void characters(char[] ch, int start, int length) {
					text.append(ch, start, length);
				}

				@Override
				public void endElement(String uri, String localName, String qName) {
					if (open.isEmpty()) {
						return;
					}
					SoapObject element = open.pop();
					if (!open.isEmpty()) {
						boolean textOnly = element.properties.isEmpty()
								&& element.attributes.isEmpty() && text.length() > 0;
						open.peek().addProperty(localName, textOnly ? text.toString() : element);
					}
					text.setLength(0);
				}
			});
		} catch (SAXException e) {
			throw new IOException(e);
		} catch (javax.xml.parsers.ParserConfigurationException e) {
			throw new IOException(e);
		}
		bodyIn = (SoapObject) body.getProperty(0);
		if ("Fault".equals(bodyIn.name)) {
			// A fault is thrown here, during parsing, as a plain IOException in this stub; ksoap2
			// instead keeps it as a SoapFault in bodyIn and throws it from getResponse.
			throw new IOException(String.valueOf(bodyIn.getProperty(1)));
		}
	}
}
