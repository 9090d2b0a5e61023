/*
 * Shows the activity_comment layout; no views are looked up or wired here.
 */
package app.quabelia.syn.ui.uxhome;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.quabelia.syn.R;

public class CommentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
    }
}
