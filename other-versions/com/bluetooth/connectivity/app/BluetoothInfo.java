/*
 * Fills a one-screen report about the device's own Bluetooth adapter: its name, on or off state,
 * UUID list, scan mode, discovery flag and hardware address, each as an HTML-styled row in its own
 * TextView. All of it runs once in onCreate, from top to bottom. No other method in this class
 * updates the rows, so they show the values read when the screen was created. Two rows use
 * reflection: the UUIDs come from a getUuids method and the address from the adapter's mService
 * field, and each row falls back quietly when its lookup fails. The native ad card is filled last.
 */
package com.bluetooth.connectivity.app;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.ParcelUuid;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import core.common.ads.base.AdBaseActivity;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class BluetoothInfo extends AdBaseActivity {
    public ImageView backButton;
    public BluetoothAdapter bluetoothAdapter;
    public TextView discoveringView;
    public TextView addressView;
    public TextView nameView;
    public TextView scanModeView;
    public TextView stateView;
    public TextView uuidView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth_info);
        // getDefaultAdapter returns null on hardware without Bluetooth. Every later step
        // dereferences the adapter, so the null case must return before the first row is set.
        this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        this.nameView = findViewById(R.id.name);
        this.addressView = findViewById(R.id.address1);
        this.uuidView = findViewById(R.id.ussid);
        this.stateView = findViewById(R.id.clx);
        this.scanModeView = findViewById(R.id.scane);
        this.discoveringView = findViewById(R.id.discovering);

        if (this.bluetoothAdapter == null) {
            this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        // A device without Bluetooth has no adapter to describe.
        if (this.bluetoothAdapter == null) {
            finish();
            return;
        }
        // String concatenation turns a null getName() into the text null inside the row, because
        // Html.fromHtml only sees the finished string.
        this.nameView.setText(Html.fromHtml("<font color=#2C28D6><b>Device Name: </b></font> <font color=#034F72>" + this.bluetoothAdapter.getName() + "</font>"));
        TextView textView = this.nameView;
        if (textView == null) {
            textView.setText("Unknown");
        }
        this.backButton = findViewById(R.id.imginfo);
        // The back arrow goes through onBackPressed rather than finish(), so whatever back
        // handling this activity has also applies to the arrow.
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // When the adapter is off, the system enable dialog is launched with request code 0 and
        // the row is set to Off at once. The row does not wait for the user's answer, and this
        // class handles no result for code 0.
        if (!this.bluetoothAdapter.isEnabled()) {
            startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 0);
            this.stateView.setText(Html.fromHtml("<font color=#2C28D6><b>State: </b></font> <font color=#034F72>Off</font>"));
        } else {
            this.stateView.setText("State             On");
            this.stateView.setText(Html.fromHtml("<font color=#2C28D6><b>State: </b></font> <font color=#034F72>On</font>"));
        }

        try {
            // getDeclaredMethod only finds a method declared on BluetoothAdapter itself, and the
            // null parameter-type array asks for one with no parameters. If none exists,
            // NoSuchMethodException jumps to the catch below.
            Method method = BluetoothAdapter.class.getDeclaredMethod("getUuids", null);
            StringBuilder stringBuilder = new StringBuilder();
            // The method is invoked on a fresh getDefaultAdapter() result rather than on the
            // field, with no arguments, and the result is cast to ParcelUuid[].
            ParcelUuid[] uuids = (ParcelUuid[]) method.invoke(BluetoothAdapter.getDefaultAdapter(), null);
            // A null array leaves the view unchanged. Otherwise each UUID string is appended in
            // array order, each followed by a newline (a space once rendered from HTML below).
            if (uuids != null) {
                for (int i = 0; i < uuids.length; i++) {
                    // For two UUIDs a and b the builder ends as "a\nb\n". The list keeps the
                    // array's order and ends with a trailing separator.
                    stringBuilder.append(uuids[i].getUuid().toString()).append("\n");
                }
                this.uuidView.setText("UUID List   \n" + stringBuilder.toString());

                String store = "<font color=#2C28D6><b>UUID List   \n\n</b></font> <font color=#034F72>" + stringBuilder.toString() + "</font>";
                this.uuidView.setText(Html.fromHtml(store));

            }
        } catch (NoSuchMethodException e) {
            // Only these three checked exceptions are caught, and each only prints a stack trace.
            // The UUID row keeps the text the layout gave it, and the rest of onCreate still runs.
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        String text;
        // The mode is compared with the constants below in order, and the first equal one picks
        // the label. For example, SCAN_MODE_CONNECTABLE_DISCOVERABLE shows DISCOVERABLE, and a
        // value equal to none of them falls through to Unknown. Every branch builds the same row,
        // with only the label changing.
        int mode = this.bluetoothAdapter.getScanMode();
        if (mode == BluetoothAdapter.SCAN_MODE_CONNECTABLE) {
            text = "CONNECTABLE";
            this.scanModeView.setText(Html.fromHtml("<font color=#2C28D6><b>S" + "cane Mode: </b></font> <font color=#034F72>" + text + "</font>"));
        } else if (mode == BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE) {
            text = "DISCOVERABLE";
            this.scanModeView.setText(Html.fromHtml("<font color=#2C28D6><b>S" + "cane Mode: </b></font> <font color=#034F72>" + text + "</font>"));
        } else if (mode == BluetoothAdapter.SCAN_MODE_NONE) {
            text = "NONE";
            this.scanModeView.setText(Html.fromHtml("<font color=#2C28D6><b>S" + "cane Mode: </b></font> <font color=#034F72>" + text + "</font>"));
        } else if (mode == BluetoothAdapter.STATE_CONNECTED) {
            text = "CONNECTED";
            this.scanModeView.setText(Html.fromHtml("<font color=#2C28D6><b>S" + "cane Mode: </b></font> <font color=#034F72>" + text + "</font>"));
        } else if (mode == BluetoothAdapter.STATE_CONNECTING) {
            text = "CONNECTING";
            this.scanModeView.setText(Html.fromHtml("<font color=#2C28D6><b>S" + "cane Mode: </b></font> <font color=#034F72>" + text + "</font>"));
        } else if (mode == BluetoothAdapter.STATE_DISCONNECTED) {
            text = "DISCONNECTED";
            this.scanModeView.setText(Html.fromHtml("<font color=#2C28D6><b>S" + "cane Mode: </b></font> <font color=#034F72>" + text + "</font>"));
        } else if (mode == BluetoothAdapter.STATE_DISCONNECTING) {
            text = "DISCONNECTING";
            this.scanModeView.setText(Html.fromHtml("<font color=#2C28D6><b>S" + "cane Mode: </b></font> <font color=#034F72>" + text + "</font>"));
        } else if (mode == BluetoothAdapter.STATE_OFF) {
            text = "STATE_OFF";
            this.scanModeView.setText(Html.fromHtml("<font color=#2C28D6><b>S" + "cane Mode: </b></font> <font color=#034F72>" + text + "</font>"));
        } else if (mode == BluetoothAdapter.STATE_ON) {
            text = "STATE_ON";
            this.scanModeView.setText(Html.fromHtml("<font color=#2C28D6><b>S" + "cane Mode: </b></font> <font color=#034F72>" + text + "</font>"));
        } else if (mode == BluetoothAdapter.STATE_TURNING_OFF) {
            text = "STATE_TURNING_OFF";
            this.scanModeView.setText(Html.fromHtml("<font color=#2C28D6><b>S" + "cane Mode: </b></font> <font color=#034F72>" + text + "</font>"));
        } else if (mode == BluetoothAdapter.STATE_TURNING_ON) {
            text = "STATE_TURNING_ON";
            this.scanModeView.setText(Html.fromHtml("<font color=#2C28D6><b>S" + "cane Mode: </b></font> <font color=#034F72>" + text + "</font>"));
        } else {
            text = "Unknown";
            this.scanModeView.setText(Html.fromHtml("<font color=#2C28D6><b>S" + "cane Mode: </b></font> <font color=#034F72>" + text + "</font>"));
        }

        // Whether a device discovery is running. It prints "true" or "false".
        String dis = "<font color=#2C28D6><b>Discovering        : </b></font> <font color=#034F72>" + this.bluetoothAdapter.isDiscovering() + "</font>";
        this.discoveringView.setText(Html.fromHtml(dis));

        // From here on, a local adapter shadows the field. Its getAddress() supplies the starting
        // value that the reflection below may replace.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        String address = bluetoothAdapter.getAddress();

        // Try to read the address from the adapter's internal service; on failure the adapter's own value is kept
        try {
            // getDeclaredField looks only at the adapter's runtime class, and setAccessible lets
            // the private field be read.
            Field mServiceField = bluetoothAdapter.getClass().getDeclaredField("mService");
            mServiceField.setAccessible(true);

            Object btManagerService = mServiceField.get(bluetoothAdapter);

            if (btManagerService != null) {
                // getMethod finds a public getAddress on the service object's class, including an
                // inherited one, and its result is cast to String.
                address = (String) btManagerService.getClass().getMethod("getAddress").invoke(btManagerService);
            }
        } catch (NoSuchFieldException e) {

        } catch (NoSuchMethodException e) {

        } catch (IllegalAccessException e) {

        } catch (InvocationTargetException e) {

        }

        // The address is shown here whichever source it came from, and the same value is logged on
        // the next line.
        String storeAddress = "<font color=#2C28D6><b>Mac Address : </b></font> <font color=#034F72>" + address + "</font>";
        this.addressView.setText(Html.fromHtml(storeAddress));
        Log.d("tag", "mac" + address);

        // The native ad container goes to the inherited showNativeAd only after every row has been
        // set.
        showNativeAd((CardView) findViewById(R.id.container_native_ad));
    }
}
