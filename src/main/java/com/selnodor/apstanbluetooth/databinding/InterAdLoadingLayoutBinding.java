/*
 * Wraps the root ConstraintLayout of the inter_ad_loading_layout layout. No child view is looked
 * up by ID, so bind only checks the root for null and casts it.
 */
package com.selnodor.apstanbluetooth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selnodor.apstanbluetooth.R;

public final class InterAdLoadingLayoutBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  private InterAdLoadingLayoutBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static InterAdLoadingLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static InterAdLoadingLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view, so root is the layout itself and can be bound
    // directly.
    View root = inflater.inflate(R.layout.inter_ad_loading_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static InterAdLoadingLayoutBinding bind(View rootView) {
    // With no child lookups there is no missing-ID path, so a null root is rejected explicitly
    // instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
    return new InterAdLoadingLayoutBinding((ConstraintLayout) rootView);
  }
}
