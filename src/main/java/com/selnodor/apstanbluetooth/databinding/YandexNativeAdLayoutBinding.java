/*
 * Binds R.layout.yandex_native_ad_layout, whose root is a
 * com.yandex.mobile.ads.nativeads.NativeAdView. It exposes that root as a public field and nine
 * descendants as typed final fields. inflate feeds the tree to bind, which casts the root first,
 * then resolves each child by id in a fixed order. It passes them all to the private constructor,
 * so each field of a returned binding is non-null. The first absent child stops the lookups and
 * becomes a NullPointerException naming its resource.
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

public final class YandexNativeAdLayoutBinding implements ViewBinding {
  @NonNull
  private final NativeAdView rootView;

  /**
   * Same object as rootView: bind fills both from one cast of the root, so this field and getRoot
   * return one view.
   */
  @NonNull
  public final NativeAdView unifiedNativeAdView;

  @NonNull
  public final ImageView yAdAppIcon;

  @NonNull
  public final TextView yAdCallToActionNew;

  /**
   * Declared as MediaView, so a view under y_ad_media of any other class fails with
   * ClassCastException when bind assigns it.
   */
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

  /**
   * Private; bind is the only caller and has null-checked every view before passing it in.
   */
  private YandexNativeAdLayoutBinding(@NonNull NativeAdView rootView,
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

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static YandexNativeAdLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YandexNativeAdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; attachToRoot stays false so the returned
    // view is the new root that bind needs. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.yandex_native_ad_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YandexNativeAdLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of the wrong class throws ClassCastException
      // even when every child is present. Missing children are reported only for a correct root.
      NativeAdView unifiedNativeAdView = (NativeAdView) rootView;

      // id is set before each lookup, so a break carries the failed id out. With both y_domain and
      // y_price absent, lookups stop at y_domain, id stays R.id.y_domain, and only that name is
      // reported.
      id = R.id.y_ad_app_icon;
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

      // The second cast of rootView yields the same reference already held in unifiedNativeAdView.
      return new YandexNativeAdLayoutBinding((NativeAdView) rootView, unifiedNativeAdView, yAdAppIcon,
          yAdCallToActionNew, yAdMedia, yAdTitle, yDomain, yFeedback, yPrice, ySponsor, yWarning);
    }
    // Only reached by a break; getResourceName converts the id into its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
