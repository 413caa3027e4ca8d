/*
 * Relies entirely on its parent classes for starting and closing the shared log.
 */
package boge.myLib.test;

import android.os.Bundle;

import boge.myLib.util.MainActivity;

public class TestActivity extends MainActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
