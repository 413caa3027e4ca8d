/*
 * Downloads the text at a URL and scans it line by line for the WSDL target namespace and the
 * operation names; each of the two lookups fetches the document again.
 */
package boge.myLib.web.webService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class WebServiceInfo {
	
	private final String url;
	private final String nameSpace;
	private final List<String> methods;
	
	public WebServiceInfo(String url) throws IOException {
		this.url = url;
		nameSpace = findNameSpace(url);
		methods = findMethods(url);
	}
	
	public String getNameSpace() {
		return nameSpace;
	}
	
	public List<String> getMethods() {
		return methods;
	}
	
	public String getUrl() {
		return url;
	}
	
	private String findNameSpace(String link) throws IOException {
		String read;
		URL url = new URL(link);
		BufferedReader reader = new BufferedReader(new InputStreamReader(url.openConnection().getInputStream()));
		while((read = reader.readLine()) != null) {
			if(read.contains("targetNamespace=")) {
				read = read.split("targetNamespace=")[1];
				// The character right after the equals sign is taken as the quote, and the value
				// runs to the next such quote, so "abc" x yields abc. If no line matches, read
				// ends as null and null is returned.
				read = read.substring(1, read.indexOf(read.charAt(0), 1));
				break;
			}
		}
		reader.close();
		return read;
	}
	
	private List<String> findMethods(String link) throws IOException {
		String read;
		List<String> methods = new ArrayList<String>();
		URL url = new URL(link);
		BufferedReader reader = new BufferedReader(new InputStreamReader(url.openConnection().getInputStream()));
		
		while((read = reader.readLine()) != null) {
			if(read.contains("operation name")) {
				read = read.split("operation name")[1];
				// Drops two characters at each end around the name, so ="Add"> yields Add. A name
				// found on several lines is kept once.
				read = read.substring(2, read.length() - 2);
				if(!methods.contains(read)) 
					methods.add(read);
			}
		}
		reader.close();
		return methods;
	}
}
