/*
 * Main screen that shows the local Bluetooth adapter's name, keeps a switch in step with the
 * adapter's on/off state, and serves four buttons (info, pair, strength, scan) that store a target
 * screen in pendingIntent and call showInterstitialAd. onCreate first assembles an l0 instance
 * from a single registered entry and adds it to the static set d_2.a, which onDestroy removes it
 * from again. The switch is re-read in onResume and then tracked by stateReceiver, which is
 * registered only between onStart and onStop. Strength and scan also need a location permission,
 * either already granted or asked for through a dialog. Permission results for codes 1 and 2 open
 * those screens or leave the app.
 */
package com.bluetooth.connectivity.app;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;

import app.common.ui.base.AdBaseActivity;
import app.common.ui.base.BluetoothSwitchClickListener;
import app.common.ui.base.ScanAllowClickListener;
import app.common.ui.base.ScanCancelClickListener;
import app.common.ui.base.StrengthAllowClickListener;
import app.common.ui.base.StrengthCancelClickListener;
import app.common.ui.base.util.AdHelper;
import c.d.b.b.d.e_2;
import c.d.b.b.d.k;
import c.d.b.b.d.m.d_2;
import c.d.b.b.d.m.k.a2;
import c.d.b.b.d.m.k.l0;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

public class MainActivity extends AdBaseActivity {

    public TextView deviceNameText;
    public BluetoothAdapter bluetoothAdapter;
    public SwitchCompat bluetoothSwitch;

    /**
     * All four buttons are bound in onCreate, and each one only shows a snackbar while the adapter
     * exists but is disabled.
     */
    public Button pairButton, infoButton, strengthButton,scanButton;
    public static final int FLAG = 0;


    /**
     * Written by the button handlers just before showInterstitialAd; it stays null until the first
     * click that passes its checks.
     */
    public Intent pendingIntent = null;

    /** The Google API client that onCreate registers in d_2.a; onDestroy takes it out again. */
    public l0 apiClient;

