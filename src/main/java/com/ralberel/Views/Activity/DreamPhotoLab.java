/*
 * Shows a single promotion screen from activity_dream_photo_lab, whose install button hands a
 * market details intent for another app's package to ClockUtils.openStore.
 */
package com.ralberel.Views.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.view.View;

import com.ralberel.R;
import com.ralberel.Utils.ClockUtils;

public class DreamPhotoLab extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dream_photo_lab);
        // The layout must contain a button with id install; without it findViewById returns null
        // and the next line throws.
        AppCompatButton installButton = findViewById(R.id.install);
        installButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A market: URI needs a store app to handle it.
                ClockUtils.openStore(DreamPhotoLab.this, new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.dreamphotoeditiorlab")));
            }
        });
    }
}
