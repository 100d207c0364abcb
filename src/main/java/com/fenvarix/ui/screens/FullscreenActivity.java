/*
 * Shows the fullscreen layout and makes its progress bar visible as soon as the activity is
 * created; the static navigate method starts it from the Context passed in.
 */
package com.fenvarix.ui.screens;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvarix.R;

public class FullscreenActivity extends AppCompatActivity {

    ProgressBar pb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen);
        pb = findViewById(R.id.pb);
        pb.setVisibility(View.VISIBLE);
    }

    public static void navigate(Context context) {
        context.startActivity(new Intent(context, FullscreenActivity.class));
    }
}
