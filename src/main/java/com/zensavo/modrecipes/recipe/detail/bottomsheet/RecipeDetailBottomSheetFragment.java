/*
 * Shows a rounded bottom sheet that hosts a notebook list child fragment for the recipe on top.
 * onCreateView inflates the layout, tints the add icon and finds or builds the child list, and on
 * every layout pass sizes the sheet's peek height and the child container. onResume starts the
 * presenter, which calls showNotebookView to attach the child under a fixed tag. The presenter
 * must be set through setPresenter before onCreateView, since the child setup and the click
 * handler read it. Child callbacks forward add and delete results to the presenter's callbacks and
 * close the sheet.
 */
package com.zensavo.modrecipes.recipe.detail.bottomsheet;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zensavo.mod_android_cookeat_charte.CharteUtils;
import com.zensavo.mod_android_cookeat_charte.fragment.RoundedBottomSheetDialogFragment;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.notebook.data.repository.NotebookDataSource;
import com.zensavo.modrecipes.notebook.list.NotebookListContract;
import com.zensavo.modrecipes.notebook.list.NotebookListFragment;

import kotlin.Lazy;

import org.koin.java.standalone.KoinJavaComponent;

public class RecipeDetailBottomSheetFragment extends RoundedBottomSheetDialogFragment
        implements RecipeDetailBottomSheetContract.View, OnNotebookClickBottomSheetListener {

    public static final String TAG = RecipeDetailBottomSheetFragment.class.getSimpleName();

    private RecipeDetailBottomSheetContract.Presenter mBottomSheetPresenter;

    private BottomSheetNotebookListFragment mNotebookListFragment;

    /**
     * Resolved through Koin on the first getValue call, which happens in showCreationDialog.
     */
    protected Lazy<NotebookListContract.Presenter> mNotebookListPresenter = KoinJavaComponent.inject(NotebookListContract.Presenter.class);

    public static RecipeDetailBottomSheetFragment newInstance() {
        return new RecipeDetailBottomSheetFragment();
    }

    @Override
    @CallSuper
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final RecipeDetailBottomSheetFragment fragment = this;
        final View view = inflater.inflate(R.layout.fragment_bottom_sheet, container, false);
        // Tinting and the child setup both need an attached context, so they run only when one is
        // present.
        if (getContext() != null) {
            ((AppCompatImageView) view.findViewById(R.id.iv_bottomsheet_add))
                    .setImageDrawable(CharteUtils.getTintedDrawable(getContext(), R.drawable.ic_add, R.attr.gs_accent_color_main));
            initBottomSheetView();
        }
        // The listener is never removed, so it runs on every layout pass of the sheet.
        view.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            int parentHeight = view.getMeasuredHeight();
            int headerHeight = view.findViewById(R.id.cv_bottomsheet_header).getMeasuredHeight();
            // The BottomSheetBehavior belongs to the parent's CoordinatorLayout params, not to
            // this view, because the dialog places this view inside its own sheet container.
            CoordinatorLayout.Behavior behavior =
                ((CoordinatorLayout.LayoutParams) ((View) view.getParent()).getLayoutParams()).getBehavior();
            // Peek height is the sum of five dimension values plus the measured header height, so
            // the collapsed sheet shows the header and that much content; with dimensions summing
            // to 200 px and a 56 px header, peek is 256 px.
            if (behavior instanceof BottomSheetBehavior) {
                ((BottomSheetBehavior) behavior).setPeekHeight(Math.round(getResources()
                        .getDimensionPixelSize(R.dimen.notebook_cardview_image_height)
                    + getResources().getDimensionPixelSize(R.dimen.notebook_cardview_title_min_height)
                    + getResources().getDimensionPixelSize(R.dimen.notebook_rv_padding)
                    + getResources().getDimensionPixelSize(R.dimen.notebook_cardview_images_inside_margin)
                    + getResources().getDimensionPixelSize(R.dimen.bottomsheet_margin_content_peek_height))
                    + headerHeight);
            }
            FrameLayout childContainer = view.findViewById(R.id.fl_bottomsheet_child_container);

            ViewGroup.LayoutParams lp = childContainer.getLayoutParams();
            // The child container takes what is left below the header less a medium space; a 1000
            // px sheet with a 120 px header and a 16 px space gives 864 px.
            int height = parentHeight - headerHeight - getResources().getDimensionPixelSize(R.dimen.recipes_space_medium);
            // Set only when it changes: setting them asks for another layout pass.
            if (lp.height != height) {
                lp.height = height;
                childContainer.setLayoutParams(lp);
            }

            // The child view exists only after its transaction has run and its view has been
            // created, so early layout passes skip the background.
            if (mNotebookListFragment.getView() != null) {
                mNotebookListFragment.getView()
                    .setBackgroundColor(CharteUtils.getColor(fragment.getContext(), R.attr.gs_background_color_main));
            }
        });
        // The presenter checks isActive before calling back showCreationDialog on this fragment.
        view.findViewById(R.id.iv_bottomsheet_add).setOnClickListener((View v) -> mBottomSheetPresenter.showCreationDialog());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // start calls showNotebookView when this fragment is added; replaceChildFragment skips the
        // transaction if the child is already there, so repeated resumes add it only once.
        mBottomSheetPresenter.start();
    }

    @Override
    public void setPresenter(RecipeDetailBottomSheetContract.Presenter presenter) {
        mBottomSheetPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    private void initBottomSheetView() {
        // After recreation the child manager restores the list under its tag, so it is reused
        // instead of creating a second one.
        mNotebookListFragment = (BottomSheetNotebookListFragment) getChildFragmentManager().findFragmentByTag(NotebookListFragment.TAG);

        if (mNotebookListFragment == null) {
           mNotebookListFragment = BottomSheetNotebookListFragment
                    .newInstance(mBottomSheetPresenter.getTopRecipeId());
        }
    }

    /* OnNotebookClickBottomSheetListener callbacks */

    @Override
    public void onNotebookNameSuccess() {
        // Success is forwarded to the add callback and the sheet closes.
        mBottomSheetPresenter.getOnAddRecipeToNotebookCallback().onSuccess();

        dismiss();
    }

    @Override
    public void onNotebookNameFailure() {
        // Failure is reported to the same add callback with a generic Exception, and the sheet
        // closes as on success.
        mBottomSheetPresenter.getOnAddRecipeToNotebookCallback()
                .onFailure(new Exception("An error occurred when creating a notebook and adding a new recipe"));

        dismiss();
    }

    @Nullable
    @Override
    public NotebookDataSource.OnDeleteRecipeInNotebookCallback onDeleteRecipeFromNotebook() {
        return mBottomSheetPresenter.getOnDeleteRecipeFromNotebookCallback();
    }

    @Nullable
    @Override
    public NotebookDataSource.OnAddRecipeInNotebookCallback onAddRecipeToNotebook() {
        return mBottomSheetPresenter.getOnAddRecipeToNotebookCallback();
    }

    @Override
    public void dismissBottomSheet() {
        dismiss();
    }

    @Override
    public void showNotebookView() {
        replaceChildFragment(mNotebookListFragment);
    }

    @Override
    public void showCreationDialog() {
        // The injected list presenter is given the recipe id and this sheet's list view first, so
        // the dialog it opens acts on this recipe and reports to this list.
        mNotebookListPresenter.getValue().restore(mBottomSheetPresenter.getTopRecipeId());
        mNotebookListPresenter.getValue().setView(mNotebookListFragment);
        mNotebookListPresenter.getValue().showCreationDialog();
    }


    private void replaceChildFragment(Fragment fragment) {
        // Adding only when the tag is missing keeps one list fragment in the container across
        // resumes.
        if (getChildFragmentManager().findFragmentByTag(NotebookListFragment.TAG) == null) {
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fl_bottomsheet_child_container, fragment, NotebookListFragment.TAG)
                    .commit();
        }
    }
}
