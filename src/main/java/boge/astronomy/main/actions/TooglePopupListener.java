/*
 * Click handler that toggles one given event popup on every click.
 */
package boge.astronomy.main.actions;

import android.view.View;

import boge.astronomy.global.gui.custom.EventPopup;

public class TooglePopupListener implements View.OnClickListener {

	private final EventPopup popup;
	
	public TooglePopupListener(EventPopup popup) 
	{
		this.popup = popup;
	}
	
	@Override
	public void onClick(View v) 
	{
		popup.toogle();
	}
}
