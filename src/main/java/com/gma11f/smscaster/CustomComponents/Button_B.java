/*
 * Makes a button inflated from XML bold while keeping its typeface family; only the XML
 * constructor exists.
 */
package com.gma11f.smscaster.CustomComponents;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

/** A bold Button. */
public class Button_B extends Button {
    public Button_B(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(getTypeface(), Typeface.BOLD);
    }
}
