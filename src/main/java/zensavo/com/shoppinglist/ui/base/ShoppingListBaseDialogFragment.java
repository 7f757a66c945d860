package zensavo.com.shoppinglist.ui.base;

import android.support.v4.app.DialogFragment;
import android.support.v7.widget.Toolbar;

import zensavo.com.shoppinglist.R;

/**
 * Base of the shopping list dialogs: a toolbar whose back button closes the dialog unless the
 * subclass does otherwise.
 */
public abstract class ShoppingListBaseDialogFragment extends DialogFragment {

    protected void setupToolbar(Toolbar toolbar) {
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.shoppinglist_ic_close);
            toolbar.setNavigationContentDescription(R.string.shoppinglist_close);
            toolbar.setNavigationOnClickListener(v -> onNavigationButtonClick());
        }
    }

    protected void onNavigationButtonClick() {
        dismiss();
    }
}
