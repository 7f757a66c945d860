/*
 * Shows the ingredients currently selected for a recipe search as a horizontal strip, and acts as
 * the view half of the weighing-ingredients contract. The adapter starts from the selected
 * ingredients of the search body in use when the widget is built. Taps on an item and on the
 * weighing button go to the presenter, and the presenter changes the list by calling
 * addWeighingIngredient or removedWeighingIngredient on this view. Each change updates the
 * adapter, scrolls to the last item and hides the whole widget once the list is empty.
 * setPresenter must be called before the user can tap anything, because every click handler reads
 * mPresenter at click time.
 */
package com.zensavo.modrecipes.search.recipes.ingredients.widget;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.api.RecipesSearchApi;
import com.zensavo.modrecipes.search.recipes.ingredients.weighing.RecipesWeighingIngredient;
import com.zensavo.modrecipes.search.recipes.ingredients.weighing.RecipesWeighingIngredientsAdapter;
import com.zensavo.modrecipes.search.recipes.ingredients.weighing.RecipesWeighingIngredientsContract;
import com.zensavo.modrecipes.utils.WidgetUtils;

import java.util.List;

public class RecipesSelectedIngredientWidget extends LinearLayoutCompat implements RecipesWeighingIngredientsContract.View {

    private RecyclerView mRvSelectedIngredients;

    private RecipesWeighingIngredientsAdapter mRecipesWeighingIngredientsAdapter;

    /**
     * Assigned only through setPresenter; the item listener and the weighing button both read it
     * when clicked, not when they are registered.
     */
    private RecipesWeighingIngredientsContract.Presenter mPresenter;
    private ImageButton mBtnWeighing;

    public RecipesSelectedIngredientWidget(Context context) {
        super(context);

        initView();
    }

    public RecipesSelectedIngredientWidget(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public RecipesSelectedIngredientWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    /**
     * All three constructors end here, and inflating with this as the root makes the widget itself
     * the container of the header layout.
     */
    private void initView() {
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.header_selected_ingredient, this);

        mRvSelectedIngredients = findViewById(R.id.rv_recipes_selected_ingredients);
        // Nested scrolling is turned off so this horizontal list does not take part in a scrolling
        // parent's nested scroll.
        mRvSelectedIngredients.setNestedScrollingEnabled(false);
        mRvSelectedIngredients.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Seeds the adapter from the current search body once. Later changes reach the list only
        // through addWeighingIngredient and removedWeighingIngredient.
        mRecipesWeighingIngredientsAdapter = new RecipesWeighingIngredientsAdapter(RecipesSearchApi.getInstance().getCurrentSearchBodyUsed().getIngredientsSelected());
        mRvSelectedIngredients.setAdapter(mRecipesWeighingIngredientsAdapter);

        mRecipesWeighingIngredientsAdapter.setOnItemClickListener(new RecipesWeighingIngredientsAdapter.OnItemClickListener() {
            @Override
            public void onIngredientItemDescOrWeighingClicked(RecipesWeighingIngredient weighingIngredient) {
                // Passes the tapped ingredient's id so the presenter knows which item to weigh;
                // the standalone button below passes null instead.
                mPresenter.onWeighingActionTriggered(weighingIngredient.getIngredientId());
            }

            @Override
            public void onIngredientItemDeleteClicked(RecipesWeighingIngredient weighingIngredient) {
                // The adapter is not touched here; the item leaves the list only when
                // removedWeighingIngredient is called on this view.
                mPresenter.removedWeighingIngredient(weighingIngredient);
            }
        });

        mBtnWeighing = findViewById(R.id.btn_weighing);
        mBtnWeighing.setOnClickListener(view -> mPresenter.onWeighingActionTriggered(null));
        // Run once at inflation, so an empty starting selection hides the widget at once and the
        // button follows the current weighing configuration.
        manageLayoutDisplayState();
        manageScaleDisplayState();
    }

    /**
     * {@link RecipesWeighingIngredientsContract.View#addWeighingIngredient(RecipesWeighingIngredient)}
     */
    @Override
    public void addWeighingIngredient(RecipesWeighingIngredient weighingIngredient) {
        mRecipesWeighingIngredientsAdapter.addWeighingIngredient(weighingIngredient);
        // The adapter is updated first so that displayLastIngredient counts the new item and
        // scrolls to it.
        displayLastIngredient();
        manageLayoutDisplayState();
    }

    /**
     * {@link RecipesWeighingIngredientsContract.View#removedWeighingIngredient(RecipesWeighingIngredient)}
     */
    @Override
    public void removedWeighingIngredient(RecipesWeighingIngredient weighingIngredient) {
        mRecipesWeighingIngredientsAdapter.deleteWeighingIngredient(weighingIngredient);
        displayLastIngredient();
        manageLayoutDisplayState();
    }

    /**
     * {@link RecipesWeighingIngredientsContract.View#manageLayoutDisplayState()}
     */
    @Override
    public void manageLayoutDisplayState() {
        // Hides the whole widget rather than just the list; GONE also frees its space in the
        // parent layout.
        if (mRecipesWeighingIngredientsAdapter.getItemCount() > 0) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    public void manageScaleDisplayState() {
        // Read on each call, so calling this again picks up a change in the weighing
        // configuration.
        boolean isAvailable = RecipesApi.getInstance().getWeighingConfiguration().isAvailable();

        if (isAvailable) {
            mBtnWeighing.setVisibility(VISIBLE);
        } else {
            mBtnWeighing.setVisibility(GONE);
        }
    }

    /**
     * {@link RecipesWeighingIngredientsContract.View#setPresenter(RecipesWeighingIngredientsContract.Presenter)}
     */
    @Override
    public void setPresenter(RecipesWeighingIngredientsContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void showIngredientAlreadySelectedWarningMessage() {
        // The snackbar is anchored on this widget, so it appears within whatever layout holds it.
        Snackbar snackbar = WidgetUtils.createSnackbar(RecipesSelectedIngredientWidget.this,
                R.string.recipes_search_ingredients_already_selected_message, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    @Override
    public List<RecipesWeighingIngredient> getWeighingIngredients() {
        return mRecipesWeighingIngredientsAdapter.getWeighingIngredients();
    }

    @Override
    public void refresh() {
        // Rebinds every row, for when ingredient data changed without an add or a remove going
        // through this view.
        mRecipesWeighingIngredientsAdapter.notifyDataSetChanged();
    }

    private void displayLastIngredient() {
        // This is the item count, not an index: with 3 items the scroll target is position 2, and
        // with 0 the early return avoids scrolling to -1.
        final int lastIngredientIndex = mRecipesWeighingIngredientsAdapter.getItemCount();
        if (lastIngredientIndex < 1) return;
        mRvSelectedIngredients.smoothScrollToPosition(lastIngredientIndex - 1);
    }

    @Override
    public boolean isActive() {
        // Always reports active, so the presenter never skips calls to this view whether or not it
        // is attached.
        return true;
    }
}
