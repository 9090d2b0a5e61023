/*
 * Shows the subscription settings layout, whose back arrow opens the settings and privacy screen.
 */
package app.quabelia.syn.ui.uxprofile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.quabelia.syn.R;

public class SubscriptionSettingsActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_profile_subscription_settings);


        ImageView backArrowButton = findViewById(R.id.backArrowButton);

        backArrowButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Starts a new SettingsAndPrivacyActivity instead of finishing this one, so this
                // screen stays on the back stack beneath it.
                Intent intent = new Intent(getApplicationContext(), SettingsAndPrivacyActivity.class);
                startActivity(intent);
            }
        });

    }


}
