/*
 * Wraps one SQLiteDatabase, opened or created by name through the Context, and passes raw SQL
 * straight through for statements, compiled statements and queries. connectToDatabase keeps the
 * first connection as a shared instance.
 */
package boge.myLib.services;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

public class DatabaseService {

	private static DatabaseService instance;
	private final SQLiteDatabase database;
	
	public DatabaseService(Context context, String databaseName, int mode){
		database = context.openOrCreateDatabase(databaseName, mode, null);
	}
	
	public void executeSQL(String sql) {
		database.execSQL(sql);
	}

	public SQLiteStatement createStatement(String sql) {
		return database.compileStatement(sql);
	}

	public Cursor executeQuery(String sql) {
		return database.rawQuery(sql, null);
	}

	public static DatabaseService connectToDatabase(Context context, String databaseName, int mode) {
		// Later calls return the first database even when a different name or mode is given, and
		// getInstance stays null until this runs.
		if (instance == null) instance = new DatabaseService(context, databaseName, mode);
		return instance;
	}
	
	public static DatabaseService getInstance(){
		return instance;
	}
	
}
