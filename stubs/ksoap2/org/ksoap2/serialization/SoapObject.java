/*
 * Stand-in for ksoap2, which no registry here serves: only what the score tasks call.
 */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/**
 * A SOAP element: its named properties (child elements, in order) and its attribute values (in
 * document order). A property's value is a nested SoapObject or, for a text-only element, its text.
 */
public class SoapObject {
	final String namespace;
	final String name;
	final List<String> propertyNames = new ArrayList<String>();
	final List<Object> properties = new ArrayList<Object>();
	final List<String> attributes = new ArrayList<String>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public SoapObject addProperty(String name, Object value) {
		propertyNames.add(name);
		properties.add(value);
		return this;
	}

	public boolean hasProperty(String name) {
		return propertyNames.contains(name);
	}

	public Object getProperty(int index) {
		return properties.get(index);
	}

	public int getPropertyCount() {
		return properties.size();
	}

	public Object getAttribute(int index) {
		return attributes.get(index);
	}

	@Override
	public String toString() {
		StringBuilder text = new StringBuilder(name).append('{');
		for (int i = 0; i < properties.size(); i++) {
			text.append(propertyNames.get(i)).append('=').append(properties.get(i)).append("; ");
		}
		return text.append('}').toString();
	}
}
