/*
 * Binds the home screen's views: an ad container and eight TextView tiles inside a ScrollView
 * root. inflate creates the tree and bind fetches each tile by id in a fixed order, building the
 * holder only when all nine lookups succeed; otherwise it throws a NullPointerException that names
 * the first id not found.
 */
package com.pelvalix.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvalix.tv.R;

/**
 * Holds the views of R.layout.fragment_home, the home tiles.
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * getRoot returns this with its ScrollView type, so callers can use it as a ScrollView without
   * casting.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FrameLayout adLayout;

  /**
   * Each tile, ll_connect and icon_setting included, is bound as a TextView, so changing one of
   * them to another view class in the layout makes bind fail with ClassCastException.
   */
  @NonNull
  public final TextView googleBtn;

  @NonNull
  public final TextView iconSetting;

  @NonNull
  public final TextView llConnect;

  @NonNull
  public final TextView musicBtn;

  @NonNull
  public final TextView photoBtn;

  @NonNull
  public final TextView tiktokBtn;

  @NonNull
  public final TextView videoBtn;

  @NonNull
  public final TextView youtubeBtn;

  private FragmentHomeBinding(@NonNull ScrollView rootView, @NonNull FrameLayout adLayout, @NonNull TextView googleBtn, @NonNull TextView iconSetting, @NonNull TextView llConnect, @NonNull TextView musicBtn, @NonNull TextView photoBtn, @NonNull TextView tiktokBtn, @NonNull TextView videoBtn, @NonNull TextView youtubeBtn) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.googleBtn = googleBtn;
    this.iconSetting = iconSetting;
    this.llConnect = llConnect;
    this.musicBtn = musicBtn;
    this.photoBtn = photoBtn;
    this.tiktokBtn = tiktokBtn;
    this.videoBtn = videoBtn;
    this.youtubeBtn = youtubeBtn;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the return is the ScrollView root; with attachToParent true the parent
    // must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so that the throw can report which view was absent.
    int id;
    missingId: {
      id = R.id.adLayout;
      FrameLayout adLayout = rootView.findViewById(id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.google_btn;
      TextView googleBtn = rootView.findViewById(id);
      if (googleBtn == null) {
        break missingId;
      }

      id = R.id.icon_setting;
      TextView iconSetting = rootView.findViewById(id);
      if (iconSetting == null) {
        break missingId;
      }

      id = R.id.ll_connect;
      TextView llConnect = rootView.findViewById(id);
      if (llConnect == null) {
        break missingId;
      }

      id = R.id.music_btn;
      TextView musicBtn = rootView.findViewById(id);
      if (musicBtn == null) {
        break missingId;
      }

      id = R.id.photo_btn;
      TextView photoBtn = rootView.findViewById(id);
      if (photoBtn == null) {
        break missingId;
      }

      id = R.id.tiktok_btn;
      TextView tiktokBtn = rootView.findViewById(id);
      if (tiktokBtn == null) {
        break missingId;
      }

      id = R.id.video_btn;
      TextView videoBtn = rootView.findViewById(id);
      if (videoBtn == null) {
        break missingId;
      }

      id = R.id.youtube_btn;
      TextView youtubeBtn = rootView.findViewById(id);
      if (youtubeBtn == null) {
        break missingId;
      }

      // All nine views were found; the cast fails if the layout's root is not a ScrollView.
      return new FragmentHomeBinding((ScrollView) rootView, adLayout, googleBtn, iconSetting, llConnect, musicBtn, photoBtn, tiktokBtn, videoBtn, youtubeBtn);
    }
    // Example: without R.id.photo_btn, the first five lookups succeed, id is left at
    // R.id.photo_btn, tiktok_btn onward are skipped, and getResourceName gives its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
