/*
 * Shows one recipe's detail screen and runs its step-by-step cooking mode as the view side of a
 * presenter contract. The presenter pushes the recipe, its steps, the started or finished state
 * and the notebook state through the show* methods. Most taps are first gated by
 * mPresenter.isReadyForInteraction() and then forwarded back to the presenter. Pluggable blocks
 * from RecipesApi replace layout placeholders at view creation, are kept in mBlocks by type
 * ordinal, and receive lifecycle, load and state events. Voice control combines a saved
 * preference, the VocalManager listener, a proximity sensor, a widget dialog and an optional
 * TextToSpeech engine; onResume sets it up and onStop tears it down. mPresenter must be set
 * through setPresenter before onResume, which calls start on it.
 */
package com.zensavo.modrecipes.recipe.detail;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.gsmodeventcollector.events.GSPageLoadEvent;
import com.zensavo.gsmodnavigation.bean.NavigationParameter;
import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.mod.imageloader.api.GSImageLoaderManager;
import com.zensavo.mod.imageloader.bean.Resolution;
import com.zensavo.mod_android_cookeat_charte.CharteUtils;
import com.zensavo.modcore.component.CompatibilityUtil;
import com.zensavo.modrecipes.ClassificationsHelper;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.RecipesHelper;
import com.zensavo.modrecipes.analytics.RecipeShareEvent;
import com.zensavo.modrecipes.api.RecipeDetailBlock;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.beans.get.RecipesCommunity;
import com.zensavo.modrecipes.beans.get.RecipesIngredient;
import com.zensavo.modrecipes.beans.get.RecipesPack;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.beans.get.RecipesResourceMedia;
import com.zensavo.modrecipes.beans.get.RecipesStep;
import com.zensavo.modrecipes.beans.get.RecipesYield;
import com.zensavo.modrecipes.core.MediaInformations;
import com.zensavo.modrecipes.core.Preconditions;
import com.zensavo.modrecipes.core.Utils;
import com.zensavo.modrecipes.navigation.RecipeNavigationDictionary;
import com.zensavo.modrecipes.notebook.data.repository.NotebookDataSource;
import com.zensavo.modrecipes.recipe.ShareUtils;
import com.zensavo.modrecipes.recipe.detail.adapter.KitchenwareAdapterItem;
import com.zensavo.modrecipes.recipe.detail.block.packyield.PackYieldBlock;
import com.zensavo.modrecipes.recipe.detail.bottomsheet.RecipeDetailBottomSheetFragment;
import com.zensavo.modrecipes.recipe.detail.bottomsheet.RecipeDetailBottomSheetPresenter;
import com.zensavo.modrecipes.recipe.detail.view.CVRateComments;
import com.zensavo.modrecipes.recipe.sbs.adapter.StatefulStep;
import com.zensavo.modrecipes.recipe.sbs.adapter.StepsAdapter;
import com.zensavo.modrecipes.recipe.sbs.kitchenware.declaration.KitchenwareDeclarationUtils;
import com.zensavo.modrecipes.utils.WidgetUtils;
import com.zensavo.modrecipes.utils.accessibility.AccessibilityUtils;
import com.zensavo.modrecipes.vocal.slideshow.utils.RecipeVocalPrefHelper;
import com.zensavo.modrecipes.vocal.widget.RecipeVocalWidgetDialog;
import com.zensavo.modvocal.analytics.AnalyticsUtils;
import com.zensavo.modvocal.analytics.VocalEvent;
import com.zensavo.modvocal.beans.VocalWord;
import com.zensavo.modvocal.interfaces.VocalRecognitionListener;
import com.zensavo.modvocal.managers.VocalManager;
import com.zensavo.modvocal.utils.VocalConstants;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import timber.log.Timber;

/**
 * Serves as the listener for the proximity sensor, for VocalManager and for the vocal widget
 * dialog; the manage* helpers register and unregister this same instance with each of them.
 */
