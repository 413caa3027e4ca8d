/*
 * Keeps a process-wide record, persisted through FileService at one path, of which keys have been
 * seen and how often each was counted. initialize loads the stored Data or starts empty, and every
 * change is written back at once. A later initialize with another path returns the first instance
 * unchanged.
 */
package boge.myLib.util.customer;

import android.content.Context;

import boge.myLib.services.FileService;

public class Customer {
	private static Customer customer;
	
	private final Context context;
	private Data data;
	private String path;
	
	private Customer(Context context, String path){
		this.context = context;
		this.path = path;
		// A null read yields empty Data; the cast expects the file to hold a Data object.
		data = (Data) FileService.readObject(context, path);
		if(data == null){
			data = new Data();
		}
	}
	
	/**
	 * Returns false the first time a key is seen and records it, then true on every later call.
	 */
	public boolean hasCustomer(String what){
		boolean isReturning = true;
		if(!data.getHas().contains(what)){
			data.getHas().add(what);
			FileService.writeObject(context, path, data);
			isReturning = false;
		}
		return isReturning;
	}
	/**
	 * Successive calls return 0, 0, 1, 2, because the first call stores 0 without incrementing.
	 */
	public int getCount(String what){
		int count = 0;
		if(!data.getCount().containsKey(what)){
			data.getCount().put(what, 0);
			FileService.writeObject(context, path, data);
		}
		else{
			count = data.getCount().get(what);
			data.getCount().put(what, count + 1);
			FileService.writeObject(context, path, data);
		}
		return count;
	}
	
	public boolean deleteInfo(){
		// Removes only the stored file; the in-memory data stays and is written back on the next
		// change.
		return FileService.deleteFile(path);
	}
	
	public static Customer initialize(Context context, String path){
		if(customer == null)
			customer = new Customer(context, path);
		return customer;
	}
	
	public static Customer getCustomer(){
		return customer;
	}
}
