/*
 * Checks that a trackable page fragment reports its page load on each resume through the collector
 * it returns, and how events render their parameters. A single static collector writes every event
 * and page load into a static list as a string. Because that list outlives each test, every test
 * clears it first. The fragment subclass reads its collector from a package-visible field, so a
 * test can set it to null.
 */
package com.zensavo.gsmodeventcollector.ui;

import static org.junit.Assert.assertEquals;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.zensavo.cookeat.analytics.events.InspirationBlockDailyTipCardEvent;
import com.zensavo.cookeat.myuniverse.adapter.MyUniversePages;
import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.gsmodeventcollector.events.GSEvent;
import com.zensavo.gsmodeventcollector.events.GSPageLoadEvent;
import com.zensavo.modrecipes.analytics.MyCreationsTileTouchedEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GSTrackablePageLoadFragmentTest {

    private static final List<String> sCollected = new ArrayList<>();

    private static final GSEventCollector COLLECTOR = new GSEventCollector() {
        @Override
        public void collectEvent(@NonNull GSEvent event) {
            // Events are written as the type followed by the parameter map; page loads are written
            // as section label/element type.
            sCollected.add(event.getType() + " " + event.getParameters());
        }

        @Override
        public void collectPageLoad(@NonNull GSPageLoadEvent pageLoad) {
            sCollected.add(pageLoad.getSectionLabel() + "/" + pageLoad.getElementType());
        }
    };

    /**
     * A page of My universe, tracked the way the module fragments are.
     */
    public static class NotebookPageFragment extends GSTrackablePageLoadFragment {
        GSEventCollector mEventCollector = COLLECTOR;

        @Override
        public GSPageLoadEvent createPageLoadEvent() {
            return MyUniversePages.NOTEBOOK.getPageLoadEvent();
        }

        @Override
        public GSEventCollector getEventCollector() {
            return mEventCollector;
        }
    }

    private ActivityController<FragmentActivity> showFragment(NotebookPageFragment fragment) {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        // The fragment is added without a container, via commitNow, on an activity that setup has
        // already resumed, so the fragment resumes before this method returns.
        controller.get().getSupportFragmentManager().beginTransaction().add(fragment, "page").commitNow();
        return controller;
    }

    @Test
    public void thePageLoadIsCollectedOnEveryResume() {
        sCollected.clear();
        ActivityController<FragmentActivity> controller = showFragment(new NotebookPageFragment());

        // One pause and resume on top of the first resume gives two page loads in total.
        controller.pause().resume();

        assertEquals(2, sCollected.size());
        assertEquals("ACCOUNT/Account_My_Universe", sCollected.get(0));
    }

    @Test
    public void withoutACollectorNothingIsSent() {
        sCollected.clear();
        NotebookPageFragment fragment = new NotebookPageFragment();
        // With a null collector, the fragment must send nothing on either resume.
        fragment.mEventCollector = null;

        showFragment(fragment).pause().resume();

        assertEquals(0, sCollected.size());
    }

    @Test
    public void anEventCarriesWhatItsSubclassStoresAsItsParameters() {
        sCollected.clear();
        MyCreationsTileTouchedEvent tileEvent = new MyCreationsTileTouchedEvent();
        tileEvent.setAction(MyCreationsTileTouchedEvent.TILE_CREATE_ACTION_VALUE);

        COLLECTOR.collectEvent(new InspirationBlockDailyTipCardEvent());
        COLLECTOR.collectEvent(tileEvent);

        // The two events store their parameter key in different case, ACTION and action, and the
        // string shows each key exactly as stored.
        assertEquals("BUTTON_TOUCHED_INSIDE_INSPIRATION_DAILY_TIP {ACTION=home_promoted_content}", sCollected.get(0));
        assertEquals("BUTTON_TOUCHED_INSIDE_MY_CREATIONS {action=mycreations_create_recipe}", sCollected.get(1));
    }
}
