/*
 * Binds the activity_us_about layout. Inflate creates the view tree and passes its RelativeLayout
 * root to bind. Bind looks up eight views by id, in order, and keeps them in public final fields
 * for direct access. The first lookup that returns null stops the process, and bind throws with
 * that id's resource name instead of building a binding.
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

import com.pelvalix.tv.R;

public final class ActivityUsAboutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iconBack;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final View statusBarHeightView;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvTerms;

  @NonNull
  public final FrameLayout tvTitle;

  @NonNull
  public final TextView tvVersion;

  private ActivityUsAboutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iconBack,
      @NonNull ImageView ivLogo, @NonNull View statusBarHeightView, @NonNull TextView tvAppName,
      @NonNull TextView tvPrivacy, @NonNull TextView tvTerms, @NonNull FrameLayout tvTitle,
      @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.iconBack = iconBack;
    this.ivLogo = ivLogo;
    this.statusBarHeightView = statusBarHeightView;
    this.tvAppName = tvAppName;
    this.tvPrivacy = tvPrivacy;
    this.tvTerms = tvTerms;
    this.tvTitle = tvTitle;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUsAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUsAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False returns the layout root for bind rather than the parent. A given parent still sets the
    // root's layout params.
    View root = inflater.inflate(R.layout.activity_us_about, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUsAboutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each id is recorded before its lookup. With eight lookups, a layout lacking only tv_version
    // passes seven checks and then breaks with id = R.id.tv_version.
    missingId: {
      id = R.id.icon_back;
      ImageView iconBack = rootView.findViewById(id);
      if (iconBack == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.status_bar_height_view;
      View statusBarHeightView = rootView.findViewById(id);
      if (statusBarHeightView == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      TextView tvAppName = rootView.findViewById(id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView tvPrivacy = rootView.findViewById(id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_terms;
      TextView tvTerms = rootView.findViewById(id);
      if (tvTerms == null) {
        break missingId;
      }

      id = R.id.tv_title;
      FrameLayout tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      // Runs only when all eight views were found; the cast throws ClassCastException if the root
      // is not a RelativeLayout.
      return new ActivityUsAboutBinding((RelativeLayout) rootView, iconBack, ivLogo,
          statusBarHeightView, tvAppName, tvPrivacy, tvTerms, tvTitle, tvVersion);
    }
    // Resolves the failing numeric id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
