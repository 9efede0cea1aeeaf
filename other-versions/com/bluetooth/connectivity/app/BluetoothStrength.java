package com.bluetooth.connectivity.app;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import b.i.b.b_2;
import b.i.c.a_2;

import core.common.ads.base.AdBaseActivity;
import core.common.ads.base.adapter.DeviceListAdapter;
import core.common.ads.base.model.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists devices reported by discovery (FOUND) and by ACL_CONNECTED broadcasts, each with an
 * RSSI-based distance value. Tapping a row opens SignalPower with that device's data.
 */
public class BluetoothStrength extends AdBaseActivity {
    public BluetoothAdapter bluetoothAdapter;
    public DeviceListAdapter deviceAdapter;
    /**
     * The receiver assigns this same list to deviceAdapter.devices. Clearing it in onStart
     * therefore also empties what the list view shows.
     */
    public List<DeviceInfo> devices = new ArrayList();
    public ImageView scanButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth_strength);
        getWindow().addFlags(128);
        showBannerAd((RelativeLayout) findViewById(R.id.bannerContainer));

        this.scanButton = (ImageView) findViewById(R.id.imgscan);
        this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // A device without Bluetooth has no adapter to scan with.
        if (this.bluetoothAdapter == null) {
            finish();
            return;
        }
        this.deviceAdapter = new DeviceListAdapter();
        requestBluetoothPermissions();
        registerReceiver(this.discoveryReceiver, new IntentFilter("android.bluetooth.device.action.ACL_CONNECTED"));
        ListView listView = (ListView) findViewById(R.id.listView_BT);
        listView.setAdapter(this.deviceAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                Bundle bundle = new Bundle();
                // Row position i indexes this list directly. That works because the adapter is
                // given this same list object.
                String name = BluetoothStrength.this.devices.get(i).name;
                if (name == null) {
                    name = "Unknown";
                }
                bundle.putString("name", name);
                bundle.putString("address", BluetoothStrength.this.devices.get(i).address);
                // The intent carries four extras: name, address, distance and rssi. Both distance
                // and rssi are stored as doubles.
                bundle.putDouble("distance", BluetoothStrength.this.devices.get(i).distance);
                bundle.putDouble("rssi", BluetoothStrength.this.devices.get(i).rssi);
                Intent intent = new Intent(BluetoothStrength.this, SignalPower.class);
                intent.putExtras(bundle);
                BluetoothStrength.this.startActivity(intent);
                Log.d("Data", "test " + BluetoothStrength.this.devices.get(i).address + BluetoothStrength.this.devices.get(i).name + BluetoothStrength.this.devices.get(i).rssi + BluetoothStrength.this.devices.get(i).distance);
            }
        });
        this.scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The scan button does not rescan in place. It opens MainActivity and finishes
                // this screen.
                Intent intent = new Intent(BluetoothStrength.this, MainActivity.class);
                intent.setFlags(67108864);
                BluetoothStrength.this.startActivity(intent);
                BluetoothStrength.this.finish();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        requestBluetoothPermissions();
        registerReceiver(this.discoveryReceiver, new IntentFilter("android.bluetooth.device.action.ACL_CONNECTED"));
        // This toggles discovery. When idle, it starts a scan and drops old results. When already
        // scanning, it cancels.
        if (!this.bluetoothAdapter.isDiscovering()) {
            this.bluetoothAdapter.startDiscovery();
            // Clearing after startDiscovery cannot lose new results. Broadcasts are delivered on
            // the main thread, and that thread is busy here until onStart returns.
            this.devices.clear();
            this.deviceAdapter.notifyDataSetChanged();
            return;
        }
        this.bluetoothAdapter.cancelDiscovery();
    }

    @Override
    public void onResume() {
        super.onResume();
        registerReceiver(this.discoveryReceiver, new IntentFilter("android.bluetooth.device.action.FOUND"));
        registerReceiver(this.discoveryReceiver, new IntentFilter("android.bluetooth.device.action.ACL_CONNECTED"));
        // onPause cancelled discovery (a permission dialog pauses the screen too), so it starts again.
        if (!this.bluetoothAdapter.isDiscovering()) {
            this.bluetoothAdapter.startDiscovery();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Discovery is stopped whenever the screen leaves the foreground.
        this.bluetoothAdapter.cancelDiscovery();
        unregisterReceiver(this.discoveryReceiver);
    }

    public final BroadcastReceiver discoveryReceiver = new BroadcastReceiver() {

        public DeviceInfo lastDevice;

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The receiver reads the device extra and its Bluetooth class without a null check.
            BluetoothDevice bluetoothDevice = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
            // A missing RSSI extra reads as 0.
            short shortExtra = intent.getShortExtra("android.bluetooth.device.extra.RSSI", ((short) 0));
            // Worked values for 10^((-69 - rssi)/20): rssi -69 gives 1.0, rssi -89 gives 10.0,
            // rssi -49 gives 0.1. A missing RSSI (0) gives about 0.00035.
            double d = (double) shortExtra;
            Log.d("Tag", "p111  " + d);
            // Distance estimate from the RSSI
            double pow = Math.pow(10.0d, (-69.0d - d) / 20.0d);
            String name = bluetoothDevice.getName();
            String str = "Unknown";
            if (name == null) {
                name = str;
            }
            Log.d("Tag", "power  " + pow);
            // There is no de-duplication. A device reported again gets another row. Other actions
            // add nothing but still refresh the list.
            if ("android.bluetooth.device.action.ACL_CONNECTED".equals(action)) {
                this.lastDevice = new DeviceInfo(name, bluetoothDevice.getAddress(), bluetoothDevice.getBluetoothClass().getMajorDeviceClass(), bluetoothDevice.getType(), bluetoothDevice.getBondState(), (int) shortExtra, pow);
                BluetoothStrength.this.devices.add(this.lastDevice);
            } else if ("android.bluetooth.device.action.FOUND".equals(action)) {
                this.lastDevice = new DeviceInfo(name, bluetoothDevice.getAddress(), bluetoothDevice.getBluetoothClass().getMajorDeviceClass(), bluetoothDevice.getType(), bluetoothDevice.getBondState(), (int) shortExtra, pow);
                BluetoothStrength.this.devices.add(this.lastDevice);
            }
            BluetoothStrength.this.deviceAdapter.devices = BluetoothStrength.this.devices;
            BluetoothStrength.this.deviceAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Every permission whose check result is not 0 is requested together, with request code 1. If
     * all results are 0, nothing is requested. The method always returns true.
     */
    public boolean requestBluetoothPermissions() {

        int  hasLocationPermissionACCESS = a_2.a(this, "android.permission.ACCESS_FINE_LOCATION");
        int  hasLocationPermissionCOURSE = a_2.a(this, "android.permission.ACCESS_COARSE_LOCATION");
        int  hasLocationPermissionBLUE = a_2.a(this, "android.permission.BLUETOOTH");
        int hasLocationPermissionBLUE_ADMIN = a_2.a(this, "android.permission.BLUETOOTH_ADMIN");

        ArrayList<String> reqPermissions = new ArrayList();

        if (hasLocationPermissionACCESS != 0) {
            reqPermissions.add("android.permission.ACCESS_FINE_LOCATION");
        }
        if (hasLocationPermissionCOURSE != 0) {
            reqPermissions.add("android.permission.ACCESS_COARSE_LOCATION");
        }
        if (hasLocationPermissionBLUE != 0) {
            reqPermissions.add("android.permission.BLUETOOTH");
        }
        if (hasLocationPermissionBLUE_ADMIN != 0) {
            reqPermissions.add("android.permission.BLUETOOTH_ADMIN");
        }
        if (!reqPermissions.isEmpty()) {
            b_2.b(this, (String[]) reqPermissions.toArray(new String[reqPermissions.size()]), 1);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so Back does not finish this activity by itself.
        adManager.handleBack();
    }
}
