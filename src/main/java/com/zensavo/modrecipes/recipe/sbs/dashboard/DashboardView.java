/*
 * Wraps a dashboard container in a card and shows an appliance's name, image and combined
 * Bluetooth/alert state on it. createAndInitView must run first: it puts the container's own view
 * inside the parent's card, looks up the state widgets, wires two click listeners that report the
 * container's addon id, and asks the container to update itself. After that, showAlertState and
 * showApplianceState each store their event and redraw the state from the latest alert and the
 * latest BLE event together; calls made before the card exists are dropped.
 */
package com.zensavo.modrecipes.recipe.sbs.dashboard;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;

import com.zensavo.mod.imageloader.ImageLoaderUtils;
import com.zensavo.mod.imageloader.api.GSImageLoaderManager;
import com.zensavo.mod.imageloader.bean.Fit;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.beans.Appliance;
import com.zensavo.modrecipes.events.AlertEvent;
import com.zensavo.modrecipes.events.BleEvent;

import javax.annotation.Nonnull;

import timber.log.Timber;

public class DashboardView {

    private Context mContext;
    private AbsDashboardContainer mDashContainer;
    private Appliance mRecipesAppliance;
    private AppCompatImageView mApplianceImage;
    private AppCompatImageView mApplianceStateImage;
    private AppCompatTextView mApplianceStateName;
    private AppCompatTextView mApplianceStateText;
    private View mView;

    // Last received states, kept so that each new state is shown together with the other one
    private AlertEvent.AlertState mLastAlertState;
    private BleEvent mLastBleEvent;
    private DashboardContainersClickInterface mClickDashboardContainerInterface;

    /**
     * Only stores references; no view is built or looked up until createAndInitView.
     */
    public DashboardView(Context context, AbsDashboardContainer dashboardContainer, Appliance recipesAppliance,
                                DashboardContainersClickInterface clickDashboardContainerInterface) {
        mContext = context;
        mDashContainer = dashboardContainer;
        mRecipesAppliance = recipesAppliance;
        mClickDashboardContainerInterface = clickDashboardContainerInterface;
    }

    public AbsDashboardContainer getDashboardContainer() {
        return mDashContainer;
    }

    /**
     * Return root view for the Dashboard container
     */
    public View createAndInitView(ViewGroup parentView) {
        // The container builds its own content view, which is added inside the card found in the
        // parent, so the parent layout must contain cv_dashboard_widget_container.
        View dashboardContainerView = mDashContainer.onCreateView(mContext);

        CardView card = parentView.findViewById(R.id.cv_dashboard_widget_container);

        card.addView(dashboardContainerView);

        // mView is the card, not the container's view, so initView searches the whole card; a
        // non-null mView is also what lets the show methods redraw.
        mView = card;

        initView();

        // Clicking anywhere on the card reports the container's addon id; the state area below has
        // its own listener with a separate callback.
        card.setOnClickListener(v -> mClickDashboardContainerInterface.onClickOnCardView(mDashContainer.getAddonId()));

        return mView;
    }

    private void initView() {

        // stateView is used without a null check, so the card must contain this layout; the other
        // four lookups are null-checked in the helpers below.
        ViewGroup stateView = mView.findViewById(R.id.ll_dashboard_appliance_state);
        mApplianceStateText = mView.findViewById(R.id.tv_dashboard_appliance_state_text);
        mApplianceStateImage = mView.findViewById(R.id.iv_dashboard_appliance_state_icon);
        mApplianceImage = mView.findViewById(R.id.iv_dashboard_appliance_image);
        mApplianceStateName = mView.findViewById(R.id.tv_dashboard_appliance_state_name);

        stateView.setOnClickListener(v -> mClickDashboardContainerInterface.onClickOnStateApplianceView(mDashContainer.getAddonId()));

        // Appliance data and state visibility are set before the container updates its own view
        // and data.
        setApplianceView();
        setBleState();

        // Update container view and data
        mDashContainer.updateView();
    }

    private void setApplianceView() {
        // With no appliance nothing is set; the image is loaded only when a URL exists, scaled to
        // fit a 180 dp square converted to pixels.
        if (mApplianceStateName != null && mRecipesAppliance != null) {
            mApplianceStateName.setText(mRecipesAppliance.getName());

            if (mRecipesAppliance.getImageUrl() != null) {
                GSImageLoaderManager
                        .getInstance()
                        .loadImageWithFit(mContext, mApplianceImage, mRecipesAppliance.getImageUrl(), Fit.SCALE,
                                ImageLoaderUtils.dpToPx(180.0F), ImageLoaderUtils.dpToPx(180.0F));
            }
        }
    }

    private void setBleState() {
        // The state text and icon are shown only for a connectable appliance and hidden (GONE)
        // otherwise, including when there is no appliance.
        if (mApplianceStateText != null && mApplianceStateImage != null) {
            mApplianceStateText.setVisibility(mRecipesAppliance != null && mRecipesAppliance.isConnectable()
                    ? View.VISIBLE : View.GONE);

            mApplianceStateImage.setVisibility(mRecipesAppliance != null && mRecipesAppliance.isConnectable()
                    ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The state is stored only once the view exists; an alert received before createAndInitView is
     * neither kept nor replayed later.
     */
    public void showAlertState(@Nonnull AlertEvent.AlertState state) {
        if (mView != null) {
            mLastAlertState = state;
            showState(mLastAlertState, mLastBleEvent);
        }
    }

    public void showApplianceState(BleEvent bleEvent) {
        if (mView != null) {
            mLastBleEvent = bleEvent;
            showState(mLastAlertState, mLastBleEvent);
        }
    }

    // Mixes the BLE state and the alert state to have a unique result
    private void showState(AlertEvent.AlertState alertState, BleEvent bleEvent) {
        // A null event or null bleState leaves the text and icon as they were.
        if (bleEvent != null && bleEvent.bleState != null) {
            switch (bleEvent.bleState) {
                case READY:
                    mApplianceStateText.setText(R.string.recipes_onair_appliance_state_connected_android);
                    mApplianceStateImage.setImageResource(R.drawable.ic_bluetooth_on);
                    // Only READY clears the compound drawables on the name label; the other states
                    // leave them untouched.
                    mApplianceStateName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    break;
                case CONNECTING:
                case SCANNING:
                case BONDING:
                    mApplianceStateText.setText(R.string.recipes_onair_appliance_state_connecting_android);
                    mApplianceStateImage.setImageResource(R.drawable.ic_bluetooth_off);
                    break;
                case DISCONNECTED:
                    mApplianceStateText.setText(R.string.recipes_onair_appliance_state_disconnected_android);
                    mApplianceStateImage.setImageResource(R.drawable.ic_bluetooth_off);
                    break;
                default:
                    Timber.w("The state %s is not handled!", bleEvent.bleState);
                    break;
            }
        }

        // Checked after the BLE switch so an ERROR alert overrides the icon: READY plus ERROR
        // shows the connected text with the alert icon. A later non-ERROR alert restores a
        // Bluetooth icon only if the stored BLE event sets one.
        if (alertState == AlertEvent.AlertState.ERROR) {
            mApplianceStateImage.setImageResource(R.drawable.ic_alert);
        }
    }
}
