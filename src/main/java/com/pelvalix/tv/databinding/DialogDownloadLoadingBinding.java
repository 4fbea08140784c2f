/*
 * Wraps the loading dialog's layout, whose only required child is a Lottie animation view. inflate
 * builds the tree and bind confirms that lav_loading exists before wrapping it together with the
 * LinearLayout root.
 */
package com.pelvalix.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.pelvalix.tv.R;

/**
 * Holds the views of R.layout.dialog_download_loading, the loading animation dialog.
 */
public final class DialogDownloadLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by R.id.lav_loading; the holder only exposes it and does nothing to start or stop the
   * animation.
   */
  @NonNull
  public final LottieAnimationView lavLoading;

  private DialogDownloadLoadingBinding(@NonNull LinearLayout rootView, @NonNull LottieAnimationView lavLoading) {
    this.rootView = rootView;
    this.lavLoading = lavLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDownloadLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDownloadLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_download_loading, parent, false);
    // Adding by hand after inflating detached keeps the return value the inflated root even when a
    // parent is given.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDownloadLoadingBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, id is always R.id.lav_loading when the break runs, so any failure
    // message names that view.
    missingId: {
      id = R.id.lav_loading;
      LottieAnimationView lavLoading = rootView.findViewById(id);
      if (lavLoading == null) {
        break missingId;
      }

      return new DialogDownloadLoadingBinding((LinearLayout) rootView, lavLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
