/*
 * A plain TextView for layouts that adds nothing; it can only be inflated from XML.
 */
package com.gma11f.smscaster.CustomComponents;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A TextView in the normal weight. */
public class TextView_N extends TextView {
    public TextView_N(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
