/*
 * Picks the first real screen after launch and moves on after a delay. onCreate reads two
 * preference flags: if isFirstTime is not set, the next screen is IntroSlides; otherwise, if
 * isAccept is not set, it is PrivacyPoliecy; otherwise it is MainActivity. onResume posts a
 * ProceedWithAdRunnable after 5.5 seconds when canShowAd allows, or a ProceedRunnable after 1.5
 * seconds otherwise, and onPause removes whichever one was posted. AppOpenManager.adShowing is set
 * true in onStart and false in onDestroy.
 */
package com.bluetooth.connectivity.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.view.WindowManager;

import c.c.a.a.AdBaseActivity;
import c.c.a.a.ProceedRunnable;
import c.c.a.a.ProceedWithAdRunnable;
import c.c.a.a.o.PrefsHelper;

import com.bluetooth.connectivity.app.utils.AppOpenManager;

public class Splash extends AdBaseActivity {

	public PrefsHelper prefs;
	public Intent nextIntent;
	public static final int DEFAULT_VALUE = 0;
    /**
     * Bound to the main looper, so the delayed runnables run on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Runnable pendingRunnable;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_splash);


		prefs = new PrefsHelper(getApplicationContext());
		// Both flags default to false, so a fresh install always goes to IntroSlides first.
		boolean isFirstTime = prefs.preferences.getBoolean("isFirstTime", false);
		if (!isFirstTime) {

			nextIntent = new Intent(this, IntroSlides.class);
		} else {
			boolean isAccept = prefs.preferences.getBoolean("isAccept", false);
			if (!isAccept) {


				nextIntent = new Intent(this, PrivacyPoliecy.class);
			}
			else {
				nextIntent = new Intent(this, MainActivity.class);
			}

		}

		// Together these flags reuse an instance of the target already on the stack and clear the
		// activities above it, instead of creating another copy.
		nextIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		AppOpenManager.adShowing = false;
	}

	@Override
	public void onPause() {
		// Cancels the pending runnable so it cannot fire while the screen is paused. Because
		// onResume posts a new one each time, coming back restarts the full delay.
		handler.removeCallbacks(pendingRunnable);
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// An allowed ad gets the 5500 ms wait; otherwise the splash moves on after 1500 ms.
		if (canShowAd()) {
            pendingRunnable = new ProceedWithAdRunnable(this);
            handler.postDelayed(pendingRunnable, 5500);
		}
        else {
            pendingRunnable = new ProceedRunnable(this);
            handler.postDelayed(pendingRunnable, 1500);
        }
	}

	@Override
	public void onStart() {
		super.onStart();

		AppOpenManager.adShowing = true;
	}
}
