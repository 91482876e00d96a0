package com.quatavex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as its host would: Splash, the first-run language choice (English), then the main
 * screen, against the backend that the quatavex.api setting names (or an in-process stand-in when
 * unset). Prints what the main screen shows. Run: mvn -q test -Dtest=AppRun -Dquatavex.api=...
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {

    @Test
    public void run() {
        if (System.getProperty("quatavex.api") == null) Backend.start();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        DialogFragment language = (DialogFragment) splash.getSupportFragmentManager().getFragments().get(0);
        language.getView().findViewById(R.id.btn_english).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        QuataVexActivity main = Robolectric.buildActivity(QuataVexActivity.class, next).setup().get();
        RecyclerView services = main.findViewById(R.id.recycle_available);
        Backend.until(() -> services.getAdapter() != null && services.getAdapter().getItemCount() > 0);
        System.out.println("Main screen:");
        print(main.getWindow().getDecorView(), "  ");
    }

    static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent);
        }
    }
}
