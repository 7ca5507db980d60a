/*
 * Shows a status screen built from the launching intent's extras: an image loaded by Glide from a
 * link, a text message, and a button that opens a second link in a viewing activity. The button is
 * shown only when the status extra equals -1.
 */
package com.drabeZo.easy_for_racing_master_game;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.drabeZo.easy_for_racing_master_game.utils.UIUtils;
import com.bumptech.glide.Glide;

public class StatusActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UIUtils.hideSystemUI(StatusActivity.this);
        setContentView(R.layout.activity_status);

        // If the status extra is missing it defaults to 0, which leaves the link button invisible,
        // since only -1 shows it.
        short appStatus = getIntent().getShortExtra(SplashActivity.APP_STATUS, (short) 0);
        String statusText = getIntent().getStringExtra(SplashActivity.APP_STATUS_TEXT),
                statusImageLink = getIntent().getStringExtra(SplashActivity.APP_STATUS_IMG_LINK),
                statusButtonLink = getIntent().getStringExtra(SplashActivity.APP_STATUS_BTN_LINK);
        ImageView statusImageView = findViewById(R.id.status_img);
        TextView statusTextView = findViewById(R.id.status_text);
        Button linkButton = findViewById(R.id.status_link_button);

        // Glide loads the image asynchronously and ties the request to this activity's lifecycle,
        // so the load stops when the activity is destroyed.
        Glide.with(StatusActivity.this)
                .load(Uri.parse(statusImageLink))
                .into(statusImageView);


        // INVISIBLE rather than GONE keeps the button's space in the layout, so the text and image
        // keep the same position for every status.
        linkButton.setVisibility(appStatus == -1 ? View.VISIBLE : View.INVISIBLE);
        statusTextView.setText(statusText);
        // The listener is set for every status, but an invisible view receives no clicks, so the
        // link opens only in the -1 case.
        linkButton.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(statusButtonLink))));
    }
}
