/*
 * Collects the views of the activity_more_web layout into one object: the root plus five views,
 * each required, including the RecyclerView web_func_rv. inflate builds the tree and forwards its
 * root to bind. bind searches for the five ids one at a time and returns a new binding only when
 * all of them exist; otherwise it throws a NullPointerException naming the first id not found.
 */
package com.pelvalix.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvalix.tv.R;

public final class ActivityMoreWebBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adLayout;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final View statusBarHeightView;

  @NonNull
  public final RecyclerView webFuncRv;

  private ActivityMoreWebBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout adLayout,
      @NonNull ImageView backIv, @NonNull LinearLayout llTitle, @NonNull View statusBarHeightView,
      @NonNull RecyclerView webFuncRv) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.backIv = backIv;
    this.llTitle = llTitle;
    this.statusBarHeightView = statusBarHeightView;
    this.webFuncRv = webFuncRv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and attaching off, so the returned root has no parent.
   */
  @NonNull
  public static ActivityMoreWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater itself never attaches. A true attachToParent adds the root to parent by addView,
   * which needs a non-null parent or throws a NullPointerException.
   */
  @NonNull
  public static ActivityMoreWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_more_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMoreWebBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The first failed lookup breaks out with id still holding the id it searched for.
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

      id = R.id.ll_title;
      LinearLayout llTitle = rootView.findViewById(id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.status_bar_height_view;
      View statusBarHeightView = rootView.findViewById(id);
      if (statusBarHeightView == null) {
        break missingId;
      }

      // Last lookup in the chain, so a missing web_func_rv is reported only when every earlier id
      // was found.
      id = R.id.web_func_rv;
      RecyclerView webFuncRv = rootView.findViewById(id);
      if (webFuncRv == null) {
        break missingId;
      }

      // The cast runs once all lookups have passed; a root that is not a RelativeLayout throws a
      // ClassCastException here.
      return new ActivityMoreWebBinding((RelativeLayout) rootView, adLayout, backIv, llTitle,
          statusBarHeightView, webFuncRv);
    }
    // Example: with back_iv absent, the break fires right after adLayout was found, so the message
    // names back_iv and the three later ids are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
