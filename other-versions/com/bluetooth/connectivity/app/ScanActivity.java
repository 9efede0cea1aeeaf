/*
 * Discovers nearby Bluetooth devices and lists each one with an estimated distance in meters.
 * onCreate gets the default adapter, binds a DeviceListAdapter to the list view and wires up
 * clicks. onStart asks for any missing location and Bluetooth permissions and starts discovery,
 * and onResume registers the receiver for found and connected devices. The receiver turns each
 * broadcast into a DeviceItem whose icon depends on the device class, adds it to the shared
 * devices list and hands that list to the adapter. Tapping a row opens ScanInfo with that row's
 * name, distance and rssi, and onPause stops discovery and unregisters the receiver.
 */
package com.bluetooth.connectivity.app;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import c.c.a.a.AdBaseActivity;
import c.c.a.a.m.DeviceListAdapter;
import c.c.a.a.n.DeviceItem;

import com.airbnb.lottie.LottieAnimationView;

import java.util.ArrayList;
import java.util.List;

public class ScanActivity extends AdBaseActivity {


    public ImageView scanImage;


    public DeviceListAdapter adapter;
    public BluetoothAdapter bluetoothAdapter;
    /**
     * Shared backing list: the receiver appends to it, onStart clears it, and the item click
     * handler reads from it by position. The receiver assigns this same list to adapter.items, so
     * list positions match the rows on screen.
     */
    public List<DeviceItem> devices = new ArrayList<>();

    /**
     * Handles found and connected broadcasts. Both branches build a DeviceItem from the same name,
     * distance and rssi and differ only in the icon they choose.
     */
    public final BroadcastReceiver receiver = new BroadcastReceiver() {

        // Holds the most recently built item and is reassigned on each matching broadcast before
        // it is added to devices.
        public DeviceItem device;

        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            BluetoothDevice bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // The RSSI extra is a short in dBm and falls back to 0 when the intent carries none.
            double rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, (short) 0);
            BluetoothClass klass = bluetoothDevice.getBluetoothClass();
            Log.d("Tag", "p111  " + rssi);

            double measuredPower = -69;

            // Estimated distance from RSSI: -69 dBm at one meter, path-loss exponent 2
            double exponent = (measuredPower - rssi) / (10 * 2);
            // rssi -79 gives (-69 + 79) / 20 = 0.5 and 10^0.5 ≈ 3.16 m; rssi -69 gives 1 m; rssi 0
            // gives about 0.00035 m.
            double distance = Math.pow(10, exponent);


            Log.d("Tag", "power  " + distance);

            // A device that reports no name is listed as Unknown rather than null.
            String name = bluetoothDevice.getName();

            if (name == null) {
                name = "Unknown";
            }


