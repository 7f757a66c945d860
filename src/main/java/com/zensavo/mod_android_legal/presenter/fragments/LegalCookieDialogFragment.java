/*
 * Builds the cookie dialog from the notice LegalApi holds when the view is created, with one
 * switch per kind of cookie keyed by its cookie key. Accept and save both store a map of choices
 * through LegalApi.saveCookiesStates, pass it to the dialog callback when one is set, then
 * dismiss. Dismissing in turn calls the dismiss callback from onDismiss. Read more only calls the
 * dialog callback. The position argument is applied to the dialog window in onStart. LegalApi must
 * be initialized before the dialog is shown, since each step goes through LegalApi.getInstance().
 */
package com.zensavo.mod_android_legal.presenter.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.SwitchCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensavo.mod_android_legal.R;
import com.zensavo.mod_android_legal.api.LegalApi;
import com.zensavo.mod_android_legal.api.LegalCookies;
import com.zensavo.mod_android_legal.interfaces.LegalDialogCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * The cookie notice: its text, a switch for each kind of cookie, "accept all", "save my choice"
 * and "read more". The choice is kept by LegalApi and handed to its dialog callback; closing it
 * tells the dismiss callback. It cannot be cancelled: the user has to choose.
 */
public class LegalCookieDialogFragment extends DialogFragment {

    public static final String TAG = "LegalCookieDialogFragment";
    /** 1: shown at the bottom of the screen, full width; 0: centred. */
    private static final String ARG_POSITION = "ARG_POSITION";

    /**
     * Filled in onCreateView. Its key set is exactly what accept and save write, so they store
     * only the kinds of cookie the notice had when the view was built.
     */
    private final Map<String, SwitchCompat> mSwitches = new HashMap<>();

    /**
     * onStart checks only for 1, so any other position leaves the window where the dialog theme
     * puts it.
     */
    public static LegalCookieDialogFragment newInstanceDefaultBehavior(int position) {
        LegalCookieDialogFragment fragment = new LegalCookieDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        fragment.setCancelable(false);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_legal_cookie_dialog, container, false);
        // getInstance throws IllegalStateException when LegalApi was never initialized.
        LegalApi legalApi = LegalApi.getInstance();
        LegalCookies cookies = legalApi.getCookies();
        LinearLayout switches = root.findViewById(R.id.ll_legal_cookies);
        // With no notice loaded, no switch is added, and accept or save store an empty map, which
        // still writes a validation date.
        if (cookies != null) {
            ((TextView) root.findViewById(R.id.tv_legal_cookies_text)).setText(cookies.getText());
            for (LegalCookies.Cookie cookie : cookies.getCookies()) {
                SwitchCompat cookieSwitch = new SwitchCompat(requireContext());
                cookieSwitch.setText(cookie.getTitle());
                // A kind of cookie never chosen starts off, because isCookiesAllowed answers false
                // for a missing key.
                cookieSwitch.setChecked(legalApi.isCookiesAllowed(cookie.getKey()));
                switches.addView(cookieSwitch);
                mSwitches.put(cookie.getKey(), cookieSwitch);
            }
        }

        // Accept ignores the switches: with kinds "ads" and "stats" where "stats" is off, it still
        // stores ads=true and stats=true.
        root.findViewById(R.id.bt_legal_cookies_accept).setOnClickListener(v -> {
            Map<String, Boolean> states = new HashMap<>();
            for (String key : mSwitches.keySet()) {
                states.put(key, true);
            }
            // The states are stored before the callback runs, so the callback already reads the
            // new choice through LegalApi.
            legalApi.saveCookiesStates(states);
            LegalDialogCallback callback = legalApi.getLegalDialogCallback();
            if (callback != null) {
                callback.onUserAccept(requireActivity());
            }
            // dismiss() leads to onDismiss, so the dismiss callback is told after onUserAccept.
            dismiss();
        });
        root.findViewById(R.id.bt_legal_cookies_save).setOnClickListener(v -> {
            Map<String, Boolean> states = new HashMap<>();
            // Each switch's state is stored as it stands, including the states pre-set from
            // earlier choices.
            for (Map.Entry<String, SwitchCompat> entry : mSwitches.entrySet()) {
                states.put(entry.getKey(), entry.getValue().isChecked());
            }
            legalApi.saveCookiesStates(states);
            LegalDialogCallback callback = legalApi.getLegalDialogCallback();
            if (callback != null) {
                callback.onUserChangeCookiesStates(requireActivity(), states);
            }
            dismiss();
        });
        // The dialog stays open here; only accept or save close it.
        root.findViewById(R.id.bt_legal_cookies_read_more).setOnClickListener(v -> {
            LegalDialogCallback callback = legalApi.getLegalDialogCallback();
            if (callback != null) {
                callback.onUserNeedsToReadMore();
            }
        });
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is null when the fragment is not shown as a dialog, and then nothing is
        // changed.
        Window window = getDialog() != null ? getDialog().getWindow() : null;
        // This runs after super.onStart(), which shows the dialog, so the full width set here
        // replaces the size the dialog theme gave.
        if (window != null && getArguments() != null && getArguments().getInt(ARG_POSITION) == 1) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // This runs on every dismissal, including one made by the host, not only after accept or
        // save.
        LegalApi.LegalDialogDismissCallback dismissCallback = LegalApi.getInstance().getLegalDialogDismissCallback();
        if (dismissCallback != null) {
            dismissCallback.onDismiss();
        }
    }
}
