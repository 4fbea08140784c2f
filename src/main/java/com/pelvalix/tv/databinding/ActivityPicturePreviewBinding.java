/*
 * Binds the activity_picture_preview layout, whose tree must contain seven required views, one of
 * them a ViewPager. inflate creates the tree and calls bind. bind looks up each id in field order
 * and builds the binding with the private constructor, or throws a NullPointerException naming the
 * first id not found. The root must be a RelativeLayout, or bind throws a ClassCastException once
 * the lookups have passed.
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
import androidx.viewpager.widget.ViewPager;

import com.pelvalix.tv.R;

public final class ActivityPicturePreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adLayout;

  @NonNull
  public final ImageView iconBack;

  @NonNull
  public final ImageView ivDeviceStatus;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final View statusBarHeightView;

  @NonNull
  public final TextView title;

  /**
   * ViewPager found under the id views; bind fails if no view with that id exists.
   */
  @NonNull
  public final ViewPager views;

  private ActivityPicturePreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adLayout, @NonNull ImageView iconBack,
      @NonNull ImageView ivDeviceStatus, @NonNull RelativeLayout rlTitle,
      @NonNull View statusBarHeightView, @NonNull TextView title, @NonNull ViewPager views) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.iconBack = iconBack;
    this.ivDeviceStatus = ivDeviceStatus;
    this.rlTitle = rlTitle;
    this.statusBarHeightView = statusBarHeightView;
    this.title = title;
    this.views = views;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument form with a null parent and false, so nothing is attached.
   */
  @NonNull
  public static ActivityPicturePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is never left to the inflater. It happens here through addView when attachToParent
   * is true, and then requires a non-null parent.
   */
  @NonNull
  public static ActivityPicturePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_picture_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPicturePreviewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Searches in the order adLayout, icon_back, iv_device_status, rl_title,
    // status_bar_height_view, title, views, and stops at the first that is absent.
    missingId: {
      id = R.id.adLayout;
      FrameLayout adLayout = rootView.findViewById(id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.icon_back;
      ImageView iconBack = rootView.findViewById(id);
      if (iconBack == null) {
        break missingId;
      }

      id = R.id.iv_device_status;
      ImageView ivDeviceStatus = rootView.findViewById(id);
      if (ivDeviceStatus == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = rootView.findViewById(id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.status_bar_height_view;
      View statusBarHeightView = rootView.findViewById(id);
      if (statusBarHeightView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.views;
      ViewPager views = rootView.findViewById(id);
      if (views == null) {
        break missingId;
      }

      // A RelativeLayout cast without a type check, done only after all seven views were found.
      return new ActivityPicturePreviewBinding((RelativeLayout) rootView, adLayout, iconBack,
          ivDeviceStatus, rlTitle, statusBarHeightView, title, views);
    }
    // Example: if title is absent but the five ids before it matched, id holds the title id, the
    // message ends with its name in package:id/title form, and views is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
