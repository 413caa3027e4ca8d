/*
 * Performs one SOAP call on its own thread. It builds the request from the method and arguments,
 * posts it, and hands the result, or null, to the response listener.
 */
package boge.myLib.web.webService;

import java.io.IOException;
import java.util.List;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class WebServiceExecution implements Runnable {

	private final WebServiceInfo info;
	private final String method;
	private final List<Argument> arguments;
	private final SoapSerializationEnvelope envelope;
	private final HttpTransportSE httpTransport;
	private final WebService.ResponseListener listener;
	private final WebService.ExceptionListener exceptionListener;
	
	public WebServiceExecution(WebServiceInfo info, String method, List<Argument> arguments, 
			SoapSerializationEnvelope envelope, HttpTransportSE httpTransport, WebService.ResponseListener listener, WebService.ExceptionListener exceptionListener) {
		this.info = info;
		this.method = method;
		this.arguments = arguments;
		this.envelope = envelope;
		this.httpTransport = httpTransport;
		this.listener = listener;
		this.exceptionListener = exceptionListener;
	}
	
	@Override
	public void run() {
		try {
			SoapObject soapObject = new SoapObject(info.getNameSpace(), method);
			// Arguments become request properties in list order.
			for(Argument argument : arguments) {
				soapObject.addProperty(argument.getKey(), argument.getValue());
			}
			envelope.setOutputSoapObject(soapObject);
			httpTransport.debug = true;
			// The SOAP action is the namespace, a slash and the method, so namespace urn:calc with
			// method Add gives urn:calc/Add.
			httpTransport.call(info.getNameSpace() + "/" + method, envelope);
			
			listener.onResponseRecived(method, envelope.getResponse());
		} catch (IOException e) {
			// The exception listener is optional. The response listener is still called in both
			// caught cases, with null as the response, so a null response can mean the call
			// failed.
			if(exceptionListener != null) {
				exceptionListener.onIOException(e);
			}
			listener.onResponseRecived(method, null);
		} catch (XmlPullParserException e) {
			if(exceptionListener != null) {
				exceptionListener.onXmlPullParserException(e);
			}
			listener.onResponseRecived(method, null);
		}
	}
}
