/*
 * Hosts the onboarding screen. On creation it hides the title bar, inflates the layout and places
 * a new OnBoardingFragment, wired to an OnBoardingPresenter that takes its ConfigurationService
 * from Koin, in the container. On each resume it would report a page load to the event collector.
 * Because createPageLoadEvent returns null, no page load event is collected.
 */
package com.zensavo.cookeat.onboarding;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Window;

import com.zensavo.cookeat.CookeatThemeActivity;
import com.zensavo.cookeat.R;
import com.zensavo.cookeat.analytics.CookeatEventCollector;
import com.zensavo.cookeat.configuration.service.ConfigurationService;
import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.gsmodeventcollector.GSTrackablePageLoad;
import com.zensavo.gsmodeventcollector.events.GSPageLoadEvent;

import org.koin.java.standalone.KoinJavaComponent;

/**
 * Activity displayed only once to the consumer to present Cookeat !
 */
public class OnBoardingActivity extends CookeatThemeActivity implements GSTrackablePageLoad {

    /**
     * Result code that the fragment passes to setResult when the user ends onboarding; a caller
     * compares the returned result code against it.
     */
    public static final int REQUEST_ONBOARDING_OK = 300;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView; Android throws if a window
        // feature is requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_onboarding);
        launchOnBoardingFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSPageLoadEvent pageLoadEvent = createPageLoadEvent();
        GSEventCollector eventCollector = getEventCollector();
        // Both values must be non-null before collecting, so with a null page load event
        // collectPageLoad is not called.
        if (eventCollector != null && pageLoadEvent != null) {
            eventCollector.collectPageLoad(pageLoadEvent);
        }
    }

    @Nullable
    @Override
    public GSEventCollector getEventCollector() {
        return CookeatEventCollector.getInstance();
    }

    @Nullable
    @Override
    public GSPageLoadEvent createPageLoadEvent() {
        return null;
    }

    /**
     * Add the onboarding fragment to the current activity.
     */
    private void launchOnBoardingFragment() {
        OnBoardingFragment onBoardingFragment = OnBoardingFragment.newInstance();
        // The presenter is not stored here; its constructor calls setPresenter on the fragment,
        // which keeps it until the fragment's own onCreate replaces it.
        new OnBoardingPresenter(onBoardingFragment, KoinJavaComponent.<ConfigurationService>get(ConfigurationService.class));
        // replace keeps a single onboarding fragment in the container, even if onCreate runs
        // again.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_onboarding_container, onBoardingFragment).commit();
    }
}
