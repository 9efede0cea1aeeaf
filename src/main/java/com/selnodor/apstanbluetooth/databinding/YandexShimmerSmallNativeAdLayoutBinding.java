/*
 * Binds R.layout.yandex_shimmer_small_native_ad_layout, whose root is a ShimmerFrameLayout. It
 * exposes that root both through getRoot and as the public unifiedNativeAdView field, plus nine
 * children typed like the other Yandex bindings. inflate hands the tree to bind, which casts the
 * root first, then resolves the children in a fixed order before calling the private constructor.
 * A returned binding has no null fields. The first absent child ends the lookups with a
 * NullPointerException naming it.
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
import com.facebook.shimmer.ShimmerFrameLayout;

public final class YandexShimmerSmallNativeAdLayoutBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  /**
   * Refers to the same object as rootView, since bind fills both from one cast of the root.
   * Despite the name, it is typed as ShimmerFrameLayout here.
   */
  @NonNull
  public final ShimmerFrameLayout unifiedNativeAdView;

  @NonNull
  public final ImageView yAdAppIcon;

  @NonNull
  public final TextView yAdCallToActionNew;

  /**
   * Plain View, so the id may name any view class without a ClassCastException at lookup.
   */
  @NonNull
  public final View yAdMedia;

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
   * Private; only bind builds instances, after confirming each view was found.
   */
  private YandexShimmerSmallNativeAdLayoutBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull ShimmerFrameLayout unifiedNativeAdView, @NonNull ImageView yAdAppIcon,
      @NonNull TextView yAdCallToActionNew, @NonNull View yAdMedia, @NonNull TextView yAdTitle,
      @NonNull TextView yDomain, @NonNull ImageView yFeedback, @NonNull TextView yPrice,
      @NonNull TextView ySponsor, @NonNull TextView yWarning) {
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
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YandexShimmerSmallNativeAdLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root stays detached and gets no container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YandexShimmerSmallNativeAdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind gets the inflated root rather than parent. Attaching happens
    // below only when asked, and it then requires a non-null parent.
    View root = inflater.inflate(R.layout.yandex_shimmer_small_native_ad_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YandexShimmerSmallNativeAdLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // Casting first means a root that is not a ShimmerFrameLayout throws ClassCastException
      // before any child lookup. In that case a missing child is never reported.
      ShimmerFrameLayout unifiedNativeAdView = (ShimmerFrameLayout) rootView;

      // id is set before every lookup, so the break exits with the failed id. With y_ad_app_icon
      // absent, the very first lookup breaks, id is R.id.y_ad_app_icon, and none of the other
      // eight lookups run.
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
      View yAdMedia = ViewBindings.findChildViewById(rootView, id);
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

      // rootView is cast again here, giving the same reference already stored in
      // unifiedNativeAdView.
      return new YandexShimmerSmallNativeAdLayoutBinding((ShimmerFrameLayout) rootView,
          unifiedNativeAdView, yAdAppIcon, yAdCallToActionNew, yAdMedia, yAdTitle, yDomain,
          yFeedback, yPrice, ySponsor, yWarning);
    }
    // Only reached by a break; the full resource name of the failed id goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
