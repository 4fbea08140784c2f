/*
 * Wraps the activity_service_term layout, whose LinearLayout root is the only view it exposes;
 * inflate builds that root and bind wraps an existing one.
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

public final class ActivityServiceTermBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityServiceTermBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityServiceTermBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityServiceTermBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False stops the inflater from attaching, so it returns the layout's own root, using the
    // parent's layout params when a parent is given, rather than the parent itself.
    View root = inflater.inflate(R.layout.activity_service_term, parent, false);
    if (attachToParent) {
      // Attaching here needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityServiceTermBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout fails here with ClassCastException.
    return new ActivityServiceTermBinding((LinearLayout) rootView);
  }
}
