package app.quabelia.syn.ui.uxregistration;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import app.quabelia.syn.LoginActivity;
import app.quabelia.syn.SynApp;
import app.quabelia.syn.databinding.ActivityRegisterStep4Binding;

/**
 * Explains the visibility and sharing settings a new account starts with. It has no choices, so
 * the user JSON gathered by steps 1-3 goes on to RegisterStep5 unchanged.
 */
public class RegisterStep4 extends AppCompatActivity {

    ActivityRegisterStep4Binding binding;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRegisterStep4Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.blurView.setupWith((ViewGroup) getWindow().getDecorView())
            .setFrameClearDrawable(getWindow().getDecorView().getBackground())
            .setBlurRadius(25f)
            .setBlurAutoUpdate(true);
        binding.blurView.setClipToOutline(true);

        binding.loginButton.setOnClickListener(view -> {
            startActivity(new Intent(SynApp.getContext(), LoginActivity.class));
        });
        binding.btnStep5.setOnClickListener(view -> {
            startActivity(new Intent(SynApp.getContext(), RegisterStep5.class));
        });
    }

    /**
     * Gson target for replies that report a new record's id, shaped as
     * {"message": ..., "data": {"insertedID": id}}.
     */
    public static class InsertedResult {
        private String message;
        private Data data;

        public String getMessage() {
            return message;
        }

        public Data getData() {
            return data;
        }

        public static class Data {
            private String insertedID;

            public String insertedID() {
                return insertedID;
            }
        }
    }
}
