/*
 * Exercises the library's device wrappers (accelerometer, gyroscope, GPS, Wi-Fi) and the ID and
 * AppFolder helpers against Robolectric's shadow system services of one activity. Each wrapper is
 * reached through a static initialize, so each test first clears its static "instance" field with
 * clearStatic; otherwise initialize could hand back an instance built in an earlier test. Sensor
 * tests register shadow sensors before calling initialize. Location tests idle the main looper
 * after each simulated fix so posted callbacks are delivered before the assertions run.
 */
package boge.myLib.sensors;

import static boge.myLib.Views.clearStatic;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import boge.myLib.util.AppFolder;
import boge.myLib.util.ID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeviceTest {

	/**
	 * JUnit builds a new DeviceTest for every test method, so each test gets a fresh activity;
	 * every system service below is looked up through it.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	/**
	 * Adds one shadow sensor per given type to the activity's sensor manager and returns the
	 * shadow, so tests can push events later; with no types it only returns the shadow.
	 */
	private ShadowSensorManager sensors(int... types) {
		ShadowSensorManager manager = shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE));
		for (int type : types) manager.addSensor(ShadowSensor.newInstance(type));
		return manager;
	}

	/**
	 * Builds an event whose first value is x and whose other two values are zero; the listeners
	 * below record only values[0].
	 */
	private static SensorEvent event(Sensor sensor, float x) {
		return SensorEventBuilder.newBuilder(sensor, new float[] { x, 0, 0 }).build();
	}

	@Test
	public void accelerometerAndGyroscopeListenersHearEventsOnlyWhileStarted() throws Exception {
		// The sensors are added before initialize, so each wrapper can find a sensor of its type.
		ShadowSensorManager manager = sensors(Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_GYROSCOPE);
		clearStatic(Accelerometer.class, "instance");
		clearStatic(Gyroscope.class, "instance");
		final List<String> heard = new ArrayList<String>();
		Accelerometer accelerometer = Accelerometer.initialize(activity);
		accelerometer.addAccelerometerListener(new Accelerometer.AccelerometerListener() {
			public void onAccelerometerUpdated(Sensor sensor, long timestamp, float[] values) {
				heard.add("accelerometer " + values[0]);
			}
		});
		Gyroscope gyroscope = Gyroscope.initialize(activity);
		gyroscope.addGyroscopeListener(new Gyroscope.GyroscopeListener() {
			public void onGyroscopeUpdated(Sensor sensor, long timestamp, float[] values) {
				heard.add("gyroscope " + values[0]);
			}
		});
		accelerometer.start(Delay.DELAY_GAME);
		gyroscope.start(Delay.DELAY_UI);
		// Events are sent one sensor at a time, and the expected list shows each listener hears
		// only its own sensor's event.
		manager.sendSensorEventToListeners(event(accelerometer.getSensor(), 1.5f), accelerometer.getSensor());
		manager.sendSensorEventToListeners(event(gyroscope.getSensor(), 2.5f), gyroscope.getSensor());
		accelerometer.stop();
		gyroscope.stop();
		// Sent after both stops to every still-registered listener; because stop must unregister
		// the wrappers, the 9 reading must not appear in heard.
		manager.sendSensorEventToListeners(event(accelerometer.getSensor(), 9f));
		assertEquals(Arrays.asList("accelerometer 1.5", "gyroscope 2.5"), heard);
		// hasListener is given the wrappers themselves, so the wrappers are what is registered
		// with the sensor manager.
		assertFalse(manager.hasListener(accelerometer) || manager.hasListener(gyroscope));
	}

	@Test
	public void aDeviceWithoutTheSensorsGivesNone() throws Exception {
		clearStatic(Accelerometer.class, "instance");
		clearStatic(Gyroscope.class, "instance");
		// No sensors were added in this test, so getSensor is expected to give null rather than
		// throw.
		assertNull(Accelerometer.initialize(activity).getSensor());
		assertNull(Gyroscope.initialize(activity).getSensor());
	}

	@Test
	public void gpsHandsOnLocationsAndStops() throws Exception {
		clearStatic(Gps.class, "instance");
		Gps gps = Gps.initialize(activity);
		LocationManager manager = gps.getLocationManager();
		// Enables the GPS provider on the shadow before the listener is added and a fix is
		// simulated.
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		final List<Location> heard = new ArrayList<Location>();
		LocationListener listener = new LocationListener() {
			public void onLocationChanged(Location location) { heard.add(location); }
			public void onStatusChanged(String provider, int status, Bundle extras) { }
			public void onProviderEnabled(String provider) { }
			public void onProviderDisabled(String provider) { }
		};
		gps.addLocationListener(listener, 0, 0);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(59.3);
		here.setLongitude(18.1);
		shadowOf(manager).simulateLocation(here);
		// Location callbacks are posted to the main looper, so it is idled before the fixes are
		// counted.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, heard.size());
		assertEquals(59.3, heard.get(0).getLatitude(), 0);
		// The wrapper's last known location is expected to be the simulated fix, with longitude
		// 18.1.
		assertEquals(18.1, gps.getLastKnownLocation().getLongitude(), 0);


		gps.stop();
		// After stop, a further fix (a copy of the first) is simulated; the count staying at 1
		// shows the listener no longer hears fixes.
		shadowOf(manager).simulateLocation(new Location(here));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, heard.size());
	}

	@Test
	public void wifiCallsReachTheWifiManager() throws Exception {
		clearStatic(Wifi.class, "instance");
		Wifi wifi = Wifi.initialize(activity);
		WifiManager manager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		// enable(true) reports success, but the wrapper is still not connected until the shadow is
		// given connection info.
		assertTrue(wifi.enable(true));
		assertFalse(wifi.isConnected());
		WifiInfo joined = ShadowWifiInfo.newInstance();
		// The test expects isConnected to become true once the connection info reports the
		// COMPLETED supplicant state.
		shadowOf(joined).setSupplicantState(SupplicantState.COMPLETED);
		shadowOf(manager).setConnectionInfo(joined);
		assertTrue(wifi.isConnected());
		assertEquals(WifiManager.WIFI_STATE_ENABLED, wifi.getWifiState());
		ScanResult result = new ScanResult();
		result.SSID = "observatory";
		// Scan results are staged on the shadow before startScan, then read back through the
		// wrapper.
		shadowOf(manager).setScanResults(Arrays.asList(result));
		assertTrue(wifi.startScan());
		assertEquals("observatory", wifi.getScanResult().get(0).SSID);
		DhcpInfo dhcp = new DhcpInfo();
		dhcp.gateway = 0x0100a8c0;
		// The gateway value is only checked to come back unchanged through getDhcpInfo.
		shadowOf(manager).setDhcpInfo(dhcp);
		assertEquals(0x0100a8c0, wifi.getDhcpInfo().gateway);
		assertEquals(manager.getConnectionInfo().getSSID(), wifi.getWifiInfo().getSSID());
		WifiConfiguration config = new WifiConfiguration();
		// The SSID keeps its double quotes, as WifiConfiguration uses for named networks; the
		// assert shows addNetwork passes the config on to the manager unchanged.
		config.SSID = "\"dome\"";
		wifi.addNetwork(config);
		assertEquals("\"dome\"", manager.getConfiguredNetworks().get(0).SSID);
		// disconnect and reconnect are only run, so this step fails only if they throw.
		wifi.disconnect();
		wifi.reconnect();
		assertTrue(wifi.enable(false));
		assertEquals(WifiManager.WIFI_STATE_DISABLED, wifi.getWifiState());
	}

	@Test
	public void idIsTheAndroidIdAndAppFolderNeedsThreePackageSegments() {
		// Sets the shadow secure setting that getUniqeID is expected to return unchanged.
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "abc123");
		assertEquals("abc123", ID.getUniqeID(activity));
		// The package name's segments become nested folders under /sdcard, and the second call
		// appends the given subfolder.
		assertEquals(new File("/sdcard/boge/myLib/test"), AppFolder.getFolder(activity));
		assertEquals(new File("/sdcard/boge/myLib/test/log"), AppFolder.getFolder(activity, "log"));
		// A bare activity that overrides only getPackageName, used to check that a name with two
		// segments is refused with IllegalArgumentException.
		Activity twoSegments = new Activity() {
			public String getPackageName() {
				return "boge.astronomy";
			}
		};
		try {
			AppFolder.getFolder(twoSegments);
			fail("a two-segment package was accepted");
		} catch (IllegalArgumentException refused) {
		}
	}
}
