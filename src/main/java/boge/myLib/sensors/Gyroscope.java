package boge.myLib.sensors;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Gyroscope is a helper class that will manage all Gyroscope usage. It is impossible to have
 * more than 1 Gyroscope running simultaneously.
 */
public class Gyroscope implements SensorEventListener {

	private static Gyroscope instance;
	private SensorManager sensorManager;
	private Sensor sensor;
	private List<GyroscopeListener> listeners = new CopyOnWriteArrayList<GyroscopeListener>();
	
	private Gyroscope(Context context){
		sensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
		sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
	}
	
	/**
	 * This will add a listener that is called whenever the Sensor values are changed
	 * @param listener
	 */
	public void addGyroscopeListener(GyroscopeListener listener){
		listeners.add(listener);
	}
	
	/**
	 * This will remove a GyroscopeListener
	 * @param listener
	 */
	public void removeGyroscopeListener(GyroscopeListener listener){
		listeners.remove(listener);
	}
	
	/**
	 * This is called whenever the Sensor values are changed
	 */
	@Override
	public void onSensorChanged(SensorEvent se) {
		for(GyroscopeListener listener : listeners) listener.onGyroscopeUpdated(se.sensor, se.timestamp, se.values);
	}
	
	/**
	 * Not usually used
	 */
	@Override
	public void onAccuracyChanged(Sensor s, int i) {}

	/**
	 * Get the Sensor associated with this Gyroscope
	 * @return the Sensor associated with this Gyroscope
	 */
	public Sensor getSensor(){
		return sensor;
	}
	
	/**
	 * Stops this Gyroscope, but does not remove listeners
	 */
	public void stop(){
		sensorManager.unregisterListener(this);
	}
	
	/**
	 * Starts this Gyroscope, but does not add listeners
	 */
	public void start(Delay delay){
		switch(delay){
		case DELAY_NORMAL:
			sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
			break;
		case DELAY_UI:
			sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
			break;
		case DELAY_GAME:
			sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
			break;
		case DELAY_FASTEST:
			sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_FASTEST);
			break;
		}
	}
	
	/**
	 * Initializes the Gyroscope
	 * @param context the context associated with this Gyroscope
	 * @return the instance of this Gyroscope
	 */
	public static Gyroscope initialize(Context context){
		if(instance == null) instance = new Gyroscope(context);
		return instance;
	}
	
	/**
	 * Returns the Gyroscope, or null if not yet initialized
	 * @return the Gyroscope, or null if not yet initialized
	 */
	public static Gyroscope getInstance(){
		return instance;
	}
	
	/**
	 * This is a listener that is called whenever the Sensor values
	 * are changed
	 *
	 */
	public interface GyroscopeListener {
		public void onGyroscopeUpdated(Sensor sensor, long timestamp, float[] values);
	}
	
}
