/*
 * Wraps a SOAP service described by a WSDL at the given URL. Construction reads the service's
 * namespace and operation names through WebServiceInfo and picks a SOAP version. execute checks
 * the method name against those operations and runs each call on its own thread through
 * WebServiceExecution, which reports to the given listeners.
 */
package boge.myLib.web.webService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class WebService implements Runnable {

	private WebServiceInfo info;
	private SoapSerializationEnvelope envelope;
	private HttpTransportSE httpTransport;
	private ExceptionListener exceptionListener;
	
	public WebService(String url, Version version) throws IOException {
		init(url, version);
		httpTransport = new HttpTransportSE(url);
	}
	
	public WebService(String url, String username, String password, Version version) throws IOException {
		init(url, version);
		// Same as above, except that the transport is an HttpTransportBasicAuth given the username
		// and password.
		httpTransport = new HttpTransportBasicAuth(url, username, password);
	}
	
	private void init(String url, Version version) throws IOException {
		info = new WebServiceInfo(url);
		// A null version throws NullPointerException from the switch.
		switch(version) {
		case V10:	envelope = new SoapSerializationEnvelope( SoapEnvelope.VER10); break;
		case V11:	envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11); break;
		case V12:	envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12); break;
		}
	}
	
	public WebServiceInfo getWebServiceInfo() {
		return info;
	}
	
	public void execute(ResponseListener listener, String method, Argument... arguments) {
		List<Argument> args = new ArrayList<Argument>();
		for(Argument arg : arguments) {
			args.add(arg);
		}
		execute(listener, method, args);
	}
	
	/**
	 * For a name not found in the WSDL, this throws UnsupportedOperationException on the caller's
	 * thread. Otherwise it returns at once, before the call is made.
	 */
	public void execute(ResponseListener listener, String method, List<Argument> arguments) {
		if(!info.getMethods().contains(method)) {
			throw new UnsupportedOperationException("This webservice does not contain the method: " + method);
		}
		// Each call gets a fresh envelope of the same SOAP version, so concurrent calls don't
		// share an output object. The transport and the exception listener are shared across
		// calls.
		Thread thread = new Thread(new WebServiceExecution(info, method, arguments, new SoapSerializationEnvelope(envelope.version), httpTransport, listener, exceptionListener));
		thread.start();
	}
	
	public void setExceptionListener(ExceptionListener exceptionListener) {
		this.exceptionListener = exceptionListener;
	}
	
	@Override
	public void run() {}

	public interface ResponseListener {
		
		void onResponseRecived(String method, Object response);
		
	}
	
	public interface ExceptionListener {
		
		void onIOException(IOException ioe);
		
		void onXmlPullParserException(XmlPullParserException xppe);
		
	}
	
	public static enum Version { V10, V11, V12; }
}
