/*
 * Binds the browser layout's views to typed fields. Both inflate overloads end in bind, which
 * looks up the eight required child ids in turn and builds the holder only when each is found; the
 * first missing id stops the search and is reported in the exception. No state is kept beyond
 * these views.
 */
package com.pelvalix.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvalix.tv.R;

/**
 * Holds the views of R.layout.activity_web_view_other, the browser screen with its title, cast status and ad slot.
 */
public final class ActivityWebViewOtherBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the passed view to LinearLayout, so a layout whose root is
   * another type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adLayout;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final ImageView networkErrorIv;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WebView webView;

  private ActivityWebViewOtherBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout adLayout, @NonNull ImageView backIv, @NonNull ImageView ivStatus, @NonNull ImageView networkErrorIv, @NonNull ProgressBar progressBar, @NonNull SwipeRefreshLayout refreshLayout, @NonNull TextView tvTitle, @NonNull WebView webView) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.backIv = backIv;
    this.ivStatus = ivStatus;
    this.networkErrorIv = networkErrorIv;
    this.progressBar = progressBar;
    this.refreshLayout = refreshLayout;
    this.tvTitle = tvTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebViewOtherBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller adds getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebViewOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attachToRoot is false lets the inflater build layout params for
    // that parent yet still return the inflated root, not the parent; attaching is then done by
    // hand below.
    View root = inflater.inflate(R.layout.activity_web_view_other, parent, false);
    // A true flag with a null parent would throw NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebViewOtherBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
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

      id = R.id.iv_status;
      ImageView ivStatus = rootView.findViewById(id);
      if (ivStatus == null) {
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

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityWebViewOtherBinding((LinearLayout) rootView, adLayout, backIv, ivStatus, networkErrorIv, progressBar, refreshLayout, tvTitle, webView);
    }
    // Example: if the layout lacks R.id.progress_bar, id holds that value when the break runs, the
    // refresh_layout, tv_title and web_view lookups are skipped, and the message ends with the
    // full resource name of progress_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
