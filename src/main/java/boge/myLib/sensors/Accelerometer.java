package boge.myLib.sensors;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The Accelerometer is a helper class that will manage all Accelerometer usage. It is impossible to have
 * more than 1 Accelerometer running simultaneously.
 */
public class Accelerometer implements SensorEventListener {

	private static Accelerometer instance;
	private SensorManager sensorManager;
	private Sensor sensor;
	private List<AccelerometerListener> listeners = new CopyOnWriteArrayList<AccelerometerListener>();
	
	private Accelerometer(Context context){
		sensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
		sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
	}
	
	/**
	 * This will add a listener that is called whenever the Sensor values are changed
	 * @param listener
	 */
	public void addAccelerometerListener(AccelerometerListener listener){
		listeners.add(listener);
	}
	
	/**
	 * This will remove an AccelerometerListener
	 * @param listener
	 */
	public void removeAccelerometerListener(AccelerometerListener listener){
		listeners.remove(listener);
	}
	
	/**
	 * This is called whenever the Sensor values are changed
	 */
	@Override
	public void onSensorChanged(SensorEvent se) {
		for(AccelerometerListener listener : listeners) listener.onAccelerometerUpdated(se.sensor, se.timestamp, se.values);
	}
	
	/**
	 * Not usually used
	 */
	@Override
	public void onAccuracyChanged(Sensor s, int i) {}

	/**
	 * Get the Sensor associated with this Accelerometer
	 * @return the Sensor associated with this Accelerometer
	 */
	public Sensor getSensor(){
		return sensor;
	}
	
	/**
	 * Stops this Accelerometer, but does not remove listeners
	 */
	public void stop(){
		sensorManager.unregisterListener(this);
	}
	
	/**
	 * Starts this Accelerometer, but does not add listeners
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
	 * Initializes the Accelerometer
	 * @param context the context associated with this Accelerometer
	 * @return the instance of this Accelerometer
	 */
	public static Accelerometer initialize(Context context){
		if(instance == null) instance = new Accelerometer(context);
		return instance;
	}
	
	/**
	 * Returns the Accelerometer, or null if not yet initialized
	 * @return the Accelerometer, or null if not yet initialized
	 */
	public static Accelerometer getInstance(){
		return instance;
	}
	
	/**
	 * This is a listener that is called whenever the Sensor values
	 * are changed
	 *
	 */
	public interface AccelerometerListener {
		public void onAccelerometerUpdated(Sensor sensor, long timestamp, float[] values);
	}
	
}
