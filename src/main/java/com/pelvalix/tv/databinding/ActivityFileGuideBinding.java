/*
 * Wraps the activity_file_guide layout in an object with one final field for each required view,
 * plus the root. inflate creates the tree and calls bind. bind finds five views by id and stops
 * with a NullPointerException naming the first one it cannot find; otherwise it returns a binding
 * built from them.
 */
package com.pelvalix.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvalix.tv.R;

public final class ActivityFileGuideBinding implements ViewBinding {
  /**
   * Must be a RelativeLayout: bind casts the given view to that type once every lookup has passed.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adLayout;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final View statusBarHeightView;

  @NonNull
  public final TextView tvTitle;

  private ActivityFileGuideBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout adLayout,
      @NonNull ImageView backIv, @NonNull LinearLayout llTitle, @NonNull View statusBarHeightView,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.backIv = backIv;
    this.llTitle = llTitle;
    this.statusBarHeightView = statusBarHeightView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFileGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing false keeps the inflater from attaching; the addView that follows attaches instead. It
   * throws a NullPointerException if attachToParent is true while parent is null.
   */
  @NonNull
  public static ActivityFileGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_file_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFileGuideBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The label gives every failed lookup a single exit. Leaving the block by break is the only
    // way to reach the throw below.
    missingId: {
      id = R.id.adLayout;
      FrameLayout adLayout = rootView.findViewById(id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.back_iv;
      ImageView backIv = rootView.findViewById(id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = rootView.findViewById(id);
      if (llTitle == null) {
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

      // Any root type other than RelativeLayout throws ClassCastException here, after all five
      // views have been found.
      return new ActivityFileGuideBinding((RelativeLayout) rootView, adLayout, backIv, llTitle,
          statusBarHeightView, tvTitle);
    }
    // Example: when ll_title is absent, id was last set to the ll_title id, so that name goes into
    // the message. status_bar_height_view and tv_title are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
