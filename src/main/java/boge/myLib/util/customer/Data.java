/*
 * Serializable holder for Customer's seen keys and per-key counts; the getters return the live
 * collections, which Customer mutates before saving.
 */
package boge.myLib.util.customer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class Data implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private final ArrayList<String> has;
	private final HashMap<String, Integer> count;
	
	public Data(){
		this.has = new ArrayList<>();
		this.count = new HashMap<>();
	}
	
	public ArrayList<String> getHas(){
		return has;
	}
	
	public HashMap<String, Integer> getCount(){
		return count;
	}
}
