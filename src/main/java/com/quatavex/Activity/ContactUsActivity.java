/*
 * Contact screen that sends every tappable entry through one onClick, which picks an action by
 * view id. The three phone entries open DialogCall with a fixed number. The web and Facebook
 * entries launch ACTION_VIEW intents and fall back to a second address if the first cannot be
 * opened. The map entry opens a directions link, and back finishes the activity.
 */
package com.quatavex.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quatavex.DialogFragment.DialogCall;
import com.quatavex.R;

public class ContactUsActivity extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout phone, mobile, web_page, facebookpage, mapintent, viber;
    private TextView text, headerText;
    private ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_us);
        phone = findViewById(R.id.phone_one);
        mobile = findViewById(R.id.mobile_one);
        web_page = findViewById(R.id.intent_web_page);
        facebookpage = findViewById(R.id.intent_facebook_page);
        text = findViewById(R.id.text);
        backButton = findViewById(R.id.back_button);
        headerText = findViewById(R.id.toolbar_common);
        mapintent = findViewById(R.id.map_intent);
        viber = findViewById(R.id.viber_phone);
        headerText.setText(getString(R.string.contact_us));

        phone.setOnClickListener(this);
        mobile.setOnClickListener(this);
        web_page.setOnClickListener(this);
        facebookpage.setOnClickListener(this);
        backButton.setOnClickListener(this);
        viber.setOnClickListener(this);
        mapintent.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Every listener set in onCreate is this activity, so view.getId() is the only way to tell
        // which entry was tapped. An id with no matching case does nothing.
        switch (view.getId()) {
            case R.id.back_button:
                finish();
                break;
            case R.id.phone_one:
                // DialogCall receives its number through its constructor and is shown with an
                // empty tag.
                new DialogCall("09000000002").show(getSupportFragmentManager(), "");
                break;
            case R.id.mobile_one:
                new DialogCall("09000000001").show(getSupportFragmentManager(), "");
                break;
            case R.id.intent_web_page:
                // If no activity can open the address in R.string.browser, startActivity throws.
                // The catch then opens the fixed company web address instead.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.browser))));
                } catch (Exception exception) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://company.example")));
                }
                break;
            case R.id.intent_facebook_page:
                try {
                    // The fb scheme opens the page in the Facebook app when a handler for it is
                    // installed. Otherwise startActivity throws and the https page opens in a
                    // browser.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/000000000000000")));
                } catch (Exception exception) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/example")));
                }
                break;
            case R.id.viber_phone:
                new DialogCall("09000000003").show(getSupportFragmentManager(), "");
                break;
            case R.id.map_intent:
                // The daddr parameter asks the maps service for directions to the given latitude
                // and longitude.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?daddr=0.000000,0.000000")));
                break;
        }
    }
}
