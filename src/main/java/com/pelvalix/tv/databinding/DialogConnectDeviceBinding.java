/*
 * Binds the device-list dialog layout's four required children to typed fields. inflate creates
 * the view tree and optionally adds it to a parent, then bind finds each child by id in the order
 * adLayout, connect_refresh_iv, dialog_close_iv, rv_devices; the first one missing aborts
 * construction with a NullPointerException naming it.
 */
package com.pelvalix.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvalix.tv.R;

/**
 * Holds the views of R.layout.dialog_connect_device, the renderer list dialog.
 */
public final class DialogConnectDeviceBinding implements ViewBinding {
  /**
   * getRoot hands back this view; bind obtains it by casting the view passed in, so that view must
   * be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adLayout;

  @NonNull
  public final ImageView connectRefreshIv;

  @NonNull
  public final ImageView dialogCloseIv;

  @NonNull
  public final RecyclerView rvDevices;

  private DialogConnectDeviceBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout adLayout, @NonNull ImageView connectRefreshIv, @NonNull ImageView dialogCloseIv, @NonNull RecyclerView rvDevices) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.connectRefreshIv = connectRefreshIv;
    this.dialogCloseIv = dialogCloseIv;
    this.rvDevices = rvDevices;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConnectDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConnectDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so layout params suit it; attachToRoot stays false so the inflated
    // root itself comes back, and attachToParent decides separately whether to add it.
    View root = inflater.inflate(R.layout.dialog_connect_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConnectDeviceBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below, skipping the
    // remaining lookups; the block cannot fall through to the throw because it ends in a return.
    missingId: {
      id = R.id.adLayout;
      FrameLayout adLayout = rootView.findViewById(id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.connect_refresh_iv;
      ImageView connectRefreshIv = rootView.findViewById(id);
      if (connectRefreshIv == null) {
        break missingId;
      }

      id = R.id.dialog_close_iv;
      ImageView dialogCloseIv = rootView.findViewById(id);
      if (dialogCloseIv == null) {
        break missingId;
      }

      id = R.id.rv_devices;
      RecyclerView rvDevices = rootView.findViewById(id);
      if (rvDevices == null) {
        break missingId;
      }

      return new DialogConnectDeviceBinding((LinearLayout) rootView, adLayout, connectRefreshIv, dialogCloseIv, rvDevices);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
