package boge.myLib.web.webService;

/**
 * One named argument of a web service call.
 */
public class Argument {

	private final String key;
	private final Object value;

	public Argument(String key, Object value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public Object getValue() {
		return value;
	}
}
