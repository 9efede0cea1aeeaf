/*
 * Wraps an inflated ad layout whose root is a NativeAdView and holds typed references to its nine
 * child views. Both inflate overloads end in bind, which looks up each child by id. Bind either
 * builds the binding or throws an exception naming the first id that is missing. The constructor
 * is private and only bind calls it, after every lookup has returned non-null. The fields are
 * final, so a binding reflects the view tree as it was when bind ran.
 */
package com.selnodor.apstanbluetooth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnodor.apstanbluetooth.R;
import com.yandex.mobile.ads.nativeads.MediaView;
import com.yandex.mobile.ads.nativeads.NativeAdView;

public final class YandexSmallNativeLayoutBinding implements ViewBinding {
  /**
   * The same object as unifiedNativeAdView; both come from the one root passed to bind.
   */
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final NativeAdView unifiedNativeAdView;

  @NonNull
  public final ImageView yAdAppIcon;

  @NonNull
  public final TextView yAdCallToActionNew;

  @NonNull
  public final MediaView yAdMedia;

  @NonNull
  public final TextView yAdTitle;

  @NonNull
  public final TextView yDomain;

  @NonNull
  public final ImageView yFeedback;

  @NonNull
  public final TextView yPrice;

  @NonNull
  public final TextView ySponsor;

  @NonNull
  public final TextView yWarning;

  private YandexSmallNativeLayoutBinding(@NonNull NativeAdView rootView,
      @NonNull NativeAdView unifiedNativeAdView, @NonNull ImageView yAdAppIcon,
      @NonNull TextView yAdCallToActionNew, @NonNull MediaView yAdMedia,
      @NonNull TextView yAdTitle, @NonNull TextView yDomain, @NonNull ImageView yFeedback,
      @NonNull TextView yPrice, @NonNull TextView ySponsor, @NonNull TextView yWarning) {
    this.rootView = rootView;
    this.unifiedNativeAdView = unifiedNativeAdView;
    this.yAdAppIcon = yAdAppIcon;
    this.yAdCallToActionNew = yAdCallToActionNew;
    this.yAdMedia = yAdMedia;
    this.yAdTitle = yAdTitle;
    this.yDomain = yDomain;
    this.yFeedback = yFeedback;
    this.yPrice = yPrice;
    this.ySponsor = ySponsor;
    this.yWarning = yWarning;
  }

  /**
   * Narrows the interface's View return type to NativeAdView, so callers need no cast.
   */
  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static YandexSmallNativeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YandexSmallNativeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the parent only supplies layout parameters; attaching is done
    // separately by addView when attachToParent is true, and in that case parent must not be null.
    View root = inflater.inflate(R.layout.yandex_small_native_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YandexSmallNativeLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing child can be reported by name.
    int id;
    missingId: {
      // The root itself is the ad view; a root of any other type fails here with
      // ClassCastException before any child is looked up.
      NativeAdView unifiedNativeAdView = (NativeAdView) rootView;

      id = R.id.y_ad_app_icon;
      // Searches the root's descendants, not the root itself; a view that has the id but is of a
      // different class fails this assignment with ClassCastException.
      ImageView yAdAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (yAdAppIcon == null) {
        break missingId;
      }

      id = R.id.y_ad_call_to_action_new;
      TextView yAdCallToActionNew = ViewBindings.findChildViewById(rootView, id);
      if (yAdCallToActionNew == null) {
        break missingId;
      }

      id = R.id.y_ad_media;
      MediaView yAdMedia = ViewBindings.findChildViewById(rootView, id);
      if (yAdMedia == null) {
        break missingId;
      }

      id = R.id.y_ad_title;
      TextView yAdTitle = ViewBindings.findChildViewById(rootView, id);
      if (yAdTitle == null) {
        break missingId;
      }

      id = R.id.y_domain;
      TextView yDomain = ViewBindings.findChildViewById(rootView, id);
      if (yDomain == null) {
        break missingId;
      }

      id = R.id.y_feedback;
      ImageView yFeedback = ViewBindings.findChildViewById(rootView, id);
      if (yFeedback == null) {
        break missingId;
      }

      id = R.id.y_price;
      TextView yPrice = ViewBindings.findChildViewById(rootView, id);
      if (yPrice == null) {
        break missingId;
      }

      id = R.id.y_sponsor;
      TextView ySponsor = ViewBindings.findChildViewById(rootView, id);
      if (ySponsor == null) {
        break missingId;
      }

      id = R.id.y_warning;
      TextView yWarning = ViewBindings.findChildViewById(rootView, id);
      if (yWarning == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed.
      return new YandexSmallNativeLayoutBinding((NativeAdView) rootView, unifiedNativeAdView,
          yAdAppIcon, yAdCallToActionNew, yAdMedia, yAdTitle, yDomain, yFeedback, yPrice,
          ySponsor, yWarning);
    }
    // id still holds the lookup that failed: for example, if the icon and call-to-action are found
    // but the media view is not, id is R.id.y_ad_media and its full resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
