package boge.myLib.view.dialog.updatesDialog;

import java.io.Serializable;

/**
 * One version and what it changed; UpdatesDialog saves the versions it has shown.
 */
public class UpdateInformation implements Serializable {

	private static final long serialVersionUID = 1L;
	private final String version;
	private final String description;

	public UpdateInformation(String version, String description) {
		this.version = version;
		this.description = description;
	}

	public String getVersion() {
		return version;
	}

	public String getDescription() {
		return description;
	}
}
