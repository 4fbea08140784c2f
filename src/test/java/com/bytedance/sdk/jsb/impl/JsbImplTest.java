/*
 * Tests an interceptor chain that opens a panel and passes control from one interceptor to the
 * next. recorder builds a dynamic proxy for any interface that appends each call to the shared log
 * as "name [args]". Step appends its name and returns a fixed "handles" answer. Every test checks
 * the exact order in that log. That order shows the chain opening the panel first and then running
 * interceptors until one returns true. Later item clicks and index changes reach the recorded
 * listener, the panel and the engine manager.
 */
package com.bytedance.sdk.jsb.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import com.bytedance.ad.express.dynamic.session.config.AsyncConfig;
import com.bytedance.ad.express.dynamic.session.config.JsbResponseBuilder;
import com.bytedance.sdk.component.adexpress.theme.ThemeStatusBroadcastReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsbImplTest {
    /**
     * Shared by every recorder proxy and Step, so one list holds the combined order of calls.
     */
    private final List<String> log = new ArrayList<>();

    /** An interface whose calls are written to the log as "name args". */
    @SuppressWarnings("unchecked")
    private <T> T recorder(Class<T> type) {
        // The handler returns null for every method, and a proxy method with a primitive return
        // type would throw NullPointerException on that.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (p, m, args) -> {
            // A method called with no arguments has null args, so its entry is just the name, e.g.
            // "open"; otherwise it is e.g. "onItemPositionChanged [2]".
            log.add(m.getName() + (args == null ? "" : " " + Arrays.toString(args)));
            return null;
        });
    }

    /**
     * A minimal interceptor: intercept logs the name and returns handles; start, stop and cancel
     * do nothing.
     */
    private class Step implements Interceptor {
        final String name;
        final boolean handles;

        Step(String name, boolean handles) {
            this.name = name;
            this.handles = handles;
        }

        @Override
        public boolean intercept(Chain chain) {
            log.add(name);
            return handles;
        }

        @Override
        public void start() {
        }

        @Override
        public void stop() {
        }

        @Override
        public void cancel() {
        }
    }

    @Test
    public void chainOpensThePanelAndRunsUntilOneHandles() {
        Step a = new Step("a", false), b = new Step("b", true), c = new Step("c", true);
        InterceptorChain chain = new InterceptorChain(Arrays.asList(a, b, c), recorder(PanelController.class));
        // The panel opens first; a returns false so b runs, and b returns true so c is not
        // reached.
        chain.proceed();
        assertEquals("[open, a, b]", log.toString());
        // Resumes after b: only c runs, and "open" is not logged again.
        chain.proceedFrom(b);
        assertEquals("[open, a, b, c]", log.toString());
        assertTrue(chain.hasNext(b));
        // c is last in the list, and a step that is not in the list has no next step.
        assertFalse(chain.hasNext(c) || chain.hasNext(new Step("x", true)));
        // The chain stopping at a handler does not mark it completed; only setCompleted does.
        assertFalse(chain.isCompleted());
        chain.setCompleted(true);
        assertTrue(chain.isCompleted());
    }

    @Test
    public void clickInterceptorForwardsOneClickAndIndexChanges() {
        // A one-element array lets the anonymous host keep the listener the interceptor installs,
        // so the test can fire events on it.
        final ItemEventListener[] hostListener = new ItemEventListener[1];
        ItemViewHost host = new ItemViewHost() {
            @Override
            public void setEvent(ItemEvent itemEvent) {
            }

            @Override
            public View getView() {
                return null;
            }

            @Override
            public void setEventListener(ItemEventListener itemEventListener) {
                hostListener[0] = itemEventListener;
            }

            @Override
            public int getIndex() {
                return 0;
            }
        };
        PanelController panel = recorder(PanelController.class);
        // The holder returns the same recorded panel, so the interceptor's calls on it land in the
        // log too.
        ControllerHolder holder = () -> panel;
        InterceptorChain chain = new InterceptorChain(Arrays.asList(
                new ClickInterceptor(RuntimeEnvironment.getApplication(), holder, host), new Step("after", true)), panel);
        chain.setListener(recorder(ItemActionListener.class));
        // After "open", the click interceptor calls "resume" on the panel and handles the step, so
        // "after" never runs.
        chain.proceed();
        // The index change reaches the chain's listener as onItemPositionChanged with the new
        // index.
        hostListener[0].onIndexChanged(2);
        ItemInfo item = new ItemInfo();
        hostListener[0].onItemClick(null, item);
        // A second click on the same item adds no log entry; only one onItemClick is expected.
        hostListener[0].onItemClick(null, item);
        assertEquals(Arrays.asList("open", "resume", "onItemPositionChanged [2]",
                "onItemClick [" + host + ", " + item + "]"), log);
        assertTrue(chain.isCompleted());
    }

    @Test
    public void jsbCallHandlerRunsTheSessionAndRetriesOnIndexChange() {
        JsbEngine.Manager manager = recorder(JsbEngine.Manager.class);
        JsbEngine engine = () -> manager;
        JsbCallHandler async = new JsbCallHandler(RuntimeEnvironment.getApplication(), engine,
                new ThemeStatusBroadcastReceiver(), false, new AsyncConfig(), null, null);
        InterceptorChain chain = new InterceptorChain(Arrays.asList(async, new Step("next", true)), recorder(PanelController.class));
        chain.setListener(recorder(ItemActionListener.class));
        // start is called before proceed.
        async.start();
        chain.proceed();
        // The report carries index 1 and true, then the following "next" step runs, and the
        // session is completed, released and cleared.
        async.getRequest().changeIndex(1);                          // a next interceptor: retry there
        ItemInfo item = new ItemInfo();
        async.getRequest().click(item);
        // The repeated click adds nothing: the log ends at 8 entries, the last one being a single
        // onItemClick.
        async.getRequest().click(item);
        assertEquals(Arrays.asList("open", "begin [3]", "report [3, 1, true]", "next",
                "complete [3]", "release [3]", "clear"), log.subList(0, 7));
        assertTrue(log.get(7).startsWith("onItemClick [com.bytedance.ad.express.dynamic.session.impl.JsbSessionImpl"));
        assertEquals(8, log.size());
        assertTrue(chain.isCompleted());

        log.clear();
        JsbCallHandler last = new JsbCallHandler(RuntimeEnvironment.getApplication(), engine,
                new ThemeStatusBroadcastReceiver(), true, new JsbResponseBuilder(), null, null);
        InterceptorChain alone = new InterceptorChain(Arrays.asList(last), recorder(PanelController.class));
        alone.setListener(recorder(ItemActionListener.class));
        alone.proceed();
        last.getRequest().changeIndex(4);                           // nothing after it: delivered
        // With no interceptor after it, the report carries false and the index change reaches the
        // listener.
        assertEquals("[open, begin [2], report [2, 4, false], onItemPositionChanged [4]]", log.toString());
    }
}
