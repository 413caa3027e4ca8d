/*
 * Keeps one process-wide log: timestamped lines go to a numbered file in the app folder's log
 * directory, to logcat and to an in-memory copy. initialize must run before the static logging
 * calls, which dereference the instance. writeFile hands the text and the error and warning flags
 * to LogManager, closes the file and clears the instance, so the next initialize opens a new file.
 * A default uncaught-exception handler logs any crash and writes the file before passing the crash
 * on.
 */
package boge.myLib.util;

import android.app.Activity;
import android.util.Log;

import boge.myLib.managers.logManager.LogManager;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;

public class Logger {
	/**
	 * Keeps the handler that was installed before it and hands every crash to that handler after
	 * logging.
	 */
	private class ExeceptionHandeler implements Thread.UncaughtExceptionHandler{
		private final Thread.UncaughtExceptionHandler orginal;
		
		public ExeceptionHandeler(Thread.UncaughtExceptionHandler orginal){
			this.orginal = orginal;
		}

		@Override
		public void uncaughtException(Thread thread, Throwable throwable) {
			// After writeFile there is no log left to write the crash to.
			if(getLogger() != null){
				e(throwable.getMessage());
				stackTrace(throwable.getStackTrace());
				writeFile();
			}
			orginal.uncaughtException(thread, throwable);
		}
	}
	
	private final String TAG = "Boge";
	private final int DELETE_LIMIT = 100;
	private final String EXETENTION = ".log";
	
	/**
	 * Null before initialize and again after a successful shutdown.
	 */
	private static Logger instance;
	private LogManager logManager;
	private File logFile;
	private FileWriter fileWriter;
	private BufferedWriter writer;
	/**
	 * Copy of every line written, returned by getCurrentLog and sent to LogManager.
	 */
	private StringBuilder builder;
	/**
	 * Set by w and e even when the line itself is dropped, and reported to LogManager.
	 */
	private boolean errors, warnings;
	
