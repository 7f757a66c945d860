/*
 * Hosts the MyUniverse screen: it inflates the activity layout, reuses or adds a
 * MyUniverseFragment in the fl_container frame, then builds a MyUniversePresenter from that
 * fragment and the GSUserManager and RecipesApi singletons.
 */
package com.zensavo.cookeat.myuniverse;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.zensavo.cookeat.CookeatThemeActivity;
import com.zensavo.cookeat.R;
import com.zensavo.mod.user.api.GSUserManager;
import com.zensavo.modrecipes.api.RecipesApi;

public class MyUniverseActivity extends CookeatThemeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_universe);

        // The presenter is only kept in a local variable; its constructor calls setPresenter on
        // the fragment, so the fragment's field is what holds on to it.
        MyUniversePresenter myUniversePresenter = new MyUniversePresenter(findOrCreateMyUniverseFragment(),
                GSUserManager.getInstance(), RecipesApi.getInstance());
    }

    /**
     * Fetch MyUniverse page from content frame layout on activity layout.
     * Creates fragment if needed.
     *
     * @return Fragment
     */
    private MyUniverseFragment findOrCreateMyUniverseFragment() {
        MyUniverseFragment myUniverseFragment = (MyUniverseFragment) getSupportFragmentManager().findFragmentById(
                R.id.fl_container);

        // After a configuration change the fragment manager restores the earlier fragment, so a
        // new one is added only on first creation; skipping this check would stack a second
        // fragment in the container.
        if (myUniverseFragment == null) {
            myUniverseFragment = MyUniverseFragment.newInstance();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

            fragmentTransaction.add(R.id.fl_container, myUniverseFragment);
            fragmentTransaction.commit();
        }

        return myUniverseFragment;
    }
}
