/*
 * Click listener that hides the toolbar it was given.
 */
package boge.astronomy.global.actions;

import android.view.View;

import boge.astronomy.global.gui.toolbar.Toolbar;

public class HideToolbarAction implements View.OnClickListener {

	private final Toolbar toolbar;
	
	public HideToolbarAction(Toolbar toolbar){
		this.toolbar = toolbar;
	}
	
	@Override
	public void onClick(View v) {
		toolbar.hide();
	}

}
