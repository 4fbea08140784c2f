/*
 * Declares what a view must offer: toasts, error, no-network and loading views, plus its Activity.
 */
package com.pelvalix.common.base.mvp.imp;

import android.app.Activity;

public interface BaseView {
    void showToast(int resId);

    void showToast(String msg);

    void showErrorView();

    void showNoNetworkView();

    Activity getAct();
    void showLoadingView();
}
