/*
 * Wraps the layout_connect_device_empty layout, which exposes no child views, so the binding holds
 * only its root LinearLayout. Both inflate overloads end in bind, which also serves as the entry
 * point for a view that already exists.
 */
package com.pelvalix.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvalix.tv.R;

public final class LayoutConnectDeviceEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutConnectDeviceEmptyBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutConnectDeviceEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutConnectDeviceEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_connect_device_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutConnectDeviceEmptyBinding bind(@NonNull View rootView) {
    // This check gives a named NullPointerException before the cast; a non-null root that is not a
    // LinearLayout still fails with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutConnectDeviceEmptyBinding((LinearLayout) rootView);
  }
}
