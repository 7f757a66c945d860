package zensavo.com.shoppinglist.ui.detail.savedialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zensavo.modcore.ModError;
import com.zensavo.modcore.component.CompatibilityUtil;
import com.zensavo.modcore.component.ComponentCallback;

import zensavo.com.shoppinglist.R;
import zensavo.com.shoppinglist.api.ShoppingListApi;
import zensavo.com.shoppinglist.api.beans.ShoppingListItem;
import zensavo.com.shoppinglist.api.beans.ShoppingListObject;
import zensavo.com.shoppinglist.ui.base.ShoppingListBaseDialogFragment;
import zensavo.com.shoppinglist.ui.detail.ShoppingListDetailFragment;

import java.util.List;

/**
 * Dialog handling the save of an unknown shopping list.
 */
public class ShoppingListDetailDialogFragment extends ShoppingListBaseDialogFragment {

    public static final String TAG = "ShoppingListDetailDialogFragment";

    /**
     * Parameter to pass the edited shopping list to the dialog fragment.
     */
    private static final String ARG_SHOPPING_LIST_OBJECT = "ARG_SHOPPING_LIST_OBJECT";

    /**
     * Key to keep the tablet flag across recreation.
     */
    private static final String STATE_IS_TABLET = "STATE_IS_TABLET";

    /**
     * Fragment manager used to display the dialog.
     */
    private FragmentManager mDialogFragmentManager;

    /**
     * Boolean representing if we are on tablet or not
     */
    private boolean mIsTablet = false;

    /**
     * Use this method the first time this dialog is created.<br/>
     * Thus, it uses the new instance constructor.
     *
     * @param dialogFragmentManager Fragment manager used to show the dialog
     * @param shoppingListObject    Object to pass the edited shopping list to the dialog fragment.
     * @return instance of ShoppingListDetailDialogFragment
     */
    public static ShoppingListDetailDialogFragment newInstance(final FragmentManager dialogFragmentManager, final ShoppingListObject shoppingListObject) {

        // A dialog already registered under TAG is reused so that a second copy is not created. In
        // that case the passed list is ignored and the existing arguments are kept.
        ShoppingListDetailDialogFragment fragment = (ShoppingListDetailDialogFragment) dialogFragmentManager.findFragmentByTag(ShoppingListDetailDialogFragment.TAG);
        if (fragment == null) {
            // Create the dialog if it does not exist.
            fragment = ShoppingListDetailDialogFragment.newInstance(shoppingListObject);
        }

        // This field is not stored in the arguments, so it is set on every call, including for a
        // reused instance. An instance made by the one-argument factory, or recreated by the
        // system, has no manager until this method runs. show() depends on it; the non-tablet
        // close in showAlert falls back to the fragment's own manager.
        fragment.mDialogFragmentManager = dialogFragmentManager;
        return fragment;
    }

    /* Show this dialog as standalone - used only on a Tablet */
    public void show() {
        // Only this path sets the flag, which is kept across recreation. It makes the save action
        // close the dialog with dismiss()
        // instead of popping the back stack.
        mIsTablet = true;
        show(mDialogFragmentManager, TAG);
    }

    /**
     * Use this method if display mode is FullScreen.<br/>
     * Thus, it uses the new instance constructor, always creating a new dialog, or a recreated one with saved data.
     *
     * @param shoppingListObject the list to edit
     * @return instance of ShoppingListDetailDialogFragment
     */
    public static ShoppingListDetailDialogFragment newInstance(final ShoppingListObject shoppingListObject) {

        final ShoppingListDetailDialogFragment fragment = new ShoppingListDetailDialogFragment();
        final Bundle args = new Bundle();
        // The list travels in the arguments so it can be read back in onCreateView after
        // recreation.
        args.putParcelable(ARG_SHOPPING_LIST_OBJECT, shoppingListObject);

        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.dialog_fragment_detail_save, container, false);
        setupToolbar((Toolbar) view.findViewById(R.id.tb_shoppinglist));

        final Bundle args = getArguments();
        ShoppingListObject shoppingListObject = null;

        if (args != null && args.containsKey(ARG_SHOPPING_LIST_OBJECT)) {
            shoppingListObject = args.getParcelable(ARG_SHOPPING_LIST_OBJECT);
        }

        // A child fragment restored into fl_container is reused. Adding a new one unconditionally
        // would stack a second detail fragment in the container.
        ShoppingListDetailFragment shoppingListDetailFragment = (ShoppingListDetailFragment) getChildFragmentManager().findFragmentById(R.id.fl_container);

        if (shoppingListDetailFragment == null) {

            // Create the fragment.
            shoppingListDetailFragment = ShoppingListDetailFragment.newInstance(false);
            getChildFragmentManager().beginTransaction().add(R.id.fl_container, shoppingListDetailFragment).commit();
        }

        // A new presenter is attached on every view creation, including to a restored child.
        // shoppingListObject is null when the arguments lack it.
        final ShoppingListDetailDialogPresenter shoppingListDetailDialogPresenter = new ShoppingListDetailDialogPresenter(shoppingListDetailFragment, shoppingListObject);
        shoppingListDetailFragment.setPresenter(shoppingListDetailDialogPresenter);

        final ShoppingListDetailFragment shoppingListDetailFragmentLambda = shoppingListDetailFragment;
        final ShoppingListDetailDialogFragment shoppingListDetailDialogFragmentLambda = this;

