/*
 * Copies a BDLocation fix into an android Location, setting the provider to GPS or network
 * according to the fix type.
 */
package app.util;

import android.location.Location;
import android.location.LocationManager;

import com.baidu.location.BDLocation;

public class LocationConverter {

	public static Location convert(BDLocation bdLocation) {
		Location location = new Location(getProvider(bdLocation));
		location.setTime(DateUtils.parseToMillis("yyyy-MM-dd HH:mm:ss", bdLocation.getTime()));
		location.setBearing(bdLocation.getDirection());
		// Speed is kept only for GPS fixes that report one; every other fix gets -1.
		if (bdLocation.hasSpeed() && bdLocation.getLocType() == BDLocation.TypeGpsLocation)
			location.setSpeed(bdLocation.getSpeed());
		else
			location.setSpeed(-1);
		location.setAccuracy(bdLocation.getRadius());

		location.setLongitude(bdLocation.getLongitude());
		location.setLatitude(bdLocation.getLatitude());
		location.setAltitude(bdLocation.getAltitude());
		
		return location;
	}

	public static String getProvider(BDLocation bdLocation) {
		// Any fix type other than GPS, such as a network fix, is labelled as network.
		if (bdLocation.getLocType() == BDLocation.TypeGpsLocation) {
			return LocationManager.GPS_PROVIDER;
		} else {
			return LocationManager.NETWORK_PROVIDER;
		}
	}
}
