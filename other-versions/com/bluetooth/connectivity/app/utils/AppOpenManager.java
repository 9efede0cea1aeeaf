/*
 * Tracks the current activity through activity lifecycle callbacks and, when the whole app comes
 * to the foreground, either requests an app open ad or shows the one already loaded. The
 * constructor registers the instance both for per-activity callbacks and as an observer of the
 * process lifecycle. The activity callbacks keep currentActivity up to date for
 * onActivityForegrounded to use. The ad, its load time and the loading flag are shared between
 * loadAd, its callback and isAdAvailable, so a new request is made only when no fresh ad exists
 * and none is in flight.
 */
package com.bluetooth.connectivity.app.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import c.d.b.b.a.m;
import c.d.b.b.a.u.a_2;
import c.d.b.b.d.k;
import c.d.b.b.g.a.aq;
import c.d.b.b.g.a.br;
import c.d.b.b.g.a.gq;
import c.d.b.b.g.a.jk;
import c.d.b.b.g.a.l50;
import c.d.b.b.g.a.mt;
import c.d.b.b.g.a.nt;
import c.d.b.b.g.a.pq;
import c.d.b.b.g.a.wr;
import c.d.b.b.g.a.zp;
import c.d.b.b.g.a.zq;

import com.bluetooth.connectivity.app.R;
import com.connectivity.app.ads.open.OpenAdContentCallback;
import com.connectivity.app.ads.open.ShowOpenAdTask;

import java.util.Date;
import java.util.Objects;

/**
 * Loads and shows app open ads.
 */
public class AppOpenManager  implements android.app.Application.ActivityLifecycleCallbacks,
        LifecycleObserver {
    /**
     * Created anew on each show attempt and dismissed in onActivityDestroyed if it is still
     * showing.
     */
    public Dialog loadingDialog;
    /**
     * Milliseconds since the epoch when the last ad finished loading; it stays 0 until the first
     * success.
     */
    public long loadTime = 0;
    /**
     * Null until the first successful load, then replaced by each later successful load.
     */
    public a_2 appOpenAd = null;
    public boolean isLoadingAd = false;
    /**
     * Set to the latest started or resumed activity and cleared when any activity is destroyed.
     */
    public Activity currentActivity;
    /**
     * Static, so its value is shared by every instance.
     */
    public static boolean adShowing;
    /**
     * Bound to the main looper, so the delayed show task runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * True between an activity's pause and the next resume.
     */
    public boolean paused = false;
    /**
     * Read once from a string resource at construction.
     */
    public final String adUnitId;

    public AppOpenManager(android.app.Application app) {
        adUnitId = app.getApplicationContext().getString(R.string.open_app);
        // Activity callbacks keep currentActivity set; the process observer receives ON_START for
        // onActivityForegrounded.
        app.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Request an ad.
     */
    public void loadAd(Context context) {
        // Do not load ad if there is an unused ad or one is already loading.
        if (isLoadingAd || isAdAvailable()) {
            return;
        }

        // Set before the request so a second call made while it is in flight returns early. Both
        // callbacks, and a request that could not be set up, clear it so a later call can retry.
        isLoadingAd = true;
        // The first override clears the flag without storing anything; the second stores the
        // loaded ad and its load time.
        a_2.a_3 loadCallback =
                new a_2.a_3() {
                    @Override
                    public void a(m loadAdError) {
                        isLoadingAd = false;
                    }

                    @Override
                    public void b(Object ad) {
                        appOpenAd = (a_2) ad;
                        // This timestamp starts the four-hour freshness window checked by
                        // isAdAvailable.
                        loadTime = (new Date()).getTime();
                        isLoadingAd = false;
                    }
                };

        // Build the ad request with a test device
        mt requestBuilder = new mt();
        requestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
        nt adRequest = new nt(requestBuilder);
        k.j(context, "Context cannot be null.");
        k.j(adUnitId, "adUnitId cannot be null.");
        l50 adapterCreator = new l50();
        zp requestParcelFactory = zp.a;
        try {
            if (false) {
                throw (RemoteException) null;
            }
            aq adSize = aq.r();
            zq clientApi = br.f.b;
            Objects.requireNonNull(clientApi);
            wr adManager = (wr) new pq(clientApi, context, adSize, adUnitId, adapterCreator).d(context, false);
            gq orientation = new gq(1);
            if (adManager != null) {
                adManager.n1(orientation);
                adManager.N1(new jk(loadCallback, adUnitId));
                adManager.c0(requestParcelFactory.a(context, adRequest));
            } else {
                isLoadingAd = false;
            }
        } catch (RemoteException e) {
            k.P2("#007 Could not call remote method.", e);
            isLoadingAd = false;
        }
    }

    /**
     * Check if ad exists and was loaded less than four hours ago.
     */
    public boolean isAdAvailable() {
        // 14400000 ms is 4 × 60 × 60 × 1000, so an ad loaded at time t counts as available until t
        // + 14399999 and not from t + 14400000 onward.
        return appOpenAd != null && (new Date()).getTime() - this.loadTime < 14400000L;
    }


    public interface AppOpenCallback {

    }

    /**
     * The process lifecycle sends ON_START only when the app as a whole returns to the foreground,
     * not on every activity change.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onActivityForegrounded() {
        // This is null before any activity has started, or just after one was destroyed, and then
        // nothing is loaded or shown.
        if (currentActivity != null) {
            // Without a fresh ad, this pass only starts a request; a loaded ad is shown on a later
            // foregrounding.
            if (!isAdAvailable()) {
                Log.d("MyAppOpenAd", "The app open ad is not ready yet.");
                loadAd(currentActivity);
            } else if (adShowing) {
                Log.d("MyAppOpenAd", "The app open ad is already showing.");
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity, R.style.AppTheme_FullScreenDialog);
                ViewGroup viewGroup = currentActivity.findViewById(android.R.id.content);
                builder.setView(LayoutInflater.from(currentActivity).inflate(R.layout.dialog_loading_ad, viewGroup, false));
                loadingDialog = builder.create();
                loadingDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                loadingDialog.setCanceledOnTouchOutside(false);
                // Together with the line above, this keeps back presses and outside touches from
                // dismissing the loading screen.
                loadingDialog.setCancelable(false);
                Log.d("MyAppOpenAd", "Will show ad.");
                OpenAdContentCallback fullScreenContentCallback =
                        new OpenAdContentCallback(this, currentActivity);
                // The content callback is attached before the show task runs.
                appOpenAd.a(fullScreenContentCallback);
                // The show task runs 300 ms later, so the loading dialog shown just below appears
                // first.
                handler.postDelayed(new ShowOpenAdTask(this,currentActivity),300);
                // A dialog cannot be attached to the window of an activity that is finishing.
                if(!currentActivity.isFinishing()){
                    loadingDialog.show();
                }

            }
        }
        // This is logged on every ON_START, whichever branch ran.
        Log.d("MyAppOpenAd", "onStart");
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
        paused = false;
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {
        paused = true;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Dismissing here keeps the dialog's window from outliving the destroyed activity.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        currentActivity = null;
    }
}
