// Stand-in for Google's map library (Google Play services), which no registry here serves:
// only what MapViewActivity calls; it keeps what it is given and draws nothing.
package com.google.android.gms.maps.model;

public final class LatLng {
	public final double latitude;
	public final double longitude;

	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
