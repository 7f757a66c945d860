/*
 * Reads recipe JSON into the module's beans with Gson and checks the helpers that work on them. A
 * search hit is turned into a recipe, with its ids, rating, lock state and cover media. A recipe
 * counts as new within a week of its publication date. A step's cooking duration is looked up by
 * appliance group. Notebooks are compared by their identifier.
 */
package com.zensavo.modrecipes.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.zensavo.modrecipes.RecipesHelper;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.beans.get.RecipesStep;
import com.zensavo.modrecipes.beans.search.RecipesSearchRecipes;
import com.zensavo.modrecipes.core.MediaInformations;
import com.zensavo.modrecipes.notebook.data.bean.Notebook;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Recipe JSON read into the module's beans and handled by the first commit's helpers.
 */
@RunWith(RobolectricTestRunner.class)
public class RecipesBeansTest {

    private final Gson gson = new Gson();

    @Test
    public void searchHitBecomesALockedRecipeWithItsCover() {
        // A search answer with one hit. Its identifier, groupingId, community rating and cover are
        // what the assertions read back after the transform.
        RecipesSearchRecipes answer = gson.fromJson("{\"page\":{\"totalElements\":1},\"recipes\":[{"
                + "\"groupingId\":\"top-1\",\"identifier\":{\"functionalId\":\"var-1\",\"sourceSystem\":\"PRO\",\"version\":\"2\"},"
                + "\"title\":\"Ratatouille\",\"privacyLevel\":\"COMMUNITY\",\"community\":{\"rating\":4.5,\"raters\":2,\"comments\":1},"
                + "\"cover\":{\"identifier\":\"m-1\",\"media\":{\"key\":\"k-1\",\"thumbnail\":\"http://img/thumb/1.jpg\"}}}]}",
                RecipesSearchRecipes.class);

        // The hit's identifier.functionalId becomes the recipe's fid, and its groupingId becomes
        // the grouping id's functionalId.
        RecipesRecipe recipe = RecipesUtils.transformToRecipe(answer.getRecipes().get(0));

        assertEquals("var-1", recipe.getFid().getFunctionalId());
        assertEquals("top-1", recipe.getGroupingId().getFunctionalId());
        assertEquals(4.5f, recipe.getCommunityTopRecipe().getRating(), 0f);
        assertTrue(RecipesHelper.isLockableRecipe(recipe));
        // The cover is found among the recipe's resource medias. Its thumbnail URI and key come
        // from the hit's cover.media.
        MediaInformations cover = MediaInformations.getCoverMediaInformations(recipe.getResourceMedias());
        assertTrue(cover.isValid());
        assertEquals("http://img/thumb/1.jpg", cover.getMediaThumbnailUri());
        assertEquals("k-1", cover.getMediaKey());
    }

    @Test
    public void recipeIsNewForAWeekAfterItsPublication() {
        RecipesRecipe recipe = new RecipesRecipe();
        // Six days after publication the recipe is still new, and eight days after it is not. The
        // exact boundary between them is not checked here.
        recipe.setPublicationDate(new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(6)));
        assertTrue(RecipesHelper.isNewRecipe(RuntimeEnvironment.getApplication(), recipe));

        recipe.setPublicationDate(new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(8)));
        assertFalse(RecipesHelper.isNewRecipe(RuntimeEnvironment.getApplication(), recipe));
    }

    @Test
    public void stepDurationIsReadForTheApplianceGroup() {
        RecipesStep step = gson.fromJson("{\"sequences\":["
                + "{\"applianceGroup\":{\"key\":\"OVEN\"},\"operations\":[{\"parameters\":[{\"commonKey\":\"DURATION\",\"value\":\"40\"}]}]},"
                + "{\"applianceGroup\":{\"key\":\"GRILL\"},\"operations\":[{\"parameters\":[{\"commonKey\":\"DURATION\",\"value\":\"12.5\"}]}]}]}",
                RecipesStep.class);

        // The duration comes from the sequence whose appliance group matches, here "12.5" from
        // GRILL rather than the OVEN's 40. A group with no sequence gives -1.
        assertEquals(12.5f, RecipesUtils.getCookingDuration(step, "GRILL"), 0f);
        assertEquals(-1f, RecipesUtils.getCookingDuration(step, "COOKER"), 0f);
    }

    @Test
    public void notebooksAreTheSameWhenTheirIdentifiersAre() {
        Notebook first = gson.fromJson("{\"identifier\":{\"functionalId\":\"nb-1\"},\"name\":\"Desserts\"}", Notebook.class);
        Notebook renamed = gson.fromJson("{\"identifier\":{\"functionalId\":\"nb-1\"},\"name\":\"Sweet\"}", Notebook.class);
        Notebook other = gson.fromJson("{\"identifier\":{\"functionalId\":\"nb-2\"},\"name\":\"Desserts\"}", Notebook.class);

        // The two notebooks share the identifier nb-1 and differ only in name, yet they are equal.
        // The same name with the identifier nb-2 is not equal.
        assertEquals(first, renamed);
        assertNotEquals(first, other);
    }
}
