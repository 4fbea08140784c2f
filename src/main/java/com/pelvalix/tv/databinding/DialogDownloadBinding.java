/*
 * Binds the download dialog's four required views to typed fields. The one-argument inflate passes
 * no parent; both overloads hand the new tree to bind, which resolves the ids in sequence and
 * throws as soon as one is absent.
 */
package com.pelvalix.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvalix.tv.R;

/**
 * Holds the views of R.layout.dialog_download, the format choice dialog.
 */
public final class DialogDownloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivProblem;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView text2;

  private DialogDownloadBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose, @NonNull ImageView ivProblem, @NonNull RecyclerView rvList, @NonNull TextView text2) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivProblem = ivProblem;
    this.rvList = rvList;
    this.text2 = text2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no layout params for the root, so its layout
    // attributes take effect only once a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDownloadBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so when a break jumps past the return it still holds the
    // id that was not found.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_problem;
      ImageView ivProblem = rootView.findViewById(id);
      if (ivProblem == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = rootView.findViewById(id);
      if (text2 == null) {
        break missingId;
      }

      return new DialogDownloadBinding((LinearLayout) rootView, ivClose, ivProblem, rvList, text2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: a layout lacking R.id.rv_list breaks with id equal to that value, text2 is never
    // looked up, and the message ends with the full resource name of rv_list.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
