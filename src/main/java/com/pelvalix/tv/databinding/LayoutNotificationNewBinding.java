/*
 * Wraps layout_notification_new, whose RelativeLayout root holds a button text, a close text, an
 * icon and a message text, matching the shape of the _1 binding. Inflation always goes through
 * bind, which looks up the four children in a fixed order and stops at the first one missing. The
 * root is exposed both through getRoot and as the public layoutId field.
 */
package com.pelvalix.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvalix.tv.R;

public final class LayoutNotificationNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnNotifyNew;

  @NonNull
  public final TextView closeTv;

  @NonNull
  public final ImageView iconNotifyNew;

  /**
   * This is the same object as rootView, because bind assigns the cast root instead of searching
   * for a child.
   */
  @NonNull
  public final RelativeLayout layoutId;

  @NonNull
  public final TextView textNotifyNew;

  private LayoutNotificationNewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnNotifyNew, @NonNull TextView closeTv, @NonNull ImageView iconNotifyNew,
      @NonNull RelativeLayout layoutId, @NonNull TextView textNotifyNew) {
    this.rootView = rootView;
    this.btnNotifyNew = btnNotifyNew;
    this.closeTv = closeTv;
    this.iconNotifyNew = iconNotifyNew;
    this.layoutId = layoutId;
    this.textNotifyNew = textNotifyNew;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNotificationNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNotificationNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false gives the parent's layout parameters; attachment
    // only happens through the addView call when it is requested.
    View root = inflater.inflate(R.layout.layout_notification_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNotificationNewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so after a break it names the first missing child; if
    // btn_notify_new is absent, the message names btn_notify_new whatever else is missing.
    missingId: {
      id = R.id.btn_notify_new;
      TextView btnNotifyNew = rootView.findViewById(id);
      if (btnNotifyNew == null) {
        break missingId;
      }

      id = R.id.close_tv;
      TextView closeTv = rootView.findViewById(id);
      if (closeTv == null) {
        break missingId;
      }

      id = R.id.icon_notify_new;
      ImageView iconNotifyNew = rootView.findViewById(id);
      if (iconNotifyNew == null) {
        break missingId;
      }

      // layoutId is taken from the root rather than found by id, so it cannot be missing; the cast
      // throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout layoutId = (RelativeLayout) rootView;

      id = R.id.text_notify_new;
      TextView textNotifyNew = rootView.findViewById(id);
      if (textNotifyNew == null) {
        break missingId;
      }

      return new LayoutNotificationNewBinding((RelativeLayout) rootView, btnNotifyNew, closeTv,
          iconNotifyNew, layoutId, textNotifyNew);
    }
    // getResourceName turns the integer id into its readable resource name, so the message shows
    // which child was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
