/*
 * Keeps an in-memory list of Log entries mirrored to one serialized file. The constructor loads
 * the list, each addLog appends an entry and writes the whole list back, and clearAll empties both
 * the file and the list. initialize creates one shared instance, which getInstance then returns.
 */
package boge.myLib.managers.logManager;

import android.app.Activity;

import boge.myLib.services.FileService;
import boge.myLib.util.AppFolder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The LogManager keeps a list of logs and saves them
 * in the application folder.
 */
@SuppressWarnings("unchecked")
public class LogManager {
	
	private List<Log> logs;
	private final Activity activity;
	private File dataFile;
	
	private static LogManager instance;
	
	
	
	public LogManager(Activity activity) throws IOException, ClassNotFoundException {
		this.activity = activity;
		dataFile = AppFolder.getFolder(activity, "/logManager");
		logs = (List<Log>)FileService.readObject(activity, dataFile.getAbsolutePath());
		// A null read result means nothing was stored yet, so the manager starts with an empty
		// list.
		if(logs == null) logs = new ArrayList<Log>();
	}
	
	public void addLog(String pageTitle, String log, boolean errors, boolean warnings){
		logs.add(new Log(pageTitle, log, errors, warnings));
		// The whole list is written again on every add rather than just the new entry.
		FileService.writeObject(activity, dataFile.getAbsolutePath(), logs);
	}
	
	public void clearAll(){
		dataFile.delete();
		logs.clear();
	}

	public List<Log> getLogs(){
		// Returns a copy, so callers cannot change the stored list except through addLog.
		return new ArrayList<Log>(logs);
	}
	
	public static LogManager initialize(Activity activity) throws IOException, ClassNotFoundException{
		// Only the first call builds the manager, and later calls ignore their activity argument.
		if(instance == null) instance = new LogManager(activity);
		return instance;
	}
	
	public static LogManager getInstance(){
		return instance;
	}
	
}