            // A connected device gets one of four icons: headset classes, computer classes,
            // smartphone, or a fallback laptop icon.
            if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
                if (klass.getDeviceClass() == BluetoothClass.Device.AUDIO_VIDEO_HANDSFREE || klass.getDeviceClass() == BluetoothClass.Device.AUDIO_VIDEO_UNCATEGORIZED || klass.getDeviceClass() == BluetoothClass.Device.AUDIO_VIDEO_WEARABLE_HEADSET) {
                    device = new DeviceItem(name, distance, R.drawable.ic_headphones, rssi);
                } else if (klass.getDeviceClass() == BluetoothClass.Device.COMPUTER_LAPTOP || klass.getDeviceClass() == BluetoothClass.Device.COMPUTER_DESKTOP || klass.getDeviceClass() == BluetoothClass.Device.COMPUTER_HANDHELD_PC_PDA) {
                    device = new DeviceItem(name, distance, R.drawable.ic_laptop_black_24dp, rssi);
                } else if (klass.getDeviceClass() == BluetoothClass.Device.PHONE_SMART) {
                    device = new DeviceItem(name, distance, R.drawable.ic_mobile, rssi);
                } else {
                    device = new DeviceItem(name, distance, R.drawable.ic_laptop, rssi);
                }
                devices.add(device);
            } else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // A found device has an extra group before the fallback, where wearable,
                // uncategorized computer and toy classes get the watch icon.
                if (klass.getDeviceClass() == BluetoothClass.Device.AUDIO_VIDEO_HANDSFREE || klass.getDeviceClass() == BluetoothClass.Device.AUDIO_VIDEO_UNCATEGORIZED || klass.getDeviceClass() == BluetoothClass.Device.AUDIO_VIDEO_WEARABLE_HEADSET) {
                    device = new DeviceItem(name, distance, R.drawable.ic_headphones, rssi);
                } else if (klass.getDeviceClass() == BluetoothClass.Device.COMPUTER_LAPTOP || klass.getDeviceClass() == BluetoothClass.Device.COMPUTER_DESKTOP || klass.getDeviceClass() == BluetoothClass.Device.COMPUTER_HANDHELD_PC_PDA) {
                    device = new DeviceItem(name, distance, R.drawable.ic_laptop_black_24dp, rssi);
                } else if (klass.getDeviceClass() == BluetoothClass.Device.PHONE_SMART) {
                    device = new DeviceItem(name, distance, R.drawable.ic_mobile, rssi);
                } else if (klass.getDeviceClass() == BluetoothClass.Device.WEARABLE_WRIST_WATCH || klass.getDeviceClass() == BluetoothClass.Device.COMPUTER_WEARABLE || klass.getDeviceClass() == BluetoothClass.Device.COMPUTER_UNCATEGORIZED || klass.getDeviceClass() == BluetoothClass.Device.WEARABLE_UNCATEGORIZED || klass.getDeviceClass() == BluetoothClass.Device.PHONE_SMART || klass.getDeviceClass() == BluetoothClass.Device.TOY_UNCATEGORIZED) {
                    device = new DeviceItem(name, distance, R.drawable.ic_baseline_watch_24, rssi);
                } else {
                    device = new DeviceItem(name, distance, R.drawable.ic_laptop, rssi);
                }
                devices.add(device);
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {

            }
            // Points the adapter at the shared list and redraws it after every broadcast,
            // including the discovery-finished case, which adds nothing.
            adapter.items = devices;
            adapter.notifyDataSetChanged();

        }


    };


    @Override
    public void onBackPressed() {
        BackPressHelper.onBack();
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP returns to an existing MainActivity by removing the activities above it rather
        // than stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onStart() {
        super.onStart();
        int fineLocationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        int coarseLocationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        int bluetoothPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH);

        int bluetoothAdminPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_ADMIN);


        // Collects every permission not yet granted and asks for them together with request code
        // 1.
        ArrayList<String> permissionsToRequest = new ArrayList<>();
        if (fineLocationPermission != PackageManager.PERMISSION_GRANTED) {
            permissionsToRequest.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (coarseLocationPermission != PackageManager.PERMISSION_GRANTED) {
            permissionsToRequest.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (bluetoothPermission != PackageManager.PERMISSION_GRANTED) {
            permissionsToRequest.add(Manifest.permission.BLUETOOTH);
        }
        if (bluetoothAdminPermission != PackageManager.PERMISSION_GRANTED) {
            permissionsToRequest.add(Manifest.permission.BLUETOOTH_ADMIN);
        }

        if (!permissionsToRequest.isEmpty()) {
            ActivityCompat.requestPermissions(this, permissionsToRequest.toArray(new String[permissionsToRequest.size()]), 1);
        }

        // Listens for ACL connection events as soon as the screen becomes visible.
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_ACL_CONNECTED);
        registerReceiver(receiver, filter);

        // Toggles discovery. If none is running, it starts one and empties both the list and the
        // display so the new scan begins from nothing; if one is already running, it cancels it
        // instead.
        if (!bluetoothAdapter.isDiscovering()) {
            bluetoothAdapter.startDiscovery();
            devices.clear();
            adapter.notifyDataSetChanged();
        } else {
            bluetoothAdapter.cancelDiscovery();
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);

        loadBanner((RelativeLayout) findViewById(R.id.bannerContainer));

        // getDefaultAdapter returns null on hardware without Bluetooth.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // A device without Bluetooth has no adapter to scan with.
        if (bluetoothAdapter == null) {
            finish();
            return;
        }
        adapter = new DeviceListAdapter();
        LottieAnimationView animationView = findViewById(R.id.animationView123);
        scanImage = findViewById(R.id.imgscan);

        // The scan image goes back to MainActivity the same way the back button does.
        scanImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ScanActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

        ListView listView = findViewById(R.id.listView1);
        listView.setAdapter(adapter);


        // Reads devices at the clicked position, which matches the row because the adapter shows
        // that same list. It passes the name, distance and rssi under the keys ScanInfo reads.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                String name = devices.get(position).name;
                if (name == null) {
                    name = "Unknown";
                }
                bundle.putString("name", name);
                bundle.putDouble("distance", devices.get(position).distance);
                bundle.putDouble("rssi", devices.get(position).rssi);
                Intent intent = new Intent(ScanActivity.this, ScanInfo.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Make sure we're not doing discovery anymore
        bluetoothAdapter.cancelDiscovery();

        // Unregister broadcast listeners
        unregisterReceiver(receiver);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Found events only arrive while discovery is running, which the check below starts again.
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        registerReceiver(receiver, filter);


        IntentFilter filter1 = new IntentFilter(BluetoothDevice.ACTION_ACL_CONNECTED);
        registerReceiver(receiver, filter1);

        // onPause cancelled discovery (a permission dialog pauses the screen too), so it starts again.
        if (!bluetoothAdapter.isDiscovering()) {
            bluetoothAdapter.startDiscovery();
        }
    }


}
