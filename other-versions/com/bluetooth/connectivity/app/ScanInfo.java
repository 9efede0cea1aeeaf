/*
 * Shows details for one device chosen from the scan list: its name, its distance rounded to one
 * decimal place, and a signal-strength rating. It reads the name, distance and rssi extras and
 * sorts rssi into six bands, each of which sets a progress value, a label and a text color. The
 * back image simply calls onBackPressed, and a native ad is loaded into its card once the views
 * are set up.
 */
package com.bluetooth.connectivity.app;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import c.c.a.a.AdBaseActivity;

import com.bluetooth.connectivity.app.utils.CircleProgressBar;

import java.text.DecimalFormat;

public class ScanInfo extends AdBaseActivity {

    public CircleProgressBar progressBar;
    public TextView nameView, strengthView, distanceView;


    public ImageView infoImage;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_info);
        progressBar = findViewById(R.id.acCriticalPermFinder_scanProgressBar);
        nameView = findViewById(R.id.name);
        strengthView = findViewById(R.id.strength);
        distanceView = findViewById(R.id.distance);
        infoImage = findViewById(R.id.scannfo);

        Bundle extras = getIntent().getExtras();

        // Without extras, every view keeps its layout default.
        if (extras != null) {

            String name = extras.getString("name");
            // getDouble returns 0.0 when a key is missing, so an absent distance shows as 0 meter.
            double distance = extras.getDouble("distance");
            nameView.setText("Device:  " + name);

            double rssi = extras.getDouble("rssi");

            // The pattern ##.# keeps at most one decimal place: 3.1623 shows as 3.2, and 1.0 shows
            // as 1.
            distanceView.setText(new DecimalFormat("##.#").format(distance) + " meter");


            // Bands are checked from strongest down, and each lower bound is inclusive. For
            // example, -60 fails >= -55 but passes >= -68, so it gets 90 and Very Good; anything
            // below -90 falls through to 30 and Very Poor.
            if (rssi >= -55) {
                progressBar.setProgress(99);
                strengthView.setText("Signal Strength:  Excellent");
                strengthView.setTextColor(Color.parseColor("#4CAF50"));
            } else if (rssi >= -68) {
                progressBar.setProgress(90);
                strengthView.setText("Signal Strength: Very Good");
                strengthView.setTextColor(Color.parseColor("#2196F3"));
            } else if (rssi >= -75) {
                progressBar.setProgress(80);
                strengthView.setText("Signal Strength:  Good");
                strengthView.setTextColor(Color.parseColor("#FF9800"));
            } else if (rssi >= -80) {
                progressBar.setProgress(60);
                strengthView.setText("Signal Strength:  Fair");
                strengthView.setTextColor(Color.parseColor("#FF9800"));
            } else if (rssi >= -90) {
                progressBar.setProgress(40);
                strengthView.setText("Signal Strength:  Poor");
                strengthView.setTextColor(Color.parseColor("#F44336"));
            } else {
                progressBar.setProgress(30);
                strengthView.setText("Signal Strength:  Very Poor");
                strengthView.setTextColor(Color.parseColor("#F44336"));
            }

        }

        infoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        loadNativeAd((CardView) findViewById(R.id.container_native_ad));

    }
}
