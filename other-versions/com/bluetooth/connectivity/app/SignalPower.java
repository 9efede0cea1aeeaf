/*
 * Shows signal details for one device passed in through extras: name, address, estimated distance,
 * raw RSSI and a six-band strength rating with the same thresholds as the scan info screen. Each
 * band sets a progress value, a label and a text color. The back image gets a BackClickListener
 * built with this activity, and a banner is loaded last.
 */
package com.bluetooth.connectivity.app;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import c.c.a.a.AdBaseActivity;
import c.c.a.a.BackClickListener;

import com.bluetooth.connectivity.app.utils.CircleProgressBar;

import java.text.DecimalFormat;

public class SignalPower extends AdBaseActivity {

    public CircleProgressBar progressBar;
    public TextView nameView, addressView, strengthView, rssiView, distanceView;

    public ImageView signalImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signal_power);


        progressBar = findViewById(R.id.acCriticalPermFinder_scanProgressBar);
        nameView = findViewById(R.id.name);
        addressView = findViewById(R.id.adss);
        rssiView = findViewById(R.id.rssi);
        distanceView = findViewById(R.id.distance);
        strengthView = findViewById(R.id.strength);

        signalImage = findViewById(R.id.signalpower);

        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            String name = extras.getString("name");
            // Bundle.getString gives null for a missing key, and string concatenation then shows
            // it as the text null.
            String address = extras.getString("address");
            double distance = extras.getDouble("distance");

            double rssi = extras.getDouble("rssi");


            nameView.setText("Device:   " + name);

            addressView.setText("Mac     " + address);

            // The pattern ##.# rounds to at most one decimal place, so 2.46 shows as 2.5.
            distanceView.setText(new DecimalFormat("##.#").format(distance) + " meter");

            // rssi is a double, so a value of -70 is shown as -70.0.
            rssiView.setText("RSSI:    " + rssi);


            // Lower bounds are inclusive and checked from strongest down. For example, -78 fails
            // >= -75 but passes >= -80, so it gets 60 and Fair.
            if (rssi >= -55) {
                progressBar.setProgress(99);
                strengthView.setText("Signal Strength: Very Good");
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

        signalImage.setOnClickListener(new BackClickListener(this));

        loadBanner((RelativeLayout) findViewById(R.id.bannerContainer));
    }

}
