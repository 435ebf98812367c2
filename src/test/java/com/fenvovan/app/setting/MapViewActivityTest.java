package com.fenvovan.app.setting;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.fenvovan.app.ApplicationConstant;
import com.fenvovan.app.R;
import com.fenvovan.app.ScreenTestBase;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;

import org.junit.Test;

public class MapViewActivityTest extends ScreenTestBase {

	@Test
	public void mapIsCentredOnThePlaceWithItsMarker() {
		Activity location = openFromHome(6);
		GoogleMap map = ((MapView) location.findViewById(R.id.mapview)).getMap();
		assertEquals(22.39, map.camera.target.latitude, 0.01);
		assertEquals(73.16, map.camera.target.longitude, 0.01);
		assertEquals(ApplicationConstant.PLACE_NAME, map.markers.get(0).getTitle());
		assertEquals(map.camera.target, map.markers.get(0).getPosition());
	}
}
