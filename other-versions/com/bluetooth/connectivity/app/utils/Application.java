/*
 * Runs the mobile ads SDK setup when the process is created, guarded so it happens at most once.
 * It then creates the AppOpenManager, which registers itself for lifecycle events.
 */
package com.bluetooth.connectivity.app.utils;

import android.os.RemoteException;

import b.r.b_2;

import c.d.b.b.d.k;
import c.d.b.b.g.a.cr;
import c.d.b.b.g.a.ev;
import c.d.b.b.g.a.h50;
import c.d.b.b.g.a.l50;
import c.d.b.b.g.a.qt;
import c.d.b.b.g.a.rt;
import c.d.b.b.g.a.vu;

import java.util.Objects;

public class Application extends b_2 {
    public AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();

        // Initialize the mobile ads SDK once
        rt adsSettings = rt.a();
        // Under this lock, the first caller sets the flag tested in the condition, so later calls
        // skip the block.
        synchronized (adsSettings.b) {
            if (!adsSettings.d && !adsSettings.e) {
                adsSettings.d = true;
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    if (h50.b == null) {
                        h50.b = new h50();
                    }
                    h50.b.a(this, null);
                    adsSettings.c(this);
                    adsSettings.c_4.E3(new l50());
                    adsSettings.c_4.b();
                    adsSettings.c_4.e2(null, new c.d.b.b.e.b_2<>(null));
                    Objects.requireNonNull(adsSettings.f);
                    Objects.requireNonNull(adsSettings.f);
                    ev.a(this);
                    vu<Boolean> initializationFlag = ev.j3;
                    if (!cr.d.c.a(initializationFlag).booleanValue() && !adsSettings.b().endsWith("0")) {
                        k.G2("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                        adsSettings.g = new qt(adsSettings);
                    }
                } catch (RemoteException e) {
                    // A failure is only logged; onCreate goes on.
                    k.N2("MobileAdsSettingManager initialization failed", e);
                }
            }
        }
        // The manager is created whether or not the setup above succeeded.
        appOpenManager = new AppOpenManager(this);
    }
}
