/*
 * Binds the leave-page dialog's two views: rl_yes, a RelativeLayout, and tv_cancel, a TextView.
 * bind finds them in that order under a LinearLayout root and throws, naming whichever is absent
 * first.
 */
package com.pelvalix.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvalix.tv.R;

/**
 * Holds the views of R.layout.dialog_exit_web, the leave-page dialog.
 */
public final class DialogExitWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as RelativeLayout, so the layout must declare rl_yes with that class or bind fails on
   * the assignment.
   */
  @NonNull
  public final RelativeLayout rlYes;

  @NonNull
  public final TextView tvCancel;

  private DialogExitWebBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout rlYes, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.rlYes = rlYes;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExitWebBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for no parent and no attaching; the result stays detached until a caller adds
    // getRoot somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExitWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_exit_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExitWebBinding bind(@NonNull View rootView) {
    int id;
    // A break from either lookup lands on the throw below, with id naming the view that was looked
    // for last.
    missingId: {
      id = R.id.rl_yes;
      RelativeLayout rlYes = rootView.findViewById(id);
      if (rlYes == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      return new DialogExitWebBinding((LinearLayout) rootView, rlYes, tvCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
