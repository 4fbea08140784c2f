/*
 * Binds the activity_file layout. The inflate overloads build the tree and pass its root to bind,
 * which looks up nine views by id in field order and hands them, with the root, to the private
 * constructor. Callers that already hold an inflated tree can go straight to bind. The result only
 * stores references and adds no behaviour; getRoot returns the root that bind was given.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvalix.tv.R;

public final class ActivityFileBinding implements ViewBinding {
  /**
   * Root of the tree. It must be a RelativeLayout, because bind casts to that type without
   * checking.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adLayout;

  @NonNull
  public final ImageView iconBack;

  @NonNull
  public final ImageView iconNone;

  @NonNull
  public final ImageView ivGuide;

  @NonNull
  public final TextView noneTv;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final View statusBarHeightView;

  @NonNull
  public final TextView title;

  private ActivityFileBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout adLayout,
      @NonNull ImageView iconBack, @NonNull ImageView iconNone, @NonNull ImageView ivGuide,
      @NonNull TextView noneTv, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout rlTitle, @NonNull View statusBarHeightView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.iconBack = iconBack;
    this.iconNone = iconNone;
    this.ivGuide = ivGuide;
    this.noneTv = noneTv;
    this.recyclerView = recyclerView;
    this.rlTitle = rlTitle;
    this.statusBarHeightView = statusBarHeightView;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and attaching turned off, so the returned root is not part of any
   * hierarchy yet.
   */
  @NonNull
  public static ActivityFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches by itself. With attachToParent true, the root is added to parent
   * here, so parent must then be non-null or addView throws a NullPointerException. A supplied
   * parent also gives the root its layout parameters.
   */
  @NonNull
  public static ActivityFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFileBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Lookups run in a fixed order, and the first null ends the block with id still set to the id
    // that failed.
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

      id = R.id.icon_none;
      ImageView iconNone = rootView.findViewById(id);
      if (iconNone == null) {
        break missingId;
      }

      id = R.id.iv_guide;
      ImageView ivGuide = rootView.findViewById(id);
      if (ivGuide == null) {
        break missingId;
      }

      id = R.id.none_tv;
      TextView noneTv = rootView.findViewById(id);
      if (noneTv == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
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

      // The RelativeLayout cast happens only after all nine lookups succeed. A missing view is
      // therefore reported before a wrong root type could raise a ClassCastException.
      return new ActivityFileBinding((RelativeLayout) rootView, adLayout, iconBack, iconNone,
          ivGuide, noneTv, recyclerView, rlTitle, statusBarHeightView, title);
    }
    // Example: if only none_tv is absent, the four ids before it matched and id holds the none_tv
    // id. The message then ends with its resource name in package:id/none_tv form, and
    // recyclerView, rl_title, status_bar_height_view and title are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
