package boge.myLib.sensors;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

public class Wifi { 

	private static Wifi instance;
	private WifiManager wifiManager;
	
	private Wifi(Context context){
		wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
	}
	
	public WifiInfo getWifiInfo(){
		return wifiManager.getConnectionInfo();
	}
	
	public DhcpInfo getDhcpInfo(){
		return wifiManager.getDhcpInfo();
	}
	
	public List<ScanResult> getScanResult(){
		return wifiManager.getScanResults();
	}
	
	public boolean reconnect(){
		return wifiManager.reconnect();
	}
	
	public boolean disconnect(){
		return wifiManager.disconnect();
	}
	
	public boolean isConnected(){
		return wifiManager.getConnectionInfo().getSupplicantState() == SupplicantState.COMPLETED;
	}
	
	public boolean enable(boolean enable){
		return wifiManager.setWifiEnabled(enable);
	}
	
	public boolean startScan(){
		return wifiManager.startScan();
	}
	
	public int getWifiState(){
		return wifiManager.getWifiState();
	}
	
	public void addNetwork(WifiConfiguration wifiConfig){
		wifiManager.addNetwork(wifiConfig);
	}
	
	/**
	 * Initializes the Wifi
	 * @param context the context associated with this Wifi
	 * @return the instance of this Wifi
	 */
	public static Wifi initialize(Context context){
		if(instance == null) instance = new Wifi(context);
		return instance;
	}
	
	/**
	 * Returns the Wifi, or null if not yet initialized
	 * @return the Wifi, or null if not yet initialized
	 */
	public static Wifi getInstance(){
		return instance;
	}
	
}
