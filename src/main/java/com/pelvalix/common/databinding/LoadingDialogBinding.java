/*
 * View binding for the loading_dialog layout: its LinearLayout root, the iv_rotate_loading image
 * and the tv_msg text. inflate inflates unattached, adds to parent when asked, then bind looks up
 * both children and builds the binding.
 */
package com.pelvalix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvalix.common.R;

/**
 * Binding of layout loading_dialog (root LinearLayout).
 */
public final class LoadingDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivRotateLoading;

  @NonNull
  public final TextView tvMsg;

  private LoadingDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivRotateLoading,
      @NonNull TextView tvMsg) {
    this.rootView = rootView;
    this.ivRotateLoading = ivRotateLoading;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching separately keeps root the inflated view instead of the parent that inflate(...,
    // true) would return.
    View root = inflater.inflate(R.layout.loading_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the missing
    // view's id, so the throw after it can name that view; when both are found the return inside
    // the block skips the throw.
    missingId: {
      id = R.id.iv_rotate_loading;
      ImageView ivRotateLoading = rootView.findViewById(id);
      if (ivRotateLoading == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = rootView.findViewById(id);
      if (tvMsg == null) {
        break missingId;
      }

      return new LoadingDialogBinding((LinearLayout) rootView, ivRotateLoading, tvMsg);
    }
    // The full resource name, in package:id/name form, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