public class RecipeDetailFragment extends Fragment implements RecipeDetailContract.View,
        SensorEventListener, VocalRecognitionListener,
        RecipeVocalWidgetDialog.OnVocalWidgetStateChangeListener, RecipeVocalWidgetDialog.VocalWidgetRecipeStateListener {

    /**
     * Bundle key under which onSaveInstanceState stores mRecipeId and initView reads it back when
     * a saved state exists.
     */
    public static final String RECIPE_ID_INSTANCE_STATE = "RECIPE_ID_INSTANCE_STATE";
    public static final String TAG = "RecipeDetailFragment";

    /**
     * Header image height in dp that showRecipeVariant applies to food-cooking recipes on phones,
     * converted with Utils.dpToPx; at density 3 it becomes 750 px.
     */
    public static final int FOOD_COOKING_IMAGE_HEIGHT_IN_DP = 250;
    /**
     * Gap in dp kept above a step when scrollToHolder jumps to it, so the step lands slightly
     * below the scroll view's top edge instead of flush with it.
     */
    private static final int STEP_VIEWHOLDER_TOP_MARGIN = 16;

    /**
     * Kept so the notebook add and delete callbacks, which arrive later, have a view to anchor
     * their snackbars; they skip the snackbar while it is null.
     */
    private View mRootView;
    /**
     * Null when the inflated layout has no nested_scrollView; scrollToStep and the footer's scroll
     * helper then scroll mRvSteps directly instead.
     */
    private NestedScrollView mScrollView;
    private RecyclerView mRvSteps;
    /**
     * Header image: loaded in displayRecipeImageGet, shortened for food-cooking recipes on phones,
     * and its loaded bitmap is attached to mail shares.
     */
    private ImageView mRecipeImageTop;
    /**
     * Start/stop button whose icon follows showRecipeState and whose enabled state, elevation and
     * opacity follow manageStartRecipeButtonState.
     */
    private FloatingActionButton mFab;
    /**
     * Built once per view in initView; the listener helpers, onWordRecognized and
     * onVocalRecognitionStart all act on this one instance.
     */
    private RecipeVocalWidgetDialog mRecipeVocalWidgetDialog;

    private AppBarLayout mAppBarLayout;
    /**
     * Last collapse state seen by the app-bar offset listener; the bookmark icon is refreshed only
     * when this flips, not on every offset change.
     */
    private boolean mIsToolbarCollapsed;
    private Toolbar mToolbar;
    /**
     * Rating and comment-count button; hidden for food-cooking recipes and made invisible while
     * the app bar is collapsed.
     */
    private CVRateComments mRateCommentsButton;
    /**
     * Microphone button whose image, content description and click action are swapped by
     * manageVocalIcon and initOrUpdateVocalStuff.
     */
    private ImageButton mVocalIcon;
    private RelativeLayout mRlFoodCookingTitle;
    /**
     * Content container whose placeholder children are swapped for block views by
     * replacePlaceholderByView.
     */
    private LinearLayout mLinearLayoutContentContainer;
    private TextView mTvNewLabel;

    private RecipeDetailContract.Presenter mPresenter;

    /**
     * These menu items stay null until onCreateOptionsMenu runs; showRecipeState and
     * setToggleBookmarkMenuItemIcon return early while the one each checks is missing.
     */
    private MenuItem mToggleRecipeMenuItem;
    private MenuItem mToggleBookmarkMenuItem;
    private MenuItem mShareMenuItem;
    /**
     * Notebook membership last pushed through showBookmarkState; selects the filled or the outline
     * bookmark icon and its accessibility title.
     */
    private boolean mIsRecipeInNotebook;

    /**
     * Read from saved state in initView and written back in onSaveInstanceState; no other method
     * here uses it.
     */
    private String mRecipeId;

    /**
     * Replaced by initRecyclerView on each showRecipeSteps call and emptied in onStop; it stays
     * null until the first steps arrive, and toggleRecipeState treats null as a recipe without
     * steps.
     */
    private StepsAdapter mStepsAdapter;

    /**
     * Created lazily by showLoadingDialog and reused afterwards; onDestroyView dismisses it and
     * drops the reference so it is not shown over a destroyed view.
     */
    private ProgressDialog mLoadingProgressDialog;

    /**
     * Supplied through setTextToSpeech; the READ voice command speaks only while it is set, and
     * onVocalRecognitionStart stops any speech in progress.
     */
    private TextToSpeech mTextToSpeech;

    /**
     * Fetched each time the proximity sensor is enabled and kept so that the same manager can
     * unregister this listener later.
     */
    private SensorManager mSensorManager;
    /**
     * Looked up when voice is activated; onSensorChanged compares each reading against its maximum
     * range.
     */
    protected Sensor mProximitySensor;
    /**
     * Guards VocalManager registration, so repeated resumes do not register this listener twice
     * and unregistering happens only after a registration.
     */
    private boolean isVocalManagerRegistered;

    /**
     * Recipe last delivered by showRecipeVariant; sharing, reporting, kitchenware checks and voice
     * commands read it, while menu creation and the comments button ask the presenter for its
     * variant instead.
     */
    private RecipesRecipe mRecipe;

    /**
     * Blocks keyed by the ordinal of the type each block reports, so there is at most one block
     * per type; createBlock fills it, onDestroyView clears it, and events reach the blocks through
     * valueAt loops.
     */
    private SparseArray<RecipeDetailBlock> mBlocks = new SparseArray<>();

    /**
     * Found or created again by initBottomSheetView each time a recipe arrives; showBottomSheet
     * dereferences it, so a recipe must have been shown before the sheet opens.
     */
    private RecipeDetailBottomSheetFragment mBottomSheetFragment;

    /**
     * Footer actions of the steps list: share goes to shareRecipe, which does its own readiness
     * check, and report opens a mail composer.
     */
    private StepsAdapter.StepsFooterOnClickListener mStepsFooterOnClickListener = new StepsAdapter.StepsFooterOnClickListener() {

        @Override
        public void onShareRecipeClicked(ShareRecipeTypes shareRecipeType) {
            shareRecipe(shareRecipeType);
        }

        @Override
        public void onReportRecipeClicked() {
            if (!mPresenter.isReadyForInteraction()) {
                return;
            }
            sendReportMailIntent();
        }

        // Builds a mailto intent addressed to the presenter's report address, with a subject
        // naming the app and a body carrying the recipe title, app name, version and functional
        // id; nothing happens without a context.
        private void sendReportMailIntent() {
            // Stays empty if the package lookup fails, so the mail body is still built, just
            // without a version.
            String version = "";
            final Context context = getContext();
            if (context != null) {
                try {
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    // Formatted as versionName followed by versionCode in parentheses.
                    version = packageInfo.versionName + "(" + packageInfo.versionCode + ")";
                } catch (PackageManager.NameNotFoundException e) {
                    Timber.e(e, "Fail to retrieve version from PackageManager");
                }

                final ApplicationInfo applicationInfo = context.getApplicationInfo();
                final int stringId = applicationInfo.labelRes;
                // A labelRes of 0 means the app label was declared as a plain string rather than a
                // resource, so the non-localized label is used instead.
                final String applicationName = stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
                final String recipeMail = mPresenter.getReportRecipeMail();
                final String mailSubject = getString(R.string.recipes_detail_sbs_footer_report_recipe_mail_subject, applicationName);
                // The four arguments fill the body resource's format arguments in this order:
                // recipe title, app name, version string and the recipe's functional id.
                final String mailBody = getString(R.string.recipes_detail_sbs_footer_report_recipe_mail_body, mRecipe.getTitle(), applicationName, version, mRecipe.getFid().getFunctionalId());

                // ACTION_SENDTO with a mailto URI limits the handlers to apps that send mail; the
                // address comes from the presenter.
                final Intent mailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + recipeMail));
                mailIntent.putExtra(Intent.EXTRA_SUBJECT, mailSubject);
                mailIntent.putExtra(Intent.EXTRA_TEXT, mailBody);
                // Wrapped in a chooser, so the user picks the mail app each time rather than a
                // remembered default.
                startActivity(Intent.createChooser(mailIntent, getString(R.string.recipes_detail_sbs_footer_report_recipe_mail_intent_description_android)));
            }

        }
    };

    /**
     * Step-list button handlers; each ignores the tap until the presenter reports it is ready,
     * then hands off to one presenter action.
     */
    private StepsAdapter.StepsOnClickListener mStepsOnClickListener = new StepsAdapter.StepsOnClickListener() {
        @Override
        public void onStartRecipeClicked() {
            if (!mPresenter.isReadyForInteraction()) {
                return;
            }
            mPresenter.startRecipe();
        }

        @Override
        public void onFinishRecipeClicked() {
            if (!mPresenter.isReadyForInteraction()) {
                return;
            }
            // The view scrolls to the end of the list before the presenter finishes the recipe.
            scrollToBottom();
            mPresenter.finishRecipe();
        }

        @Override
        public void onNextButtonClicked() {
            if (!mPresenter.isReadyForInteraction()) {
                return;
            }
            mPresenter.nextStep();
        }

        @Override
        public void onRedoButtonClicked(int stepPosition) {
            if (!mPresenter.isReadyForInteraction()) {
                return;
            }
            mPresenter.redoStep(stepPosition);
        }

        @Override
        public void onStartAlarmsButtonClicked() {
            if (!mPresenter.isReadyForInteraction()) {
                return;
            }
            mPresenter.startStepAlarms();
        }

        @Override
        public void onStartTimerButtonClicked() {
            if (!mPresenter.isReadyForInteraction()) {
                return;
            }
            mPresenter.startStepTimer();
        }

        @Override
        public void onStopTimerButtonClicked() {
            if (!mPresenter.isReadyForInteraction()) {
                return;
            }
            mPresenter.stopStepTimer();
        }

        @Override
        public void onStopAlarmsButtonClicked() {
            if (!mPresenter.isReadyForInteraction()) {
                return;
            }
            mPresenter.stopStepAlarms();
        }

        @Override
        public void onWeighingButtonClicked(int stepIndex) {
            if (!mPresenter.isReadyForInteraction()) {
                return;
            }
            mPresenter.weighIngredients(stepIndex);
        }

        @Override
        public void onCookingPreferencesClicked() {
            if (!mPresenter.isReadyForInteraction()) {
                return;
            }
            mPresenter.cookingPreferencesClicked();
        }

        // Scrolls the outer NestedScrollView fully down when the layout has one, otherwise
        // smooth-scrolls the RecyclerView to its last adapter position.
        private void scrollToBottom() {
            if (mScrollView != null) {
                mScrollView.fullScroll(View.FOCUS_DOWN);
            } else {
                mRvSteps.smoothScrollToPosition(mStepsAdapter.getItemCount() - 1);
            }
        }
    };

    /**
     * Must be set through setOnPackClickListener before a pack can be tapped, because the pack
     * handler in createPackYieldBlock calls it directly.
     */
    private OnPackClickListener mOnPackClickListener;
    /**
     * Optional; onYieldSelected notifies it only when it has been set.
     */
    private YieldListener mYieldListener;

    /**
     * Takes no arguments; the presenter and the pack and yield listeners are injected afterwards
     * through their setters.
     */
    public static RecipeDetailFragment newInstance() {
        return new RecipeDetailFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(R.layout.fragment_recipe_detail, container, false);

        // Lets this fragment add menu_recipe_detail through onCreateOptionsMenu.
        setHasOptionsMenu(true);

        // Must run before block creation: createBlock swaps placeholders inside
        // mLinearLayoutContentContainer, which initView looks up.
        initView(mRootView, savedInstanceState);

        // Blocks are created anew on every view creation, matching the clear in onDestroyView.
        createAndInflateBlocks(inflater, mLinearLayoutContentContainer);

        // The accessibility delegate that collapses and expands the app bar is installed on phones
        // only.
        if (getContext() != null && !CompatibilityUtil.isTablet(getContext())) {
            handleAppBarStateForAccessibility(mRootView);
        }

        return mRootView;
    }

    @Override
    public void onDestroyView() {
        // Dismissed before the view goes, so the dialog window does not outlive it.
        if (mLoadingProgressDialog != null) {
            mLoadingProgressDialog.dismiss();
            mLoadingProgressDialog = null;
        }
        super.onDestroyView();
        // Blocks belong to the views being destroyed, so they are dropped here and onCreateView
        // builds fresh ones.
        mBlocks.clear();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires a user-information listener to be registered on RecipesApi before this screen
        // is used; showMustBeAuthenticatedDialog calls it.
        Preconditions.checkNotNull(RecipesApi.getInstance().getOnUserInformationListener());
        // Clearing first leaves only this screen's command words, taken from the current
        // resources, in the vocal dictionary.
        VocalManager.getInstance().clearDictionary();
        VocalManager.getInstance().addWordsToDictionary(getAuthorizedWordsForLanguage());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter is started on every resume; it then drives the show* callbacks.
        mPresenter.start();
        // Voice setup is applied again on every resume, pairing with unsetVocalStuff in onStop.
        initOrUpdateVocalStuff();

        // Forwards resume to every block currently in mBlocks.
        for (int i = 0, s = mBlocks.size(); i < s; i++) {
            mBlocks.valueAt(i).onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pause reaches the same set of blocks that resume reached.
        for (int i = 0, s = mBlocks.size(); i < s; i++) {
            mBlocks.valueAt(i).onPause();
        }
    }

    /**
     * Looks a block up by its type ordinal; returns null when RecipesApi supplied no block of that
     * type.
     */
    public RecipeDetailBlock getBlockFromInstance(RecipeDetailBlock.TYPE type) {
        return mBlocks.get(type.ordinal());
    }

    /**
     * On phones, keeps the collapsing app bar in step with accessibility focus: focus entering the
     * scroll view collapses a fully expanded bar, and focus landing on the app bar expands a
     * collapsed one and returns the content to the top.
     */
    private void handleAppBarStateForAccessibility(View view) {
        // Handle accessibility app bar state change
        view.setAccessibilityDelegate(new View.AccessibilityDelegate() {
                                          @Override
                                          public boolean onRequestSendAccessibilityEvent(ViewGroup host,
                                                                                         View child,
                                                                                         AccessibilityEvent event) {

                                              // Is the app bar fully expanded ?
                                              boolean isAppBarExpanded = (mAppBarLayout.getHeight() - mAppBarLayout.getBottom()) == 0;

                                              // The bar counts as expanded when its bottom equals
                                              // its height: height 600 and bottom 600 give 0,
                                              // expanded; bottom 200 gives 400, not expanded.
                                              if (child != null && child == mScrollView) {
                                                  if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED
                                                          && isAppBarExpanded) {
                                                      mAppBarLayout.setExpanded(false, true);
                                                  }
                                              } else if ((child != null && child == mAppBarLayout)
                                                      && event.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED
                                                      && !isAppBarExpanded) {
                                                  // Expanding alone would leave the content scrolled
                                                  // down, so the scroll view is also reset to its top.
                                                  mAppBarLayout.setExpanded(true, true);
                                                  mScrollView.scrollTo(0, 0);
                                              }

                                              // The event still goes on to the default handling
                                              // after the app bar has been adjusted.
                                              return super.onRequestSendAccessibilityEvent(host, child, event);
                                          }
                                      }
        );
    }

    /**
     * Applies the voice settings. Nothing changes while VocalManager reports voice as disabled. On
     * phones before the intro slideshow has been shown, the icon only leads to that slideshow.
     * Otherwise the icon, proximity sensor, widget listeners and VocalManager registration are
     * switched on or off together from the saved preference.
     */
    private void initOrUpdateVocalStuff() {
        boolean isVocalActivated = RecipeVocalPrefHelper.isVocalActivated();
        // When voice is disabled the icon was already hidden in initView, so there is nothing to
        // update here.
        if (VocalManager.getInstance().isVocalEnabled()) {
            // Display slideshow the first time, except on tablet
            if (!RecipeVocalPrefHelper.isSlideshowAlreadyDisplayed() && getContext() != null && !CompatibilityUtil.isTablet(getContext())) {
                // Muted icon while the slideshow is pending; a tap navigates to it, rechecking at
                // tap time that voice is still enabled.
                mVocalIcon.setImageResource(R.drawable.ic_vocal_mute);
                mVocalIcon.setOnClickListener(clickedView -> {
                    if (VocalManager.getInstance().isVocalEnabled()) {
                        NavigationManager.getInstance().goTo(getActivity(), RecipeNavigationDictionary.VocalSlideshowPath.TAG);
                    }
                });
            } else {
                // Update icon, sensor and listeners
                RecipeDetailActivity activity = ((RecipeDetailActivity) getActivity());
                // getActivity is cast to RecipeDetailActivity, so the host must be one; it checks
                // TTS availability before the voice features are switched.
                if (activity != null) {
                    activity.checkTTSAvailability();
                }
                // All four helpers receive the same flag, so the voice features turn on or off as
                // a group.
                manageVocalIcon(isVocalActivated);
                manageProximitySensor(isVocalActivated);
                manageVocalWidgetDialogListeners(isVocalActivated);
                manageVocalManagerRegistration(isVocalActivated);
            }
        }
    }

    /**
     * Called from onStop; sensor, widget listeners and VocalManager registration are turned off,
     * while the icon keeps its current look.
     */
    private void unsetVocalStuff() {
        manageProximitySensor(false);
        manageVocalWidgetDialogListeners(false);
        manageVocalManagerRegistration(false);
    }

    /**
     * While registered, the widget reports its state changes to onVocalWidgetStateChange and can
     * query getRecipe and isRecipeStarted through this fragment.
     */
    private void manageVocalWidgetDialogListeners(boolean isVocalActivated) {
        if (isVocalActivated) {
            mRecipeVocalWidgetDialog.registerVocalWidgetStateChangeListener(this);
            mRecipeVocalWidgetDialog.setVocalWidgetRecipeStateListener(this);
        } else {
            mRecipeVocalWidgetDialog.unregisterVocalWidgetStateChangeListener(this);
            mRecipeVocalWidgetDialog.unsetVocalWidgetRecipeStateListener(this);
        }
    }

    /**
     * Registration is idempotent because of isVocalManagerRegistered: a second enable or disable
     * in a row does nothing.
     */
    private void manageVocalManagerRegistration(boolean isVocalActivated) {
        if (isVocalActivated) {
            if (!isVocalManagerRegistered) {
                VocalManager.getInstance().registerListener(this);
                isVocalManagerRegistered = true;
            }
        } else {
            if (isVocalManagerRegistered) {
                VocalManager.getInstance().unregisterListener(this);
                isVocalManagerRegistered = false;
            }
        }
    }

    /**
     * Enabling looks up the default proximity sensor and registers at normal rate; disabling
     * unregisters this listener from all sensors of the last fetched manager.
     */
    private void manageProximitySensor(boolean isVocalActivated) {
        Context context = getContext();
        if (isVocalActivated && context != null) {
            mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            if (mSensorManager != null) {
                mProximitySensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
                mSensorManager.registerListener(this, mProximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        } else {
            // Without an earlier enable there is no manager, so disabling does nothing.
            if (mSensorManager != null) {
                mSensorManager.unregisterListener(this);
            }
        }
    }

    /**
     * Active voice: a tap starts listening. Inactive voice: a tap first saves voice as activated
     * and applies the setup again, then starts listening, so one tap both enables and listens.
     */
    private void manageVocalIcon(boolean isVocalActivated) {
        if (isVocalActivated) {
            mVocalIcon.setImageResource(R.drawable.ic_vocal);
            mVocalIcon.setOnClickListener(v -> VocalManager.getInstance().startListening(RecipeDetailFragment.this.getActivity()));
            mVocalIcon.setContentDescription(getString(R.string.recipes_detail_menu_vocal_enabled));
        } else {
            mVocalIcon.setImageResource(R.drawable.ic_vocal_mute);
            mVocalIcon.setOnClickListener(v -> {
                RecipeVocalPrefHelper.setVocalActivated(true);
                RecipeDetailFragment.this.initOrUpdateVocalStuff();
                VocalManager.getInstance().startListening(RecipeDetailFragment.this.getActivity());
            });
            mVocalIcon.setContentDescription(getString(R.string.recipes_detail_menu_vocal_disabled));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Emptying the adapter drops the step items; the next showRecipeSteps fills a new adapter.
        if (mStepsAdapter != null) {
            mStepsAdapter.setItems(new ArrayList<>());
        }
        unsetVocalStuff();
        // Pairs with mPresenter.start in onResume: the presenter's recipe is torn down on every
        // stop.
        mPresenter.destroyRecipe();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the recipe id is saved; initView reads it back when the fragment is recreated.
        outState.putString(RECIPE_ID_INSTANCE_STATE, mRecipeId);
    }

    /**
     * Builds one VocalWord for each command, START, PREVIOUS, NEXT, STOP, READ and DISABLE, each
     * from its own localized resource string.
     */
    private List<VocalWord> getAuthorizedWordsForLanguage() {
        // Collect the recognized words defined in the resources for each command
        List<VocalWord> vocalWordList = new ArrayList<>();
        vocalWordList.addAll(getListAuthorizedWordsForLanguageByName(VocalConstants.RECOGNIZED_WORD.START, R.string.recipes_vocal_recognizedword_start_android));
        vocalWordList.addAll(getListAuthorizedWordsForLanguageByName(VocalConstants.RECOGNIZED_WORD.PREVIOUS, R.string.recipes_vocal_recognizedword_previous_android));
        vocalWordList.addAll(getListAuthorizedWordsForLanguageByName(VocalConstants.RECOGNIZED_WORD.NEXT, R.string.recipes_vocal_recognizedword_next_android));
        vocalWordList.addAll(getListAuthorizedWordsForLanguageByName(VocalConstants.RECOGNIZED_WORD.STOP, R.string.recipes_vocal_recognizedword_stop_android));
        vocalWordList.addAll(getListAuthorizedWordsForLanguageByName(VocalConstants.RECOGNIZED_WORD.READ, R.string.recipes_vocal_recognizedword_read_android));
        vocalWordList.addAll(getListAuthorizedWordsForLanguageByName(VocalConstants.RECOGNIZED_WORD.DISABLE, R.string.recipes_vocal_recognizedword_disable_android));

        return vocalWordList;
    }

    /**
     * Splits one resource string on commas into the accepted phrases of one command; for example
     * "next,go on" yields a single VocalWord with the phrases "next" and "go on". No trimming is
     * done, so a space after a comma stays part of the following phrase.
     */
    private List<VocalWord> getListAuthorizedWordsForLanguageByName(VocalConstants.RECOGNIZED_WORD recognizedWord, @StringRes int stringId) {
        List<VocalWord> vocalWordList = new ArrayList<>();
        String words = getResources().getString(stringId);
        vocalWordList.add(new VocalWord(recognizedWord, Arrays.asList(words.split(","))));
        return vocalWordList;
    }


    /**
     * Hands the recipe and the hosting activity to the comments listener registered on RecipesApi;
     * with none registered, the tap has no effect.
     */
    private void notifyOnCommentsClicked(@NonNull RecipesRecipe recipe) {
        OnCommentsClickListener onCommentsClickListener = RecipesApi.getInstance().getOnCommentsClickListener();
        if (onCommentsClickListener != null) {
            onCommentsClickListener.onCommentsClicked(getActivity(), recipe);
        }
    }

    /**
     * Binds the views, wires the FAB and the rating button, installs the toolbar as the action
     * bar, and restores the recipe id from saved state.
     */
    protected void initView(View view, Bundle bundle) {
        mScrollView = (NestedScrollView) view.findViewById(R.id.nested_scrollView);
        mRvSteps = (RecyclerView) view.findViewById(R.id.rv_detail_steps);
        mRecipeImageTop = (ImageView) view.findViewById(R.id.iv_recipe_detail_image);
        mRateCommentsButton = (CVRateComments) view.findViewById(R.id.btn_recipe_detail_comments);
        mAppBarLayout = (AppBarLayout) view.findViewById(R.id.app_bar_layout);
        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        mFab = (FloatingActionButton) view.findViewById(R.id.fab_start_recipe);
        mRlFoodCookingTitle = (RelativeLayout) view.findViewById(R.id.rl_recipe_detail_food_cooking_top_title);
        mVocalIcon = (ImageButton) view.findViewById(R.id.ib_vocal_icon);

        // Hidden once at view creation when voice is off; initOrUpdateVocalStuff then leaves it
        // untouched.
        if (!VocalManager.getInstance().isVocalEnabled()) {
            mVocalIcon.setVisibility(View.GONE);
        }

        mRecipeVocalWidgetDialog = new RecipeVocalWidgetDialog(getContext());

        mLinearLayoutContentContainer = (LinearLayout) view.findViewById(R.id.content_recipe_detail_recipe_detail);
        mTvNewLabel = (TextView) view.findViewById(R.id.tv_recipe_detail_new_label);

        // The FAB toggles start and finish through the same path as the toolbar menu item.
        mFab.setOnClickListener(clickedView -> {
            if (!mPresenter.isReadyForInteraction()) {
                return;
            }
            toggleRecipeState();
        });

        mRateCommentsButton.setOnClickListener(clickedView -> {
            if (!mPresenter.isReadyForInteraction()) {
                return;
            }
            // Comments need the presenter's loaded variant; before it arrives the user gets a
            // loading toast instead.
            if (mPresenter.getRecipeVariant() != null) {
                notifyOnCommentsClicked(mPresenter.getRecipeVariant());
            } else {
                Toast.makeText(getContext(), R.string.recipes_detail_loading_in_progress_android, Toast.LENGTH_SHORT).show();
            }
        });

        setupToolbar();

        // Saved state exists only on recreation; on a first creation mRecipeId stays null.
        if (bundle != null) {
            mRecipeId = bundle.getString(RECIPE_ID_INSTANCE_STATE, null);
        }
    }

    /**
     * The call order here does not decide the screen order: each block takes its placeholder's
     * position in the layout, and a type without a block from RecipesApi keeps its placeholder.
     */
    private void createAndInflateBlocks(LayoutInflater inflater, ViewGroup contentContainer) {
        createBlock(inflater, contentContainer, RecipeDetailBlock.TYPE.TITLE, R.id.placeholder_recipe_detail_title);
        createBlock(inflater, contentContainer, RecipeDetailBlock.TYPE.DIFFICULTY, R.id.placeholder_recipe_detail_difficulty);
        createPackYieldBlock(inflater, contentContainer);
        createBlock(inflater, contentContainer, RecipeDetailBlock.TYPE.DURATIONS, R.id.placeholder_recipe_detail_durations);
        createBlock(inflater, contentContainer, RecipeDetailBlock.TYPE.FOOD_COOKING_FACETS, R.id.placeholder_recipe_detail_food_cooking_facets);
        createBlock(inflater, contentContainer, RecipeDetailBlock.TYPE.CREATOR, R.id.placeholder_recipe_detail_creator);
        createBlock(inflater, contentContainer, RecipeDetailBlock.TYPE.INGREDIENTS, R.id.placeholder_recipe_detail_ingredients);
        createBlock(inflater, contentContainer, RecipeDetailBlock.TYPE.KITCHENWARE, R.id.placeholder_recipe_detail_kitchen_wares);
        createBlock(inflater, contentContainer, RecipeDetailBlock.TYPE.CUSTOM, R.id.placeholder_recipe_detail_custom);

        // Each block is announced to RecipesApi only after all blocks have been created and
        // placed.
        for (int i = 0, s = mBlocks.size(); i < s; i++) {
            RecipesApi.getInstance().notifyOnBlockCreated(mBlocks.valueAt(i));
        }
    }

    /**
     * The PACK_YIELD block gets pack and yield handlers only when it is a PackYieldBlock; another
     * implementation is placed but left without them.
     */
    private void createPackYieldBlock(LayoutInflater inflater, ViewGroup contentContainer) {
        RecipeDetailBlock recipeDetailBlock = createBlock(inflater, contentContainer, RecipeDetailBlock.TYPE.PACK_YIELD, R.id.placeholder_recipe_detail_pack_yield);
        if (recipeDetailBlock instanceof PackYieldBlock) {
            PackYieldBlock packYieldBlock = (PackYieldBlock) recipeDetailBlock;

            // The price and unit arguments are not used; only the pack reaches
            // mOnPackClickListener.
            packYieldBlock.setOnPackClickListener((pack, pricePerUnit, unitSelected) -> {
                if (!mPresenter.isReadyForInteraction()) {
                    return;
                }
                mOnPackClickListener.onPackClicked(pack);
            });

            // Shows a single-choice dialog of yields ordered by filter value, each label followed
            // by the pack unit, with the current yield preselected.
            packYieldBlock.setOnYieldClickListener((yieldLabels, yieldSelected, yieldFilters, packUnit) -> {
                if (!mPresenter.isReadyForInteraction()) {
                    return;
                }
                // Both arrays are sorted in place together by filter value, so each label keeps
                // its filter and the chosen index is used for labels and filters alike.
                for (int i = 1; i < yieldLabels.length; i++) {
                    // For example labels {"4","2","6"} with filters {4,2,6} become {"2","4","6"}
                    // and {2,4,6}; equal filters keep their order because a swap needs a strict
                    // greater-than.
                    for (int j = i; j > 0 && yieldFilters[j - 1] > yieldFilters[j]; j--) {
                        float filter = yieldFilters[j];
                        yieldFilters[j] = yieldFilters[j - 1];
                        yieldFilters[j - 1] = filter;
                        String label = yieldLabels[j];
                        yieldLabels[j] = yieldLabels[j - 1];
                        yieldLabels[j - 1] = label;
                    }
                }
                // If yieldSelected is absent, indexOf returns -1 rather than a valid position.
                int yieldSelectedPosition = Arrays.asList(yieldLabels).indexOf(yieldSelected);
                // The clone keeps yieldLabels free of the unit suffix, so the choice passes the
                // bare label on to onYieldSelected.
                String[] yieldsWithMeasureLabels = yieldLabels.clone();

                for (int i = 0; i < yieldLabels.length; i++) {
                    // For example label "4" with pack unit "people" is shown as "4 people".
                    yieldsWithMeasureLabels[i] += " " + packUnit;
                }

                FragmentActivity activity = getActivity();
                if (activity != null) {
                    // The dialog needs an activity; without one nothing is shown.
                    new AlertDialog.Builder(activity, R.style.GSDialogTheme)
                            .setTitle(getString(R.string.recipes_detail_yield_title_android, packUnit))
                            .setSingleChoiceItems(yieldsWithMeasureLabels, yieldSelectedPosition, (dialog, which) -> {
                                // The dialog closes before the choice is applied; which indexes
                                // the sorted arrays, so label and filter stay paired.
                                dialog.dismiss();
                                onYieldSelected(yieldLabels[which], yieldFilters[which]);
                            })
                            .setNegativeButton(R.string.recipes_detail_yield_cancel_android, (dialog, which) -> dialog.dismiss())
                            .show();
                }
            });
        }
    }

    /**
     * Asks RecipesApi for the block of this type; a null result means the type is not configured
     * and nothing is added. The block is stored under the type it reports itself.
     */
    private RecipeDetailBlock createBlock(LayoutInflater inflater, ViewGroup contentContainer, RecipeDetailBlock.TYPE type, @IdRes int placeholderId) {
        RecipeDetailBlock block = RecipesApi.getInstance().getRecipeDetailBlock(type);
        if (block != null) {
            View blockView = block.getView(inflater, contentContainer);
            replacePlaceholderByView(placeholderId, blockView);
            mBlocks.put(block.getType().ordinal(), block);
        }
        return block;
    }

    /**
     * Swaps the placeholder for the block view at the same child index, for example removing the
     * placeholder at index 3 and inserting the block view at 3. Placeholders are expected to be
     * direct children of the container, since the index comes from indexOfChild.
     */
    private void replacePlaceholderByView(@IdRes int placeholderId, View view) {
        View placeholderView = mLinearLayoutContentContainer.findViewById(placeholderId);
        if (placeholderView != null) {
            int position = mLinearLayoutContentContainer.indexOfChild(placeholderView);
            mLinearLayoutContentContainer.removeViewAt(position);
            mLinearLayoutContentContainer.addView(view, position);
        }
    }

    /**
     * Installs the fragment's toolbar as the activity's action bar with up navigation and a fixed
     * title; the host must be an AppCompatActivity because of the casts.
     */
    private void setupToolbar() {
        if (getActivity() != null) {
            ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setTitle(R.string.recipes_detail_fragment_title_android);
                actionBar.setHomeActionContentDescription(R.string.recipes_generic_back_button_accessibility_android);
            }
        }
    }

    /**
     * A recipe without community data shows 0 comments and a 0 rating.
     */
    private void setupRateCommentsButton(RecipesRecipe recipe) {
        RecipesCommunity recipeCommunity = recipe.getCommunityTopRecipe();
        int commentsCount = recipeCommunity != null ? recipeCommunity.getComments() : 0;
        float rate = recipeCommunity != null ? recipeCommunity.getRating() : 0;

        mRateCommentsButton.setCommentsCount(commentsCount);
        mRateCommentsButton.setRate(rate);
    }

    public void setOnYieldSelectedListener(YieldListener listener) {
        mYieldListener = listener;
    }

    /**
     * Display the cover picture if there is one
     */
    private void displayRecipeImageGet(@NonNull RecipesRecipe recipe) {

        // Picks the cover from the recipe's resource medias; when it is not valid nothing is
        // loaded and the header keeps its layout default.
        MediaInformations media = MediaInformations.getCoverMediaInformations(recipe.getResourceMedias());

        if (media.isValid()) {
            // Turns the thumbnail URI into a size template, for example a path ending in
            // /thumb/a.jpg becomes /{size}/a.jpg, for the image loader to fill; String.replace
            // swaps every occurrence of "thumb".
            String urlTemplate = media.getMediaThumbnailUri().replace("thumb", "{size}");

            Resolution.RESOLUTION_TYPE pictureSize;

            // Tablets ask for QUARTER resolution and phones for HALF.
            if (getContext() != null && CompatibilityUtil.isTablet(getContext())) {
                pictureSize = Resolution.RESOLUTION_TYPE.QUARTER;
            } else {
                pictureSize = Resolution.RESOLUTION_TYPE.HALF;
            }

            GSImageLoaderManager.getInstance().loadImage(getContext(), mRecipeImageTop, urlTemplate, pictureSize);
        }
    }

    /**
     * Creates a new adapter, passing !displayStartButton as the adapter's flag and reading touch
     * exploration state once; without a context the previous adapter is kept and showRecipeSteps
     * reuses it.
     */
    private void initRecyclerView(boolean displayStartButton, boolean isUGCOfficial) {
        final Context context = getContext();
        if (context != null) {
            mStepsAdapter = new StepsAdapter(context, mStepsOnClickListener, mStepsFooterOnClickListener, !displayStartButton, isUGCOfficial, AccessibilityUtils.isTouchExplorationEnabled(context));
        }
        // Nested scrolling is turned off for the list, leaving gestures to a surrounding
        // NestedScrollView when the layout has one.
        mRvSteps.setHasFixedSize(true);
        mRvSteps.setLayoutManager(new LinearLayoutManager(context));
        mRvSteps.setNestedScrollingEnabled(false);
    }

    /**
     * Negative indexes are ignored; for example a presenter step index of -1 leaves the scroll
     * position as it is.
     */
    public void scrollToStep(int index, boolean collapseAppBar) {
        if (index < 0) {
            return;
        }

        if (collapseAppBar) {
            mAppBarLayout.setExpanded(false, true);
        }

        // Adapter positions are shifted by one from step indexes
        final int positionInRecycler = index + 1;

        // For example step index 2 targets adapter position 3.
        if (mScrollView != null) {
            // Inside a NestedScrollView, scroll to the holder's position
            final RecyclerView.ViewHolder holder = mRvSteps.findViewHolderForAdapterPosition(positionInRecycler);
            // The holder may not be bound right after new items are set; one retry runs after 500
            // ms, and if the holder is still missing nothing scrolls.
            if (holder == null) {
                mRvSteps.postDelayed(() -> {
                    final RecyclerView.ViewHolder delayedHolder = mRvSteps.findViewHolderForAdapterPosition(positionInRecycler);
                    if (delayedHolder != null) {
                        scrollToHolder(delayedHolder);
                    }
                }, 500);
            } else {
                scrollToHolder(holder);
            }
        } else {
            // Without a NestedScrollView, scroll the RecyclerView directly without animation
            mRvSteps.post(
                    () -> ((LinearLayoutManager) mRvSteps.getLayoutManager())
                            .scrollToPositionWithOffset(positionInRecycler, 0)
            );
        }
    }

    /**
     * Finds the step's y inside the scroll view by adding the item's top to the top of each
     * ancestor up to the NestedScrollView, minus the 16 dp margin. For example item top 120 and a
     * RecyclerView at 800 under a content view at 0 give 920; at density 2 the margin is 32, so
     * the scroll goes to 888.
     */
    private void scrollToHolder(@NonNull RecyclerView.ViewHolder targetViewHolder) {
        final int resultY;

        final int padding = Utils.dpToPx(STEP_VIEWHOLDER_TOP_MARGIN);
        // Sum the tops of the parents up to the NestedScrollView
        int y = targetViewHolder.itemView.getTop();
        ViewParent viewParent = targetViewHolder.itemView.getParent();
        while (viewParent != null && !(viewParent instanceof NestedScrollView)) {
            View parentView = (View) viewParent;
            y += parentView.getTop();
            viewParent = parentView.getParent();
        }
        resultY = y - padding;

        // Stop any running scroll before jumping
        mScrollView.fling(0);
        mScrollView.scrollTo(0, resultY);
    }

    /**
     * Builds the spinner dialog once, unable to be cancelled by back or by an outside touch, and
     * shows the same instance again on later calls.
     */
    @Override
    public void showLoadingDialog() {
        if (mLoadingProgressDialog == null) {
            mLoadingProgressDialog = new ProgressDialog(getContext());
            mLoadingProgressDialog.setMessage(getString(R.string.recipes_detail_loading_in_progress_android));
            mLoadingProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mLoadingProgressDialog.setIndeterminate(false);
            mLoadingProgressDialog.setCancelable(false);
            mLoadingProgressDialog.setCanceledOnTouchOutside(false);
        }
        mLoadingProgressDialog.show();
    }

    /**
     * The instance is kept for reuse; only onDestroyView discards it.
     */
    @Override
    public void dismissLoadingDialog() {
        if (mLoadingProgressDialog != null) {
            mLoadingProgressDialog.dismiss();
        }
    }

    /**
     * Resolves the variant for the chosen yield through the pack-yield block, tells the optional
     * yield listener, then asks the presenter to load that variant and to save the numeric yield
     * filter.
     */
    public void onYieldSelected(String yieldSelected, float yieldFilter) {
        String variantId = null;

        // variantId stays null without a pack-yield block, and the presenter then receives null.
        if (getBlockFromInstance(RecipeDetailBlock.TYPE.PACK_YIELD) instanceof PackYieldBlock) {
            variantId = ((PackYieldBlock) getBlockFromInstance(RecipeDetailBlock.TYPE.PACK_YIELD)).getVariantIdFromYield(yieldSelected);
        }

        if (mYieldListener != null) {
            mYieldListener.onYieldSelected(variantId);
        }
        mPresenter.loadRecipeVariant(variantId);
        mPresenter.saveFilterYield(yieldFilter);
    }

    /**
     * Inflates the menu, hides bookmark and share for food-cooking recipes or tints them
     * otherwise, syncs the start item, and adds a listener that reacts to app-bar collapsing.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_recipe_detail, menu);

        mToggleRecipeMenuItem = menu.findItem(R.id.action_start_recipe);
        mToggleBookmarkMenuItem = menu.findItem(R.id.action_bookmarks);
        mShareMenuItem = menu.findItem(R.id.action_share);

        // The variant can still be null if the menu is built before loading finishes; the tinted
        // branch then applies.
        final RecipesRecipe recipe = mPresenter.getRecipeVariant();

        if (getContext() != null) {

            if (recipe != null && ClassificationsHelper.isFoodCookingRecipe(recipe)) {
                // For Food-Cooking, hide bookmark & share buttons
                mToggleBookmarkMenuItem.setVisible(false);
                mShareMenuItem.setVisible(false);
            } else {
                // Other kind of recipes cases
                mToggleBookmarkMenuItem.setIcon(CharteUtils.getTintedDrawable(getContext(), R.drawable.ic_bookmark, R.attr.gs_content_color_reverse));
                mToggleBookmarkMenuItem.setTitle(R.string.recipes_detail_add_recipe_bookmarks_button_accessibility);
                mShareMenuItem.setIcon(CharteUtils.getTintedDrawable(getContext(), R.drawable.ic_share_24dp, R.attr.gs_content_color_reverse));
            }
        }

        // The menu items now exist, so the state that showRecipeState may have skipped earlier is
        // applied here.
        showRecipeState(mPresenter.isCurrentRecipeStarted());

        mAppBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
                    // Collapsed means scrolled by the full range: an offset of -480 with a range
                    // of 480 is collapsed, while -479 is not.
                    boolean appBarIsCollapsed = -verticalOffset == appBarLayout.getTotalScrollRange();

                    boolean isFoodCookingRecipe = mRecipe != null && ClassificationsHelper.isFoodCookingRecipe(mRecipe);
                    // The toolbar start item is visible only while the bar is fully collapsed.
                    mToggleRecipeMenuItem.setVisible(appBarIsCollapsed);
                    // INVISIBLE keeps the rating button's space in the layout; food-cooking
                    // recipes never show it here.
                    mRateCommentsButton.setVisibility((isFoodCookingRecipe || appBarIsCollapsed) ? View.INVISIBLE : View.VISIBLE);

                    // Only a change of collapse state triggers the icon refresh, not every offset
                    // event.
                    if (mIsToolbarCollapsed != appBarIsCollapsed) {
                        mIsToolbarCollapsed = appBarIsCollapsed;
                        setToggleBookmarkMenuItemIcon();
                    }
                }
        );
    }

    /**
     * Refreshes the bookmark icon and title from mIsRecipeInNotebook and retints share; skipped
     * when detached, without a context, or before the menu exists.
     */
    private void setToggleBookmarkMenuItemIcon() {
        if (!isActive() || getContext() == null || mToggleBookmarkMenuItem == null) {
            return;
        }
        int attrColor = R.attr.gs_content_color_reverse;
        if (mIsRecipeInNotebook) {
            mToggleBookmarkMenuItem.setIcon(CharteUtils.getTintedDrawable(getContext(), R.drawable.ic_bookmark_selected, attrColor));
            mToggleBookmarkMenuItem.setTitle(R.string.recipes_detail_remove_recipe_bookmarks_button_accessibility);
        } else {
            mToggleBookmarkMenuItem.setIcon(CharteUtils.getTintedDrawable(getContext(), R.drawable.ic_bookmark, attrColor));
            mToggleBookmarkMenuItem.setTitle(R.string.recipes_detail_add_recipe_bookmarks_button_accessibility);
        }
        mShareMenuItem.setIcon(CharteUtils.getTintedDrawable(getContext(), R.drawable.ic_share_24dp, attrColor));
    }

    /**
     * A null engine is ignored, so an engine already set is kept.
     */
    public void setTextToSpeech(TextToSpeech tts) {
        if (tts != null) {
            mTextToSpeech = tts;
        }
    }

    /**
     * The start item consumes the click; bookmark and share act only once mRecipe is loaded and
     * still fall through to the superclass, as do other items.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == mToggleRecipeMenuItem.getItemId()) {
            toggleRecipeState();
            return true;
        } else if (item.getItemId() == mToggleBookmarkMenuItem.getItemId() && mRecipe != null) {
            // Bookmarking goes through the presenter rather than opening the sheet directly.
            mPresenter.showBottomSheet();
        } else if (item.getItemId() == mShareMenuItem.getItemId() && mRecipe != null) {
            shareRecipe(StepsAdapter.StepsFooterOnClickListener.ShareRecipeTypes.OTHERS);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Finishes a started recipe and clears focus; otherwise starts it after opening the
     * kitchenware declaration screen when any item is unselected, then moves focus to the first
     * step for accessibility.
     */
    private void toggleRecipeState() {
        // Without steps, the recipe cannot be started
        if (mStepsAdapter == null || mStepsAdapter.getItemCount() == 0) {
            Toast.makeText(getContext(), getString(R.string.recipes_detail_sbs_no_steps_android), Toast.LENGTH_SHORT).show();

        } else {
            if (mPresenter.isCurrentRecipeStarted()) {
                mPresenter.finishRecipe();
                if (getActivity() != null && getActivity().getCurrentFocus() != null) {
                    getActivity().getCurrentFocus().clearFocus();
                }
            } else {
                // Kitchenware is read from mRecipe; startRecipe follows whether or not the
                // declaration screen opens.
                List<KitchenwareAdapterItem> kitchenwareDeclarationList = KitchenwareDeclarationUtils.getKitchenwareList(mRecipe);

                if (!KitchenwareDeclarationUtils.areAllKitchenwareSelected(kitchenwareDeclarationList)) {
                    if (getContext() != null) {
                        // getContext is cast to Activity, so the fragment's context must be its
                        // hosting activity.
                        KitchenwareDeclarationUtils.goToKitchenwareDeclarationActivity((Activity) getContext(), kitchenwareDeclarationList);
                    }
                }

                mPresenter.startRecipe();

                // Focus on the first step
                View child = mRvSteps.getChildAt(1);
                // Child 1 is taken as the first step, matching the one-position shift used in
                // scrollToStep; nothing is focused when that child is not laid out.
                if (child != null) {
                    child.requestFocus();
                    child.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                }
            }
        }
    }

    @Override
    public void setPresenter(RecipeDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        // Active means currently attached to an activity.
        return isAdded();
    }

    /**
     * Stores the recipe, then branches. Food-cooking recipes get a shorter header on phones, no
     * bookmark, share or rating, and a special title. Others get the new label, the rating, a
     * notebook-state request and a page-load event. Both paths then load the image, set the
     * activity title, notify the blocks and rebuild the bottom sheet.
     */
    @Override
    public void showRecipeVariant(RecipesRecipe recipe, boolean isCollection) {
        mRecipe = recipe;
        // If the menu is not built yet showRecipeState returns early, and onCreateOptionsMenu
        // applies the state later.
        showRecipeState(mPresenter.isCurrentRecipeStarted());

        if (ClassificationsHelper.isFoodCookingRecipe(mRecipe)) {
            // For FoodCooking, no bookmark, no rate/comments, special top header

            if (getContext() != null && !CompatibilityUtil.isTablet(getContext())) {
                // Reduce image height for Food-Cooking
                final ViewGroup.LayoutParams recipeImageTopLayoutParams = mRecipeImageTop.getLayoutParams();
                // Only the layout params' height is changed; for example 250 dp at density 3 is
                // 750 px.
                recipeImageTopLayoutParams.height = Utils.dpToPx(FOOD_COOKING_IMAGE_HEIGHT_IN_DP);
            }

            // No bookmark & share
            if (mToggleBookmarkMenuItem != null && mShareMenuItem != null) {
                // The menu may not exist yet; onCreateOptionsMenu hides these items itself for
                // food-cooking recipes when it runs.
                mToggleBookmarkMenuItem.setVisible(false);
                mShareMenuItem.setVisible(false);
            }

            // No rate/comments
            mRateCommentsButton.setVisibility(View.GONE);

            // Special top header
            mRlFoodCookingTitle.setVisibility(View.VISIBLE);

        } else {
            // For non-foodcooking recipes cases: we display "new" label, rate/comments & bookmarks
            configureNewLabelVisibility(recipe);
            // Setting the rating and comment count on the button does not change its visibility
            // here; the app-bar listener controls that.
            setupRateCommentsButton(recipe);

            // Requests notebook membership by the recipe's functional id; the bookmark icon is
            // updated in showBookmarkState.
            mPresenter.getRecipeInNotebookState(mRecipe.getFid().getFunctionalId());

            // The page-load event is sent only for non-food-cooking recipes, and only when a
            // collector is configured.
            final GSEventCollector eventCollector = RecipesApi.getInstance().getModuleConfiguration().getEventCollector();
            if (eventCollector != null) {
                eventCollector.collectPageLoad(
                        new GSPageLoadEvent(
                                "RECIPE",
                                "Recipe_Detailed",
                                mRecipe.getFunctionalId(),
                                mRecipe.getTitle()));
            }
        }

        // The image loads for both kinds of recipe, after the branch-specific header changes.
        displayRecipeImageGet(recipe);
        if (getActivity() != null) {
            getActivity().setTitle(recipe.getTitle());
        }

        // Every block receives the loaded recipe after the fragment's own views are updated.
        for (int i = 0, s = mBlocks.size(); i < s; i++) {
            mBlocks.valueAt(i).onRecipeLoaded(recipe);
        }

        // Rebuilt on each delivery, so the sheet's presenter works with the current recipe's
        // grouping id and functional id.
        initBottomSheetView();
    }

    /**
     * Recreates the adapter on each call with the newest flags and steps; when the recipe is
     * already started it then scrolls to the current step with the app bar collapsed.
     */
    @Override
    public void showRecipeSteps(List<StatefulStep> steps, boolean isUGCRecipe, boolean displayStartButton, boolean isUGCOfficial) {
        initRecyclerView(displayStartButton, isUGCOfficial);
        mStepsAdapter.setIsUGCRecipe(isUGCRecipe);
        mStepsAdapter.setItems(steps);
        mRvSteps.setAdapter(mStepsAdapter);

        // A pool size of 0 for view type 0 discards those holders when they scroll off instead of
        // reusing them.
        mRvSteps.getRecycledViewPool().setMaxRecycledViews(0, 0);
        if (mPresenter.isCurrentRecipeStarted()) {
            scrollToStep(mPresenter.getStepIndex(), true);
        }
    }

    @Override
    public void showLoadingRecipeVariantError() {
        // The error is shown to the user before the blocks hear about it.
        Toast.makeText(getContext(), R.string.recipes_detail_loading_failed, Toast.LENGTH_LONG).show();

        // Each block gets the failure notice so it can update its own content.
        for (int i = 0, s = mBlocks.size(); i < s; i++) {
            mBlocks.valueAt(i).onRecipeLoadedError();
        }
    }

    /**
     * Switches the buttons to the started look, then collapses the app bar and scrolls to the
     * presenter's current step.
     */
    @Override
    public void showRecipeStarted() {
        showRecipeState(true);
        scrollToStep(mPresenter.getStepIndex(), true);
    }

    @Override
    public void showRecipeFinished() {
        showRecipeState(false);
    }

    /**
     * The argument is a step index; scrollToStep shifts it by one to find the adapter position.
     */
    @Override
    public void showStepChanged(int positionToScrollTo) {
        scrollToStep(positionToScrollTo, true);
    }

    /**
     * Offers a choice between jumping to the recipe already in progress, with its variant id and
     * domain passed as navigation parameters, and staying on this screen.
     */
    @Override
    public void showAnotherRecipeStarted(String recipeId, String recipeTitle, String domain) {
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(getActivity(), R.style.GSDialogTheme);
        alertDialogBuilder.setTitle(R.string.recipes_detail_recipeinprogress_alert_title);
        alertDialogBuilder.setMessage(getString(R.string.recipes_detail_recipeinprogress_alert_message, recipeTitle));

        alertDialogBuilder.setPositiveButton(R.string.recipes_detail_recipeinprogress_alert_gotorecipe,
                (dialog, which) -> {
                    NavigationParameter navigationParameterRecipeId = new NavigationParameter("variantId", recipeId);
                    NavigationParameter navigationParameterDomain = new NavigationParameter("EXTRA_DOMAIN", domain);
                    NavigationManager.getInstance().goTo(getActivity(), RecipeNavigationDictionary.RecipeDetailPath.TAG, navigationParameterRecipeId, navigationParameterDomain);
                }
        );

        alertDialogBuilder.setNegativeButton(R.string.recipes_detail_recipeinprogress_alert_continue, (dialog, which) -> dialog.dismiss());

        alertDialogBuilder.show();
    }

    /**
     * Stores the flag first because setToggleBookmarkMenuItemIcon reads it, and may return early
     * if the menu is not built yet.
     */
    @Override
    public void showBookmarkState(boolean isBookmarked) {
        mIsRecipeInNotebook = isBookmarked;
        setToggleBookmarkMenuItemIcon();
    }

    /**
     * Only an AppCompatActivity host can show the authentication screen; other hosts get nothing.
     */
    @Override
    public void showMustBeAuthenticatedDialog() {
        if (getActivity() instanceof AppCompatActivity) {
            RecipesApi.getInstance().getOnUserInformationListener().showAuthenticationScreen((AppCompatActivity) getActivity());
        }
    }

    /**
     * Returns early until both the menu item and the FAB exist, and blocks hear nothing in that
     * case; otherwise refreshes enablement, swaps the play or stop icon and accessibility title,
     * and forwards the state to every block.
     */
    @Override
    public void showRecipeState(boolean started) {
        if (mToggleRecipeMenuItem == null || mFab == null) {
            return;
        }

        manageStartRecipeButtonState();
        if (started) {
            mToggleRecipeMenuItem.setIcon(R.drawable.ic_stop);
            mToggleRecipeMenuItem.setTitle(R.string.recipes_detail_stop_recipe_button_accessibility);
            mFab.setImageResource(R.drawable.ic_stop);
        } else {
            mToggleRecipeMenuItem.setIcon(R.drawable.ic_play);
            mToggleRecipeMenuItem.setTitle(R.string.recipes_detail_start_recipe_button_accessibility);
            mFab.setImageResource(R.drawable.ic_play);
        }

        for (int i = 0, s = mBlocks.size(); i < s; i++) {
            mBlocks.valueAt(i).onRecipeStateChanged(started);
        }
    }

    @Override
    public void showRecipeLocked() {
        showMustBeAuthenticatedDialog();
    }

    /**
     * Forwards to the weighing listener, which RecipesApi must have registered, with the hosting
     * activity and the ids from the presenter.
     */
    @Override
    public void showWeighIngredientsDialog(String groupingId, String variantId, List<String> ingredientIds) {
        RecipesApi.getInstance()
                .getOnWeighingButtonClickedListener()
                .onSbSWeighingButtonClicked(getActivity(), groupingId, variantId, ingredientIds);
    }

    /**
     * Shows the sheet only when it is not already added, so repeated taps do not stack sheets.
     */
    @Override
    public void showBottomSheet() {
        if (getFragmentManager() != null && !mBottomSheetFragment.isAdded()) {
            mBottomSheetFragment.show(getFragmentManager(), RecipeDetailBottomSheetFragment.TAG);
        }
    }

    @Override
    public void exitRecipe() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Each preference id becomes its own EXTRA_COOKING_PREFERENCE_NAMES parameter, followed by one
     * EXTRA_STEP_ID, so two ids give three parameters; the screen opens for result with request
     * code 100.
     */
    @Override
    public void showCookingPreferences(@NonNull List<String> cookingPreferenceIds, @NonNull String stepId) {
        final List<NavigationParameter> params = new ArrayList<>();
        for (String cookingPreferenceId : cookingPreferenceIds) {
            params.add(new NavigationParameter("EXTRA_COOKING_PREFERENCE_NAMES", cookingPreferenceId));
        }
        params.add(new NavigationParameter("EXTRA_STEP_ID", stepId));

        final FragmentActivity activity = getActivity();
        if (activity != null) {
            NavigationManager.getInstance().goToForResult(activity, RecipeNavigationDictionary.CookingPreferencesPath.TAG, 100, params.toArray(new NavigationParameter[params.size()]));
        }
    }

    @Override
    public void updateRecipeButtonStatus() {
        manageStartRecipeButtonState();
    }

    /**
     * Three looks: disabled and half-transparent while manual baking runs or the recipe has no
     * steps; enabled but flat and half-transparent while another recipe is started; otherwise
     * enabled, raised by 4 and opaque. The menu item is hidden only in the first case.
     */
    private void manageStartRecipeButtonState() {
        boolean isBaking = mPresenter.isManualBakingRunning();
        boolean isDifferentRecipeStarted = mPresenter.isAnotherRecipeStarted();
        boolean noStepInRecipe = (mRecipe == null)
                || (mRecipe.getSteps() == null)
                || (mRecipe.getSteps().isEmpty());

        if (isBaking || noStepInRecipe) {
            if (mToggleRecipeMenuItem != null) {
                mToggleRecipeMenuItem.setEnabled(false);
                mToggleRecipeMenuItem.setVisible(false);
            }
            if (mFab != null) {
                mFab.setVisibility(View.VISIBLE);
                mFab.setEnabled(false);
                mFab.setCompatElevation(0);
                // Alpha 127 out of 255 is about half opacity.
                mFab.getBackground().setAlpha(127);
            }
        } else if (isDifferentRecipeStarted) {
            if (mToggleRecipeMenuItem != null) {
                mToggleRecipeMenuItem.setEnabled(true);
                mToggleRecipeMenuItem.setVisible(true);
            }
            if (mFab != null) {
                mFab.setVisibility(View.VISIBLE);
                mFab.setEnabled(true);
                mFab.setCompatElevation(0);
                mFab.getBackground().setAlpha(127);
            }
        } else {
            if (mToggleRecipeMenuItem != null) {
                mToggleRecipeMenuItem.setEnabled(true);
                mToggleRecipeMenuItem.setVisible(true);
            }
            if (mFab != null) {
                mFab.setVisibility(View.VISIBLE);
                mFab.setEnabled(true);
                mFab.setCompatElevation(4.0F);
                mFab.getBackground().setAlpha(255);
            }
        }
    }

    /**
     * Visible only when RecipesHelper reports the recipe as new; left untouched without a context.
     */
    public void configureNewLabelVisibility(RecipesRecipe recipe) {
        if (getContext() != null) {
            boolean isNewRecipe = RecipesHelper.isNewRecipe(getContext(), recipe);
            mTvNewLabel.setVisibility(isNewRecipe ? View.VISIBLE : View.GONE);
        }
    }

    public void setOnPackClickListener(OnPackClickListener listener) {
        this.mOnPackClickListener = listener;
    }

    /**
     * Builds a plain-text summary with the yield line, the ingredients, then the steps. An
     * optional external listener is asked for a share link asynchronously while a loading dialog
     * shows; without a listener the text is shared at once with no link.
     */
    private void shareRecipe(StepsAdapter.StepsFooterOnClickListener.ShareRecipeTypes shareRecipeType) {
        if (!mPresenter.isReadyForInteraction()) {
            return;
        }
        final OnShareRecipeClickListener onShareRecipeClickListener = RecipesApi.getInstance().getOnShareRecipeClickListener();
        if (onShareRecipeClickListener != null) {
            // The listener hears about the click before the text is built.
            onShareRecipeClickListener.onShareRecipeClick();
        }

        String yieldQuantity = "";
        String yieldUnit = "";
        RecipesYield yield = mRecipe.getYield();
        if (yield != null) {
            float yieldQuantityValue = yield.getQuantity();
            yieldQuantity = yield.getQuantityDisplay();
            // For example quantities 1 and 0.5 use the singular unit name, while 2 uses the
            // plural.
            if (yield.getUnit() != null) {
                //we show plural unit only if quantity is strictly greater than 1
                yieldUnit = yieldQuantityValue <= 1 ? yield.getUnit().getName() : yield.getUnit().getPluralName();
            }
        }
        // Without a yield, both quantity and unit are passed as empty strings; fromHtml then
        // toString leaves plain text.
        final String yieldTitle = Html.fromHtml(getResources().getString(R.string.recipes_sharing_yield_title, yieldQuantity, yieldUnit)).toString();//Remove html tag

        final StringBuilder stringBuilder = new StringBuilder(yieldTitle);

        // Ingredients follow after one blank line, one per line; steps follow under the summary
        // title, each on a new tab-indented line.
        List<RecipesIngredient> ingredients = mRecipe.getIngredients();
        if (ingredients != null) {
            stringBuilder.append("\n");
            for (RecipesIngredient ing : ingredients) {
                stringBuilder.append("\n").append(ing.getApplicationDescription());
            }
        }

        List<RecipesStep> steps = mRecipe.getSteps();
        if (steps != null) {
            stringBuilder.append("\n\n").append(getString(R.string.recipes_sharing_recipe_summary_title));
            for (RecipesStep step : steps) {
                stringBuilder.append("\n\t").append(step.getApplicationDescription());
            }
        }

        // The loading dialog covers the asynchronous link request; each callback checks readiness,
        // shares, then dismisses it.
        if (onShareRecipeClickListener != null) {
            showLoadingDialog();
            onShareRecipeClickListener.onRecipeShareLinkRequested(mRecipe, new OnShareRecipeCallback() {
                @Override
                public void onShareUriReady(@Nullable String shareUri) {
                    if (!mPresenter.isReadyForInteraction()) {
                        return;
                    }
                    // With a null link the text is shared as built; otherwise the link is appended
                    // after a spacer line.
                    if (shareUri != null) {
                        stringBuilder.append("\n \n").append(shareUri);
                    }
                    sendSharedItem(shareRecipeType, stringBuilder.toString(), shareUri);
                    dismissLoadingDialog();
                }

                @Override
                public void onShareUriError() {
                    if (!mPresenter.isReadyForInteraction()) {
                        return;
                    }
                    // A failed link lookup still shares the text, just without a link.
                    sendSharedItem(shareRecipeType, stringBuilder.toString(), null);
                    dismissLoadingDialog();
                }
            });
        } else {
            sendSharedItem(shareRecipeType, stringBuilder.toString(), null);
        }
    }

    /**
     * Sends the share through the chosen channel, tags the analytics event with its method and
     * hands the event to the collector; the default branch sends an event without a method.
     */
    private void sendSharedItem(@NonNull StepsAdapter.StepsFooterOnClickListener.ShareRecipeTypes shareType, String recipeDescription, String shareLink) {
        final GSEventCollector eventCollector = RecipesApi.getInstance().getModuleConfiguration().getEventCollector();
        final RecipeShareEvent event = new RecipeShareEvent();

        event.setRecipeId(mRecipe.getFunctionalId());

        // A null summary is replaced by empty text for the social share.
        String recipeSummary = mRecipe.getSummary();
        if (recipeSummary == null) {
            recipeSummary = "";
        }

        final RealmList<RecipesResourceMedia> resourceMedias = mRecipe.getResourceMedias();
        String recipeMediaUrl = null;
        // The first resource media's original URL becomes the share image; a recipe without medias
        // shares none.
        if (resourceMedias != null && !resourceMedias.isEmpty()) {
            recipeMediaUrl = resourceMedias.first().getMedia().getOriginal();
        }

        final FragmentActivity activity = getActivity();
        final String recipeTitle = mRecipe.getTitle();

        switch (shareType) {
            case FACEBOOK:
                if (activity != null) {
                    // This share needs the host's callback manager, so the host must be a
                    // RecipeDetailActivity.
                    ShareUtils.shareRecipeOnFacebook(recipeTitle, recipeSummary, recipeMediaUrl, shareLink, ((RecipeDetailActivity) activity).mFacebookCallbackManager, activity);
                    event.setSharingMethod("facebook");
                }
                break;
            case MAIL:
                // The header image is attached only once it is a loaded bitmap.
                ShareUtils.shareRecipeOnMail(recipeTitle, recipeDescription, mRecipeImageTop.getDrawable() instanceof BitmapDrawable
                        ? ((BitmapDrawable) mRecipeImageTop.getDrawable()).getBitmap() : null, activity);
                event.setSharingMethod("email");
                break;
            // The generic method is recorded on the event whether or not an activity was available
            // to share from.
            case OTHERS:
                if (activity != null) {
                    ShareUtils.shareRecipeOnOthers(recipeTitle, recipeDescription, activity);
                }
                event.setSharingMethod("generic");
                break;
            default:
                break;
        }

        if (eventCollector != null) {
            eventCollector.collectEvent(event);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Do nothing
    }

    /**
     * A timeout and a user dismissal both stop listening but log different stop events; the
     * timeout event is sent even without a session id, the dismissal one only with one. A
     * deactivation request applies the voice setup again.
     */
    @Override
    public void onVocalWidgetStateChange(RecipeVocalWidgetDialog.VocalWidgetState state) {
        GSEventCollector eventCollector = VocalManager.getInstance().getEventCollector();
        UUID sessionId = VocalManager.getInstance().getSpeechListeningSessionId();

        switch (state) {
            case PROGRESS_BAR_FINISH:
                VocalManager.getInstance().stopListening();
                if (eventCollector != null) {
                    eventCollector.collectEvent(AnalyticsUtils.createVocalStopTimeoutEvent(sessionId));
                }
                break;
            case DIALOG_DISMISS:
                VocalManager.getInstance().stopListening();
                if (eventCollector != null && sessionId != null) {
                    eventCollector.collectEvent(AnalyticsUtils.createVocalStopUserEvent(sessionId));
                }
                break;
            case ASK_FOR_UNACTIVATE:
                initOrUpdateVocalStuff();
                break;
            default:
                break;
        }
    }

    /**
     * Widget state queries read the presenter's variant, not mRecipe.
     */
    @Override
    public RecipesRecipe getRecipe() {
        return mPresenter.getRecipeVariant();
    }

    @Override
    public boolean isRecipeStarted() {
        return mPresenter.isCurrentRecipeStarted();
    }

    @Override
    public void onSoundLevelChanged(double level) {
        //DO nothing
    }

    /**
     * Unrecognized speech keeps the widget open on an error step showing the raw text; a
     * recognized word closes it and runs the command against mRecipe, logging one command event
     * when the command had an effect.
     */
    @Override
    public void onWordRecognized(@Nullable VocalConstants.RECOGNIZED_WORD recognizedWord, @NonNull String rawText, float score) {

        if (recognizedWord == null) {
            mRecipeVocalWidgetDialog.setDialogStep(RecipeVocalWidgetDialog.VocalWidgetStep.ERROR_WORD_NOT_RECOGNIZED, rawText);
        } else {
            mRecipeVocalWidgetDialog.dismiss();

            // Analytics : prepare datas for vocal events
            UUID sessionId = VocalManager.getInstance().getSpeechListeningSessionId();
            int stepIndex = mPresenter.getStepIndex();
            boolean isCurrentRecipeStarted = mPresenter.isCurrentRecipeStarted();
            VocalEvent vocalEvent = null;

            if (mRecipe != null) {
                List<RecipesStep> steps = mRecipe.getSteps();
                switch (recognizedWord) {
                    case START:
                        if (!isCurrentRecipeStarted) {
                            mPresenter.startRecipe();
                            vocalEvent = com.zensavo.modrecipes.analytics.AnalyticsUtils.createVocalStopCommandEvent(sessionId, "STEP_BY_STEP_START");
                        }
                        break;
                    case NEXT:
                        // With 5 steps, stepIndex 4 gives 4 + 1 >= 5 and finishes, while stepIndex
                        // 3 moves on; when not started, NEXT also calls finishRecipe.
                        if (!isCurrentRecipeStarted || stepIndex + 1 >= steps.size()) {
                            mPresenter.finishRecipe();
                            // Analytics : for NEXT we trigger only STEP_BY_STEP_STOP command, for last step
                            vocalEvent = com.zensavo.modrecipes.analytics.AnalyticsUtils.createVocalStopCommandEvent(sessionId, "STEP_BY_STEP_STOP");
                        } else {
                            mPresenter.nextStep();
                            // Analytics
                            vocalEvent = com.zensavo.modrecipes.analytics.AnalyticsUtils.createVocalStopCommandEvent(sessionId, "STEP_NEXT");
                        }
                        break;
                    case PREVIOUS:
                        // PREVIOUS acts only after the first step; at index 0 nothing happens and
                        // no event is logged.
                        if (isCurrentRecipeStarted && stepIndex - 1 >= 0) {
                            mPresenter.previousStep();
                            vocalEvent = com.zensavo.modrecipes.analytics.AnalyticsUtils.createVocalStopCommandEvent(sessionId, "STEP_PREVIOUS");
                        }
                        break;
                    case STOP:
                        if (isCurrentRecipeStarted) {
                            mPresenter.finishRecipe();
                            vocalEvent = com.zensavo.modrecipes.analytics.AnalyticsUtils.createVocalStopCommandEvent(sessionId, "STEP_BY_STEP_STOP");
                        }
                        break;
                    case READ:
                        // READ queues the current step's text behind any speech already playing;
                        // before Lollipop the older speak overload is used.
                        if (isCurrentRecipeStarted && mTextToSpeech != null) {
                            RecipesStep step = steps.get(stepIndex);
                            if (step != null) {
                                String stepDescription = step.getApplicationDescription();
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                                    mTextToSpeech.speak(stepDescription, TextToSpeech.QUEUE_ADD, null);
                                } else {
                                    mTextToSpeech.speak(stepDescription, TextToSpeech.QUEUE_ADD, null, null);
                                }
                            }
                            vocalEvent = com.zensavo.modrecipes.analytics.AnalyticsUtils.createVocalStopCommandEvent(sessionId, "STEP_READ");
                        }
                        break;
                    // DISABLE saves voice as off and applies the setup again; once the slideshow
                    // has been shown that mutes the icon and turns off sensor, widget listeners
                    // and registration. No analytics event is sent.
                    case DISABLE:
                        mRecipeVocalWidgetDialog.dismiss();
                        RecipeVocalPrefHelper.setVocalActivated(false);
                        initOrUpdateVocalStuff();
                        break;
                    default:
                        break;
                }
            }

            // Command events go to VocalManager's collector, unlike the page-load events, which
            // use the RecipesApi module collector.
            final GSEventCollector eventCollector = VocalManager.getInstance().getEventCollector();
            if (eventCollector != null && vocalEvent != null) {
                eventCollector.collectEvent(vocalEvent);
            }
        }
    }

    /**
     * Stops speech output, shows the widget, and logs a step-by-step vocal page load when a recipe
     * is loaded.
     */
    @Override
    public void onVocalRecognitionStart() {

        if (mTextToSpeech != null) {
            mTextToSpeech.stop();
        }

        mRecipeVocalWidgetDialog.show();

        final GSEventCollector eventCollector = RecipesApi.getInstance().getModuleConfiguration().getEventCollector();
        if (eventCollector != null && mRecipe != null) {
            eventCollector.collectPageLoad(
                    new GSPageLoadEvent(
                            "RECIPE",
                            "Recipe_StepByStep_vocal",
                            mRecipe.getFunctionalId(),
                            mRecipe.getTitle()));
        }
    }

    @Override
    public void onVocalRecognitionStop() {

    }

    /**
     * A reading below the sensor's maximum range, for example 0 on a sensor whose maximum is 5,
     * starts listening unless VocalManager is already listening; a reading of 5 does nothing.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
            if (event.values[0] < mProximitySensor.getMaximumRange() && !VocalManager.getInstance().isListening()) {
                VocalManager.getInstance().startListening(RecipeDetailFragment.this.getActivity());
            }
        }
    }

    /**
     * Reuses a sheet already registered in the fragment manager under its tag, for example after
     * recreation, or creates one; a new RecipeDetailBottomSheetPresenter is then built around it
     * with add and delete callbacks.
     */
    private void initBottomSheetView() {
        mBottomSheetFragment = getFragmentManager() != null ? (RecipeDetailBottomSheetFragment) getFragmentManager().findFragmentByTag(RecipeDetailBottomSheetFragment.TAG) : null;
        if (mBottomSheetFragment == null) {
            mBottomSheetFragment = RecipeDetailBottomSheetFragment.newInstance();
        }

        // Captured once, so the callbacks ask again for the notebook state of this recipe even if
        // mRecipe changes later.
        final String recipeId = mRecipe.getFid().getFunctionalId();

        new RecipeDetailBottomSheetPresenter(
                mBottomSheetFragment,
                mRecipe.getGroupingId().getFunctionalId(),
                new NotebookDataSource.OnAddRecipeInNotebookCallback() {
                    @Override
                    public void onSuccess() {
                        // After a successful add, the notebook state is requested again so the
                        // bookmark icon follows.
                        if (mRootView != null) {
                            WidgetUtils.createSnackbar(mRootView, R.string.recipes_notebook_add_recipe_succeed, 0).show();
                            mPresenter.getRecipeInNotebookState(recipeId);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        if (mRootView != null) {
                            WidgetUtils.createSnackbar(mRootView, R.string.recipes_notebook_add_recipe_failed, 0).show();
                        }
                    }
                },
                new NotebookDataSource.OnDeleteRecipeInNotebookCallback() {
                    @Override
                    public void onSuccess() {
                        if (mRootView != null) {
                            WidgetUtils.createSnackbar(mRootView, R.string.recipes_notebook_recipe_deletion_succeed, 0).show();
                            // After a successful deletion the notebook state is requested again,
                            // as after an add.
                            mPresenter.getRecipeInNotebookState(recipeId);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        if (mRootView != null) {
                            WidgetUtils.createSnackbar(mRootView, R.string.recipes_notebook_recipe_deletion_failed, 0).show();
                        }
                    }
                }
        );
    }

    /**
     * Lets the host react to a yield choice; onYieldSelected calls it before the presenter loads
     * the matching variant.
     */
    @FunctionalInterface
    public interface YieldListener {
        /**
         * Receives the variant id resolved for the chosen yield, or null.
         */
        void onYieldSelected(String variantId);
    }

    /**
     * Receives only the pack; the price and unit the block reports are not passed on.
     */
    @FunctionalInterface
    public interface OnPackClickListener {
        void onPackClicked(RecipesPack pack);
    }

    /**
     * Registered on RecipesApi and called by notifyOnCommentsClicked with the hosting activity and
     * the presenter's variant.
     */
    @FunctionalInterface
    public interface OnCommentsClickListener {
        void onCommentsClicked(Activity activity, RecipesRecipe recipe);
    }

    /**
     * Answers a link request from shareRecipe: a ready link, possibly null, is appended to the
     * shared text, and an error shares the text without a link.
     */
    public interface OnShareRecipeCallback {
        void onShareUriReady(@Nullable String shareUri);

        void onShareUriError();
    }

    /**
     * Optional hook on RecipesApi: told when sharing starts, then asked to produce a share link
     * for the recipe through the callback.
     */
    public interface OnShareRecipeClickListener {
        void onShareRecipeClick();

        void onRecipeShareLinkRequested(@NonNull RecipesRecipe recipe, OnShareRecipeCallback onShareRecipeCallback);
    }
}
