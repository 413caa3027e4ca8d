package boge.myLib.services;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Stores single objects by Java serialization. A relative path lies on external storage, an absolute
 * path is used as it is.
 */
public class FileService {

	/**
	 * @return the stored object, or null when there is no file or it cannot be read
	 */
	public static Object readObject(Context context, String path) {
		File file = getFile(path);
		if (!file.exists()) return null;
		try {
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
			try {
				return in.readObject();
			} finally {
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Creates missing folders and replaces the file.
	 */
	public static void writeObject(Context context, String path, Object object) {
		File file = getFile(path);
		file.getParentFile().mkdirs();
		try {
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
			try {
				out.writeObject(object);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static boolean deleteFile(String path) {
		return getFile(path).delete();
	}

	private static File getFile(String path) {
		File file = new File(path);
		return file.isAbsolute() ? file : new File(Environment.getExternalStorageDirectory(), path);
	}
}
