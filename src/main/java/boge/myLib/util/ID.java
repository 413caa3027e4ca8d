/*
 * Returns the device's ANDROID_ID secure setting, read through the context's content resolver.
 */
package boge.myLib.util;

import android.content.Context;
import android.provider.Settings;

public class ID {
	public static String getUniqeID(Context context){
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
