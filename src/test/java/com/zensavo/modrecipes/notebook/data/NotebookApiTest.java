package com.zensavo.modrecipes.notebook.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.zensavo.modcore.GSModuleConfig;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.api.RecipesModuleConfig;
import com.zensavo.modrecipes.api.RecipesSearchApi;
import com.zensavo.modrecipes.beans.search.RecipesSearchRecipe;
import com.zensavo.modrecipes.notebook.data.bean.Notebook;
import com.zensavo.modrecipes.notebook.data.bean.Notebooks;
import com.zensavo.modrecipes.notebook.data.repository.NotebookDataSource;
import com.zensavo.modrecipes.search.recipes.filters.beans.RecipesSearchSortType;
import com.zensavo.stubserver.StubServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Kept out of src/test/java until NotebookApi is in the build (it waits for RecipesApi): move it
 * there then. NotebookApi against the stand-in server: a notebook is created, a recipe put in it,
 * then read back, flagged and taken out.
 */
@RunWith(RobolectricTestRunner.class)
public class NotebookApiTest {

    private StubServer server;
    private NotebookApi api;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(8089);
        Context context = RuntimeEnvironment.getApplication();
        RecipesApi.initialize(context, new RecipesModuleConfig.RecipesBuilder("http://localhost:8089/", "PRO", "GS_GB", "en", "key").build());
        RecipesSearchApi.initialize(new RecipesSearchApi.ApiConfig(RecipesSearchSortType.RELEVANCE, RecipesApi.getInstance()));
        NotebookApi.initialize(context, new GSModuleConfig.Builder("http://localhost:8089/", "PRO", "GS_GB", "en", "key").build());
        api = NotebookApi.getInstance();
    }

    @After
    public void tearDown() {
        server.stop();
        api.deleteData();
    }

    private static void await(AtomicReference<?> answer) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (answer.get() == null) {
            ShadowLooper.idleMainLooper();
            if (System.currentTimeMillis() > end) {
                fail("Timed out");
            }
            Thread.sleep(20);
        }
    }

    private void run(java.util.function.Consumer<NotebookDataSource.NotebookDefaultCallback> call) throws InterruptedException {
        AtomicReference<String> answer = new AtomicReference<>();
        call.accept(new NotebookDataSource.NotebookDefaultCallback() {
            @Override
            public void onSuccess() {
                answer.set("ok");
            }

            @Override
            public void onFailure(Throwable t) {
                answer.set("failed: " + t);
            }
        });
        await(answer);
        assertEquals("ok", answer.get());
    }

    private List<Notebook> notebooks(String recipeId) throws InterruptedException {
        AtomicReference<Notebooks> answer = new AtomicReference<>();
        api.getNotebooks(recipeId, new NotebookDataSource.NotebooksCallback() {
            @Override
            public void onSuccess(Notebooks notebooks) {
                answer.set(notebooks);
            }

            @Override
            public void onFailure(Throwable throwable) {
                fail(throwable.toString());
            }
        });
        await(answer);
        return answer.get().getNotebooksList();
    }

    private boolean isInNotebook(String recipeId) throws InterruptedException {
        AtomicReference<Boolean> answer = new AtomicReference<>();
        api.isRecipeInNotebook(recipeId, new NotebookDataSource.OnIsRecipeInNotebookCallback() {
            @Override
            public void onSuccess(boolean isInNotebook) {
                answer.set(isInNotebook);
            }

            @Override
            public void onFailure(Throwable throwable) {
                fail(throwable.toString());
            }
        });
        await(answer);
        return answer.get();
    }

    @Test
    public void aRecipePutInANewNotebookIsReadBackFlaggedAndTakenOut() throws Exception {
        run(callback -> api.createNotebook("Dinners", null, callback));
        Notebook dinners = null;
        for (Notebook notebook : notebooks("R_CAKE")) {
            if ("Dinners".equals(notebook.getName())) {
                dinners = notebook;
            }
        }
        assertNotNull(dinners);
        assertFalse(dinners.isHasRequestedRecipe());
        String id = dinners.getIdentifier().getFunctionalId();

        run(callback -> api.addRecipeToNotebook(id, "R_CAKE", callback));

        AtomicReference<List<RecipesSearchRecipe>> recipes = new AtomicReference<>();
        List<Integer> totals = new ArrayList<>();
        api.getRecipesFromNotebookId(id, new NotebookDataSource.NotebookPaginatedCallback<RecipesSearchRecipe>() {
            @Override
            public void onSuccess(List<RecipesSearchRecipe> elements, int totalElements, int totalPages, int page) {
                totals.add(totalElements);
                recipes.set(elements);
            }

            @Override
            public void onFailure(Throwable t, int page) {
                fail(t.toString());
            }
        });
        await(recipes);
        assertEquals(1, recipes.get().size());
        assertEquals("Apple cake", recipes.get().get(0).getTitle());
        assertEquals(Integer.valueOf(1), totals.get(0));
        assertTrue(isInNotebook("V_CAKE_6"));
        for (Notebook notebook : notebooks("R_CAKE")) {
            assertEquals(notebook.getName(), id.equals(notebook.getIdentifier().getFunctionalId()), notebook.isHasRequestedRecipe());
        }

        run(callback -> api.deleteRecipesFromNotebook(id, java.util.Collections.singleton("R_CAKE"), callback));
        assertFalse(isInNotebook("V_CAKE_6"));
    }
}
