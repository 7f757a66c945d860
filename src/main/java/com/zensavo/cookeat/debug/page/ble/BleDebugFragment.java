/*
 * Builds a BLE debug screen that sends a typed frame to the first appliance GSBleManager holds and
 * shows success or failure in a result label. It also resets pairing by clearing the manager's
 * appliances and the appliance preferences, and opens per-appliance debug pages through
 * NavigationManager using tags from CookeatNavigationDictionary. Every action reads the
 * GSBleManager and NavigationManager singletons at click time.
 */
package com.zensavo.cookeat.debug.page.ble;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.appliance.AppliancePrefHelper;
import com.zensavo.cookeat.navigation.CookeatNavigationDictionary;
import com.zensavo.gsbleframework.beans.GSBleAppliance;
import com.zensavo.gsbleframework.managers.GSBleManager;
import com.zensavo.gsbleframework.managers.GSRequestCallback;
import com.zensavo.gsmodnavigation.service.NavigationManager;

import java.util.UUID;

public class BleDebugFragment extends Fragment {

    /**
     * Kept as a field so the asynchronous write callbacks can update the label after the click
     * handler has returned.
     */
    TextView mTvBleResult;

    public static BleDebugFragment newInstance() {
        return new BleDebugFragment();
    }

    @SuppressLint("SetTextI18n")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup group, @Nullable Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_debug_ble, group, false);

        final EditText etDebugBleFrame = view.findViewById(R.id.et_debug_ble_frame);
        mTvBleResult = view.findViewById(R.id.tv_debug_ble_send_frame_result);

        ((Button) view.findViewById(R.id.bt_debug_ble_send)).setOnClickListener(
                v -> {

                    // The frame text is read when the button is clicked and passed to the write
                    // call as a string, with no validation here.
                    String frame = etDebugBleFrame.getText().toString();
                    // The emptiness check guards the get(0) call below; with no appliance the
                    // label shows a failure message and nothing is sent.
                    if (!GSBleManager.getInstance().getBleAppliances().isEmpty()) {


                        // Only the first appliance in the list is targeted; the cast is needed
                        // because the list is not statically typed as GSBleAppliance.
                        GSBleAppliance appliance = (GSBleAppliance) GSBleManager.getInstance().getBleAppliances().get(0);
                        // The write goes to the characteristic that the appliance's own protocol
                        // names for writing.
                        UUID characteristic = appliance.getBleProtocol().getWriteCharacteristicUuid();

                        // The outcome arrives through the callback, which overwrites the label
                        // with SUCCESS or FAIL.
                        GSBleManager.getInstance().write(appliance, characteristic, frame, true, new GSRequestCallback() {
                            @Override
                            public void onSuccess(GSBleAppliance bleAppliance, long requestId, UUID charac, int state) {
                                mTvBleResult.setText("Result : SUCCESS");
                            }

                            @Override
                            public void onFail(GSBleAppliance bleAppliance, long requestId, UUID charac) {
                                mTvBleResult.setText("Result : FAIL");
                            }
                        });
                    } else {
                        mTvBleResult.setText("Result : FAIL --> No BLE appliance found from GSBleManager");
                    }
                });


        // Debug BLE reset pairing button
        ((Button) view.findViewById(R.id.bt_debug_ble_reset_pairing)).setOnClickListener(v -> {
            // Clears the appliances held by the manager and then the appliance preferences; after
            // this the send button reports that no appliance was found unless one is added again.
            GSBleManager.getInstance().removeAllBleAppliances();
            AppliancePrefHelper.clearAllPrefs();
        });

        // Debug BLE appliance pages buttons
        view.findViewById(R.id.bt_debug_ble_companion).setOnClickListener(v -> NavigationManager.getInstance().goTo(getActivity(), CookeatNavigationDictionary.DebugCompanionPath.TAG));
        // Each appliance page is opened by passing its path tag and the host activity to
        // NavigationManager.
        view.findViewById(R.id.bt_debug_ble_kitchen_scale).setOnClickListener(v -> NavigationManager.getInstance().goTo(getActivity(), CookeatNavigationDictionary.DebugKitchenScalePath.TAG));
        view.findViewById(R.id.bt_debug_ble_actifry).setOnClickListener(v -> NavigationManager.getInstance().goTo(getActivity(), CookeatNavigationDictionary.DebugActifryPath.TAG));
        view.findViewById(R.id.bt_debug_ble_optigrill).setOnClickListener(v -> NavigationManager.getInstance().goTo(getActivity(), CookeatNavigationDictionary.DebugOptigrillPath.TAG));

        return view;
    }
}
