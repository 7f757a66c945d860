/*
 * Entry activity that decides where the app starts. It applies the brand theme, takes a target URI
 * from the url extra or the intent data, and resolves it through Firebase Dynamic Links. It then
 * either hosts a SplashScreenFragment wired to a new SplashScreenPresenter, hands the link
 * straight to NavigationManager, or finishes. The fragment in fl_splash_screen_container is the
 * state these methods share: it is reused when present and created only when absent.
 */
package com.zensavo.cookeat.splashscreen;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;
import android.view.WindowManager;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.zensavo.cookeat.R;
import com.zensavo.cookeat.dependencyloader.AppDependencyLoader;
import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.mod_android_cookeat_charte.activity.GSThemeActivity;
import com.zensavo.modcore.service.brand.GSBrandService;

import org.koin.java.standalone.KoinJavaComponent;

import timber.log.Timber;

public class SplashScreenActivity extends GSThemeActivity {

    /**
     * Intent string extra that is parsed as a URI; when present it replaces the intent data as the
     * link to resolve.
     */
    private static final String EXTRA_URL = "url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title, and the layout may extend beyond the screen decorations
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The brand theme is set before setContentView so that the inflated layout picks it up; an
        // unconfigured brand keeps the activity's current theme.
        GSBrandService brandService = KoinJavaComponent.get(GSBrandService.class);
        if (brandService.isConfigured()) {
            setTheme(brandService.getTheme());
        }

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.activity_splash_screen);

        // A restored splash goes on with its restored fragment, which keeps its own target URI, so
        // that the fragment has its presenter before it resumes.
        if (getFragmentById() != null) {
            launchSplashScreenFragment(null);
            return;
        }

        Uri deepLinkUri = null;

        if (getIntent() != null) {
            deepLinkUri = getIntent().getData();
        }

        String nextUrl = getIntent() != null ? getIntent().getStringExtra(EXTRA_URL) : null;

        Uri nextActivityUri = nextUrl != null ? Uri.parse(nextUrl) : null;

        if (nextActivityUri != null) {
            // The url extra takes precedence over the intent data
            deepLinkUri = nextActivityUri;
        } else if (deepLinkUri != null) {
            // Any link whose text contains "splashscreen" starts the plain splash with no target
            // and skips dynamic-link resolution.
            if (deepLinkUri.toString().contains("splashscreen")) {
                launchSplashScreenFragment(null);
                return;
            }
            // Links on the app host are not resolved as dynamic links
            if (deepLinkUri.getAuthority().equals(getString(R.string.app_host))) {
                deepLinkUri = null;
            }
        }

        // Without a link, a task root shows the splash, while an activity opened on top of an
        // existing task just finishes and uncovers the screen below it.
        if (deepLinkUri != null) {
            getDeepLink(deepLinkUri);
        } else if (isTaskRoot()) {
            launchSplashScreenFragment(null);
        } else {
            finish();
        }
    }

    private void getDeepLink(Uri deepLinkUri) {
        // The listeners are bound to this activity, so Play services removes them once it stops
        // and they never run on a stopped splash.
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(deepLinkUri)
                .addOnSuccessListener(this, data -> {
                    Uri dynamicLink = null;
                    if (data != null) {
                        dynamicLink = data.getLink();
                    }

                    if (dynamicLink == null) {
                        launchSplashScreenFragment(null);
                    } else {
                        // As task root, the resolved link becomes the fragment's target after the
                        // splash; otherwise the link is opened directly and this activity closes.
                        if (isTaskRoot()) {
                            launchSplashScreenFragment(dynamicLink);
                        } else {
                            // Navigate to deep link using navigation manager
                            NavigationManager.getInstance().goToUri(SplashScreenActivity.this, dynamicLink);
                            finish();
                        }
                    }
                })
                .addOnFailureListener(this, e -> {
                    // A failed resolution is logged, and the splash goes on without a target.
                    Timber.e(e);
                    launchSplashScreenFragment(null);
                });
    }

    @Override
    protected void onStop() {
        super.onStop();
        Timber.v("onStop(): is stopped by user? %s", !isFinishing());
        // isFinishing is false when the user leaves or the system stops the activity, as opposed
        // to finish() having been called.
        if (!isFinishing()) {
            // SplashScreen stopped without going to the next screen
            Crashlytics.logException(new IllegalStateException("App might be in a blocking state and cannot go to the next screen"));
        }
    }

    private void launchSplashScreenFragment(Uri nextActivityUri) {
        // A new presenter is built on every call, even when the fragment is reused, and is given
        // the fragment and the AppDependencyLoader from Koin.
        SplashScreenFragment splashScreenFragment = findOrCreateFragment(nextActivityUri);
        // Create the presenter
        new SplashScreenPresenter(splashScreenFragment, KoinJavaComponent.get(AppDependencyLoader.class));
    }

    private SplashScreenFragment findOrCreateFragment(Uri nextActivityUri) {
        SplashScreenFragment splashScreenFragment = (SplashScreenFragment) getFragmentById();
        // The replace is committed, not executed at once, so getFragmentById can still return null
        // until the transaction runs.
        if (splashScreenFragment == null) {
            splashScreenFragment = SplashScreenFragment.newInstance(nextActivityUri);

            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.replace(R.id.fl_splash_screen_container, splashScreenFragment);
            transaction.commit();
        }
        return splashScreenFragment;
    }

    private Fragment getFragmentById() {
        final FragmentManager supportFragmentManager = getSupportFragmentManager();
        return supportFragmentManager.findFragmentById(R.id.fl_splash_screen_container);
    }
}
