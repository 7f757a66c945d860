/*
 * Inflates one layout holding three buttons and shows either the RCU button alone or the sign-in
 * and sign-up pair. RCU mode is decided by whether the user manager has an RCU API. The listener
 * is found in onAttach and cleared in onDetach, and each click handler checks it for null, so a
 * click with no listener does nothing.
 */
package com.zensavo.mod.user.ui.legacy.incitement;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensavo.mod.user.R;
import com.zensavo.mod.user.api.GSUserManager;

/**
 * Invites a signed-out user to sign in or create an account. In RCU mode one button opens the RCU
 * sign-in (which also offers the sign-up); otherwise the legacy sign-in and sign-up are offered.
 * The clicks go to the parent fragment, else the activity.
 */
public class LogIncitementFragment extends Fragment {

    public static final String TAG = LogIncitementFragment.class.getSimpleName();

    /**
     * Stays null when neither the parent fragment nor the context implements the interface; clicks
     * are then ignored.
     */
    private OnLogIncitementClickedListener mListener;

    public interface OnLogIncitementClickedListener {
        void onSignInClicked();

        void onSignUpClicked();

        void onSignInSignUpRcuClicked();
    }

    public static LogIncitementFragment newInstance() {
        return new LogIncitementFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The parent fragment is checked first, so it wins over the activity when both implement
        // the interface.
        if (getParentFragment() instanceof OnLogIncitementClickedListener) {
            mListener = (OnLogIncitementClickedListener) getParentFragment();
        } else if (context instanceof OnLogIncitementClickedListener) {
            mListener = (OnLogIncitementClickedListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to its old host.
        mListener = null;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_log_incitement, container, false);
        // Read once per view creation, so the button visibility does not change while this view
        // lives.
        boolean rcuMode = GSUserManager.getInstance().getRcuApi() != null;
        View signIn = view.findViewById(R.id.bt_log_incitement_sign_in);
        View signUp = view.findViewById(R.id.bt_log_incitement_sign_up);
        View rcu = view.findViewById(R.id.bt_log_incitement_rcu);
        signIn.setVisibility(rcuMode ? View.GONE : View.VISIBLE);
        signUp.setVisibility(rcuMode ? View.GONE : View.VISIBLE);
        rcu.setVisibility(rcuMode ? View.VISIBLE : View.GONE);
        signIn.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onSignInClicked();
            }
        });
        signUp.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onSignUpClicked();
            }
        });
        rcu.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onSignInSignUpRcuClicked();
            }
        });
        return view;
    }
}