        final Button saveButton = (Button) view.findViewById(R.id.bt_save);
        saveButton.setOnClickListener(v -> {
            // Focus is cleared and the title is pushed before the lists are read, so edits still
            // in progress are included in the selected list that the picker uses.
            shoppingListDetailFragmentLambda.clearRecyclerFocus();
            shoppingListDetailFragmentLambda.updateTitleWithEditTextContent();
            ShoppingListApi.getInstance().readAllShoppingLists(new ComponentCallback<List<ShoppingListObject>>() {
                @Override
                public void onSuccess(final List<ShoppingListObject> result) {
                    // The picker names are matched to this result by position: name i corresponds
                    // to result[i - 1], and name 0 means a new list. Both must come in the same
                    // order.
                    shoppingListDetailDialogFragmentLambda.showAlert(shoppingListDetailDialogPresenter.getShoppingListDialogNames(), shoppingListDetailDialogPresenter.getSelectedShoppingListObject(), result);
                }

                @Override
                public boolean onError(final ModError error) {
                    // On error no picker is shown.
                    return false;
                }
            });
        });

        return view;
    }

    /**
     * Displays the picker with the shoppingListDialogNames.<br>
     * Depending on the user choice, it will create a new shopping list in the database or update one of the existing ShoppingListsObject.
     *
     * @param shoppingListDialogNames     name of the shopping list
     * @param selectedShoppingListObject  the list to edit
     * @param loadedShoppingListsFromCore lists loaded from the Database
     */
    final void showAlert(final List<String> shoppingListDialogNames, final ShoppingListObject selectedShoppingListObject, final List<ShoppingListObject> loadedShoppingListsFromCore) {

        final ShoppingListDetailDialogFragment shoppingListDetailDialogFragmentLambda = this;

        // Row 0 is preselected and the null listener means nothing happens on tap. The choice is
        // read only when Save is pressed. Row 0 creates a new list; row n updates
        // loadedShoppingListsFromCore[n - 1]. For example, row 2 updates the list at index 1.
        new AlertDialog.Builder(getContext())
                .setTitle(getString(R.string.shoppinglist_detail_save_picker_title_android))
                .setSingleChoiceItems(shoppingListDialogNames.toArray(new String[shoppingListDialogNames.size()]), 0, null)
                .setPositiveButton(R.string.shoppinglist_detail_save_picker_save_android, (dialog, which) -> {

                    int checkedItemPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();

                    if (checkedItemPosition == 0) {
                        // Create Shopping list
                        final ShoppingListObject clonedObject = new ShoppingListObject();
                        // Only checked items are copied into the new list. Each one is unchecked
                        // in place, so the same item objects in the edited list are unchecked as
                        // well.
                        clonedObject.setName(selectedShoppingListObject.getName());
                        clonedObject.setHasBeenFocusedByUser(selectedShoppingListObject.hasBeenFocusedByUser());
                        for (ShoppingListItem item : selectedShoppingListObject.getItems()) {
                            if (item.isChecked()) {
                                item.setChecked(false);
                                clonedObject.getItems().add(item);
                            }
                        }
                        // The null callback means the creation result is not observed here.
                        ShoppingListApi.getInstance().createShoppingList(clonedObject, null);
                    } else {
                        // Update existing shopping list
                        final ShoppingListObject loadedShoppingListObject = loadedShoppingListsFromCore.get(checkedItemPosition - 1);

                        for (final ShoppingListItem item : selectedShoppingListObject.getItems()) {
                            if (item.isChecked()) {
                                // Only the name of each checked item is sent, with one call per
                                // item. Unchecked items are not added.
                                ShoppingListApi.getInstance().addItemToShoppingList(loadedShoppingListObject.getId(), item.getName());
                            }
                        }
                    }

                    // This fires for both creating and updating, and only when the host is an
                    // AppCompatActivity.
                    if (ShoppingListApi.getInstance().getOnShoppingListDetailDialogCallback() != null && shoppingListDetailDialogFragmentLambda.getActivity() instanceof AppCompatActivity) {
                        ShoppingListApi.getInstance().getOnShoppingListDetailDialogCallback().onShoppingListCreated((AppCompatActivity) shoppingListDetailDialogFragmentLambda.getActivity());
                    }

                    // The picker is closed first, then this screen. Tablets shown through show()
                    // are dismissed; otherwise the screen sits on mDialogFragmentManager's back
                    // stack and is popped from it.
                    dialog.dismiss();

                    if (mIsTablet) {
                        shoppingListDetailDialogFragmentLambda.dismiss();
                    } else {
                        final FragmentManager fragmentManager = mDialogFragmentManager != null ? mDialogFragmentManager : getFragmentManager();
                        if (fragmentManager != null) {
                            fragmentManager.popBackStack();
                        }
                    }
                })
                .setCancelable(true)
                .show();
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mIsTablet = savedInstanceState.getBoolean(STATE_IS_TABLET, mIsTablet);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_IS_TABLET, mIsTablet);
    }

    @Override
    protected void onNavigationButtonClick() {
        final Activity activity = getActivity();
        // On phones with an attached activity, the navigation button acts as back. On tablets, or
        // when detached, the base handling applies.
        if (!CompatibilityUtil.isTablet(getContext()) && activity != null) {
            // Close the detail
            activity.onBackPressed();
        } else {
            super.onNavigationButtonClick();
        }
    }
}
