/*
 * Drives one Robolectric first launch through AppRun, choosing six appliances, then checks the
 * addon the AddonManager singleton holds for each domain code, the blocks and texts of the home
 * list, and the titles in the Recipes tab list. A fresh AppRun is made before the test and closed
 * after it. Two static helpers read the screen: texts gathers visible TextView strings from a view
 * tree, and blocks turns the home adapter's view types into block types. Each list is polled with
 * AppRun.waitFor until an expected item appears, then read again for the assertions.
 */
package com.zensavo.cookeat.addons;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensavo.cookeat.AppRun;
import com.zensavo.cookeat.CookeatApplication;
import com.zensavo.cookeat.R;
import com.zensavo.cookeat.addons.actifry.dashboard.ActifryAddon;
import com.zensavo.cookeat.addons.cakefactory.dashboard.CakeFactoryAddon;
import com.zensavo.cookeat.addons.companion.dashboard.CompanionAddon;
import com.zensavo.cookeat.addons.cookeo.dashboard.CookeoAddon;
import com.zensavo.cookeat.addons.optigrill.dashboard.OptiGrillAddon;
import com.zensavo.cookeat.addons.snt.dashboard.SnTAddon;
import com.zensavo.cookeat.inspiration.InspirationUIBlockFactory;
import com.zensavo.modrecipes.recipe.sbs.addon.AddonManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A first launch in Great Britain where the user picks an appliance of each domain the addons
 * handle: each gets its addon, the home shows the tip of the day Remote Config serves in English
 * (in place of the recipe suggestion) and the brand's recent recipes, and the Recipes tab lists the
 * recipes of each appliance group.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CookeatApplication.class, qualifiers = "en-rGB")
public class FirstLaunchAddonsTest {

    /**
     * The app session under test; setUp replaces it and tearDown closes it.
     */
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
    }

    @After
    public void tearDown() {
        run.close();
    }

    /** The texts shown by a view and its descendants, lists laid out whole. */
    public static List<String> texts(View view) {
        // A RecyclerView only has child views for rows it has laid out, so it is measured and laid
        // out at 20000 px square before recursing, letting rows far below a normal screen height
        // be read.
        if (view instanceof RecyclerView) {
            view.measure(View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 20000, 20000);
        }
        List<String> texts = new ArrayList<>();
        // Visibility is checked on this view alone, so a visible TextView inside a hidden parent
        // is still collected.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            // Children are visited depth-first in index order, so texts come back in view-tree
            // order with duplicates kept.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The blocks the home shows, by type. */
    public static List<InspirationUIBlockFactory.TYPE> blocks(Activity home) {
        RecyclerView list = home.findViewById(com.zensavo.modrecipes.R.id.rv_inspiration);
        List<InspirationUIBlockFactory.TYPE> types = new ArrayList<>();
        // The null check runs on every pass, so a list with no adapter yet yields an empty result
        // and waitFor keeps polling.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            int type = list.getAdapter().getItemViewType(i);
            // View types outside the TYPE enum are dropped rather than indexed: with 5 constants,
            // a type of 5 or more is skipped.
            if (type < InspirationUIBlockFactory.TYPE.values().length) {
                types.add(InspirationUIBlockFactory.TYPE.values()[type]);
            }
        }
        return types;
    }

    @Test
    public void eachDomainsApplianceGetsItsAddonAndTheHomeAndRecipesShowWhatItCooks() {
        Activity home = run.firstLaunchWith("Multicooker CE851A", "Food processor FP1001", "Air fryer FZ7228",
                "Grill GC722", "Pressure cooker PC600", "Cake maker CK200");
        AddonManager addons = AddonManager.getInstance();
        // Each domain code must map to its own addon class after the first launch.
        assertTrue(addons.getStartupAddonForDomain("PRO_COO") instanceof CookeoAddon);
        assertTrue(addons.getStartupAddonForDomain("PRO_COM") instanceof CompanionAddon);
        assertTrue(addons.getStartupAddonForDomain("PRO_ACT") instanceof ActifryAddon);
        assertTrue(addons.getStartupAddonForDomain("PRO_OPG") instanceof OptiGrillAddon);
        assertTrue(addons.getStartupAddonForDomain("PRO_AUT") instanceof SnTAddon);
        assertTrue(addons.getStartupAddonForDomain("PRO_CAK") instanceof CakeFactoryAddon);
        // The grill's addon reports a connectable appliance while the PRO_AUT one does not.
        assertTrue(addons.getStartupAddonForDomain("PRO_OPG").isApplianceConnectable());
        assertFalse(addons.getStartupAddonForDomain("PRO_AUT").isApplianceConnectable());

        // The brand block is the one waited for; the DAILY_TIP and SUGGESTION checks then use a
        // snapshot taken after it is present.
        AppRun.waitFor(() -> blocks(home).contains(InspirationUIBlockFactory.TYPE.RECIPE_BRAND));
        List<InspirationUIBlockFactory.TYPE> shown = blocks(home);
        assertTrue(shown.toString(), shown.contains(InspirationUIBlockFactory.TYPE.DAILY_TIP));
        assertFalse(shown.contains(InspirationUIBlockFactory.TYPE.SUGGESTION));
        List<String> homeTexts = texts(home.findViewById(com.zensavo.modrecipes.R.id.rv_inspiration));
        assertTrue(homeTexts.toString(), homeTexts.contains("Brown the onions before the rice goes in"));
        assertTrue(homeTexts.contains("Chicken wings"));
        assertTrue(homeTexts.contains("Mushroom risotto"));

        // Tapping the bottom-bar Recipes entry; run.next() is then used as the screen that tap
        // opened.
        run.tap(R.id.tv_bottom_recipes);
        RecyclerView list = run.next().findViewById(com.zensavo.modrecipes.R.id.frv_home);
        // The list is read again once "Lentil stew" shows, so all expected titles are checked on
        // one later snapshot.
        AppRun.waitFor(() -> texts(list).contains("Lentil stew"));
        List<String> titles = texts(list);
        assertTrue(titles.toString(), titles.containsAll(Arrays.asList("Tomato and carrot soup", "Leek and potato soup",
                "Crispy chips", "Grilled rib steak", "Lentil stew", "Chocolate cupcakes")));
        // Recipes needing kitchenware the user hasn't declared (a baking mould, a snacking grid) are left out.
        assertFalse(titles.contains("Lemon sponge cake"));
        assertFalse(titles.contains("Roast vegetables"));
    }
}
