/*
 * Binds the activity_system_cast_guide layout. Inflate builds the tree and hands its
 * RelativeLayout root to bind. Bind finds five views by id and keeps them in public final fields.
 * The constructor runs only once every lookup has succeeded; otherwise bind throws, naming the
 * first missing id.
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

public final class ActivitySystemCastGuideBinding implements ViewBinding {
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

  private ActivitySystemCastGuideBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adLayout, @NonNull ImageView backIv, @NonNull LinearLayout llTitle,
      @NonNull View statusBarHeightView, @NonNull TextView tvTitle) {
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
  public static ActivitySystemCastGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySystemCastGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False makes inflate return the layout root that bind expects rather than the parent. The
    // parent, if given, still sizes the root.
    View root = inflater.inflate(R.layout.activity_system_cast_guide, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySystemCastGuideBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Lookups run in a fixed order and stop at the first failure. If back_iv and tv_title are both
    // missing, the message names only back_iv.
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

      // Throws ClassCastException if the layout root is not a RelativeLayout.
      return new ActivitySystemCastGuideBinding((RelativeLayout) rootView, adLayout, backIv, llTitle,
          statusBarHeightView, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries the resolved resource name of the failed id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
