/*
 * Exercises CastBaseActivity through a subclass bound to the ad item layout that records each hook
 * the base class calls. Before each test the activity is built with Robolectric under an AppCompat
 * theme, taken through setup, and the main looper is idled. The tests then check the hook order,
 * EventBus delivery to onMessage, the loading dialog's show, text change and dismiss, and the
 * toast's custom layout. The controller is destroyed after each test.
 */
package com.pelvalix.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.pelvalix.common.BaseApp;
import com.pelvalix.common.R;
import com.pelvalix.common.base.eventbus.CastEventMessage;
import com.pelvalix.common.databinding.ItemAdLayoutBinding;
import com.pelvalix.common.widegt.dialog.CastLoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class CastBaseActivityTest {

    /** Records the base class's calls; isShowBack is asked only by checkView. */
    public static class RecordingActivity extends CastBaseActivity<ItemAdLayoutBinding> {
        final List<String> calls = new ArrayList<>();

        @Override
        protected void initView() {
            // Records whether the binding's root is the view found by the layout's id, that is,
            // whether the binding is already the content view when initView runs.
            calls.add("initView " + (getBinding().getRoot() == findViewById(R.id.item_ad_layout)));
        }

        @Override
        public boolean isShowBack() {
            calls.add("checkView");
            return false;
        }

        @Override
        protected void initData(Intent intent) {
            calls.add("initData");
        }

        @Override
        protected void lateInit() {
            calls.add("lateInit");
        }

        @Override
        public void onMessage(CastEventMessage message) {
            calls.add("message " + message.getMessage());
        }
    }

    private ActivityController<RecordingActivity> controller;
    private RecordingActivity activity;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(RecordingActivity.class);
        // setTheme only affects views inflated after it, so it is applied before setup runs
        // onCreate.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        activity = controller.setup().get();
        // Idling runs anything the base class posted to the main looper before a test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    @Test
    public void bindsThenCallsTheStepsInOrder() {
        // initView comes first with the binding already set as content view. Then come the
        // isShowBack check, initData with the launch intent, and lateInit last.
        assertEquals("[initView true, checkView, initData, lateInit]", activity.calls.toString());
    }

    @Test
    public void eventBusMessagesReachOnMessage() {
        // The message is the last recorded call right after posting, with no idling, so it reaches
        // onMessage during post.
        EventBus.getDefault().post(new CastEventMessage("hello"));
        assertEquals("message hello", activity.calls.get(activity.calls.size() - 1));
    }

    @Test
    public void loadingDialogShowsTheMessageUntilDismissed() {
        activity.showLoading("wait");
        // The dialog is taken as the latest one Robolectric saw shown.
        CastLoadingDialog dialog = (CastLoadingDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("wait", dialog.getBinding().tvMsg.getText().toString());
        // setLoadingText changes the message view of the same dialog object.
        activity.setLoadingText("still");
        assertEquals("still", dialog.getBinding().tvMsg.getText().toString());
        activity.dismissLoading();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void toastShowsTheTextInTheCustomLayout() {
        activity.showToast("done");
        // The toast carries a custom view, and the text is set on its tv_msg.
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_msg);
        assertEquals("done", text.getText().toString());
    }
}
