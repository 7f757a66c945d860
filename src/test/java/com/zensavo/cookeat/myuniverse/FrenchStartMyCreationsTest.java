/*
 * Starts the app in the French locale and checks what the home and My universe show from the stub
 * data. It checks which home blocks appear and which recipes My creations lists after signing in.
 * It also checks that recipes awaiting moderation stay out of the home's community block and the
 * Recipes tab. Two tests share the private myCreations walk, which leaves the user signed in on My
 * universe's second page.
 */
package com.zensavo.cookeat.myuniverse;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.zensavo.cookeat.AppRun;
import com.zensavo.cookeat.CookeatApplication;
import com.zensavo.cookeat.R;
import com.zensavo.cookeat.inspiration.InspirationUIBlockFactory;
import com.zensavo.mod.user.ui.legacy.signin.SignInDialogFragment;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.zensavo.cookeat.addons.FirstLaunchAddonsTest.blocks;
import static com.zensavo.cookeat.addons.FirstLaunchAddonsTest.texts;

/**
 * A first start in France, where users create recipes: Remote Config has no tip of the day in
 * French, so the home suggests a recipe; once signed in, My creations counts the user's own recipes
 * of the multicooker, by status. The home's and the Recipes tab's community recipes are those
 * validated for the market.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CookeatApplication.class, qualifiers = "fr-rFR")
public class FrenchStartMyCreationsTest {

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
    }

    @After
    public void tearDown() {
        run.close();
    }

    @Test
    public void theHomeSuggestsARecipeAndMyCreationsCountsTheUsersRecipesByStatus() {
        Activity home = run.firstLaunchWith("Multicuiseur CE851A");
        // Waits for the fridge block so the snapshot below comes from a filled block list; taken
        // earlier, it could miss the suggestion block and pass the daily-tip check only by chance.
        AppRun.waitFor(() -> blocks(home).contains(InspirationUIBlockFactory.TYPE.FRIDGE));
        List<InspirationUIBlockFactory.TYPE> shown = blocks(home);
        assertTrue(shown.toString(), shown.contains(InspirationUIBlockFactory.TYPE.SUGGESTION));
        assertFalse(shown.contains(InspirationUIBlockFactory.TYPE.DAILY_TIP));

        List<String> creations = myCreations();
        assertTrue(creations.toString(), creations.contains("2 recipes are awaiting validation"));
        assertTrue(creations.toString(), creations.contains("Tarte aux pommes de Camille"));
        assertTrue(creations.contains("Velouté de carottes"));
        // Another cook's recipe is none of the user's creations.
        assertFalse(creations.contains("Poulet aux pommes de terre"));
    }

    /** From the home: My universe, signed in as Camille, then its My creations page; gives its texts. */
    private List<String> myCreations() {
        run.tap(R.id.tv_bottom_my_universe);
        run.next();
        run.tap(com.zensavo.mod.user.R.id.bt_log_incitement_sign_in);
        // run.next() returns the sign-in activity the tap started; its form is a dialog fragment
        // added later, hence the wait before looking it up by tag.
        FragmentManager signIn = ((FragmentActivity) run.next()).getSupportFragmentManager();
        AppRun.waitFor(() -> signIn.findFragmentByTag(SignInDialogFragment.TAG) != null);
        View form = signIn.findFragmentByTag(SignInDialogFragment.TAG).getView();
        ((EditText) form.findViewById(com.zensavo.mod.user.R.id.et_sign_in_email)).setText("camille.martin@example.com");
        ((EditText) form.findViewById(com.zensavo.mod.user.R.id.et_sign_in_password)).setText("Tarte-aux-pommes-42");
        form.findViewById(com.zensavo.mod.user.R.id.bt_sign_in).performClick();
        // Once sign-in completes, back() yields the My universe activity beneath it, whose pages
        // change for a signed-in user.
        Activity universe = run.back();

        ViewPager pages = universe.findViewById(R.id.viewPagerUniverse);
        // The pager is used only once its adapter holds two pages; item 1, the second page, is My
        // creations.
        AppRun.waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 2);
        pages.setCurrentItem(1);
        // Waiting for two known titles makes sure the creations page has loaded; the texts are
        // then read again so the caller gets that loaded state.
        AppRun.waitFor(() -> texts(pages).containsAll(Arrays.asList("Oeufs cocotte", "Tarte aux pommes de Camille")));
        return texts(pages);
    }

    @Test
    public void myCreationsLeaveTheRecipesTabsFiltersAlone() {
        Activity home = run.firstLaunchWith("Multicuiseur CE851A");
        AppRun.waitFor(() -> blocks(home).contains(InspirationUIBlockFactory.TYPE.RECIPE_UGC));
        myCreations();
        run.settle();
        run.tap(R.id.tv_bottom_recipes);
        run.next();
        // Each poll lays the views out again, so the Recipes list binds its items and the count
        // text can appear.
        AppRun.waitFor(() -> {
            run.layOut();
            return run.withText("7 recipes") != null;
        });
        // A count of zero shows that signing in and browsing My creations set no filter on the
        // Recipes tab.
        assertNotNull(run.withText("Filters (0)"));
    }

    @Test
    public void eachCommunityTileOpensItsRecipeAndNoneAwaitsModeration() {
        Activity home = run.firstLaunchWith("Multicuiseur CE851A");
        RecyclerView rows = home.findViewById(R.id.rv_inspiration);
        AppRun.waitFor(() -> blocks(home).contains(InspirationUIBlockFactory.TYPE.RECIPE_UGC));
        // Laying out first creates the view holders; without it findViewHolderForAdapterPosition
        // can return null.
        run.layOut();
        // The block's adapter position is taken to be its index in blocks(home).
        View block = rows.findViewHolderForAdapterPosition(
                blocks(home).indexOf(InspirationUIBlockFactory.TYPE.RECIPE_UGC)).itemView;
        List<String> community = texts(block);
        // Newest first.
        List<String> published = Arrays.asList("Velouté de carottes", "Soupe de lentilles", "Risotto aux champignons",
                "Tarte aux pommes de Camille");
        assertTrue(community.toString(), community.containsAll(published));
        for (String title : published) {
            // The row swiped to the tile.
            ((RecyclerView) block.findViewById(R.id.rv_recipe_items)).scrollToPosition(published.indexOf(title));
            run.tapText(title);
            Activity recipe = run.next();
            RecyclerView steps = recipe.findViewById(R.id.rv_detail_steps);
            // More than two step items is taken as the sign that the recipe's details have loaded.
            AppRun.waitFor(() -> steps.getAdapter() != null && steps.getAdapter().getItemCount() > 2);
            assertTrue(title, run.shows(title));
            run.pressBack();
        }

        run.settle();
        run.tap(R.id.tv_bottom_recipes);
        RecyclerView list = run.next().findViewById(R.id.frv_home);
        AppRun.waitFor(() -> texts(list).contains("Velouté de carottes"));
        // Recipes still awaiting moderation must appear in neither the community snapshot taken
        // before the loop nor the Recipes list.
        for (String waiting : Arrays.asList("Oeufs cocotte", "Boeuf aux carottes de mamie", "Poireaux vinaigrette tièdes")) {
            assertFalse(waiting, community.contains(waiting) || texts(list).contains(waiting));
        }
    }
}
