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
import com.zensavo.mod.user.ui.legacy.signin.SignInDialogFragment;
import com.zensavo.mod_android_legal.presenter.fragments.LegalCookieDialogFragment;
import com.zensavo.moddatatracking.DataTrackingApi;
import com.zensavo.moddatatracking.data.local.beans.EventParamRealm;
import com.zensavo.moddatatracking.data.local.beans.EventRealm;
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
        freshProcess();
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
            waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof AlertDialog);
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
        // The appliance screen shows its loading dialog until the choice is stored.
        waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog)
                || !ShadowDialog.getLatestDialog().isShowing());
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

    /**
     * Taps what the screen on top shows under that text (the nearest view around it that takes
     * taps), after laying the screen out as it is drawn.
     */
    public void tapText(String text) {
        View root = top().getWindow().getDecorView();
        waitFor(() -> {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, 1080, root.getMeasuredHeight());
            return findText(root, text) != null;
        });
        View view = findText(root, text);
        while (!view.hasOnClickListeners()) {
            assertTrue("nothing to tap at " + text, view.getParent() instanceof View);
            view = (View) view.getParent();
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Fills the sign-in dialog the screen on top shows and taps its sign-in button; gives its view. */
    public View signIn(String email, String password) {
        android.support.v4.app.FragmentManager fragments =
                ((android.support.v4.app.FragmentActivity) top()).getSupportFragmentManager();
        waitFor(() -> fragments.findFragmentByTag(SignInDialogFragment.TAG) != null);
        View dialog = fragments.findFragmentByTag(SignInDialogFragment.TAG).getView();
        ((android.widget.EditText) dialog.findViewById(com.zensavo.mod.user.R.id.et_sign_in_email)).setText(email);
        ((android.widget.EditText) dialog.findViewById(com.zensavo.mod.user.R.id.et_sign_in_password)).setText(password);
        dialog.findViewById(com.zensavo.mod.user.R.id.bt_sign_in).performClick();
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    /**
     * The analytics events of the run, those already sent to the stand-in server then those still
     * stored, each as its type under "type" and its parameters by name.
     */
    public java.util.List<java.util.Map<String, String>> events() throws java.io.IOException {
        java.util.List<java.util.Map<String, String>> events = new java.util.ArrayList<>();
        java.net.URL url = new java.net.URL("http://localhost:" + StubServer.DEFAULT_PORT + "/v2/events/"
                + DataTrackingApi.getInstance().getModuleConfig().getSsid());
        try (java.io.InputStream in = url.openStream()) {
            com.google.gson.JsonObject sent = new com.google.gson.JsonParser()
                    .parse(new java.io.InputStreamReader(in, java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
            for (com.google.gson.JsonElement element : sent.getAsJsonArray("events")) {
                java.util.Map<String, String> event = new java.util.HashMap<>();
                event.put("type", element.getAsJsonObject().get("type").getAsString());
                for (com.google.gson.JsonElement param : element.getAsJsonObject().getAsJsonArray("params")) {
                    com.google.gson.JsonElement value = param.getAsJsonObject().get("value");
                    event.put(param.getAsJsonObject().get("name").getAsString(),
                            value == null || value.isJsonNull() ? null : value.getAsString());
                }
                events.add(event);
            }
        }
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        for (EventRealm stored : realm.copyFromRealm(realm.where(EventRealm.class).findAll())) {
            java.util.Map<String, String> event = new java.util.HashMap<>();
            event.put("type", stored.getEventType());
            for (EventParamRealm param : stored.getEventParam()) {
                event.put(param.getParamName(), param.getParamValue());
            }
            events.add(event);
        }
        realm.close();
        return events;
    }

    /**
     * Runs in one JVM share static state that a new install would not have: the lifecycle library
     * sets up its activity callbacks once, on the first application only, and the Realm stand-in
     * keeps its data for the JVM's life.
     */
    private static void freshProcess() throws ReflectiveOperationException {
        java.lang.reflect.Field initialized = Class.forName("android.arch.lifecycle.LifecycleDispatcher")
                .getDeclaredField("sInitialized");
        initialized.setAccessible(true);
        ((java.util.concurrent.atomic.AtomicBoolean) initialized.get(null)).set(false);
        clearRealms();
    }

    /** Empties every store of the Realm stand-in. */
    private static void clearRealms() throws ReflectiveOperationException {
        Class<?> store = Class.forName("io.realm.RealmStore");
        java.lang.reflect.Field stores = store.getDeclaredField("STORES");
        stores.setAccessible(true);
        java.lang.reflect.Method clearAll = store.getDeclaredMethod("clearAll");
        clearAll.setAccessible(true);
        synchronized (store) {
            for (Object realm : ((java.util.Map<?, ?>) stores.get(null)).values()) {
                clearAll.invoke(realm);
            }
        }
    }

    /**
     * Ends the screens still open, as the end of the process would, stops the server and the app's
     * Timber tree, and leaves no data or frame parser of the run.
     */
    public void close() {
        boolean top = true;
        while (!screens.isEmpty()) {
            ActivityController<? extends Activity> screen = screens.pop();
            try {
                if (top) {
                    screen.pause().stop();
                }
                screen.destroy();
            } catch (RuntimeException e) {
                Timber.w(e, "Screen not ended");
            }
            top = false;
        }
        server.stop();
        Timber.uprootAll();
        try {
            clearRealms();
            java.lang.reflect.Field parsers = com.zensavo.gsbleframework.parsers.AbsGSFrameParser.class
                    .getDeclaredField("sRegistered");
            parsers.setAccessible(true);
            ((java.util.List<?>) parsers.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
