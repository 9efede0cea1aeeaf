/*
 * Gives typed access to the large_native layout's NativeAdView root and nine required children,
 * including the advertiser text, app icon, media view and star rating. Construction is only
 * through inflate or bind. inflate keeps the inflater from attaching, optionally adds the root to
 * the parent, then delegates to bind. bind checks the children one by one in a fixed order and
 * returns a complete binding. It throws instead if any lookup comes back null, so a returned
 * binding never has null view fields.
 */
package com.selnodor.apstanbluetooth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnodor.apstanbluetooth.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

public final class LargeNativeBinding implements ViewBinding {
  private final NativeAdView rootView;

  public final TextView adAdvertiser;

  public final ShapeableImageView adAppIcon;

  public final TextView adBody;

  public final MaterialButton adCallToActionNew;

  public final TextView adHeadline;

  public final MediaView adMedia;

  public final TextView adNotificationView;

  public final RatingBar adStars;

  public final LinearLayout secondaryContainer;

  private LargeNativeBinding(NativeAdView rootView, TextView adAdvertiser,
      ShapeableImageView adAppIcon, TextView adBody,
      MaterialButton adCallToActionNew, TextView adHeadline,
      MediaView adMedia, TextView adNotificationView, RatingBar adStars,
      LinearLayout secondaryContainer) {
    this.rootView = rootView;
    this.adAdvertiser = adAdvertiser;
    this.adAppIcon = adAppIcon;
    this.adBody = adBody;
    this.adCallToActionNew = adCallToActionNew;
    this.adHeadline = adHeadline;
    this.adMedia = adMedia;
    this.adNotificationView = adNotificationView;
    this.adStars = adStars;
    this.secondaryContainer = secondaryContainer;
  }

  /**
   * Exposes the root typed as NativeAdView, so ad-related calls on it need no cast.
   */
  @Override
  public NativeAdView getRoot() {
    return rootView;
  }

  public static LargeNativeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LargeNativeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the new view rather than the parent; bind needs
    // the layout root.
    View root = inflater.inflate(R.layout.large_native, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here, before any
      // lookup.
      parent.addView(root);
    }
    return bind(root);
  }

  public static LargeNativeBinding bind(View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, and a null result breaks out of the block.
    // The code after it therefore reports the first missing view. For example, if ad_app_icon is
    // absent, only ad_advertiser has been found and the error names ad_app_icon.
    missingId: {
      id = R.id.ad_advertiser;
      TextView adAdvertiser = ViewBindings.findChildViewById(rootView, id);
      if (adAdvertiser == null) {
        break missingId;
      }

      id = R.id.ad_app_icon;
      ShapeableImageView adAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (adAppIcon == null) {
        break missingId;
      }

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

      id = R.id.ad_notification_view;
      TextView adNotificationView = ViewBindings.findChildViewById(rootView, id);
      if (adNotificationView == null) {
        break missingId;
      }

      id = R.id.ad_stars;
      RatingBar adStars = ViewBindings.findChildViewById(rootView, id);
      if (adStars == null) {
        break missingId;
      }

      id = R.id.secondary_container;
      LinearLayout secondaryContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondaryContainer == null) {
        break missingId;
      }

      // Casting the root to NativeAdView assumes the layout's top element is that type; otherwise
      // ClassCastException is thrown here.
      return new LargeNativeBinding((NativeAdView) rootView, adAdvertiser, adAppIcon, adBody,
          adCallToActionNew, adHeadline, adMedia, adNotificationView, adStars, secondaryContainer);
    }
    // Reached only via break; getResourceName turns the int ID into a readable package:type/entry
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
