/*
 * Wraps notification_layout, whose LinearLayout root holds five text views: music_tv, photo_tv,
 * tiktok_tv, video_tv and youtube_tv. Both inflate overloads pass the new root to bind, which can
 * also wrap a root that already exists. bind resolves the five children in that order and throws
 * on the first one it cannot find, so a successful binding always has all five fields non-null.
 */
package com.pelvalix.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvalix.tv.R;

public final class NotificationLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView musicTv;

  @NonNull
  public final TextView photoTv;

  @NonNull
  public final TextView tiktokTv;

  @NonNull
  public final TextView videoTv;

  @NonNull
  public final TextView youtubeTv;

  private NotificationLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView musicTv,
      @NonNull TextView photoTv, @NonNull TextView tiktokTv, @NonNull TextView videoTv,
      @NonNull TextView youtubeTv) {
    this.rootView = rootView;
    this.musicTv = musicTv;
    this.photoTv = photoTv;
    this.tiktokTv = tiktokTv;
    this.videoTv = videoTv;
    this.youtubeTv = youtubeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false gives the parent's layout parameters; attachment
    // only happens through the addView call when it is requested.
    View root = inflater.inflate(R.layout.notification_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so after a break it names the first missing child; if
    // photo_tv and video_tv are both absent, the message names only photo_tv.
    missingId: {
      id = R.id.music_tv;
      TextView musicTv = rootView.findViewById(id);
      if (musicTv == null) {
        break missingId;
      }

      id = R.id.photo_tv;
      TextView photoTv = rootView.findViewById(id);
      if (photoTv == null) {
        break missingId;
      }

      id = R.id.tiktok_tv;
      TextView tiktokTv = rootView.findViewById(id);
      if (tiktokTv == null) {
        break missingId;
      }

      id = R.id.video_tv;
      TextView videoTv = rootView.findViewById(id);
      if (videoTv == null) {
        break missingId;
      }

      id = R.id.youtube_tv;
      TextView youtubeTv = rootView.findViewById(id);
      if (youtubeTv == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups succeed, so a root that is not a
      // LinearLayout throws ClassCastException at this point.
      return new NotificationLayoutBinding((LinearLayout) rootView, musicTv, photoTv, tiktokTv,
          videoTv, youtubeTv);
    }
    // getResourceName turns the integer id into its readable resource name, so the message shows
    // which child was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
