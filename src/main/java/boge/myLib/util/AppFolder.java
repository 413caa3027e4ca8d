/*
 * Builds a folder on external storage from the first three segments of the activity's package
 * name, and resolves child paths beneath it.
 */
package boge.myLib.util;

import android.app.Activity;

import java.io.File;

public class AppFolder {
	public static File getFolder(Activity activity){
		String[] packages = activity.getPackageName().replace(".", " ").split(" ");
		if(packages.length < 3)
			throw new IllegalArgumentException(activity.getClass().getName() + " must have three parent packages.");
		// Example: package a.b.c.d gives /sdcard/a/b/c, and segments after the third are ignored.
		String path = "/sdcard/" + packages[0] + "/" + packages[1] + "/" + packages[2];
		return new File(path);
	}
	
	public static File getFolder(Activity activity, String path){
		return new File(getFolder(activity), path);
	}
}
