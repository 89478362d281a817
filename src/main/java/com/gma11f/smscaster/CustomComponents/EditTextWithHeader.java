/*
 * Builds a vertical pair in code: a header TextView at index 0 showing the layout's header text,
 * then a full-width EditText at index 1. MainTest types text by taking child 1, so this order must
 * stay.
 */
package com.gma11f.smscaster.CustomComponents;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gma11f.smscaster.R;

/** A text field under a header (the layout's app:header). */
public class EditTextWithHeader extends LinearLayout {
    private final EditText editText;

    public EditTextWithHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TextView header = new TextView(context);
        TypedArray values = context.obtainStyledAttributes(attrs, R.styleable.EditTextWithHeader);
        header.setText(values.getString(R.styleable.EditTextWithHeader_header));
        // The TypedArray is recycled as soon as its one value has been read.
        values.recycle();
        addView(header);
        editText = new EditText(context);
        addView(editText, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public String getText() {
        return editText.getText().toString();
    }
}
