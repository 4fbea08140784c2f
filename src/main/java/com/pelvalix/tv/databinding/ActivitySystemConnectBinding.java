/*
 * Binds the activity_system_connect layout. Inflate builds the view tree, then bind finds six
 * views by id under the RelativeLayout root and stores them in public final fields. All six must
 * be present: the first one missing stops the lookups and makes bind throw with that view's
 * resource name, so a returned binding always has every field set.
 */
package com.pelvalix.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.pelvalix.tv.R;

public final class ActivitySystemConnectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adLayout;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivGuide;

  /**
   * A Lottie animation view, unlike the plain image and text views bound beside it.
   */
  @NonNull
  public final LottieAnimationView lavConnect;

  @NonNull
  public final View statusBarHeightView;

  @NonNull
  public final TextView tvTitle;

  private ActivitySystemConnectBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adLayout, @NonNull ImageView ivBack, @NonNull ImageView ivGuide,
      @NonNull LottieAnimationView lavConnect, @NonNull View statusBarHeightView,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.ivBack = ivBack;
    this.ivGuide = ivGuide;
    this.lavConnect = lavConnect;
    this.statusBarHeightView = statusBarHeightView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySystemConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySystemConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root, which bind needs,
    // instead of the parent. A supplied parent still provides the root's layout params.
    View root = inflater.inflate(R.layout.activity_system_connect, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySystemConnectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Id is updated before every lookup so a break leaves it naming the failure. For example, a
    // layout lacking lav_connect passes adLayout, iv_back and iv_guide, then breaks with id =
    // R.id.lav_connect.
    missingId: {
      id = R.id.adLayout;
      FrameLayout adLayout = rootView.findViewById(id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_guide;
      ImageView ivGuide = rootView.findViewById(id);
      if (ivGuide == null) {
        break missingId;
      }

      id = R.id.lav_connect;
      LottieAnimationView lavConnect = rootView.findViewById(id);
      if (lavConnect == null) {
        break missingId;
      }

      id = R.id.status_bar_height_view;
      View statusBarHeightView = rootView.findViewById(id);
      if (statusBarHeightView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException unless it is a RelativeLayout.
      return new ActivitySystemConnectBinding((RelativeLayout) rootView, adLayout, ivBack, ivGuide,
          lavConnect, statusBarHeightView, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Builds the message from the resolved resource name of the failed id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
