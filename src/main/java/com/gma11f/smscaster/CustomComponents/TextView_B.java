/*
 * Makes a TextView inflated from XML bold while keeping its typeface family; only the XML
 * constructor exists.
 */
package com.gma11f.smscaster.CustomComponents;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/** A bold TextView. */
public class TextView_B extends TextView {
    public TextView_B(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(getTypeface(), Typeface.BOLD);
    }
}
