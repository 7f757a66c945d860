package com.zensavo.cookeat.recipes;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.zensavo.cookeat.AppRun;
import com.zensavo.cookeat.CookeatApplication;
import com.zensavo.cookeat.R;
import com.zensavo.cookeat.addons.FirstLaunchAddonsTest;
import com.zensavo.cookeat.inspiration.InspirationUIBlockFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The feedback tile of the recipe list (British market, feedback on): it shows once the app has
 * been launched as often as the configuration asks (5), at its position (3) in a list long enough.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CookeatApplication.class, qualifiers = "en-rGB")
public class FeedbackTileTest {

    private static final String TILE = "Do you like the app?";

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
    }

    @After
    public void tearDown() {
        run.close();
    }

    /** The home, once its blocks are loaded, then the Recipes tab's list as it shows. */
    private RecyclerView recipes(Activity home) {
        AppRun.waitFor(() -> FirstLaunchAddonsTest.blocks(home).contains(InspirationUIBlockFactory.TYPE.RECIPE_BRAND));
        run.tap(R.id.tv_bottom_recipes);
        RecyclerView list = run.next().findViewById(com.zensavo.modrecipes.R.id.frv_home);
        AppRun.waitFor(() -> FirstLaunchAddonsTest.texts(list).contains("Beef and carrot stew"));
        return list;
    }

    /** The list position of the item showing that text, -1 when none does. */
    private static int position(RecyclerView list, String text) {
        FirstLaunchAddonsTest.texts(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (FirstLaunchAddonsTest.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAdapterPosition(list.getChildAt(i));
            }
        }
        return -1;
    }

    @Test
    public void theTileShowsInTheRecipeListFromTheFifthLaunch() {
        assertEquals(-1, position(recipes(run.firstLaunch("Multicooker CE851A")), TILE));
        for (int launch = 2; launch < 5; launch++) {
            run.launch();
            assertEquals(-1, position(recipes(run.next()), TILE));
        }
        run.launch();
        RecyclerView fifth = recipes(run.next());
        // The four recipes, the tile after the third.
        AppRun.waitFor(() -> position(fifth, TILE) >= 0);
        List<Integer> recipes = new ArrayList<>();
        for (String title : new String[] {"Tomato and carrot soup", "Beef and carrot stew", "Chicken and rice", "Mushroom risotto"}) {
            recipes.add(position(fifth, title));
        }
        Collections.sort(recipes);
        assertEquals(recipes.toString(), recipes.get(2) + 1, position(fifth, TILE));
        assertEquals(position(fifth, TILE) + 1, (int) recipes.get(3));
    }
}