	private Logger(Activity activity) throws IOException, ClassNotFoundException {
		// Wraps whatever default handler already exists, so earlier crash handling still runs
		// after logging. A previous Logger's handler is skipped: its Logger has shut down.
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new ExeceptionHandeler(handler instanceof ExeceptionHandeler ? ((ExeceptionHandeler) handler).orginal : handler));
		logManager = LogManager.initialize(activity);
		builder = new StringBuilder();
		String path = AppFolder.getFolder(activity) + "/log/" + getDate();
		int count = 1;
		// Takes the first free name from _001 to _099; if all of them exist, cleanUp runs and the
		// search restarts at _001.
		while(true){
			if(count < 10){
				logFile = new File(path + "_00" + count++ + EXETENTION);
			}
			else if(count > 9 && count < 100){
				logFile = new File(path + "_0" + count++ + EXETENTION);
			}
			else{
				// logFile is _099 here, so cleanUp keeps it and deletes every other file in the
				// folder; its log lines are lost because the writer is still null.
				cleanUp();
				count = 1;
				logFile = new File(path + "_00" + count++ + EXETENTION);
			}
			if(!logFile.exists())
				break;
		}
		try{
			logFile.getParentFile().mkdirs();
			logFile.createNewFile();
		}
		catch(IOException e){
			// The writer is not open yet, so only the printed stack trace records this.
			log("error", "Could not create log file: " + logFile.getAbsolutePath());
			e.printStackTrace();
		}
		try {
			fileWriter = new FileWriter(logFile, false);
			writer = new BufferedWriter(fileWriter);
		} catch (IOException e) {
			// If this fails, the writer stays null and every later log call records nothing, not
			// even in the builder.
			log("error", "Could not create log writer");
			e.printStackTrace();
		}
		log("info", "Created log at path: " + logFile.getAbsolutePath());
		// The count includes the new file. Cleanup triggers only at exactly 100. A folder that
		// could not be made counts none.
		int numberOfLogs = logFile.getParentFile().isDirectory() ? logFile.getParentFile().listFiles().length : 0;
		log("info", "Number of logs: " + numberOfLogs);
		if(numberOfLogs == DELETE_LIMIT)
			cleanUp();
	}
	
	/**
	 * Keeps the current file, matched by absolute path with case ignored.
	 */
	private void cleanUp(){
		File[] logs = logFile.getParentFile().listFiles();
		log("info", "Delete limit reached (100) deleting old logs");
		for (File file : logs){
			if(file.getAbsolutePath().equalsIgnoreCase(logFile.getAbsolutePath())){
			}
			else{
				log("info", "Deleting log: " + file.getAbsolutePath());
				file.delete();
			}
		}
	}
	
	/**
	 * instance is cleared only after flush and close succeed; an IOException leaves it set, so
	 * initialize will not replace it.
	 */
	private void shutdown(){
		log("info", "Shutting down");
		try {
			logManager.addLog(logFile.getName(), getCurrentLog(), errors, warnings);
			if(writer != null){
				writer.flush();
				writer.close();
			}
			instance = null;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private void log(String tag, String msg){
		String message = getTime() + "   " + tag + "    Message: " + msg;
		try{
			if(writer != null){
				builder.append(message + "\n");
				Log.d(TAG, message);
				writer.write(message);
				writer.newLine();
			}
		}catch(IOException e){
			System.out.println("Failed to write message:\n" + message);
			e.printStackTrace();
		}
	}
	
	public File getLogFile(){
		return logFile;
	}
	
	public String getCurrentLog(){
		return builder.toString();
	}
	
	/**
	 * A null message is logged as NULL.
	 */
	public static void d(Object msg){
		if(msg != null){
			getLogger().log("debug", msg.toString());
		}
		else{
			getLogger().log("debug", "NULL");
		}
	}
	
	public static void i(Object msg){
		if(msg != null){
			getLogger().log("info", msg.toString());
		}
		else{
			getLogger().log("info", "NULL");
		}
	}
	
	public static void w(Object msg){
		instance.warnings = true;
		if(msg != null){
			getLogger().log("warning", msg.toString());
		}
		else{
			getLogger().log("warning", "NULL");
		}
	}
	
	public static void e(Object msg){
		instance.errors = true;
		if(msg != null){
			getLogger().log("error", msg.toString());
		}
		else{
			getLogger().log("error", "NULL");
		}
	}
	
	/**
	 * Writes one error line for the message and one per frame; a null exception uses the exception
	 * tag and sets no error flag.
	 */
	public static void ex(Exception exception){
		if(exception != null){
			e(exception.getMessage());
			for(StackTraceElement ele : exception.getStackTrace()){
				e(ele);
			}
		}
		else{
			getLogger().log("exception", "NULL");
		}
	}
	
	/**
	 * All frames go into a single error entry, unlike ex.
	 */
	public static void stackTrace(StackTraceElement[] stackTrace) {
		String log = "StackTrace: \n";
		for(StackTraceElement ele : stackTrace){
			log += ele.toString() + "\n";
		}
		e(log);
	}
	
	/**
	 * Calendar.MONTH counts from zero, hence the +1; day and month are padded to two digits,
	 * giving dd-MM-yyyy.
	 */
	private static String getDate(){
		Calendar cal = Calendar.getInstance();
		String date = "";
		
		int mDay = cal.get(Calendar.DAY_OF_MONTH);
		if(mDay < 10){
			date += "0" + mDay + "-";
		}
		else{
			date += mDay + "-";
		}
		
		int mMonth = cal.get(Calendar.MONTH) +1;
		if(mMonth < 10){
			date += "0" + mMonth + "-";
		}
		else{
			date += mMonth + "-";
		}
		
		int mYear = cal.get(Calendar.YEAR);
		date += mYear;
		
		return date;
	}
	
	/**
	 * Milliseconds are padded to four digits, so 14:07:03 with 45 ms gives 14:07:03:0045.
	 */
	private static String getTime(){
		Calendar cal = Calendar.getInstance();
		String time = "";
		
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		if(hour < 10){
			time += "0" + hour +":";
		}
		else{
			time += hour +":";
		}
		
		int min = cal.get(Calendar.MINUTE);
		if(min < 10){
			time += "0" + min +":";
		}
		else{
			time += min +":";
		}
		
		int sec = cal.get(Calendar.SECOND);
		if(sec < 10){
			time += "0" + sec +":";
		}
		else{
			time += sec +":";
		}
		
		int mil = cal.get(Calendar.MILLISECOND);
		if(mil < 10){
			time += "000" + mil;
		}
		else if(mil < 100){
			time += "00" + mil;
		}
		else if(mil < 1000){
			time += "0" + mil;
		}
		else{
			time += mil;
		}
		return time;
	}
	
	public static Logger getLogger(){
		return instance;
	}
	
	/**
	 * Later calls reuse the existing log; checked construction failures are printed and leave
	 * instance null.
	 */
	public static void initialize(Activity activity){
		if(instance == null){
			try {
				instance = new Logger(activity);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Throws if no instance exists.
	 */
	public static void writeFile(){
		getLogger().shutdown();
	}
}
