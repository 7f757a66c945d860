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
import android.os.Handler;
import android.os.Looper;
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

import java.security.Permission;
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
            System.out.println("Screen: " + type.getSimpleName());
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
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            // A new task: every screen of the old one goes.
            below.pause().stop();
            while (!screens.isEmpty()) {
                screens.pop().destroy();
            }
        } else if (below.get().isFinishing()) {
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
     * Ends the screens still open, as the process ends, then stops the server and the app's Timber
     * tree; the crash handler the process installed (CaocInitProvider) ends with it.
     */
    public void close() {
        if (!screens.isEmpty()) {
            screens.peek().pause().stop();
        }
        while (!screens.isEmpty()) {
            screens.pop().destroy();
        }
        server.stop();
        Timber.uprootAll();
        Thread.setDefaultUncaughtExceptionHandler(handlerBeforeStart);
    }

    private final Thread.UncaughtExceptionHandler handlerBeforeStart = Thread.getDefaultUncaughtExceptionHandler();

    /** Whether the screen on top, laid out as tapText lays it out, shows this text. */
    public boolean shows(String text) {
        return find(layOut(top().getWindow().getDecorView()), text) != null;
    }

    /** Lays the screen out as it is drawn, as tall as its content. */
    private static View layOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        return root;
    }

    /**
     * Throws the exception on the main thread, where nothing catches it: Android's runtime then
     * hands it to the thread's uncaught-exception handler.
     */
    public void crashOnMainThread(RuntimeException exception) {
        new Handler(Looper.getMainLooper()).post(() -> {
            throw exception;
        });
        try {
            ShadowLooper.idleMainLooper();
        } catch (RuntimeException uncaught) {
            Thread thread = Thread.currentThread();
            thread.getUncaughtExceptionHandler().uncaughtException(thread, uncaught);
        }
    }

    /**
     * Runs what may end the app's process as Android code ends it (Process.killProcess, then
     * System.exit): there the app ends, not the test run. True when the process ended.
     */
    @SuppressWarnings("removal")
    public static boolean endsProcess(Runnable action) {
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new ProcessEnded();
            }

            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkPermission(Permission permission, Object context) {
            }
        });
        try {
            action.run();
            return false;
        } catch (RuntimeException e) {
            for (Throwable cause = e; cause != null; cause = cause.getCause()) {
                if (cause instanceof ProcessEnded) {
                    return true;
                }
            }
            throw e;
        } finally {
            System.setSecurityManager(before);
        }
    }

    private static class ProcessEnded extends SecurityException {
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

    /**
     * Taps the row or button of the screen on top that shows this text: the nearest clickable view
     * around it, or its row in a list.
     */
    public void tapText(String text) {
        View root = top().getWindow().getDecorView();
        waitFor(() -> find(layOut(root), text) != null);
        View view = find(root, text);
        while (!view.hasOnClickListeners() && !(view.getParent() instanceof android.widget.AdapterView)) {
            assertTrue("nothing to tap around " + text, view.getParent() instanceof View);
            view = (View) view.getParent();
        }
        if (view.hasOnClickListeners()) {
            view.performClick();
        } else {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        }
        ShadowLooper.idleMainLooper();
    }

    private static View find(View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())
                && view.isShown()) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Opens a link as Android does: the one screen of the app whose filter takes the VIEW intent,
     * built from it.
     */
    public Activity openLink(Intent intent) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        java.util.List<android.content.pm.ResolveInfo> takers = new java.util.ArrayList<>();
        for (android.content.pm.ResolveInfo info : app.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)) {
            if (info.activityInfo.packageName.equals(app.getPackageName())) {
                takers.add(info);
            }
        }
        assertTrue("screens taking " + intent.getData() + ": " + takers.size(), takers.size() == 1);
        return open(new Intent(intent).setClassName(app, takers.get(0).activityInfo.name));
    }

    /**
     * The user presses Back on the screen on top; returns the screen below, or null when that was
     * the last screen and the user has left the app.
     */
    public Activity pressBack() {
        top().onBackPressed();
        ShadowLooper.idleMainLooper();
        if (screens.size() > 1) {
            return back();
        }
        ActivityController<? extends Activity> last = screens.peek();
        waitFor(() -> last.get().isFinishing());
        screens.pop();
        last.pause().stop().destroy();
        return null;
    }

    /** Waits until the home screen on top shows that many blocks, then gives their types in order. */
    public java.util.List<com.zensavo.cookeat.inspiration.InspirationUIBlockFactory.TYPE> homeBlocks(int count) {
        RecyclerView blocks = top().findViewById(com.zensavo.modrecipes.R.id.rv_inspiration);
        waitFor(() -> blocks.getAdapter().getItemCount() >= count);
        java.util.List<com.zensavo.cookeat.inspiration.InspirationUIBlockFactory.TYPE> types = new java.util.ArrayList<>();
        for (int i = 0; i < blocks.getAdapter().getItemCount(); i++) {
            types.add(com.zensavo.cookeat.inspiration.InspirationUIBlockFactory.TYPE.values()[blocks.getAdapter().getItemViewType(i)]);
        }
        return types;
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
}
