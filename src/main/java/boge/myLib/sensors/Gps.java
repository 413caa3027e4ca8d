package boge.myLib.sensors;

import android.content.Context;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The GPS is a helper class that helps activate and simplify GPS usage.
 */
public class Gps {

	private static Gps instance;
	private List<LocationListener> locationListeners;
	private List<GpsStatus.Listener> gpsStatusListeners;
	private LocationManager locationManager;
	private GpsStatus status;
	
	private Gps(Context context){
		locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
		locationListeners = new ArrayList<LocationListener>();
		gpsStatusListeners = new ArrayList<GpsStatus.Listener>();
	}
	
	/**
	 * Add a listener for Location changes from the GPS provider
	 * @param listener the listener
	 * @param minTime 
	 * @param minDistance
	 */
	public void addLocationListener(LocationListener listener, long minTime, float minDistance){
		locationListeners.add(listener);
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, minTime, minDistance, listener);
	}
	
	/**
	 * Remove a location listener
	 * @param listener the listener to be removed
	 */
	public void removeLocationListener(LocationListener listener){
		locationListeners.remove(listener);
		locationManager.removeUpdates(listener);
	}
	
	/**
	 * Add a listener for GPS status changes
	 * @param listener
	 */
	public void addGpsStatusListener(GpsStatus.Listener listener){
		gpsStatusListeners.add(listener);
		locationManager.addGpsStatusListener(listener);
	}
	
	/**
	 * Remove a GpsStatus listener
	 * @param listener the listener to be removed
	 */
	public void removeGpsStatusListener(GpsStatus.Listener listener){
		gpsStatusListeners.remove(listener);
		locationManager.removeGpsStatusListener(listener);
	}
	
	/**
	 * Returns the last known location of the GPS
	 * @return Returns the last known location of the GPS
	 */
	public Location getLastKnownLocation(){
		return locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
	}
	
	/**
	 * Returns the GpsStatus reference, fetched on the first call and kept afterwards
	 * @return the GpsStatus reference
	 */
	public GpsStatus getGpsStatus(){
		if(status == null) status = locationManager.getGpsStatus(null);
		return status;
	}
	
	/**
	 * Stops location updates for all added location listeners
	 */
	public void stop(){
		for(int i = 0; i < locationListeners.size(); i++){
			locationManager.removeUpdates(locationListeners.get(i));
		}
	}
	
	/**
	 * Get the LocationManager used by this GPS
	 * @return the LocationManager
	 */
	public LocationManager getLocationManager(){
		return locationManager;
	}
	
	/**
	 * Initializes the GPS
	 * @return the instance of this GPS
	 */
	public static Gps initialize(Context context){
		if(instance == null) instance = new Gps(context);
		return instance;
	}
	
	/**
	 * Returns the GPS, or null if not yet initialized
	 * @return the GPS, or null if not yet initialized
	 */
	public static Gps getInstance(){
		return instance;
	}

}
