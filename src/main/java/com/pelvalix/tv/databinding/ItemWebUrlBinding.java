/*
 * Wraps the item_web_url layout and keeps typed references to its icon image and name text, so
 * callers don't have to look them up again. Both inflate overloads build the view tree and pass
 * its root to bind. bind finds each child by id and fails at once if one is missing. Callers that
 * already have an inflated root can use bind directly.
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
import androidx.viewbinding.ViewBinding;

import com.pelvalix.tv.R;

public final class ItemWebUrlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView urlIconTv;

  @NonNull
  public final TextView urlNameTv;

  private ItemWebUrlBinding(@NonNull LinearLayout rootView, @NonNull ImageView urlIconTv,
      @NonNull TextView urlNameTv) {
    this.rootView = rootView;
    this.urlIconTv = urlIconTv;
    this.urlNameTv = urlNameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWebUrlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWebUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach set to false lets the parent supply layout
    // parameters, while the actual attachment is left to the explicit addView below.
    View root = inflater.inflate(R.layout.item_web_url, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWebUrlBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id before running, so a break leaves id holding the first child not
    // found; if only the icon exists, the message names url_name_tv.
    missingId: {
      id = R.id.url_icon_tv;
      ImageView urlIconTv = rootView.findViewById(id);
      if (urlIconTv == null) {
        break missingId;
      }

      id = R.id.url_name_tv;
      TextView urlNameTv = rootView.findViewById(id);
      if (urlNameTv == null) {
        break missingId;
      }

      return new ItemWebUrlBinding((LinearLayout) rootView, urlIconTv, urlNameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The root cast throws ClassCastException rather than this exception when the root is not a
    // LinearLayout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
