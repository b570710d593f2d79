/*
 * A TextView that applies fonts/HELVETICA.OTF from the app's assets in each of its three
 * constructors. The font is therefore set whether the view is built in code or inflated from XML,
 * with or without a default style attribute. Each constructor also keeps the context in ctx.
 */
package com.zalneno.viewingujarati.extra;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class DrawerTextView extends TextView {

    Context ctx;

    public DrawerTextView(Context context) {
        super(context);
        ctx = context;
        String customFont = "fonts/HELVETICA.OTF";
        // The font is read from the asset again for every instance, because no Typeface is cached
        // between views.
        Typeface typefac = Typeface.createFromAsset(context.getAssets(), customFont);
        setTypeface(typefac);
    }

    public DrawerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ctx = context;
        String customFont = "fonts/HELVETICA.OTF";
        Typeface typefac = Typeface.createFromAsset(context.getAssets(), customFont);
        setTypeface(typefac);
    }

    public DrawerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ctx = context;
        String customFont = "fonts/HELVETICA.OTF";
        Typeface typefac = Typeface.createFromAsset(context.getAssets(), customFont);
        setTypeface(typefac);
    }
}
