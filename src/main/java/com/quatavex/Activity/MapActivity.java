/*
 * Reads a coordinate pair from the launching intent in onCreate, then asks the map fragment for
 * its map asynchronously. onMapReady runs after onCreate and drops the marker and zooms in. The
 * latLng field is the only state passed between the two callbacks. It stays null when either extra
 * is missing, which leaves the map at its default camera.
 */
package com.quatavex.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.quatavex.R;

/**
 * Shows the point passed as the "latitude" and "longitude" string extras (AddressListActivity)
 * with a marker on a Google map.
 */
public class MapActivity extends AppCompatActivity implements OnMapReadyCallback {
    ImageView back;
    TextView title;
    LatLng latLng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_activity);
        back = findViewById(R.id.back_button);
        title = findViewById(R.id.toolbar_common);
        title.setText(getString(R.string.address));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        Bundle bundle = getIntent().getExtras();
        // Both strings must be present; if either is missing, latLng stays null rather than being
        // built from half the data.
        if (bundle != null && bundle.getString("latitude") != null && bundle.getString("longitude") != null) {
            latLng = new LatLng(Double.parseDouble(bundle.getString("latitude")),
                    Double.parseDouble(bundle.getString("longitude")));
        }
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The map calls back onMapReady on this activity once it is usable, so no marker can be
        // added before then.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        if (latLng != null) {
            googleMap.addMarker(new MarkerOptions().position(latLng));
            // Centres the camera on the marker at zoom 15 in one jump, without animation.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
        }
    }
}
