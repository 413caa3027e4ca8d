package boge.myLib.managers.logManager;

import java.io.Serializable;
import java.util.Date;

/**
 * This class defines the basic structure of your log,
 * it keeps track of the log itself, its title, 
 * the date it was created/saved, and whether there
 * are errors and warnings
 */
public class Log implements Serializable{
	/**
	 * The version of this class
	 */
	private static final long serialVersionUID = 1L;
	//These are variables to define a log object
	private final String title, log;
	final private Date date;
	private final boolean errors, warnings;
	/**
	 * This will instantiate the log, which should be
	 * done through the LogManager interface.  This 
	 * constructor will create the new log along with
	 * a date stamp created when this is initialized.
	 * 
	 * @param title the title or purpose of this log
	 * @param errors whether this log has errors
	 * @param warnings whether this log has warnings
	 * @param log the contents of the log
	 */
	public Log(String title, String log, boolean errors, boolean warnings) {
		this.title = title;
		date = new Date(System.currentTimeMillis());
		this.log = log;
		this.errors = errors;
		this.warnings = warnings;
	}
	/**
	 * 
	 * @return whether this log contains warnings or not
	 */
	public boolean hasWarnings(){
		return warnings;
	}
	/**
	 * This will determine whether this log contains any
	 * errors.
	 * 
	 * @return whether this log has errors or not
	 */
	public boolean hasErrors(){
		return errors;
	}
	/**
	 * This will return the entire String log that contains
	 * all information specific to this log
	 * 
	 * @return the String type log with all information
	 */
	public String getLog(){
		return log;
	}
	/**
	 * This will return the date that this log was initialized.
	 * 
	 * @return a Date stamp showing when this log was initialized
	 */
	public Date getDate(){
		return date;
	}
	/**
	 * The title of this log is used to show this log's purpose,
	 * specific to the application.
	 * 
	 * @return the title of this log
	 */
	public String getTitle(){
		return title;
	}
}
