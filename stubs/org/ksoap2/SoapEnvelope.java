/*
 * Stand-in for the ksoap2 SOAP client (not served by Maven Central): only the members that myLib's
 * WebService calls. The SOAP versions and their envelope namespaces.
 */
package org.ksoap2;

public class SoapEnvelope {

	public static final int VER10 = 100;
	public static final int VER11 = 110;
	public static final int VER12 = 120;

	public final int version;
	/** The namespace of the Envelope and Body elements. */
	public final String env;

	public SoapEnvelope(int version) {
		this.version = version;
		env = version == VER12 ? "http://www.w3.org/2003/05/soap-envelope" : "http://schemas.xmlsoap.org/soap/envelope/";
	}
}
