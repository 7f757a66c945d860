/*
 * Debug screen for navigation. Two buttons open fixed destinations with hard-coded parameters, and
 * a list shows every path registered with NavigationManager; tapping a row opens that path. Every
 * launch goes through NavigationManager.getInstance() with this fragment's activity as the
 * context.
 */
package com.zensavo.cookeat.debug.page.navigation;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zensavo.cookeat.R;
import com.zensavo.gsmodnavigation.bean.NavigationParameter;
import com.zensavo.gsmodnavigation.bean.NavigationPath;
import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.mod.comment.navigation.CommentNavigationDictionary;
import com.zensavo.modrecipes.navigation.RecipeNavigationDictionary;

import java.util.ArrayList;

public class NavigationDebugFragment extends Fragment {

    Button mBtStartRecipeDetailActivity;
    Button mBtStartCommentActivity;

    RecyclerView mRecyclerViewNavigationPath;

    public static NavigationDebugFragment newInstance() {
        return new NavigationDebugFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_debug_navigation, container, false);

        mBtStartRecipeDetailActivity = (Button) view.findViewById(R.id.bt_start_recipe_detail);
        mBtStartRecipeDetailActivity.setOnClickListener(v -> {
            // Opens the recipe detail path with a fixed variant path under variantId and an
            // EXTRA_DOMAIN parameter.
            NavigationParameter navigationParameter = new NavigationParameter("variantId", "/v1/variants/16342/");
            NavigationParameter domainNavigationParameter = new NavigationParameter("EXTRA_DOMAIN", "PRO_COO");
            NavigationManager.getInstance().goTo(NavigationDebugFragment.this.getActivity(),
                    RecipeNavigationDictionary.RecipeDetailPath.TAG, navigationParameter, domainNavigationParameter);
        });

        mBtStartCommentActivity = (Button) view.findViewById(R.id.bt_start_comment);
        mBtStartCommentActivity.setOnClickListener(v -> {
            // The comment path is opened with goToForResult and the fixed integer 666. Its key,
            // extra_variantId, differs from the variantId key used for recipe detail.
            NavigationParameter navigationParameter = new NavigationParameter("extra_variantId", "/v1/variants/16342/");
            NavigationManager.getInstance().goToForResult(NavigationDebugFragment.this.getActivity(),
                    CommentNavigationDictionary.CommentPath.TAG, 666, navigationParameter);
        });

        mRecyclerViewNavigationPath = ((RecyclerView) view.findViewById(R.id.rv_navigation_path));

        // The registered paths are copied from the manager's map values into a new list, in the
        // map's iteration order. The adapter therefore holds a snapshot taken when the view was
        // created.
        DebugNavigationRecyclerViewAdapter adapter = new DebugNavigationRecyclerViewAdapter(new ArrayList<>(NavigationManager.getInstance().getNavigationPathList().values()));
        // A tapped path is opened again with its own stored parameters. These are converted from a
        // collection to an array sized to the collection, so a path with no parameters passes an
        // empty array.
        adapter.setClickListener(navigationPath -> NavigationManager.getInstance().goTo(NavigationDebugFragment.this.getActivity(),
                navigationPath.getTag(), navigationPath.getParameters().toArray(new NavigationParameter[navigationPath.getParameters().size()])));

        mRecyclerViewNavigationPath.setAdapter(adapter);

        mRecyclerViewNavigationPath.setLayoutManager(new LinearLayoutManager(getActivity()));

        return view;
    }
}
