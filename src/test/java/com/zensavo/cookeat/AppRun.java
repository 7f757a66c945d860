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
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zensavo.cookeat.splashscreen.SplashScreenActivity;
import com.zensavo.gsbleframework.beans.GSBleAppliance;
import com.zensavo.gsbleframework.components.CRC16Utils;
import com.zensavo.gsbleframework.managers.GSBleManager;
import com.zensavo.cookeat.kitchenscale.ble.KitchenScaleConnectionHolder;
import com.zensavo.gsbleframework.parsers.AbsGSFrameParser;
import com.zensavo.mod_android_legal.R;
import com.zensavo.mod_android_legal.presenter.fragments.LegalCookieDialogFragment;
import com.zensavo.stubserver.StubServer;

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
     * that name picked in the appliance selection (its kitchenware as offered, with the kitchenware
     * named ticked), then the screen the splash hands over to, returned.
     */
    public Activity firstLaunch(String applianceName, String... kitchenware) {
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
        if (kitchenware.length > 0) {
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        }
        Dialog latest = ShadowDialog.getLatestDialog();
        if (latest instanceof AlertDialog && latest.isShowing()) {
            // The kitchenware named is ticked among the appliance's, as offered.
            ListView offered = ((AlertDialog) latest).getListView();
            for (int j = 0; j < offered.getAdapter().getCount(); j++) {
                if (Arrays.asList(kitchenware).contains(String.valueOf(offered.getAdapter().getItem(j)))) {
                    offered.performItemClick(null, j, j);
                }
            }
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

    /** Ends the screens still open, as the process ends, then stops the server, the app's Timber tree and its frame parsers. */
    public void close() {
        if (!screens.isEmpty()) {
            screens.peek().pause().stop();
        }
        while (!screens.isEmpty()) {
            screens.pop().destroy();
        }
        server.stop();
        Timber.uprootAll();
        // The app's process ends: the BLE library keeps no frame parser of it, and the scale's parser,
        // registered once a process, goes with it.
        AbsGSFrameParser.unregisterAll();
        try {
            Field scaleParser = KitchenScaleConnectionHolder.class.getDeclaredField("sFrameParser");
            scaleParser.setAccessible(true);
            scaleParser.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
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
        return recipe;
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
        // the addons of the user's appliances and the timers their recipes registered.
        for (String[] singleton : new String[][] {{"com.zensavo.modrecipes.api.RecipesApi", "sRecipesApi"},
                {"com.zensavo.modrecipes.recipe.sbs.addon.AddonManager", "sInstance"},
                {"com.zensavo.modtimer.GSTimerManager", "instance"}}) {
            java.lang.reflect.Field instance = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
            instance.setAccessible(true);
            instance.set(null, null);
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
}
