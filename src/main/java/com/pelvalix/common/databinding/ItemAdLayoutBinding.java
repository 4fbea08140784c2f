/*
 * View binding for the item_ad_layout layout, whose root FrameLayout is also exposed as
 * itemAdLayout. inflate inflates the layout unattached, adds it to parent when asked, and passes
 * it to bind, which only casts the root.
 */
package com.pelvalix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvalix.common.R;

/**
 * Binding of layout item_ad_layout, whose root FrameLayout is itself item_ad_layout.
 */
public final class ItemAdLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout itemAdLayout;

  private ItemAdLayoutBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout itemAdLayout) {
    this.rootView = rootView;
    this.itemAdLayout = itemAdLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding afterwards keeps root the inflated view rather than
    // the parent, which bind's cast needs; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_ad_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdLayoutBinding bind(@NonNull View rootView) {
    // No lookup by id: the root is the view itself, so bind fails only with a ClassCastException
    // when the root is not a FrameLayout.
    FrameLayout itemAdLayout = (FrameLayout) rootView;
    return new ItemAdLayoutBinding(itemAdLayout, itemAdLayout);
  }
}
