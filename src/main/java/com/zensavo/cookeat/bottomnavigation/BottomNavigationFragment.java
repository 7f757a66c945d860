package com.zensavo.cookeat.bottomnavigation;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.navigation.CookeatNavigationDictionary;
import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.modcore.ModError;
import com.zensavo.modcore.component.ComponentCallback;

import java.util.List;

import zensavo.com.shoppinglist.api.ShoppingListApi;
import zensavo.com.shoppinglist.api.beans.ShoppingListObject;

/**
 * The bottom bar of the main screens, hosted under R.id.fr_bottom: home, recipes, search, shopping
 * lists and my universe, with a badge on the shopping lists giving how many the user has. The badge is read again on
 * each resume and when the shopping list module reports a new list.
 */
public class BottomNavigationFragment extends Fragment {

    private TextView mTvShoppingListCount;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bottom_navigation, container, false);
        view.findViewById(R.id.tv_bottom_home).setOnClickListener(v -> goTo(CookeatNavigationDictionary.InspirationPath.TAG));
        view.findViewById(R.id.tv_bottom_recipes).setOnClickListener(v -> goTo(CookeatNavigationDictionary.CktRecipesPath.TAG));
        view.findViewById(R.id.tv_bottom_search).setOnClickListener(v -> goTo(CookeatNavigationDictionary.CktSearchHomePath.TAG));
        view.findViewById(R.id.tv_bottom_shopping_list).setOnClickListener(v -> goTo(CookeatNavigationDictionary.ShoppingListsPath.TAG));
        view.findViewById(R.id.tv_bottom_my_universe).setOnClickListener(v -> goTo(CookeatNavigationDictionary.MyUniversePath.TAG));
        mTvShoppingListCount = view.findViewById(R.id.tv_bottom_shopping_list_count);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshShoppingListNotification();
    }

    private void goTo(String tag) {
        if (getActivity() != null) {
            NavigationManager.getInstance().goTo(getActivity(), tag, Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        }
    }

    /**
     * Shows the number of shopping lists in the badge, hidden when there is none.
     */
    public void refreshShoppingListNotification() {
        if (mTvShoppingListCount == null) {
            return;
        }
        ShoppingListApi.getInstance().readAllShoppingLists(new ComponentCallback<List<ShoppingListObject>>() {
            @Override
            public void onSuccess(List<ShoppingListObject> result) {
                int count = result != null ? result.size() : 0;
                mTvShoppingListCount.setText(String.valueOf(count));
                mTvShoppingListCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public boolean onError(ModError error) {
                mTvShoppingListCount.setVisibility(View.GONE);
                return true;
            }
        });
    }
}
