/*
 * Adds log shutdown on destroy to SubActivity's lifecycle logging, so every destroyed activity
 * writes the log file.
 */
package boge.myLib.util;

public class MainActivity extends SubActivity{
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.writeFile();
	}
}