    @Override
    public void onBackPressed(){
        // The inherited backPressHelper runs first; then RateShare is started and this activity
        // finishes, so it is removed from the back stack.
        backPressHelper.onBack();
        Intent rateIntent=new Intent(this,RateShare.class);
        startActivity(rateIntent);
        finish();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        bluetoothSwitch = findViewById(R.id.simpleSwitch);
        // getDefaultAdapter gives null on a device without Bluetooth; every later use in this
        // class checks for null before touching the adapter.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // Build and connect the Google API client
        Set set =  new HashSet<>();
        // set and implied only ever receive empty lists, so both stay empty and
        // set.equals(implied) is true further down.
        Set implied = new HashSet<>();
        ArrayMap scopes = new ArrayMap<>();
        ArrayMap apis = new ArrayMap<>();

        Object lock = e_2.c_4;
        e_2 availability = e_2.d;

        c.d.b.b.d.m.a_2.a_3<c.d.b.b.j.b.a_2, c.d.b.b.j.a_2> signInClientBuilder = c.d.b.b.j.f_2.c_4;

        // Both lists reach the l0 constructor empty; nothing is added to them in this class.
        ArrayList<d_2.a_2> connectionCallbacks = new ArrayList<>();
        ArrayList<d_2.b_2> connectionFailureListeners = new ArrayList<>();
        Looper looper = this.getMainLooper();
        String packageName = this.getPackageName();
        String className = this.getClass().getName();
        // addedApi is the only key ever put into apis, mapped to null, so the loop below runs
        // exactly once.
        c.d.b.b.d.m.a_2 addedApi = c.d.b.b.h.a_2.a;
        k.j(addedApi, "Api must not be null");
        apis.put(addedApi, null);

        k.j(addedApi.a,
                "Base client builder must not be null");
        implied.addAll(Collections.emptyList());
        set.addAll(Collections.emptyList());

        // The condition holds here because addedApi was put into apis just above.
        k.b(!apis.isEmpty(), "must call addApi() to add at least one API");
        c.d.b.b.j.a_2 options = c.d.b.b.j.a_2.a;
        // options keeps the default c.d.b.b.j.a_2.a unless f_2.e is a key of apis; since apis
        // holds only addedApi, that depends on whether the two are the same entry.
        if (apis.containsKey(c.d.b.b.j.f_2.e)) {
            options = (c.d.b.b.j.a_2) apis.get(c.d.b.b.j.f_2.e);
        }

        // settings receives the empty set, the empty scopes map, this package name and this class
        // name; its field d is then read back as settingsByApi.
        c.d.b.b.d.n.d_2 settings = new c.d.b.b.d.n.d_2(null,  set, scopes, 0, null, packageName, className, options);
        Map settingsByApi = settings.d;

        ArrayMap clients = new ArrayMap<>();
        ArrayMap lifecycleFragmentMap = new ArrayMap<>();
        ArrayList<a2> services = new ArrayList<>();
        c.d.b.b.d.m.a_2 api = null;
        Iterator iterator = apis.keySet().iterator();
        for (; iterator.hasNext(); ) {
            c.d.b.b.d.m.a_2 api_ = (c.d.b.b.d.m.a_2) iterator.next();

            Object apiOptions = apis.get(api_);

            // True only when settingsByApi has a non-null entry for this api; the same flag goes
            // into clients and into the a2 instance.
            boolean anyLevelFeatureRequired = settingsByApi.get(api_) != null;
            clients.put(api_, anyLevelFeatureRequired);
            a2 cb = new a2(api_, anyLevelFeatureRequired);
            services.add(cb);

            c.d.b.b.d.m.a_2.a_3 builderApi_ = api_.a;

            Objects.requireNonNull(builderApi_, "null reference");
            // Called with this activity, the main looper, settings, apiOptions (null, from the
            // single put into apis) and the same a2 instance passed twice.
            c.d.b.b.d.m.a_2.f_2 anyClient = builderApi_.a(this,looper, settings, apiOptions, cb, cb);


            // Results are keyed by api_.b; their values feed l0.f when the l0 instance is built.
            lifecycleFragmentMap.put(api_.b, anyClient);
            // A second api whose client reports c() as true throws with both names; with one entry
            // in apis this cannot happen, so api ends as addedApi or stays null.
            if (anyClient.c()) {
                if (api != null) {
                    String s = api_.c_4;
                    String s1 = api.c_4;
                    throw new IllegalStateException(new StringBuilder(String.valueOf(s).length() + 21 + String.valueOf(s1).length())
                            .append(s).append(" cannot be used with ").append(s1).toString());
                }
                api = api_;
            }
        }

        // Scopes are compared only when some client reported c() as true; both sets are empty, so
        // flag is true and nothing is thrown.
        if (api != null) {
            boolean flag = set.equals(implied);
            String[] arrayOfString = new String[1];
            arrayOfString[0] = api.c_4;
            if (!flag) {
                throw new IllegalStateException(String.format("Must not set scopes in GoogleApiClient.Builder when using %s. Set account in GoogleSignInOptions.Builder instead.", arrayOfString));

            }
        }
        // l0 gets a fresh ReentrantLock, -1, and l0.f over the built clients; every other argument
        // was gathered above.
        l0 client = new l0(this, new ReentrantLock(), looper, settings, availability, signInClientBuilder, clients, connectionCallbacks, connectionFailureListeners, lifecycleFragmentMap, -1, l0.f(lifecycleFragmentMap.values(), true), services);

        // Adding under the set's own monitor matches onDestroy, which removes the instance while
        // holding the same lock.
        synchronized (d_2.a) {
            d_2.a.add(client);
        }
        apiClient = client;
        // d() is called only after the instance is stored in apiClient and added to d_2.a.
        client.d();

        pairButton = findViewById(R.id.textView2);
        infoButton = findViewById(R.id.textView3);
        strengthButton = findViewById(R.id.textView4);
        scanButton = findViewById(R.id.textView5);
        deviceNameText = findViewById(R.id.device_name);

        // Bluetooth info setOnclick listener
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                    // A null adapter skips the snackbar and falls through to the else branch; only
                    // an adapter that exists and is disabled blocks the click.
                    if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {
                        Snackbar.make(findViewById(android.R.id.content), "Turned on the bluetooth first.", Snackbar.LENGTH_SHORT).show();
                    }else{

                    // The target is stored here, not started; showInterstitialAd runs right after.
                    pendingIntent = new Intent(MainActivity.this, BluetoothInfo.class);
                showInterstitialAd();
                        }

            }
        });
        pairButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                        // Same gate as the info button, with PairDevices as the target.
                        if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {
                          Snackbar.make(findViewById(android.R.id.content), "Turned on the bluetooth first.", Snackbar.LENGTH_SHORT).show();
                        }else {

                            pendingIntent = new Intent(MainActivity.this, PairDevices.class);
                            showInterstitialAd();

                    }
            }
        });

        strengthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {
                    Snackbar.make(findViewById(android.R.id.content), "Turned on the bluetooth first.", Snackbar.LENGTH_SHORT).show();
                }else{

                // Either fine or coarse location is enough; with neither granted, a dialog whose
                // buttons get the strength listeners is shown in place of the screen.
                if (hasLocationPermission()) {
                  pendingIntent = new Intent(MainActivity.this, BluetoothStrength.class);
                    showInterstitialAd();

                 } else {
                    // Ask for the location permission
                    Dialog dialog = new Dialog(MainActivity.this);
                    // requestWindowFeature has to come before setContentView; the window is then
                    // stretched to full width and given a transparent background, so only the
                    // layout draws.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.loc_per_dailogue);
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // Touching outside or pressing back dismisses the dialog without running
                    // either button listener.
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setCancelable(true);
                    Button allowButton = dialog.findViewById(R.id.allow_Btn2);
                    Button cancelButton = dialog.findViewById(R.id.cancel_Btn2);
                    allowButton.setOnClickListener(new StrengthAllowClickListener(MainActivity.this, dialog));
                    cancelButton.setOnClickListener(new StrengthCancelClickListener(MainActivity.this, dialog));
                    dialog.show();
                 }

            }}
        });




        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {
                    Snackbar.make(findViewById(android.R.id.content), "Turned on the bluetooth first.", Snackbar.LENGTH_SHORT).show();
                }else{

                // Same permission check and dialog layout as the strength button; only the Scan
                // listeners handed to the two buttons differ.
                if (hasLocationPermission()) {
                    pendingIntent = new Intent(MainActivity.this, ScanActivity.class);
                    showInterstitialAd();
                } else {
                    // Ask for the location permission
                    Dialog dialog = new Dialog(MainActivity.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.loc_per_dailogue);
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setCancelable(true);
                    Button allowButton = dialog.findViewById(R.id.allow_Btn2);
                    Button cancelButton = dialog.findViewById(R.id.cancel_Btn2);
                    allowButton.setOnClickListener(new ScanAllowClickListener(MainActivity.this, dialog));
                    cancelButton.setOnClickListener(new ScanCancelClickListener(MainActivity.this, dialog));
                    dialog.show();
                }
            }}
        });



        //setting the bluetooth name from which app is
        if (bluetoothAdapter == null)
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        String deviceName = bluetoothAdapter != null ? bluetoothAdapter.getName() : null;
        // No adapter, or getName returning null, leaves the label reading "Unknown".
        if (deviceName == null) {
            deviceName = "Unknown";
        }

        deviceNameText.setText(deviceName);

        // A click listener, not a checked-change listener, so the setChecked calls in onResume,
        // onActivityResult and stateReceiver do not trigger it.
        bluetoothSwitch.setOnClickListener(new BluetoothSwitchClickListener(this));

        CardView frameLayout = findViewById(R.id.container_native_ad);

        showNativeAd(frameLayout);

        // Loaded once, at the end of onCreate, which runs before any button click can reach
        // showInterstitialAd.
        loadInterstitialAd();

        // An anonymous AdHelper.AdListener that overrides nothing.
        adListener = new AdHelper.AdListener() {};

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 44 is handled: RESULT_OK checks the switch, and any other result, such
        // as a cancel, unchecks it.
        if (requestCode == 44) {
            bluetoothSwitch.setChecked(resultCode == Activity.RESULT_OK);
        }
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        boolean firstGranted, secondGranted;

        Intent intent;

        // Codes 1 and 2 differ only in their target: 1 opens ScanActivity and 2 opens
        // BluetoothStrength; any other code is ignored.
        switch(requestCode){
            case 1:
                // An empty result array, which Android delivers when the request is interrupted,
                // leaves the screen as it is.
                if (grantResults.length > 0){

                    firstGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    secondGranted = grantResults[1] == PackageManager.PERMISSION_GRANTED;

                    // Both entries must be granted; this activity then finishes right after
                    // starting the target.
                    if (firstGranted && secondGranted) {

                        intent = new Intent(MainActivity.this, ScanActivity.class);

                        startActivity(intent);
                        finish();
                    } else{
                        // On any denial the activity finishes, the home screen is brought up, and
                        // System.exit(1) ends the whole process.
                        finish();


                        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                        homeIntent.addCategory(Intent.CATEGORY_HOME);
                        homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(homeIntent);
                        System.exit(1);
                    }
                }
                break;

            case 2:
                if (grantResults.length > 0){

                    firstGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    secondGranted = grantResults[1] == PackageManager.PERMISSION_GRANTED;

                    if (firstGranted && secondGranted) {

                        intent = new Intent(MainActivity.this, BluetoothStrength.class);

                        startActivity(intent);

                        finish();
                    } else{
                        finish();


                        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                        homeIntent.addCategory(Intent.CATEGORY_HOME);
                        homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(homeIntent);
                        System.exit(1);
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        // A recreated or finished screen leaves no client holding it in the static set.
        synchronized (d_2.a) {
            d_2.a.remove(apiClient);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Bluetooth can change while the receiver is unregistered after onStop, so the switch is
        // re-read here; with no adapter it keeps whatever state it had.
        if (bluetoothAdapter != null)
            bluetoothSwitch.setChecked(bluetoothAdapter.isEnabled());

    }

    /**
     * A receiver to listen changes in state of the devices bluetooth adapter
     */
    public final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            // -1 is the fallback when the extra is missing; it is not STATE_ON, so the switch ends
            // up unchecked.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);

            // Listening to change in state of bluetooth adapter
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // Only STATE_ON checks the switch; transitional states such as STATE_TURNING_ON
                // uncheck it.
                bluetoothSwitch.setChecked(state == BluetoothAdapter.STATE_ON);
            }

        }
    };

    @Override
    public void onStart() {
        // Registering here pairs with unregisterReceiver in onStop; unregistering a receiver that
        // is not registered throws, so the two calls must stay matched.
        super.onStart();

        // Registering states change listener
        registerReceiver(stateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    @Override
    public void onStop() {
        super.onStop();

        // Unregister state changes receiver
        unregisterReceiver(stateReceiver);
    }
    /**
     * True when either fine or coarse location is granted; false only when both are denied.
     */
    public boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }



}
