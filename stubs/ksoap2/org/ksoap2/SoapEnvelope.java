/*
 * Stand-in for ksoap2, which no registry here serves: only what the score tasks call.
 */
package org.ksoap2;

/**
 * SOAP envelope versions; this replacement speaks SOAP 1.1 only.
 */
public class SoapEnvelope {
	public static final int VER11 = 110;

	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
}
