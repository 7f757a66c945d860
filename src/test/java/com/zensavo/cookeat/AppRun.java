package com.zensavo.cookeat;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.arch.lifecycle.ProcessLifecycleOwner;
import android.app.Dialog;
import android.content.ComponentName;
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
import com.zensavo.gsbleframework.beans.GSBleAppliance;
import com.zensavo.gsbleframework.components.CRC16Utils;
import com.zensavo.gsbleframework.managers.GSBleManager;
import com.zensavo.cookeat.kitchenscale.ble.KitchenScaleConnectionHolder;
import com.zensavo.gsbleframework.parsers.AbsGSFrameParser;
import com.zensavo.mod_android_legal.R;
import com.zensavo.mod.user.ui.legacy.signin.SignInDialogFragment;
import com.zensavo.mod_android_legal.presenter.fragments.LegalCookieDialogFragment;
import com.zensavo.moddatatracking.DataTrackingApi;
import com.zensavo.moddatatracking.data.local.beans.EventParamRealm;
import com.zensavo.moddatatracking.data.local.beans.EventRealm;
import com.zensavo.stubserver.StubServer;

import java.security.Permission;
import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.koin.java.standalone.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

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
        // Any sound the app plays can be played, as on a device.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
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

    /** Builds the screen an intent starts (resolved as Android does when it names none), on top of the current ones. */
    public Activity open(Intent intent) {
        try {
            ComponentName component = intent.getComponent() != null ? intent.getComponent()
                    : intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
            Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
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

    /** Rebuilds the screen on top, as a rotation does, and gives the new one. */
    public Activity rotate() {
        screens.peek().recreate();
        ShadowLooper.idleMainLooper();
        return top();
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
     * that name picked in the appliance selection (its kitchenware as offered, with the kitchenware
     * named ticked), then the screen the splash hands over to, returned.
     */
    public Activity firstLaunch(String applianceName, String... kitchenware) {
        launch();
        acceptCookies();
        next();
        chooseAppliance(applianceName, kitchenware);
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
     * Ends the screens still open, as the process ends, with the module API singletons it built
     * and its frame parsers, then stops the server and the app's Timber tree; the crash handler
     * the process installed (CaocInitProvider) ends with it.
     */
    public void close() {
        if (!screens.isEmpty()) {
            screens.peek().pause().stop();
        }
        while (!screens.isEmpty()) {
            screens.pop().destroy();
        }
        forgetModuleApis();
        // The app's process ends: the BLE library keeps no frame parser of it, and the scale's parser,
        // registered once a process, goes with it.
        try {
            Field parsers = AbsGSFrameParser.class.getDeclaredField("sRegistered");
            parsers.setAccessible(true);
            ((java.util.List<?>) parsers.get(null)).clear();
            Field scaleParser = KitchenScaleConnectionHolder.class.getDeclaredField("sFrameParser");
            scaleParser.setAccessible(true);
            scaleParser.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        server.stop();
        Timber.uprootAll();
        Thread.setDefaultUncaughtExceptionHandler(handlerBeforeStart);
    }

    private final Thread.UncaughtExceptionHandler handlerBeforeStart = Thread.getDefaultUncaughtExceptionHandler();

    /** Whether the screen on top, laid out as tapText lays it out, shows this text. */
    public boolean shows(String text) {
        layOut();
        return withText(text) != null;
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
     * From a main screen, a recipe as a user opens it: the bottom bar's Recipes, then the recipe of
     * that title in the list; its detail is returned once its steps show.
     */
    public Activity openRecipe(String title) {
        // The screen's own searches end first: a list search started later cancels the one before.
        settle();
        tap(com.zensavo.cookeat.R.id.tv_bottom_recipes);
        next();
        tapItem(com.zensavo.modrecipes.R.id.frv_home, title);
        Activity recipe = next();
        RecyclerView steps = recipe.findViewById(com.zensavo.modrecipes.R.id.rv_detail_steps);
        waitFor(() -> steps.getAdapter() != null && steps.getAdapter().getItemCount() > 2);
        // What the page loads besides, the binary a connected appliance is sent, ends too.
        settle();
        return recipe;
    }

    /** From the home: My universe, then its gear; the settings screen. */
    public Activity openSettings() {
        tap(com.zensavo.cookeat.R.id.tv_bottom_my_universe);
        next();
        tap(com.zensavo.cookeat.R.id.ib_settings);
        return next();
    }

    /** Taps the item of a list of the screen on top that shows the text, once the list shows it. */
    public void tapItem(int listId, String text) {
        RecyclerView list = top().findViewById(listId);
        assertNotNull("no list " + listId, list);
        View[] item = new View[1];
        waitFor(() -> {
            list.requestLayout();
            list.measure(0, 0);
            list.layout(0, 0, 1000, 20000);
            for (int i = 0; item[0] == null && i < list.getChildCount(); i++) {
                item[0] = shows(list.getChildAt(i), text) ? list.getChildAt(i) : null;
            }
            return item[0] != null;
        });
        item[0].performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The card of a step (0-based) of the recipe detail on top, as laid out on the screen. */
    public View step(int stepIndex) {
        RecyclerView steps = top().findViewById(com.zensavo.modrecipes.R.id.rv_detail_steps);
        steps.requestLayout();
        steps.measure(0, 0);
        steps.layout(0, 0, 1000, 20000);
        // The list's first item is its header.
        RecyclerView.ViewHolder card = steps.findViewHolderForAdapterPosition(stepIndex + 1);
        assertNotNull("no step " + stepIndex, card);
        return card.itemView;
    }

    /** Taps a view of a step card of the recipe detail on top. */
    public void tapStep(int stepIndex, int id) {
        View view = step(stepIndex).findViewById(id);
        assertTrue("step " + stepIndex + " can't tap " + id, view.isShown() && view.isEnabled());
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * The pairing tutorial the app opened, gone through as a user does: Connect, the appliance
     * answers as ready, back to the screen below. Returns the appliance as the BLE side knows it.
     */
    public GSBleAppliance pair() {
        next();
        tap(com.zensavo.modpairing.R.id.bt_gs_pairing_connect);
        List<GSBleAppliance> appliances = GSBleManager.getInstance().getBleAppliances();
        assertTrue("nothing connects", !appliances.isEmpty());
        GSBleAppliance appliance = appliances.get(appliances.size() - 1);
        GSBleManager.getInstance().onBleStateChanged(appliance, GSBleAppliance.STATE_READY);
        back();
        return appliance;
    }

    /** A frame from the appliance: the hex data followed by its CRC-16. */
    public static void receive(GSBleAppliance appliance, String hex) {
        GSBleManager.getInstance().onFrameReceived(appliance, null, hex + CRC16Utils.createHexCRC16(hex));
        ShadowLooper.idleMainLooper();
    }

    /** The frames the app wrote to appliances, oldest first. */
    public static List<String> writes() {
        List<String> frames = new ArrayList<>();
        for (GSBleManager.Write write : GSBleManager.getInstance().getWrites()) {
            frames.add(write.frame);
        }
        return frames;
    }

    /** The dashboard the app shows over the screen on top, or fails. */
    public View dashboard() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no dashboard", dialog != null && dialog.isShowing()
                && dialog.findViewById(com.zensavo.modrecipes.R.id.tv_dashboard_recipe_title) != null);
        return dialog.getWindow().getDecorView();
    }

    /** Whether a view under the root shows that text on screen. */
    public static boolean shows(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view instanceof android.widget.TextView && view.isShown()
                    && text.equals(String.valueOf(((android.widget.TextView) view).getText()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The JVM runs one app after another: what the lifecycle library does once a process is undone,
     * so the manifest's lifecycle provider registers its activity callbacks on this application, and
     * the process lifecycle starts again from no started screen.
     */
    private static void newProcess() throws ReflectiveOperationException {
        Field initialized = Class.forName("android.arch.lifecycle.LifecycleDispatcher").getDeclaredField("sInitialized");
        initialized.setAccessible(true);
        ((AtomicBoolean) initialized.get(null)).set(false);
        LifecycleOwner process = ProcessLifecycleOwner.get();
        Object[][] fields = {{"mStartedCounter", 0}, {"mResumedCounter", 0}, {"mPauseSent", true}, {"mStopSent", true},
                {"mRegistry", new LifecycleRegistry(process)}};
        for (Object[] field : fields) {
            Field declared = ProcessLifecycleOwner.class.getDeclaredField((String) field[0]);
            declared.setAccessible(true);
            declared.set(process, field[1]);
        }
        // Singletons a process builds once: the recipes module (from the market of the first start),
        // the addons of the user's appliances, the timers their recipes registered and the Remote
        // Config values fetched.
        for (String[] singleton : new String[][] {{"com.zensavo.modrecipes.api.RecipesApi", "sRecipesApi"},
                {"com.zensavo.modrecipes.recipe.sbs.addon.AddonManager", "sInstance"},
                {"com.zensavo.modtimer.GSTimerManager", "instance"},
                {"com.google.firebase.remoteconfig.FirebaseRemoteConfig", "sInstance"},
                {"com.zensavo.cookeat.firebase.remoteconfig.RemoteConfigRepository", "remoteConfigRepository"}}) {
            java.lang.reflect.Field instance = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // The cooking preferences the process keeps in memory, and who listens to them.
        Object preferences = com.zensavo.modrecipes.recipe.sbs.cookingpreferences.manager.CookingPreferencesManager.getInstance();
        for (String kept : new String[] {"cookingPreferences", "listeners"}) {
            Field field = preferences.getClass().getDeclaredField(kept);
            field.setAccessible(true);
            Object value = field.get(preferences);
            if (value instanceof java.util.Map) {
                ((java.util.Map<?, ?>) value).clear();
            } else {
                ((java.util.Set<?>) value).clear();
            }
        }
    }

    /** The screen on top draws a frame, as the display asks it to (views that tell what they drew hear of it). */
    public void drawFrame() {
        View root = top().getWindow().getDecorView();
        root.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), android.graphics.Bitmap.Config.ARGB_8888)));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Waits until the app has had no request in flight for a few turns of the main looper: what the
     * screens on show load has loaded.
     */
    public void settle() {
        Dispatcher dispatcher = KoinJavaComponent.get(OkHttpClient.class).dispatcher();
        int[] quietTurns = {0};
        waitFor(() -> {
            quietTurns[0] = dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0 ? quietTurns[0] + 1 : 0;
            return quietTurns[0] >= 5;
        });
    }

    /**
     * A first launch where the user goes through the onboarding the market has, if any, then picks
     * several appliances, each in its domain's choice (its kitchenware as offered), before ending
     * the selection; returns the screen the splash hands over to.
     */
    public Activity firstLaunchWith(String... applianceNames) {
        launch();
        acceptCookies();
        Activity selection = next();
        if (selection instanceof com.zensavo.cookeat.onboarding.OnBoardingActivity) {
            tap(com.zensavo.cookeat.R.id.bt_onboarding_next);
            back();
            selection = next();
        }
        RecyclerView domains = selection.findViewById(com.zensavo.gsmodappliance.R.id.rv_appliances);
        for (String name : applianceNames) {
            waitFor(() -> domains.getAdapter() != null && domains.getAdapter().getItemCount() > 0);
            int offered = domains.getAdapter().getItemCount();
            Dialog choice = pickAppliance(domains, name);
            // The list reloads without that domain, then offers the appliance's kitchenware, if any.
            waitFor(() -> domains.getAdapter().getItemCount() == offered - 1);
            long end = System.currentTimeMillis() + 1000;
            while (!isOffer(ShadowDialog.getLatestDialog(), choice) && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
            Dialog latest = ShadowDialog.getLatestDialog();
            if (isOffer(latest, choice)) {
                ((AlertDialog) latest).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                ShadowLooper.idleMainLooper();
            }
        }
        tap(com.zensavo.gsmodappliance.R.id.bt_appliance_accessory_terminate);
        back();
        return next();
    }

    /** A choice showing other than the one the user answered. */
    private static boolean isOffer(Dialog dialog, Dialog answered) {
        return dialog instanceof AlertDialog && dialog != answered && dialog.isShowing();
    }

    /** Opens each domain's choice until one offers the appliance of that name, and picks it. */
    private static Dialog pickAppliance(RecyclerView domains, String applianceName) {
        for (int i = 0; i < domains.getAdapter().getItemCount(); i++) {
            domains.measure(0, 0);
            domains.layout(0, 0, 1000, 4000);
            Dialog before = ShadowDialog.getLatestDialog();
            domains.getChildAt(i).performClick();
            waitFor(() -> ShadowDialog.getLatestDialog() != before);
            AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
            ListAdapter names = choice.getListView().getAdapter();
            for (int j = 0; j < names.getCount(); j++) {
                if (applianceName.equals(String.valueOf(names.getItem(j)))) {
                    choice.getListView().performItemClick(null, j, j);
                    ShadowLooper.idleMainLooper();
                    return choice;
                }
            }
            choice.dismiss();
        }
        throw new AssertionError("no appliance " + applianceName);
    }

    /**
     * Lays the screen on top out on a display at least as wide as a phone's and tall enough for
     * every row, as a user scrolling through it sees them all.
     */
    public void layOut() {
        int width = Math.max(1080, top().getResources().getDisplayMetrics().widthPixels);
        for (View root : roots()) {
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, width, root.getMeasuredHeight());
        }
        ShadowLooper.idleMainLooper();
    }

    /** The shown view of the dialogs or screen on top for which the condition holds, else null. */
    public View find(java.util.function.Predicate<View> condition) {
        for (View root : roots()) {
            View found = find(root, condition);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The shown view of the dialog or screen on top that shows this text, else null. */
    public View withText(String text) {
        return find(view -> view instanceof android.widget.TextView
                && text.contentEquals(((android.widget.TextView) view).getText()));
    }

    /**
     * Waits until the dialog or screen on top shows this text, then taps it: the tap goes to the
     * text or the nearest view around it that takes taps, or to its row in a list.
     */
    public void tapText(String text) {
        waitFor(() -> {
            layOut();
            return withText(text) != null;
        });
        View view = withText(text);
        while (!view.isClickable() && !view.hasOnClickListeners()
                && !(view.getParent() instanceof android.widget.AdapterView)) {
            assertTrue("nothing to tap around " + text, view.getParent() instanceof View);
            view = (View) view.getParent();
        }
        if (view.isClickable() || view.hasOnClickListeners()) {
            view.performClick();
        } else {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * A link of the app opened from outside it (a message, a browser), over the current screens,
     * which go to the background.
     */
    public Activity openLink(String link) {
        if (!screens.isEmpty()) {
            screens.peek().pause().stop();
        }
        return openLink(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(link)));
    }

    /**
     * Taps a bar (a seek bar, a rating bar) at this fraction of its track, as a finger does: down,
     * then up at the same point.
     */
    public void tapAlong(View bar, float fraction) {
        layOut();
        float x = bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        float y = bar.getHeight() / 2f;
        long time = android.os.SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 100, android.view.MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }


    /**
     * On the appliance selection on top: picks the appliance of that name, ticks the kitchenware named
     * (if any) besides the one offered, ends the selection and goes back to the splash.
     */
    public Activity chooseAppliance(String applianceName, String... kitchenware) {
        RecyclerView domains = top().findViewById(com.zensavo.gsmodappliance.R.id.rv_appliances);
        waitFor(() -> domains.getAdapter() != null && domains.getAdapter().getItemCount() > 0);
        boolean picked = false;
        for (int i = 0; !picked && i < domains.getAdapter().getItemCount(); i++) {
            domains.measure(0, 0);
            domains.layout(0, 0, 1000, 4000);
            Dialog before = ShadowDialog.getLatestDialog();
            domains.getChildAt(i).performClick();
            waitFor(() -> ShadowDialog.getLatestDialog() != before);
            AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
            for (int j = 0; !picked && j < choice.getListView().getAdapter().getCount(); j++) {
                if (applianceName.equals(String.valueOf(choice.getListView().getAdapter().getItem(j)))) {
                    choice.getListView().performItemClick(null, j, j);
                    picked = true;
                }
            }
            if (!picked) {
                choice.dismiss();
            }
        }
        assertTrue("no appliance " + applianceName, picked);
        AlertDialog offered = awaitKitchenwareChoice();
        assertTrue("no kitchenware offered", kitchenware.length == 0 || offered != null);
        if (offered != null) {
            List<String> wanted = new ArrayList<>(Arrays.asList(kitchenware));
            ListAdapter names = offered.getListView().getAdapter();
            for (int j = 0; j < names.getCount(); j++) {
                if (wanted.remove(String.valueOf(names.getItem(j)))) {
                    offered.getListView().performItemClick(null, j, j);
                }
            }
            assertTrue("no kitchenware " + wanted, wanted.isEmpty());
            offered.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        tap(com.zensavo.gsmodappliance.R.id.bt_appliance_accessory_terminate);
        return back();
    }

    /**
     * On the account screen on top: taps sign in if it offers it, types the login and password in
     * the sign-in dialog and signs in, then goes back past the account screens, which close once
     * the user is signed in.
     */
    public Activity signInAndReturn(String login, String password) {
        View offer = top().findViewById(com.zensavo.cookeat.R.id.bt_log_incitement_sign_in);
        if (offer != null && offer.isShown()) {
            offer.performClick();
        } else if (top().findViewById(com.zensavo.cookeat.R.id.bt_log_incitement_rcu) != null) {
            top().findViewById(com.zensavo.cookeat.R.id.bt_log_incitement_rcu).performClick();
            next();
        }
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(com.zensavo.cookeat.R.id.et_sign_in_email) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) dialog.findViewById(com.zensavo.cookeat.R.id.et_sign_in_email)).setText(login);
        ((android.widget.EditText) dialog.findViewById(com.zensavo.cookeat.R.id.et_sign_in_password)).setText(password);
        dialog.findViewById(com.zensavo.cookeat.R.id.bt_sign_in).performClick();
        Activity below = back();
        while (below instanceof com.zensavo.mod.user.ui.legacy.LegacyUserActivity) {
            below = back();
        }
        return below;
    }

    /** Whether a loading dialog shows. */
    private static boolean loading() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof android.app.ProgressDialog && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * After an appliance is picked: it is saved behind a loading dialog, then the kitchenware of
     * its group, once downloaded, is offered. Waits for that choice two seconds at most (a group
     * may have none), then gives it, else null.
     */
    private static AlertDialog awaitKitchenwareChoice() {
        waitFor(() -> !loading());
        long end = System.currentTimeMillis() + 2000;
        while (kitchenwareChoice() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return kitchenwareChoice();
    }

    /** The choice dialog on screen (the last shown), else null. */
    private static AlertDialog kitchenwareChoice() {
        java.util.List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i) instanceof AlertDialog && dialogs.get(i).isShowing()) {
                return (AlertDialog) dialogs.get(i);
            }
        }
        return null;
    }

    /**
     * The module APIs (AbsGSCoreApi singletons; the recipes one newProcess drops) end with the
     * process: the next application of the JVM builds them again on its own configuration, instead
     * of reusing data sources and services built on this one's market and language.
     */
    private static void forgetModuleApis() {
        for (Class<?> api : new Class<?>[] {com.zensavo.modrecipes.notebook.data.NotebookApi.class,
                com.zensavo.modrecipes.myfridge.data.MyFridgeIngredientApi.class,
                com.zensavo.languageselector.api.LanguageSelectorApi.class,
                com.zensavo.modnews.api.NewsApi.class}) {
            for (java.lang.reflect.Field field : api.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(field.getModifiers()) && field.getType() == api) {
                    try {
                        field.setAccessible(true);
                        field.set(null, null);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    /** Lets time pass as a user waits, running what the app set for then. */
    public void pause(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** The windows on screen: the dialogs of the screen on top, the last shown first, then the screen. */
    private java.util.List<View> roots() {
        java.util.List<View> roots = new java.util.ArrayList<>();
        java.util.List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            android.content.Context owner = dialogs.get(i).getContext();
            while (owner instanceof android.content.ContextWrapper && !(owner instanceof Activity)) {
                owner = ((android.content.ContextWrapper) owner).getBaseContext();
            }
            if (dialogs.get(i).isShowing() && owner == top()) {
                roots.add(dialogs.get(i).getWindow().getDecorView());
            }
        }
        roots.add(top().getWindow().getDecorView());
        return roots;
    }

    private static View find(View view, java.util.function.Predicate<View> condition) {
        if (!view.isShown()) {
            return null;
        }
        if (condition.test(view)) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), condition);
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

    /**
     * Waits until the home screen on top has loaded down to its last block, the brand recipes, as a
     * user looks at it before going on (its searches would cancel the next screen's).
     */
    public void homeLoaded() {
        waitFor(() -> homeBlocks(1).contains(com.zensavo.cookeat.inspiration.InspirationUIBlockFactory.TYPE.RECIPE_BRAND));
    }
}
