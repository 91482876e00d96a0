// Stand-in written for this project: the AwesomeDialog library is not served by any registry.
package com.awesomedialog.blennersilva.awesomedialoglibrary;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;

/**
 * A warning dialog: coloured circle with an icon, title, message and one button. The button runs
 * the Closure given to setWarningButtonClick and closes the dialog. Colours and icon are resource ids.
 */
public class AwesomeWarningDialog {

    private final Context context;
    private CharSequence title;
    private CharSequence message;
    private CharSequence buttonText = "OK";
    private int circleColor;
    private int iconRes;
    private int iconColor;
    private int buttonTextColor;
    private int buttonBackgroundColor;
    private boolean cancelable = true;
    private Closure closure;

    public AwesomeWarningDialog(Context context) {
        this.context = context;
    }

    public AwesomeWarningDialog setTitle(int titleRes) {
        title = context.getString(titleRes);
        return this;
    }

    public AwesomeWarningDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public AwesomeWarningDialog setColoredCircle(int colorRes) {
        circleColor = colorRes;
        return this;
    }

    public AwesomeWarningDialog setDialogIconAndColor(int iconRes, int colorRes) {
        this.iconRes = iconRes;
        iconColor = colorRes;
        return this;
    }

    public AwesomeWarningDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public AwesomeWarningDialog setButtonTextColor(int colorRes) {
        buttonTextColor = colorRes;
        return this;
    }

    public AwesomeWarningDialog setButtonText(String text) {
        buttonText = text;
        return this;
    }

    public AwesomeWarningDialog setButtonBackgroundColor(int colorRes) {
        buttonBackgroundColor = colorRes;
        return this;
    }

    public AwesomeWarningDialog setWarningButtonClick(Closure closure) {
        this.closure = closure;
        return this;
    }

    public AlertDialog show() {
        int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(pad, pad, pad, pad);

        ImageView icon = new ImageView(context);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        if (circleColor != 0) {
            circle.setColor(ContextCompat.getColor(context, circleColor));
        }
        icon.setBackground(circle);
        icon.setPadding(pad, pad, pad, pad);
        if (iconRes != 0) {
            Drawable drawable = ContextCompat.getDrawable(context, iconRes);
            if (drawable != null && iconColor != 0) {
                drawable = drawable.mutate();
                drawable.setTint(ContextCompat.getColor(context, iconColor));
            }
            icon.setImageDrawable(drawable);
        }
        layout.addView(icon);

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(18);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(0, pad, 0, pad / 2);
        layout.addView(titleView);

        TextView messageView = new TextView(context);
        messageView.setText(message);
        messageView.setGravity(Gravity.CENTER);
        layout.addView(messageView);

        Button button = new Button(context);
        button.setText(buttonText);
        if (buttonTextColor != 0) {
            button.setTextColor(ContextCompat.getColor(context, buttonTextColor));
        }
        if (buttonBackgroundColor != 0) {
            button.setBackgroundColor(ContextCompat.getColor(context, buttonBackgroundColor));
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = pad;
        layout.addView(button, params);

        final AlertDialog dialog = new AlertDialog.Builder(context).setView(layout).setCancelable(cancelable).create();
        button.setOnClickListener(v -> {
            if (closure != null) {
                closure.exec();
            }
            dialog.dismiss();
        });
        dialog.show();
        return dialog;
    }
}
