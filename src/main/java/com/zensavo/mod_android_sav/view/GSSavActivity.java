/*
 * Applies the configured theme and inflates the layout, then asks SavApi for the contact. On
 * success it shows the opening hours and sets up three buttons that start a dial, mail or browser
 * intent. When no contact can be had, it shows a message instead. SavApi must be initialized
 * before this screen opens.
 */
package com.zensavo.mod_android_sav.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zensavo.mod_android_sav.R;
import com.zensavo.mod_android_sav.api.SavApi;
import com.zensavo.mod_android_sav.api.SavContact;

import timber.log.Timber;

/**
 * The after-sales service of the market: its hours, and buttons to call, mail or open its page.
 */
public class GSSavActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so the window and the inflated views use it. A
        // theme of 0 keeps the manifest's theme.
        int theme = SavApi.getInstance().getModuleConfiguration().getTheme();
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gs_sav);
        TextView message = findViewById(R.id.tv_sav_message);
        SavApi.getInstance().getContact(new SavApi.SavContactCallback() {
            @Override
            public void onContactLoaded(SavContact contact) {
                // Missing hours leave the message blank instead of showing "null".
                message.setText(TextUtils.isEmpty(contact.getOpeningHours()) ? "" : contact.getOpeningHours());
                bind(R.id.bt_sav_call, contact.getPhone(), "tel:" + contact.getPhone(), Intent.ACTION_DIAL);
                bind(R.id.bt_sav_mail, contact.getEmail(), "mailto:" + contact.getEmail(), Intent.ACTION_SENDTO);
                bind(R.id.bt_sav_web, contact.getUrl(), contact.getUrl(), Intent.ACTION_VIEW);
            }

            @Override
            public void onContactNotAvailable(Throwable throwable) {
                message.setText(R.string.sav_contact_not_available);
            }
        });
    }

    /**
     * The button is shown only when its value is not empty, and a tap starts the given action on
     * the given URI.
     */
    private void bind(int buttonId, String value, String uri, String action) {
        View button = findViewById(buttonId);
        // A null or empty value hides the button, so no intent is built from a missing field.
        button.setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
        button.setOnClickListener(v -> {
            try {
                startActivity(new Intent(action, Uri.parse(uri)));
            } catch (ActivityNotFoundException e) {
                Timber.w(e);
            }
        });
    }
}
