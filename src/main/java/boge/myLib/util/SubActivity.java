/*
 * Starts the shared Logger on creation and logs lifecycle callbacks under the concrete class's
 * simple name.
 */
package boge.myLib.util;

import android.app.Activity;
import android.os.Bundle;

public class SubActivity extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before the first log call, which needs an instance; does nothing if one
		// exists.
		Logger.initialize(this);
		Logger.i("onCreate: " + this.getClass().getSimpleName());
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Logger.i("onResume: " + this.getClass().getSimpleName());
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		Logger.i("onRestart: " + this.getClass().getSimpleName());
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Logger.i("onBackPressed: " + this.getClass().getSimpleName());
	}
}
