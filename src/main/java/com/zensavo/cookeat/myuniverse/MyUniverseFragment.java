/*
 * Renders the MyUniverse page for the presenter behind MyUniverseContract: header texts that
 * depend on login state and the user's appliances, either a tabbed pager of notebook and creations
 * pages or a nested LogIncitement child fragment, and a LoadingWidget whose state the presenter
 * drives. The presenter must be set through setPresenter before the view exists, because onResume
 * calls start and the retry and page-change listeners call it directly. Each onResume reloads the
 * user status, and the presenter's answer switches between showMyUniverse and
 * showUserNotConnected. Page selections are reported as page-load events. Sign-in and sign-up
 * clicks from the incitement open a dialog on tablets and navigate elsewhere otherwise.
 */
package com.zensavo.cookeat.myuniverse;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.myuniverse.adapter.MyUniversePages;
import com.zensavo.cookeat.myuniverse.adapter.MyUniverseTabAdapter;
import com.zensavo.cookeat.navigation.CookeatNavigationDictionary;
import com.zensavo.gsmodappliance.api.ApplianceApi;
import com.zensavo.gsmodappliance.data.model.appliance.UserAppliance;
import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.gsmodeventcollector.events.GSPageLoadEvent;
import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.mod.user.api.GSUserManager;
import com.zensavo.mod.user.navigation.UserNavigationDictionary;
import com.zensavo.mod.user.ui.legacy.incitement.LogIncitementFragment;
import com.zensavo.mod.user.ui.legacy.signin.SignInDialogFragment;
import com.zensavo.mod.user.ui.legacy.signup.SignUpDialogFragment;
import com.zensavo.mod.user.ui.rcu.widget.ErrorDialogFragment;
import com.zensavo.modcore.component.CompatibilityUtil;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.loading.LoadingWidget;
import com.zensavo.modrecipes.mycreations.provider.MyCreationsBlockProviderImpl;
import com.zensavo.modrecipes.notebook.list.NotebookListFragment;
import com.zensavo.modrecipes.recipes.RecipesFragment;
import com.zensavo.modrecipes.uiblock.GetUIBlockProviderListener;
import com.zensavo.modrecipes.uiblock.UIBlockFragment;
import com.zensavo.modrecipes.uiblock.UIBlockProvider;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

/**
 * Displays the Myuniverse page.
 */
