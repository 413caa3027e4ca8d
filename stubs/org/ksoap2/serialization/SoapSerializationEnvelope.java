/*
 * Stand-in for ksoap2's SoapSerializationEnvelope: writes the request envelope of its SOAP version and
 * reads the response value out of the answer.
 */
package org.ksoap2.serialization;

import android.util.Xml;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.Map;

public class SoapSerializationEnvelope extends SoapEnvelope {

	private SoapObject bodyOut;
	private Object response;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(SoapObject soapObject) {
		bodyOut = soapObject;
	}

	/** The text of the first element inside the response element. */
	public Object getResponse() {
		return response;
	}

	/** The request document for the object set with setOutputSoapObject. */
	public String write() throws IOException {
		XmlSerializer xml = Xml.newSerializer();
		StringWriter out = new StringWriter();
		xml.setOutput(out);
		xml.startDocument("UTF-8", null);
		xml.setPrefix("v", env);
		xml.setPrefix("n0", bodyOut.namespace);
		xml.startTag(env, "Envelope").startTag(env, "Body").startTag(bodyOut.namespace, bodyOut.name);
		for (Map.Entry<String, Object> property : bodyOut.properties.entrySet()) {
			xml.startTag("", property.getKey()).text(String.valueOf(property.getValue())).endTag("", property.getKey());
		}
		xml.endTag(bodyOut.namespace, bodyOut.name).endTag(env, "Body").endTag(env, "Envelope");
		xml.endDocument();
		return out.toString();
	}

	/** Reads the answer; a SOAP fault is an IOException. */
	public void parse(InputStream in) throws IOException, XmlPullParserException {
		XmlPullParser parser = Xml.newPullParser();
		parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
		parser.setInput(in, null);
		response = null;
		int depth = -1;
		while (parser.next() != XmlPullParser.END_DOCUMENT) {
			if (parser.getEventType() != XmlPullParser.START_TAG) continue;
			if (parser.getName().equals("Fault")) {
				throw new IOException("SOAP fault");
			}
			if (parser.getName().equals("Body") && depth < 0) {
				depth = parser.getDepth();
			} else if (depth > 0 && parser.getDepth() == depth + 2) {
				response = parser.nextText();
				return;
			}
		}
	}
}
