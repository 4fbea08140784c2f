/*
 * Checks that CastBaseFragment inflates its view binding, makes the binding's root the fragment's
 * view, and sets the viewBinding field before initView runs. The test adds a subclass to a set-up
 * FragmentActivity and compares the binding seen in initView with getView.
 */
package com.pelvalix.common.base;

import static org.junit.Assert.assertSame;

import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

import com.pelvalix.common.BaseApp;
import com.pelvalix.common.databinding.ItemAdLayoutBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class CastBaseFragmentTest {

    public static class BoundFragment extends CastBaseFragment<ItemAdLayoutBinding> {
        ViewBinding seenInInitView;

        @Override
        protected void initView() {
            seenInInitView = viewBinding;
        }
    }

    @Test
    public void inflatesItsBindingAsTheViewBeforeInitView() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BoundFragment fragment = new BoundFragment();
        // commitNow runs the fragment's view creation before it returns, so getView and the
        // binding seen in initView are set when the assertion runs.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertSame(fragment.getView(), fragment.seenInInitView.getRoot());
    }
}