public class MyUniverseFragment extends Fragment implements MyUniverseContract.View,
        LogIncitementFragment.OnLogIncitementClickedListener,
        GetUIBlockProviderListener {

    /**
     * Also used as the tag when the no-connection error dialog is shown.
     */
    public static final String TAG = MyUniverseFragment.class.getSimpleName();
    /**
     * capitalizeText only changes strings longer than this, so a one-letter name stays as given.
     */
    private static final int ONE_CHAR = 1;
    /**
     * Above this tab count the tab layout scrolls; at or below it the tabs are fixed and fill the
     * width.
     */
    private static final int TWO_TABS = 2;
    /**
     * The only container that replaceChildFragment puts fragments into; it hosts the LogIncitement
     * fragment.
     */
    private FrameLayout mLogIncitementContainer;

    /**
     * Prepared in initLogIncitementView and attached only when showLogIncitementView runs.
     */
    private LogIncitementFragment mLogIncitementFragment;
    private MyUniverseContract.Presenter mPresenter;
    private LoadingWidget mLoadingView;

    private ViewPager mMyUniverseViewPager;
    private TabLayout mMyUniverseTabLayout;

    private TextView mTvSubTitle;
    private TextView mTvTitle;

    /**
     * Creates MyUniverseFragment instance
     *
     * @return MyUniverseFragment
     */
    public static MyUniverseFragment newInstance() {
        // The fragment takes no arguments, so the bundle stays empty.
        Bundle arguments = new Bundle();
        MyUniverseFragment fragment = new MyUniverseFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Capitalize text given
     *
     * @param txt String
     *
     * @return String
     */
    private static String capitalizeText(String txt) {
        // Example: "marie" becomes "Marie"; "m" is returned unchanged because its length is not
        // above ONE_CHAR; null is returned as null.
        if (txt != null && txt.length() > ONE_CHAR) {
            return Character.toUpperCase(txt.charAt(0)) + txt.substring(1);
        }
        return txt;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_universe, container, false);

        ImageButton mSettings = (ImageButton) rootView.findViewById(R.id.ib_settings);
        // The settings button opens the settings path through the navigation service.
        mSettings.setOnClickListener(view -> NavigationManager.getInstance()
                .goTo(getActivity(), CookeatNavigationDictionary.SettingsPath.TAG));

        mTvTitle = (TextView) rootView.findViewById(R.id.tv_title);
        mTvTitle.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        mTvSubTitle = (TextView) rootView.findViewById(R.id.tv_subtitle);

        mLoadingView = (LoadingWidget) rootView.findViewById(R.id.lw_myuniverse);

        // Starts in VALID so no spinner shows before the presenter reports a state.
        mLoadingView.setState(LoadingWidget.STATE.VALID);

        // Retry reruns the whole status check, which also resets the presenter's profile retry
        // counter.
        mLoadingView.setOnRetryClickListener(view -> mPresenter.loadUserStatus());

        mLogIncitementContainer = (FrameLayout) rootView.findViewById(R.id.fl_child_container);

        mMyUniverseTabLayout = (TabLayout) rootView.findViewById(R.id.tabMyUniverse);
        mMyUniverseViewPager = (ViewPager) rootView.findViewById(R.id.viewPagerUniverse);
        mMyUniverseViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The adapter was filled in getPages order, so the pager position picks the
                // matching page and its event from a freshly built list.
                sendPageLoadEvent(mPresenter.getPages().get(position).getPageLoadEvent());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Tab titles come from the titles passed to addFragment on the adapter.
        mMyUniverseTabLayout.setupWithViewPager(mMyUniverseViewPager);

        // Only prepares the incitement fragment here; it is attached later, when the user turns
        // out not to be connected.
        initLogIncitementView();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so returning from sign-in or sign-up refreshes the page.
        mPresenter.start();
    }

    private static void sendPageLoadEvent(GSPageLoadEvent event) {
        // When no event collector is configured, the event is dropped.
        GSEventCollector eventCollector = RecipesApi.getInstance().getModuleConfiguration().getEventCollector();

        if(eventCollector != null) {
            eventCollector.collectPageLoad(event);
        }
    }

    /**
     * Remove blocks providers fragment then hide (tabLayout and viewPager) from view.
     */
    private void hideMyUniverse() {
        // Removes any child fragment tagged RecipesFragment.TAG; when none exists, only the
        // visibility changes.
        removeChildFragment(RecipesFragment.TAG);
        mMyUniverseTabLayout.setVisibility(GONE);
        mMyUniverseViewPager.setVisibility(GONE);
    }

    /**
     * Display blocks providers fragment into viewPager and set visibility from view to VISIBLE
     */
    private void showMyUniverse() {
        mMyUniverseTabLayout.setVisibility(VISIBLE);
        mMyUniverseViewPager.setVisibility(VISIBLE);
        mLoadingView.setState(LoadingWidget.STATE.VALID);
        // A new adapter is built on each call, backed by the child fragment manager, so the tab
        // pages are children of this fragment.
        MyUniverseTabAdapter pagerAdapter = new MyUniverseTabAdapter(getChildFragmentManager());

        for (MyUniversePages page : mPresenter.getPages()) {
            // Only NOTEBOOK and MY_CREATION add a tab.
            switch(page) {
                case NOTEBOOK:
                    pagerAdapter.addFragment(NotebookListFragment.newInstance(),
                            getString(R.string.common_myuniverse_notebooks_tab_title));
                    break;
                case MY_CREATION:
                    pagerAdapter.addFragment(UIBlockFragment.newInstance(),
                            getString(R.string.common_myuniverse_creations_tab_title));
                    break;
            }
        }
        mMyUniverseViewPager.setAdapter(pagerAdapter);

        // Example: with UGC disabled getPages returns only NOTEBOOK, so one tab and no tab bar;
        // with two pages the tabs are fixed and fill; with three or more they scroll.
        if (pagerAdapter.getCount() == 1) {
            //Hide the tabLayout when no need.
            mMyUniverseTabLayout.setVisibility(GONE);
        } else {
            mMyUniverseTabLayout.setVisibility(VISIBLE);
            //Configure tabLayout mode by the amount of tabs.
            if (pagerAdapter.getCount() > TWO_TABS) {
                mMyUniverseTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            } else {
                mMyUniverseTabLayout.setTabMode(TabLayout.MODE_FIXED);
                mMyUniverseTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            }
        }
    }

    /**
     * Set tiles (title and subtitle) according to the user appliances situation (connected or not, log or not, one or several).
     *
     * @param isUserLogin    boolean
     * @param userFirstName  String
     * @param userAppliances List
     */
    private void setTitleText(boolean isUserLogin, @Nullable String userFirstName, @Nullable List<UserAppliance> userAppliances) {
        //Set title pages by case
        if (userAppliances != null && !userAppliances.isEmpty()) {
            //One user appliance connected
            if (userAppliances.size() == 1) {
                // With one appliance, its name goes into the subtitle for a logged-in user and
                // into the title otherwise.
                String applianceName = userAppliances.get(0).getAppliance().getName();
                // The connected texts need both the login flag and a non-empty first name; a
                // logged-in user with an empty nickname gets the disconnected texts.
                if (isUserLogin && !TextUtils.isEmpty(userFirstName)) {
                    mTvTitle.setText(getString(R.string.common_myuniverse_connect_header_title, capitalizeText(userFirstName)));
                    mTvSubTitle.setText(getString(R.string.common_myuniverse_connect_header_subtitle, applianceName));
                } else {
                    //Not log
                    mTvTitle.setText(getString(R.string.common_myuniverse_disconnect_header_title, applianceName));
                    mTvSubTitle.setText(getString(R.string.common_myuniverse_disconnect_header_subtitle));
                }
            } else { //Several user appliances connected
                if (isUserLogin && !TextUtils.isEmpty(userFirstName)) {
                    //Log
                    mTvTitle.setText(getString(R.string.common_myuniverse_connect_header_title_plural_android, capitalizeText(userFirstName)));
                    // The subtitle receives the appliance count, so three appliances pass 3 as the
                    // format argument.
                    mTvSubTitle.setText(getString(R.string.common_myuniverse_connect_header_subtitle_plural, userAppliances.size()));
                } else {
                    //Not log
                    mTvTitle.setText(getString(R.string.common_myuniverse_disconnect_header_title_plural));
                    mTvSubTitle.setText(getString(R.string.common_myuniverse_disconnect_header_subtitle_plural));
                }
            }
        }
    }

    /**
     * Take the LogIncitement fragment from the child fragment manager if it already exists there,
     * otherwise create a new one.
     */
    private void initLogIncitementView() {
        // The incitement is nested in this fragment, so it is looked up in the child manager.
        FragmentManager manager = getChildFragmentManager();

        // After recreation the restored instance is found by its tag and reused instead of
        // creating a duplicate.
        mLogIncitementFragment = (LogIncitementFragment) manager.findFragmentByTag(LogIncitementFragment.TAG);
        if (mLogIncitementFragment == null) {
            mLogIncitementFragment = LogIncitementFragment.newInstance();
        }
    }

    /**
     * Remove LogIncitement fragment into child fragment manager, if it already exits, then hide the it from the view.
     */
    private void hideLogIncitementView() {
        // Also called each time the connected page is shown, before the tabs appear.
        removeChildFragment(LogIncitementFragment.TAG);
        mLogIncitementContainer.setVisibility(GONE);
    }

    /**
     * Replace child container with previously inflated LogIncitement fragment then show the container on view.
     */
    private void showLogIncitementView() {
        // Repeated calls while the user stays disconnected are no-ops, because the tag is already
        // present.
        replaceChildFragment(LogIncitementFragment.TAG, mLogIncitementFragment);
        mLogIncitementContainer.setVisibility(VISIBLE);
    }

    /**
     * Replace fragment into child container only in case of not already exists
     *
     * @param tag      TAG fragment identifier
     * @param fragment the fragment to add to the container
     */
    private void replaceChildFragment(String tag, Fragment fragment) {
        // Adds the fragment only when no fragment with this tag exists, so each resume does not
        // replace it again.
        if (getChildFragmentManager().findFragmentByTag(tag) == null) {
            // Allowing state loss lets this run even after the activity saved its state, such as
            // when the presenter answers late, but the change may then be lost on restore.
            getChildFragmentManager().beginTransaction()
                    .replace(mLogIncitementContainer.getId(), fragment, tag)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Remove fragment from child container only in case of exits
     *
     * @param tag TAG fragment identifier
     */
    private void removeChildFragment(String tag) {
        // A missing tag leaves the child manager unchanged.
        Fragment fragment = getChildFragmentManager().findFragmentByTag(tag);
        if (fragment != null) {
            getChildFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onSignInClicked() {
        // Without an activity, neither the dialog nor the navigation can run, so the click is
        // ignored.
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // On tablets the sign-in dialog is shown through this fragment's own fragment manager; on
        // phones, or when that manager is null, the full sign-in screen opens.
        if (CompatibilityUtil.isTablet(activity) && getFragmentManager() != null) {
            SignInDialogFragment.create(getFragmentManager()).show();
        } else {
            NavigationManager.getInstance().goTo(activity, UserNavigationDictionary.SignInPath.TAG);
        }
    }

    @Override
    public void onSignUpClicked() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // Same tablet-dialog or navigation choice as sign-in, for sign-up.
        if (CompatibilityUtil.isTablet(activity) && getFragmentManager() != null) {
            SignUpDialogFragment.create(getFragmentManager()).show();
        } else {
            NavigationManager.getInstance().goTo(activity, UserNavigationDictionary.SignUpPath.TAG);
        }
    }

    @Override
    public void onSignInSignUpRcuClicked() {
        // The callback shows a no-connection error dialog; the isActive check skips it when the
        // fragment is no longer added, since getString and the child manager need an attached
        // fragment.
        GSUserManager.getInstance().getUserNavigator().startRcuSignInActivity(getActivity(), true, () -> {
            if (isActive()) {
                ErrorDialogFragment.newInstance(getString(R.string.user_network_no_connection_alert_title),
                        getString(R.string.user_network_no_connection_alert_message),
                        getString(R.string.user_network_no_connection_alert_button))
                        .show(getChildFragmentManager(), TAG);
            }
        });
    }

    @Override
    public void showUserNotConnected() {
        // Always uses the disconnected title texts, with no first name, based on the current
        // appliance list.
        setTitleText(false, null, ApplianceApi.getInstance().getUserAppliances());
        hideMyUniverse();
        showLogIncitementView();
    }

    @Override
    public void showMyUniverse(String nickName) {
        // The incitement is removed before the tabs are shown, so the two views are not visible at
        // the same time.
        List<UserAppliance> userAppliances = ApplianceApi.getInstance().getUserAppliances();
        hideLogIncitementView();
        setTitleText(true, nickName, userAppliances);
        showMyUniverse();
    }

    @Override
    public void showLoadingMyUniverseState(LoadingWidget.STATE state) {
        mLoadingView.setState(state);
    }

    @Override
    public void setPresenter(MyUniverseContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        // The presenter checks this before updating the view, so a detached fragment receives no
        // calls from it.
        return isAdded();
    }

    @NotNull
    @Override
    public UIBlockProvider getUIBlockProviderImpl() {
        // Each call returns a new provider for the creations block.
        return new MyCreationsBlockProviderImpl();
    }
}
