package com.zensavo.cookeat;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListAdapter;

import com.zensavo.cookeat.splashscreen.SplashScreenActivity;
import com.zensavo.mod_android_legal.R;
import com.zensavo.mod_android_legal.presenter.fragments.LegalCookieDialogFragment;
import com.zensavo.stubserver.StubServer;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import timber.log.Timber;

/**
 * The app as a user runs it, for tests on {@code @Config(application = CookeatApplication.class)}:
 * the stand-in server, the manifest's content providers created as Android creates them, the splash
 * screen built with the launcher intent, then each screen the app itself opens, built from the
 * intent it started, with results handed back to the screen below as Android does.
 */
public class AppRun {

    public final StubServer server;
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();

    public AppRun() throws Exception {
        server = StubServer.start(StubServer.DEFAULT_PORT);
        newProcess();
        android.app.Application app = RuntimeEnvironment.getApplication();
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo info : providers == null ? new ProviderInfo[0] : providers) {
            Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class))
                    .create(info);
        }
    }

    /** Waits (running the main looper) until the condition holds, five seconds at most. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("Timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The splash screen, as the launcher starts it. */
    public SplashScreenActivity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashScreenActivity.class.getName());
        return (SplashScreenActivity) open(intent);
    }

    /** Builds the screen an intent starts, on top of the current ones. */
    public Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            screens.push(controller);
            controller.setup();
            ShadowLooper.idleMainLooper();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The screen on top. */
    public Activity top() {
        return screens.peek().get();
    }

    /**
     * Waits until the screen on top starts another, then opens it as the user sees it: the screen
     * below is paused and stopped, or destroyed when it finished.
     */
    public Activity next() {
        ActivityController<? extends Activity> below = screens.peek();
        ShadowActivity shadow = shadowOf(below.get());
        waitFor(() -> shadow.peekNextStartedActivity() != null);
        Intent intent = shadow.peekNextStartedActivity();
        ShadowActivity.IntentForResult forResult = shadow.peekNextStartedActivityForResult();
        shadow.getNextStartedActivity();
        if (below.get().isFinishing()) {
            screens.pop();
            below.pause().stop().destroy();
        } else {
            below.pause().stop();
        }
        Activity opened = open(intent);
        if (forResult != null && forResult.intent == intent) {
            requests.put(opened, forResult);
        }
        return opened;
    }

    private final java.util.Map<Activity, ShadowActivity.IntentForResult> requests = new java.util.HashMap<>();

    /** Waits until the screen on top finishes, then goes back to the one below, with its result. */
    public Activity back() {
        ActivityController<? extends Activity> finished = screens.peek();
        waitFor(() -> finished.get().isFinishing());
        screens.pop();
        ShadowActivity.IntentForResult request = requests.remove(finished.get());
        finished.pause().stop().destroy();
        ActivityController<? extends Activity> below = screens.peek();
        assertNotNull("no screen below", below);
        if (request != null) {
            ShadowActivity shadow = shadowOf(finished.get());
            shadowOf(below.get()).receiveResult(request.intent, shadow.getResultCode(), shadow.getResultIntent());
        }
        below.restart().start().resume();
        ShadowLooper.idleMainLooper();
        return below.get();
    }

    /** Taps the view of the screen on top. */
    public void tap(int id) {
        View view = top().findViewById(id);
        assertNotNull("no view " + id, view);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * A first launch as a user makes it: the splash, the cookie notice accepted, the appliance of
     * that name picked in the appliance selection (its kitchenware as offered), then the screen
     * the splash hands over to, returned.
     */
    public Activity firstLaunch(String applianceName) {
        launch();
        acceptCookies();
        Activity selection = next();
        RecyclerView domains = selection.findViewById(com.zensavo.gsmodappliance.R.id.rv_appliances);
        waitFor(() -> domains.getAdapter() != null && domains.getAdapter().getItemCount() > 0);
        boolean picked = false;
        for (int i = 0; !picked && i < domains.getAdapter().getItemCount(); i++) {
            domains.measure(0, 0);
            domains.layout(0, 0, 1000, 4000);
            Dialog before = ShadowDialog.getLatestDialog();
            domains.getChildAt(i).performClick();
            waitFor(() -> ShadowDialog.getLatestDialog() != before);
            AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
            ListAdapter names = choice.getListView().getAdapter();
            for (int j = 0; !picked && j < names.getCount(); j++) {
                if (applianceName.equals(String.valueOf(names.getItem(j)))) {
                    choice.getListView().performItemClick(null, j, j);
                    picked = true;
                }
            }
            if (!picked) {
                choice.dismiss();
            }
        }
        assertTrue("no appliance " + applianceName, picked);
        ShadowLooper.idleMainLooper();
        Dialog latest = ShadowDialog.getLatestDialog();
        if (latest != null && latest.isShowing()) {
            // The appliance's kitchenware, as offered.
            ((AlertDialog) latest).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        tap(com.zensavo.gsmodappliance.R.id.bt_appliance_accessory_terminate);
        back();
        return next();
    }

    /** Waits for the cookie notice on the screen on top and accepts every kind of cookie. */
    public void acceptCookies() {
        android.support.v4.app.FragmentManager fragments =
                ((android.support.v4.app.FragmentActivity) top()).getSupportFragmentManager();
        waitFor(() -> fragments.findFragmentByTag(LegalCookieDialogFragment.TAG) != null);
        ((android.support.v4.app.DialogFragment) fragments.findFragmentByTag(LegalCookieDialogFragment.TAG))
                .getDialog().findViewById(R.id.bt_legal_cookies_accept).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Ends the screens still open, as the process ends, then stops the server and the app's Timber tree. */
    public void close() {
        if (!screens.isEmpty()) {
            screens.peek().pause().stop();
        }
        while (!screens.isEmpty()) {
            screens.pop().destroy();
        }
        server.stop();
        Timber.uprootAll();
    }

    /**
     * The JVM runs one app after another: what the lifecycle library does once a process is undone,
     * so the manifest's lifecycle provider registers its activity callbacks on this application.
     */
    private static void newProcess() throws ReflectiveOperationException {
        java.lang.reflect.Field initialized = Class.forName("android.arch.lifecycle.LifecycleDispatcher")
                .getDeclaredField("sInitialized");
        initialized.setAccessible(true);
        ((java.util.concurrent.atomic.AtomicBoolean) initialized.get(null)).set(false);
    }
}
