/*
 * Lists the Bluetooth devices bonded to this phone in a vertical RecyclerView, each shown with its
 * name, its address and an icon chosen from its Bluetooth class. onCreate shows a banner ad,
 * finishes at once when there is no adapter, and otherwise builds deviceList in one pass over
 * getBondedDevices before handing it to DeviceAdapter. The list is filled only once, so devices
 * bonded while the screen is open appear only after it is created again.
 */
package com.bluetooth.connectivity.app;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ui.base.AdBaseActivity;
import app.common.ui.base.adapter.DeviceAdapter;
import app.common.ui.base.model.DeviceItem2;

import java.util.ArrayList;
import java.util.Set;

public class PairDevices extends AdBaseActivity {
    public RecyclerView recyclerView;
    public RecyclerView.Adapter deviceAdapter;
    public RecyclerView.LayoutManager layoutManager;
    public ArrayList<DeviceItem2> deviceList;
    public ImageView backImage;

    /**
     * A snapshot taken in onCreate; it is not refreshed afterwards.
     */
    public Set<BluetoothDevice> bondedDevices;

    public BluetoothAdapter bluetoothAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pair_devices);
        RelativeLayout bannerContainer=findViewById(R.id.bannerContainer);
        showBannerAd(bannerContainer);

        deviceList = new ArrayList<>();
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // A device without Bluetooth has no adapter to list bonded devices from.
        if (bluetoothAdapter == null) {
            finish();
            return;
        }
        recyclerView = findViewById(R.id.recycler);
        // Items never change the RecyclerView's own size, so it can skip measuring itself again on
        // updates.
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        bondedDevices = bluetoothAdapter.getBondedDevices();

        // Every branch below adds exactly one item, so deviceList follows the set's size and
        // iteration order.
        for (BluetoothDevice device : bondedDevices) {
            String deviceName = device.getName();
            String address = device.getAddress();

            BluetoothClass bluetoothClass = device.getBluetoothClass();

            // Branches are tried in order and the first match wins. For example, a COMPUTER_LAPTOP
            // device gets ic_laptop, a device in the PERIPHERAL major class with no earlier match
            // gets the watch icon, and anything unmatched gets ic_desktop, just like
            // COMPUTER_DESKTOP.
            if (bluetoothClass.getDeviceClass() == BluetoothClass.Device.AUDIO_VIDEO_HANDSFREE || bluetoothClass.getDeviceClass() == BluetoothClass.Device.AUDIO_VIDEO_UNCATEGORIZED || bluetoothClass.getDeviceClass() == BluetoothClass.Device.AUDIO_VIDEO_WEARABLE_HEADSET) {

                deviceList.add(new DeviceItem2(deviceName, address, R.drawable.ic_headphones));

            } else if (bluetoothClass.getDeviceClass() == BluetoothClass.Device.COMPUTER_DESKTOP) {
                deviceList.add(new DeviceItem2(deviceName, address, R.drawable.ic_desktop));

            } else if (bluetoothClass.getDeviceClass() == BluetoothClass.Device.COMPUTER_LAPTOP) {
                deviceList.add(new DeviceItem2(deviceName, address, R.drawable.ic_laptop));


            } else if (bluetoothClass.getDeviceClass() == BluetoothClass.Device.PHONE_SMART) {
                deviceList.add(new DeviceItem2(deviceName, address, R.drawable.ic_mobile));

            } else if (bluetoothClass.getDeviceClass() == BluetoothClass.Device.WEARABLE_WRIST_WATCH || bluetoothClass.getDeviceClass() == BluetoothClass.Device.COMPUTER_WEARABLE || bluetoothClass.getDeviceClass() == BluetoothClass.Device.COMPUTER_UNCATEGORIZED || bluetoothClass.getDeviceClass() == BluetoothClass.Device.WEARABLE_UNCATEGORIZED || bluetoothClass.getDeviceClass() == BluetoothClass.Device.PHONE_SMART || bluetoothClass.getMajorDeviceClass() == BluetoothClass.Device.Major.PERIPHERAL) {
                deviceList.add(new DeviceItem2(deviceName, address, R.drawable.ic_baseline_watch_24));
            } else {
                deviceList.add(new DeviceItem2(deviceName, address, R.drawable.ic_desktop));

            }

        }


        // The adapter is built over the same list object that was just filled.
        deviceAdapter = new DeviceAdapter(deviceList);


        recyclerView.setAdapter(deviceAdapter);
        deviceAdapter.notifyDataSetChanged();

        backImage = findViewById(R.id.imgpaired);
        // The back image does the same as the system back action.
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });



    }






}
