/*
 * Lets Html.fromHtml show remote images in a TextView. getDrawable returns a transparent 1x1
 * wrapper at once, and Glide supplies the real image later. The wrapper then takes the image's
 * bounds, and setting the text again makes the TextView lay out with the new size. Until its image
 * arrives, the wrapper draws nothing.
 */
package com.quatavex.Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Html image getter: returns an empty placeholder at once, loads the image with Glide and then
 * sizes the placeholder to it (at most the TextView's width) and lays the text out again.
 */
public class URLImageParser implements Html.ImageGetter {

    private final TextView textView;
    private final Context context;

    public URLImageParser(TextView textView, Context context) {
        this.textView = textView;
        this.context = context;
    }

    @Override
    public Drawable getDrawable(String source) {
        final UrlDrawable urlDrawable = new UrlDrawable();
        // Non-empty bounds from the start, because the image span measures itself from these
        // bounds during layout.
        urlDrawable.setBounds(0, 0, 1, 1);
        // The application context gives an app-wide request, so the load is not cancelled when an
        // activity stops.
        Glide.with(context.getApplicationContext()).load(source).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                int width = resource.getIntrinsicWidth();
                int height = resource.getIntrinsicHeight();
                // Width available for content. It is 0 or less before the view has been laid out,
                // and then no scaling is done.
                int max = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                if (max > 0 && width > max) {
                    // Keeps the aspect ratio, multiplying before dividing. For example, 800x600
                    // with max 400 gives height 600*400/800 = 300, so the image is drawn at
                    // 400x300.
                    height = height * max / width;
                    width = max;
                }
                resource.setBounds(0, 0, width, height);
                urlDrawable.image = resource;
                urlDrawable.setBounds(0, 0, width, height);
                // Setting the same text again re-runs layout, which is how the wrapper's new
                // bounds take effect.
                textView.setText(textView.getText());
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
        return urlDrawable;
    }

    private static class UrlDrawable extends ColorDrawable {
        Drawable image;

        UrlDrawable() {
            super(Color.TRANSPARENT);
        }

        @Override
        public void draw(Canvas canvas) {
            if (image != null) {
                image.draw(canvas);
            }
        }
    }
}
