/*
 * Gives typed access to the views of the full_native layout, whose root is a NativeAdView. inflate
 * builds the layout without letting the inflater attach it, adds it to the parent itself when
 * asked, then passes the root to bind. bind looks up five required children by ID in a fixed
 * order. It either returns a binding holding all of them or throws, naming the first ID it could
 * not find.
 */
package com.selnodor.apstanbluetooth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnodor.apstanbluetooth.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.button.MaterialButton;

public final class FullNativeBinding implements ViewBinding {
  private final NativeAdView rootView;

  public final TextView adBody;

  public final MaterialButton adCallToActionNew;

  public final TextView adHeadline;

  public final MediaView adMedia;

  public final LinearLayout linearLayout7;

  private FullNativeBinding(NativeAdView rootView, TextView adBody,
      MaterialButton adCallToActionNew, TextView adHeadline,
      MediaView adMedia, LinearLayout linearLayout7) {
    this.rootView = rootView;
    this.adBody = adBody;
    this.adCallToActionNew = adCallToActionNew;
    this.adHeadline = adHeadline;
    this.adMedia = adMedia;
    this.linearLayout7 = linearLayout7;
  }

  /**
   * The covariant return type hands callers the NativeAdView root without a cast.
   */
  @Override
  public NativeAdView getRoot() {
    return rootView;
  }

  public static FullNativeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FullNativeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view manually below makes root always the inflated view; with
    // true, LayoutInflater would return the parent instead.
    View root = inflater.inflate(R.layout.full_native, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this throws NullPointerException; the
      // one-argument inflate avoids that by passing false.
      parent.addView(root);
    }
    return bind(root);
  }

  public static FullNativeBinding bind(View rootView) {
    int id;
    // The labeled block lets any failed lookup jump to the shared error path with id still holding
    // the missing view's ID. For example, if ad_headline is absent, the break leaves id as
    // R.id.ad_headline, after adBody and the button were already found.
    missingId: {
      id = R.id.ad_body;
      TextView adBody = ViewBindings.findChildViewById(rootView, id);
      if (adBody == null) {
        break missingId;
      }

      id = R.id.ad_call_to_action_new;
      MaterialButton adCallToActionNew = ViewBindings.findChildViewById(rootView, id);
      if (adCallToActionNew == null) {
        break missingId;
      }

      id = R.id.ad_headline;
      TextView adHeadline = ViewBindings.findChildViewById(rootView, id);
      if (adHeadline == null) {
        break missingId;
      }

      id = R.id.ad_media;
      MediaView adMedia = ViewBindings.findChildViewById(rootView, id);
      if (adMedia == null) {
        break missingId;
      }

      id = R.id.linearLayout7;
      LinearLayout linearLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout7 == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a NativeAdView; any other root type fails here with
      // ClassCastException even when every child exists.
      return new FullNativeBinding((NativeAdView) rootView, adBody, adCallToActionNew, adHeadline,
          adMedia, linearLayout7);
    }
    // Only reached through a break, so id names the first missing view, and the message carries
    // its full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
