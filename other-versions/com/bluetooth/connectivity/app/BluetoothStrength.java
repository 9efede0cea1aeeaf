/*
 * Scans for nearby Bluetooth devices and lists every report with an RSSI-based distance estimate.
 * Tapping a row opens SignalPower with that row's name, address, distance and RSSI. The lifecycle
 * drives the scan: onStart clears the list and starts discovery when none is running, and onResume
 * registers for found and ACL-connected broadcasts and restarts discovery if needed. onPause
 * cancels discovery and unregisters. discoveryReceiver appends one DeviceInfo per broadcast to
 * devices and hands that same list to deviceAdapter, so the ListView and the click handler read
 * the same entries. Permissions are requested on create and again on every start.
 */
package com.bluetooth.connectivity.app;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import core.common.ads.base.AdBaseActivity;
import core.common.ads.base.adapter.DeviceListAdapter;
import core.common.ads.base.model.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class BluetoothStrength extends AdBaseActivity {
    public BluetoothAdapter bluetoothAdapter;
    public DeviceListAdapter deviceAdapter;
    /**
     * The receiver is the only code that appends entries, and onStart is the only place that
     * clears them, so the list keeps growing across broadcasts until the next start.
     */
    public List<DeviceInfo> devices = new ArrayList();
    public ImageView scanButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth_strength);
        // Keeps the display on while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        showBannerAd((RelativeLayout) findViewById(R.id.bannerContainer));

        this.scanButton = findViewById(R.id.imgscan);
        this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // A device without Bluetooth has no adapter to scan with.
        if (this.bluetoothAdapter == null) {
            finish();
            return;
        }
        this.deviceAdapter = new DeviceListAdapter();
        // requestPermissions is asynchronous, so the answer is not awaited. Registration and
        // discovery go ahead whatever the user decides.
        requestBluetoothPermissions();
        registerReceiver(this.discoveryReceiver, new IntentFilter(BluetoothDevice.ACTION_ACL_CONNECTED));
        ListView listView = findViewById(R.id.listView_BT);
        listView.setAdapter(this.deviceAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // Row position indexes this list directly. That works because the adapter is
                // given this same list object.
                String name = BluetoothStrength.this.devices.get(position).name;
                if (name == null) {
                    name = "Unknown";
                }
                // These four keys are the extras SignalPower receives. rssi and distance both go
                // in as doubles.
                bundle.putString("name", name);
                bundle.putString("address", BluetoothStrength.this.devices.get(position).address);
                bundle.putDouble("distance", BluetoothStrength.this.devices.get(position).distance);
                bundle.putDouble("rssi", BluetoothStrength.this.devices.get(position).rssi);
                Intent intent = new Intent(BluetoothStrength.this, SignalPower.class);
                intent.putExtras(bundle);
                BluetoothStrength.this.startActivity(intent);
                Log.d("Data", "test " + BluetoothStrength.this.devices.get(position).address + BluetoothStrength.this.devices.get(position).name + BluetoothStrength.this.devices.get(position).rssi + BluetoothStrength.this.devices.get(position).distance);
            }
        });
        this.scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity forward and closes the
                // activities above it in the task. finish() removes this screen in any case.
                Intent intent = new Intent(BluetoothStrength.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                BluetoothStrength.this.startActivity(intent);
                BluetoothStrength.this.finish();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        requestBluetoothPermissions();
        registerReceiver(this.discoveryReceiver, new IntentFilter(BluetoothDevice.ACTION_ACL_CONNECTED));
        // This acts as a toggle. With no discovery running, it starts one and empties the list;
        // with one running, it only cancels it and keeps the list. onResume, which follows, starts
        // discovery again when none is running.
        if (!this.bluetoothAdapter.isDiscovering()) {
            this.bluetoothAdapter.startDiscovery();
            // Clearing after startDiscovery loses no results. Receivers registered without a
            // handler run on the main thread, so no found event is handled before onStart returns.
            this.devices.clear();
            this.deviceAdapter.notifyDataSetChanged();
            return;
        }
        this.bluetoothAdapter.cancelDiscovery();
    }

    @Override
    public void onResume() {
        super.onResume();
        // ACTION_FOUND is registered only here, so discovered devices are listed only between
        // onResume and onPause.
        registerReceiver(this.discoveryReceiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
        registerReceiver(this.discoveryReceiver, new IntentFilter(BluetoothDevice.ACTION_ACL_CONNECTED));
        // onPause cancelled discovery (a permission dialog pauses the screen too), so it starts again.
        if (!this.bluetoothAdapter.isDiscovering()) {
            this.bluetoothAdapter.startDiscovery();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        this.bluetoothAdapter.cancelDiscovery();
        // unregisterReceiver removes the receiver for every filter it was registered with, across
        // onCreate, onStart and onResume.
        unregisterReceiver(this.discoveryReceiver);
    }

    public final BroadcastReceiver discoveryReceiver = new BroadcastReceiver() {

        public DeviceInfo lastDevice;

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            BluetoothDevice bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // When the intent has no EXTRA_RSSI, rssi defaults to 0, which gives a distance of
            // about 0.00035.
            short rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, (short) 0);
            Log.d("Tag", "p111  " + (double) rssi);
            // Distance estimate from the RSSI
            double distance = Math.pow(10.0d, (-69.0d - rssi) / 20.0d);
            String name = bluetoothDevice.getName();
            if (name == null) {
                name = "Unknown";
            }
            Log.d("Tag", "power  " + distance);
            // Both actions build the same entry and nothing is matched by address, so a device
            // reported twice gets two rows.
            if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
                this.lastDevice = new DeviceInfo(name, bluetoothDevice.getAddress(), bluetoothDevice.getBluetoothClass().getMajorDeviceClass(), bluetoothDevice.getType(), bluetoothDevice.getBondState(), rssi, distance);
                BluetoothStrength.this.devices.add(this.lastDevice);
            } else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                this.lastDevice = new DeviceInfo(name, bluetoothDevice.getAddress(), bluetoothDevice.getBluetoothClass().getMajorDeviceClass(), bluetoothDevice.getType(), bluetoothDevice.getBondState(), rssi, distance);
                BluetoothStrength.this.devices.add(this.lastDevice);
            }
            // This is reassigned on every broadcast. After the first event the adapter already
            // holds this same list object, and notifyDataSetChanged makes the ListView redraw from
            // it.
            BluetoothStrength.this.deviceAdapter.devices = BluetoothStrength.this.devices;
            BluetoothStrength.this.deviceAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Every permission not yet granted is requested together, with request code 1. If all are
     * granted, nothing is requested. The method always returns true.
     */
    public boolean requestBluetoothPermissions() {

        // Each permission is checked on its own. With only BLUETOOTH granted, the request holds
        // fine location, coarse location and BLUETOOTH_ADMIN, in that order.
        int fineLocationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        int coarseLocationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        int bluetoothPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH);
        int bluetoothAdminPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_ADMIN);

        ArrayList<String> reqPermissions = new ArrayList();

        if (fineLocationPermission != PackageManager.PERMISSION_GRANTED) {
            reqPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (coarseLocationPermission != PackageManager.PERMISSION_GRANTED) {
            reqPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (bluetoothPermission != PackageManager.PERMISSION_GRANTED) {
            reqPermissions.add(Manifest.permission.BLUETOOTH);
        }
        if (bluetoothAdminPermission != PackageManager.PERMISSION_GRANTED) {
            reqPermissions.add(Manifest.permission.BLUETOOTH_ADMIN);
        }
        if (!reqPermissions.isEmpty()) {
            ActivityCompat.requestPermissions(this, reqPermissions.toArray(new String[reqPermissions.size()]), 1);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called, so back handling on this screen is left entirely to
        // adManager.handleBack().
        adManager.handleBack();
    }
}
