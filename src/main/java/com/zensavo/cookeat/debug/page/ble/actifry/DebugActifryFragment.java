/*
 * Shows an Actifry debug button that builds a RecipeActifryBleRequest for the host activity's
 * appliance and asks it for its state. Both the appliance and a log sink come from the host, which
 * must implement GetDebugApplianceCallback and LogAddedListener; they are captured in onAttach and
 * released in onDetach. Each click logs either the button text prefixed with an arrow or the
 * exception raised while building or sending the request.
 */
package com.zensavo.cookeat.debug.page.ble.actifry;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.addons.actifry.ble.beans.Actifry;
import com.zensavo.cookeat.addons.actifry.ble.requests.RecipeActifryBleRequest;
import com.zensavo.cookeat.debug.page.ble.GetDebugApplianceCallback;
import com.zensavo.cookeat.debug.page.ble.LogAddedListener;
import com.zensavo.gsbleframework.components.MalformedBleRequestException;

public class DebugActifryFragment extends Fragment implements View.OnClickListener {

    /**
     * Set only between onAttach and onDetach; a click arriving outside that window would hit null.
     */
    private LogAddedListener mLogAddedListener;
    private GetDebugApplianceCallback<Actifry> mGetDebugApplianceCallback;

    private static final String SENDING = " ==> ";

    public static DebugActifryFragment newInstance() {
        return new DebugActifryFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A host implementing neither interface fails at attach time with IllegalStateException,
        // not later on the first click.
        if (context instanceof LogAddedListener) {
            mLogAddedListener = (LogAddedListener) context;
        } else {
            throw new IllegalStateException("Activity must implements LogAddedListener.");
        }

        if (context instanceof GetDebugApplianceCallback) {
            // The raw cast cannot check the generic type at runtime, so the host is trusted to
            // supply an Actifry.
            mGetDebugApplianceCallback = (GetDebugApplianceCallback) context;
        } else {
            throw new IllegalStateException("Activity must implements GetDebugApplianceCallback.");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        mLogAddedListener = null;
        mGetDebugApplianceCallback = null;
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The companion basic layout is reused; only its ask-state button is wired.
        View view = inflater.inflate(R.layout.fragment_debug_companion_basic, container, false);

        ((Button) view.findViewById(R.id.btn_debug_ask_state)).setOnClickListener(this);

        return view;
    }

    private Actifry getActifry() {
        // May return null when the host found no Actifry.
        return mGetDebugApplianceCallback.getAppliance();
    }

    private void logSendingSuccess(String message) {
        mLogAddedListener.onLogAdded(SENDING + message);
    }

    private void logSendingError(String tag, Exception e) {
        mLogAddedListener.onLogAdded("Error on " + tag + ": " + e.toString());
    }

    // ========== REQUESTS ==========

    public void onAskStateClick() throws MalformedBleRequestException {
        // A new request is built on each click for the current appliance; a
        // MalformedBleRequestException propagates to onClick.
        RecipeActifryBleRequest request = new RecipeActifryBleRequest(getActifry());
        request.askState();
    }

    // ========== Button CallBack ==========
    @Override
    public void onClick(View v) {
        try {
            int id = v.getId();

            // Clicks on any other id send nothing, yet still reach the success log below.
            if (id == R.id.btn_debug_ask_state) {
                onAskStateClick();
            }

            // Runs for any clicked button that throws nothing. logSendingSuccess adds the prefix,
            // so the line reads " ==> " followed by the button text.
            logSendingSuccess(((Button) v).getText().toString());
        } catch (MalformedBleRequestException e) {
            // On failure the button text names the action in the error line, and no success line
            // is written.
            logSendingError(((Button) v).getText().toString(), e);
        }
    }
}
