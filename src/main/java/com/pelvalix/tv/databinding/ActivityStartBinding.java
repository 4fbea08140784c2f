/*
 * Binds the activity_start layout. Inflate builds the view tree and passes its RelativeLayout root
 * to bind. Bind looks up ten views by id and stores them in public final fields, so later access
 * is a plain field read. If any lookup fails, bind throws an exception naming that id, and no
 * partly filled binding is returned.
 */
package com.pelvalix.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.pelvalix.tv.R;

public final class ActivityStartBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adLayout;

  @NonNull
  public final ImageView icLogo;

  /**
   * Same object as the root: bind assigns the root here instead of looking up an id.
   */
  @NonNull
  public final RelativeLayout ll;

  @NonNull
  public final LinearLayout llPrivacy;

  @NonNull
  public final RelativeLayout rl2;

  @NonNull
  public final View statusBarHeightView;

  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvAppName;

  /**
   * Typed as a Lottie LottieAnimationView, unlike the TextView fields around it.
   */
  @NonNull
  public final LottieAnimationView tvLoading;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvTerms;

  private ActivityStartBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout adLayout,
      @NonNull ImageView icLogo, @NonNull RelativeLayout ll, @NonNull LinearLayout llPrivacy,
      @NonNull RelativeLayout rl2, @NonNull View statusBarHeightView, @NonNull TextView tvAgree,
      @NonNull TextView tvAppName, @NonNull LottieAnimationView tvLoading,
      @NonNull TextView tvPrivacy, @NonNull TextView tvTerms) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.icLogo = icLogo;
    this.ll = ll;
    this.llPrivacy = llPrivacy;
    this.rl2 = rl2;
    this.statusBarHeightView = statusBarHeightView;
    this.tvAgree = tvAgree;
    this.tvAppName = tvAppName;
    this.tvLoading = tvLoading;
    this.tvPrivacy = tvPrivacy;
    this.tvTerms = tvTerms;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False makes the inflater return the layout's own root, which bind needs, instead of the
    // parent. The parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_start, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here. The one-argument
      // inflate always passes false, so it never gets here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Id is set before each lookup, so after a break it holds the id that failed. For example, if
    // ll_privacy is absent, adLayout and ic_logo have already passed and id is left as
    // R.id.ll_privacy.
    missingId: {
      id = R.id.adLayout;
      FrameLayout adLayout = rootView.findViewById(id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.ic_logo;
      ImageView icLogo = rootView.findViewById(id);
      if (icLogo == null) {
        break missingId;
      }

      // No lookup happens here; the cast throws ClassCastException if the root is not a
      // RelativeLayout.
      RelativeLayout ll = (RelativeLayout) rootView;

      id = R.id.ll_privacy;
      LinearLayout llPrivacy = rootView.findViewById(id);
      if (llPrivacy == null) {
        break missingId;
      }

      id = R.id.rl2;
      RelativeLayout rl2 = rootView.findViewById(id);
      if (rl2 == null) {
        break missingId;
      }

      id = R.id.status_bar_height_view;
      View statusBarHeightView = rootView.findViewById(id);
      if (statusBarHeightView == null) {
        break missingId;
      }

      id = R.id.tv_agree;
      TextView tvAgree = rootView.findViewById(id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      TextView tvAppName = rootView.findViewById(id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tv_loading;
      LottieAnimationView tvLoading = rootView.findViewById(id);
      if (tvLoading == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView tvPrivacy = rootView.findViewById(id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_terms;
      TextView tvTerms = rootView.findViewById(id);
      if (tvTerms == null) {
        break missingId;
      }

      // Reached only after all ten lookups returned non-null, which keeps the @NonNull promise on
      // every field.
      return new ActivityStartBinding((RelativeLayout) rootView, adLayout, icLogo, ll, llPrivacy,
          rl2, statusBarHeightView, tvAgree, tvAppName, tvLoading, tvPrivacy, tvTerms);
    }
    // Turns the numeric id into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
