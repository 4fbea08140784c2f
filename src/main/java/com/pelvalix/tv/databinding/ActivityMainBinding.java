/*
 * Gives typed access to the views of the activity_main layout, whose root is a DrawerLayout. The
 * inflate overloads inflate the layout and delegate to bind. bind finds seven views by id, takes
 * drawerLayout from the root itself, and passes them all to the private constructor. A missing id
 * ends bind with a NullPointerException naming it; a root of another type ends it with a
 * ClassCastException.
 */
package com.pelvalix.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.navigation.NavigationView;
import com.pelvalix.tv.R;
import com.pelvalix.tv.weight.ScreenNoScrollViewPager;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final TextView btnAboutUs;

  @NonNull
  public final TextView btnExit;

  /**
   * Same reference as rootView, since bind casts the root for both fields instead of searching for
   * an id.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final View headerView;

  @NonNull
  public final ImageView iconLogo;

  @NonNull
  public final NavigationView navViewLeft;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final ScreenNoScrollViewPager viewPager;

  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull TextView btnAboutUs,
      @NonNull TextView btnExit, @NonNull DrawerLayout drawerLayout, @NonNull View headerView,
      @NonNull ImageView iconLogo, @NonNull NavigationView navViewLeft,
      @NonNull TextView tvAppName, @NonNull ScreenNoScrollViewPager viewPager) {
    this.rootView = rootView;
    this.btnAboutUs = btnAboutUs;
    this.btnExit = btnExit;
    this.drawerLayout = drawerLayout;
    this.headerView = headerView;
    this.iconLogo = iconLogo;
    this.navViewLeft = navViewLeft;
    this.tvAppName = tvAppName;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the root is left detached and without parent
   * layout parameters.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach. If attachToParent is true, the root is added by hand, and
   * a null parent then throws a NullPointerException at addView.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each step records its id before searching, so the throw after the block always names the
    // lookup that failed.
    missingId: {
      id = R.id.btn_about_us;
      TextView btnAboutUs = rootView.findViewById(id);
      if (btnAboutUs == null) {
        break missingId;
      }

      id = R.id.btn_exit;
      TextView btnExit = rootView.findViewById(id);
      if (btnExit == null) {
        break missingId;
      }

      // The root is cast without a lookup, so this view cannot be the missing one. The cast runs
      // after the two button lookups: a root that is not a DrawerLayout, with both buttons
      // present, fails here with a ClassCastException before the remaining ids are checked.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.header_view;
      View headerView = rootView.findViewById(id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.icon_logo;
      ImageView iconLogo = rootView.findViewById(id);
      if (iconLogo == null) {
        break missingId;
      }

      id = R.id.nav_view_left;
      NavigationView navViewLeft = rootView.findViewById(id);
      if (navViewLeft == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      TextView tvAppName = rootView.findViewById(id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.view_pager;
      // findViewById's generic result is cast to ScreenNoScrollViewPager at this assignment, so a
      // view with this id of another type throws a ClassCastException rather than a missing-view
      // error.
      ScreenNoScrollViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityMainBinding((DrawerLayout) rootView, btnAboutUs, btnExit, drawerLayout,
          headerView, iconLogo, navViewLeft, tvAppName, viewPager);
    }
    // Example: if nav_view_left is absent, id holds that id when the break fires, and the message
    // names it. tv_app_name and view_pager are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
