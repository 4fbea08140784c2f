/*
 * Binds the activity_web_view layout. Inflate builds the tree and passes its LinearLayout root to
 * bind. Bind looks up seven views by id, including a WebView, a SwipeRefreshLayout and a
 * ProgressBar, and holds them in public final fields. A missing view stops bind at that lookup,
 * and it throws with the view's resource name, so every field of a returned binding is non-null.
 */
package com.pelvalix.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvalix.tv.R;

public final class ActivityWebViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Distinct from the root: the root is a LinearLayout, while this is found by id as a
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout activityMain;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final ImageView networkErrorIv;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final View statusBarHeightView;

  @NonNull
  public final WebView webView;

  private ActivityWebViewBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout activityMain, @NonNull ImageView backIv,
      @NonNull ImageView networkErrorIv, @NonNull ProgressBar progressBar,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull View statusBarHeightView,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.activityMain = activityMain;
    this.backIv = backIv;
    this.networkErrorIv = networkErrorIv;
    this.progressBar = progressBar;
    this.refreshLayout = refreshLayout;
    this.statusBarHeightView = statusBarHeightView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root for bind instead of the
    // parent. A supplied parent still gives the root its layout params.
    View root = inflater.inflate(R.layout.activity_web_view, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Id tracks the lookup in progress, so a break leaves it naming the failed view. For example,
    // if refresh_layout is missing, the four earlier views pass and id ends as
    // R.id.refresh_layout.
    missingId: {
      id = R.id.activity_main;
      ConstraintLayout activityMain = rootView.findViewById(id);
      if (activityMain == null) {
        break missingId;
      }

      id = R.id.back_iv;
      ImageView backIv = rootView.findViewById(id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.network_error_iv;
      ImageView networkErrorIv = rootView.findViewById(id);
      if (networkErrorIv == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.status_bar_height_view;
      View statusBarHeightView = rootView.findViewById(id);
      if (statusBarHeightView == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ActivityWebViewBinding((LinearLayout) rootView, activityMain, backIv,
          networkErrorIv, progressBar, refreshLayout, statusBarHeightView, webView);
    }
    // Turns the failed id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
