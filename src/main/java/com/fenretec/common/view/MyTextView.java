/*
 * TextView that applies the TextViewStyle appearance and, when the replace styleable flag is true,
 * rewrites each text it is given: spaces become non-breaking spaces, and both "<br>" and its
 * escaped form become newlines. init sets the current text again because the superclass
 * constructor applies XML text before replaceMarkup is read. The one-argument constructor skips
 * init, so neither step applies there.
 */
package com.fenretec.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.res2.StyleRes;
import app.res2.StyleableRes;

public class MyTextView extends AppCompatTextView {

    private boolean replaceMarkup = false;
    public void init(android.content.Context context, android.util.AttributeSet attrs) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setTextAppearance(StyleRes.TextViewStyle);
        } else {
            setTextAppearance(context, StyleRes.TextViewStyle);
        }

        TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes.MyTextView);

        replaceMarkup = a.getBoolean(StyleableRes.MyTextView_replace, false);
        a.recycle();
        if (replaceMarkup) {
            setText(getText());
        }

    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if(replaceMarkup && text != null){
            // toString drops any spans, so styled text comes out plain.
            String generatedText = text.toString().replaceAll(" ", "\u00A0").replaceAll("<br>", "\n").replaceAll("&lt;br&gt;", "\n");
            super.setText(generatedText, type);
        }else {
            super.setText(text, type);
        }
    }

    public MyTextView(android.content.Context context) {
        super(context);
    }

    public MyTextView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MyTextView(android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }
}
