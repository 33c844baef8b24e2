/*
 * Lists nearby Wi-Fi access points as WifiAp values and turns them into JSON. getAccessPoints puts
 * the connected network first and then the scan results. Each of the two JSON methods calls it
 * afresh and uses its own key names.
 */
package app.util;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WifiScanner {
	public WifiManager wifiManager;

	public class WifiAp implements Comparable<WifiAp> {
		public final String bssid, ssid;
		public final int rssi;

		public WifiAp(ScanResult scan) {
			bssid = scan.BSSID;
			rssi = scan.level;
			ssid = scan.SSID;
		}

		public WifiAp(String bssid, int rssi, String ssid) {
			this.bssid = bssid;
			this.rssi = rssi;
			this.ssid = ssid;
		}

		/**
		 * Orders stronger signals first. For levels -40 and -70, -70 minus -40 is -30, so the -40
		 * entry sorts ahead. getAccessPoints does not sort its list.
		 */
		@Override
		public int compareTo(WifiAp another) {
			return another.rssi - this.rssi;
		}

		public JSONObject toJson() {
			JSONObject ojb = new JSONObject();
			try {
				ojb.put("mac", bssid);
				ojb.put("ssid", ssid);
				ojb.put("dbm", rssi);
			} catch (Exception ex) {
			}
			return ojb;
		}

		public JSONObject toServiceJson() {
			JSONObject ojb = new JSONObject();
			try {
				ojb.put("mac_address", bssid);
				ojb.put("signal_strength", rssi);
				ojb.put("ssid", ssid);
				ojb.put("age", 0);
			} catch (Exception ex) {
			}
			return ojb;
		}

		/**
		 * Equality needs both the same BSSID and the same level. SSID is ignored, and hashCode
		 * uses the same two fields.
		 */
		@Override
		public boolean equals(Object o) {
			if (o == this)
				return true;
			if (o instanceof WifiAp
					&& ((WifiAp) o).rssi == rssi
					&& ((WifiAp) o).bssid.equals(bssid)) {
				return true;
			}

			return false;
		}

		@Override
		public int hashCode() {
			return rssi ^ bssid.hashCode();
		}
	}

	public WifiScanner(Context context) {
		wifiManager = ((WifiManager) context
				.getSystemService(Context.WIFI_SERVICE));
	}

	public List<WifiAp> getAccessPoints() {
		// With Wi-Fi off this returns an empty list without reading the connection info or the
		// scans.
		if (!wifiManager.isWifiEnabled()) {
			return new ArrayList<WifiAp>();
		}
		WifiAp connected = null;
		WifiInfo connectedInfo = wifiManager.getConnectionInfo();
		if (connectedInfo != null) {
			connected = new WifiAp(connectedInfo.getBSSID(),
					connectedInfo.getRssi(), connectedInfo.getSSID());
		}
		List<WifiAp> aps = new ArrayList<WifiAp>();
		if (connected != null)
			aps.add(connected);

		for (ScanResult scan : wifiManager.getScanResults()) {
			WifiAp ap = new WifiAp(scan);
			// A scan entry is skipped only when its BSSID and level both match the connected one.
			// With no connection, every entry is kept.
			if (!ap.equals(connected)) {
				aps.add(ap);
			}
		}
		return aps;
	}

	public boolean isWifiEnabled() {
		return wifiManager.isWifiEnabled();
	}

	public JSONArray toJsonArray() {
		JSONArray array = new JSONArray();
		for (WifiAp ap : getAccessPoints()) {
			array.put(ap.toJson());
		}
		return array;
	}

	public WifiManager getWifiManager() {
		return wifiManager;
	}

	public JSONArray toJsonArraySafe() {
		JSONArray array = new JSONArray();
		// Any exception while collecting is logged, and the entries added so far are returned.
		try {
			for (WifiAp ap : getAccessPoints()) {
				array.put(ap.toServiceJson());
			}
		} catch (Exception ex) {
			LogUtil2.debug("location",
					ex.getMessage());
		}
		return array;
	}
}
