/*
 * Holds typed references to the views of the activity_control layout, so callers need no lookups
 * of their own. Either inflate method builds the view tree and hands its root to bind, which
 * searches the tree once for each required id and passes every view found to the private
 * constructor. bind can also be called directly on a tree inflated elsewhere. Every field is final
 * and set once in the constructor. A missing id or a root that is not a ConstraintLayout makes
 * bind throw, so no partly filled binding is returned.
 */
package com.pelvalix.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvalix.tv.R;

public final class ActivityControlBinding implements ViewBinding {
  /**
   * Root of the tree and the value getRoot returns; bind fills it by casting the view it was given
   * to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adLayout;

  /**
   * Same object as rootView: bind takes it from the root itself instead of searching by id, so it
   * can never be the missing view.
   */
  @NonNull
  public final ConstraintLayout bg;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivDeviceStatus;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivReduce;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final View statusBarHeightView;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvMaxTime;

  @NonNull
  public final TextView tvProgressTime;

  private ActivityControlBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adLayout,
      @NonNull ConstraintLayout bg, @NonNull ImageView ivAdd, @NonNull ImageView ivBack,
      @NonNull ImageView ivClose, @NonNull ImageView ivDeviceStatus, @NonNull ImageView ivNext,
      @NonNull ImageView ivPlay, @NonNull ImageView ivReduce, @NonNull SeekBar seekBar,
      @NonNull View statusBarHeightView, @NonNull TextView tvDeviceName, @NonNull TextView tvMaxTime,
      @NonNull TextView tvProgressTime) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.bg = bg;
    this.ivAdd = ivAdd;
    this.ivBack = ivBack;
    this.ivClose = ivClose;
    this.ivDeviceStatus = ivDeviceStatus;
    this.ivNext = ivNext;
    this.ivPlay = ivPlay;
    this.ivReduce = ivReduce;
    this.seekBar = seekBar;
    this.statusBarHeightView = statusBarHeightView;
    this.tvDeviceName = tvDeviceName;
    this.tvMaxTime = tvMaxTime;
    this.tvProgressTime = tvProgressTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attaching, so the root gets no
   * layout parameters from a parent.
   */
  @NonNull
  public static ActivityControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so a non-null parent only lends its layout
   * parameters to the root. When attachToParent is true, the root is added here by addView before
   * binding, and a null parent then fails with a NullPointerException.
   */
  @NonNull
  public static ActivityControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityControlBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each lookup first writes its id into id, so a break leaves behind the id of the view that
    // was not found. Found views are held only in locals until the constructor call at the end of
    // the block.
    missingId: {
      id = R.id.adLayout;
      FrameLayout adLayout = rootView.findViewById(id);
      if (adLayout == null) {
        break missingId;
      }

      // Unchecked cast: a root of another type throws ClassCastException here, but only after
      // adLayout was found; a missing adLayout is reported first.
      ConstraintLayout bg = (ConstraintLayout) rootView;

      id = R.id.iv_add;
      ImageView ivAdd = rootView.findViewById(id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_device_status;
      ImageView ivDeviceStatus = rootView.findViewById(id);
      if (ivDeviceStatus == null) {
        break missingId;
      }

      id = R.id.iv_next;
      ImageView ivNext = rootView.findViewById(id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = rootView.findViewById(id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_reduce;
      ImageView ivReduce = rootView.findViewById(id);
      if (ivReduce == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.status_bar_height_view;
      View statusBarHeightView = rootView.findViewById(id);
      if (statusBarHeightView == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = rootView.findViewById(id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_max_time;
      TextView tvMaxTime = rootView.findViewById(id);
      if (tvMaxTime == null) {
        break missingId;
      }

      id = R.id.tv_progress_time;
      TextView tvProgressTime = rootView.findViewById(id);
      if (tvProgressTime == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView field, so rootView and bg end up holding
      // the same reference.
      return new ActivityControlBinding((ConstraintLayout) rootView, adLayout, bg, ivAdd, ivBack,
          ivClose, ivDeviceStatus, ivNext, ivPlay, ivReduce, seekBar, statusBarHeightView,
          tvDeviceName, tvMaxTime, tvProgressTime);
    }
    // Reached only through a break. Example: adLayout, iv_add and iv_back are present but iv_close
    // is absent. id still holds the iv_close id, getResourceName gives its full name in
    // package:id/iv_close form, and the ids after it are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
