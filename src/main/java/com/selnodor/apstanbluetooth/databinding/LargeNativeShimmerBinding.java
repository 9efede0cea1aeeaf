/*
 * Gives typed access to the large_native_shimmer layout, a ShimmerFrameLayout root with nine
 * required children. The children are named independently of the ad layout's IDs. inflate builds
 * the view unattached, adds it to the parent on request and passes it to bind. bind looks each
 * child up by ID in a fixed order, and either returns a binding with all fields non-null or throws
 * naming the first missing ID.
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
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

public final class LargeNativeShimmerBinding implements ViewBinding {
  private final ShimmerFrameLayout rootView;

  public final TextView adNotificationView;

  public final MaterialButton btnCta;

  public final ShapeableImageView ivIcon;

  public final MediaView mediaView;

  public final RatingBar ratingBar;

  public final LinearLayout secondaryContainer;

  public final TextView tvBody;

  public final TextView tvPrimary;

  public final TextView tvSecondary;

  private LargeNativeShimmerBinding(ShimmerFrameLayout rootView,
      TextView adNotificationView, MaterialButton btnCta,
      ShapeableImageView ivIcon, MediaView mediaView,
      RatingBar ratingBar, LinearLayout secondaryContainer,
      TextView tvBody, TextView tvPrimary, TextView tvSecondary) {
    this.rootView = rootView;
    this.adNotificationView = adNotificationView;
    this.btnCta = btnCta;
    this.ivIcon = ivIcon;
    this.mediaView = mediaView;
    this.ratingBar = ratingBar;
    this.secondaryContainer = secondaryContainer;
    this.tvBody = tvBody;
    this.tvPrimary = tvPrimary;
    this.tvSecondary = tvSecondary;
  }

  /**
   * Narrows the ViewBinding root to ShimmerFrameLayout so callers can use it as that type
   * directly.
   */
  @Override
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  public static LargeNativeShimmerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LargeNativeShimmerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that root is the shimmer layout itself, which bind
    // then casts.
    View root = inflater.inflate(R.layout.large_native_shimmer, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true; the single-argument inflate always
      // passes null with false.
      parent.addView(root);
    }
    return bind(root);
  }

  public static LargeNativeShimmerBinding bind(View rootView) {
    int id;
    // The labeled block gives every lookup one shared failure exit. Since id is set before each
    // search, the exit knows which view was missing. For example, if tv_body is absent, six
    // children were already found and the error names tv_body.
    missingId: {
      id = R.id.ad_notification_view;
      TextView adNotificationView = ViewBindings.findChildViewById(rootView, id);
      if (adNotificationView == null) {
        break missingId;
      }

      id = R.id.btn_cta;
      MaterialButton btnCta = ViewBindings.findChildViewById(rootView, id);
      if (btnCta == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ShapeableImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.media_view;
      MediaView mediaView = ViewBindings.findChildViewById(rootView, id);
      if (mediaView == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.secondary_container;
      LinearLayout secondaryContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondaryContainer == null) {
        break missingId;
      }

      id = R.id.tv_body;
      TextView tvBody = ViewBindings.findChildViewById(rootView, id);
      if (tvBody == null) {
        break missingId;
      }

      id = R.id.tv_primary;
      TextView tvPrimary = ViewBindings.findChildViewById(rootView, id);
      if (tvPrimary == null) {
        break missingId;
      }

      id = R.id.tv_secondary;
      TextView tvSecondary = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondary == null) {
        break missingId;
      }

      // Succeeds only when the root is a ShimmerFrameLayout; any other root type throws
      // ClassCastException despite all children being present.
      return new LargeNativeShimmerBinding((ShimmerFrameLayout) rootView, adNotificationView,
          btnCta, ivIcon, mediaView, ratingBar, secondaryContainer, tvBody, tvPrimary,
          tvSecondary);
    }
    // id still holds the failed lookup's ID, and its resource name becomes part of the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
