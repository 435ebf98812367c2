/*
 * Hosts a MapView as a plain view, so the activity forwards its own onCreate, onResume, onPause
 * and onDestroy to it; the map depends on receiving them. The coordinates, zoom and marker title
 * come from ApplicationConstant at creation. The header button returns home with the user from the
 * intent, clearing the task. onResume closes the screen whenever the login flag is off.
 */
package com.fenvovan.app.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.fenvovan.app.ApplicationConstant;
import com.fenvovan.app.HomeActivity;
import com.fenvovan.app.R;
import com.fenvovan.app.User;
import com.fenvovan.app.base.BaseActivity;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

// A map centred on the place, with a marker.
public class MapViewActivity extends BaseActivity {

	private MapView mapView;
	private User user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_map_view);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.header);
		user = (User) getIntent().getSerializableExtra("user");
		findViewById(R.id.logoutBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(), HomeActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				i.putExtra("user", user);
				startActivity(i);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				finish();
			}
		});

		mapView = (MapView) findViewById(R.id.mapview);
		// The MapView must receive onCreate, with the saved state, before its map is requested.
		mapView.onCreate(savedInstanceState);
		GoogleMap map = mapView.getMap();
		LatLng place = new LatLng(ApplicationConstant.PLACE_LATITUDE,
				ApplicationConstant.PLACE_LONGITUDE);
		map.addMarker(new MarkerOptions().position(place).title(ApplicationConstant.PLACE_NAME));
		// Zoom 15 shows street level; each zoom step doubles the scale.
		map.moveCamera(CameraUpdateFactory.newLatLngZoom(place, 15));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Forwarded before the login check; finishing here still leads to onPause and onDestroy,
		// which forward as well.
		mapView.onResume();
		if (!ApplicationConstant.login) {
			finish();
		}
	}

	@Override
	protected void onPause() {
		// Forwarded before the superclass call, the reverse of the order used in onResume.
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		mapView.onDestroy();
		super.onDestroy();
	}
}
