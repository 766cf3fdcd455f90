/*
 * A text view whose typeface comes from c_Font, using a text-type code and a bold flag read from
 * XML. a_setText turns any object into display text, and the number and cash methods format values
 * through c_String. The animated variants count up from 0 over two seconds and end on the
 * formatted value.
 */
package com.lanvarel.aradlibrary.Views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.lanvarel.aradlibrary.Public.c_Font;
import com.lanvarel.aradlibrary.Public.c_String;
import com.lanvarel.aradlibrary.Public.c_Text;
import com.lanvarel.aradlibrary.R;

import java.util.HashMap;

public class c_TextView extends AppCompatTextView {

    /**
     * Both defaults apply when the view is built in code or the attributes are absent.
     */
    public int a_textType  = -1;
    public int isBold      = 0;

    public c_TextView(Context context) {
        super(context);

        if (!isInEditMode())
            setTypeface(c_Font.a_getTypeface(context, a_textType, isBold));
    }

    public c_TextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attributes must be read before setTypeface so that the XML values reach c_Font.
        a_getTextType(context, attrs);

        if (!isInEditMode())
            setTypeface(c_Font.a_getTypeface(context, a_textType, isBold));
    }

    public c_TextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        a_getTextType(context, attrs);

        if (!isInEditMode())
            setTypeface(c_Font.a_getTypeface(context, a_textType, isBold));
    }

    private void a_getTextType(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.c_TextView, 0, 0);

        try {
            a_textType = typedArray.getInt(R.styleable.c_TextView_a_textTypeT, -1);
            isBold = typedArray.getInt(R.styleable.c_TextView_a_isBold, 0);
        } finally {
            typedArray.recycle();
        }
    }

    public String a_getText() {
        return getText().toString();
    }

    public String a_getValue() {
        return c_Text.a_getValue(getText().toString());
    }

    public void a_setResText(int a_ResId) {
        // The text goes through a_setText, so it is trimmed.
        a_setText(getResources().getString(a_ResId));
    }

    /**
     * a_Value must not be null, because its toString is called first. Any value whose text is
     * "null" in any case gives empty text. Numbers are shown as they are, and Strings and HashMaps
     * are trimmed. Any other type, such as a Boolean, gives empty text. For example, " 12 " shows
     * "12" and Integer 12 shows "12".
     */
    public void a_setText(Object a_Value) {
        if (a_Value.toString().toLowerCase().equals("null"))
            setText("");
        else if (a_Value instanceof Number)
            setText(""+a_Value);
        else if (a_Value instanceof String)
            setText(a_Value.toString().trim());
        else if (a_Value instanceof HashMap<?,?>)
            setText(a_Value.toString().trim());
        else
            setText("");
    }

    /**
     * @param a_Number Object
     */
    public void a_setNumber(Object a_Number) {
        a_setText(c_String.a_setNumberFormat(a_Number));
    }

    /**
     * @param a_Number float
     */
    public void a_setNumberAnimation(final float a_Number) {
        // The value runs from 0 to a_Number over 2000 ms.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, a_Number);
        valueAnimator.setDuration(2000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Frames in between show the raw float text, such as "617.25", without number
                // formatting.
                setText(valueAnimator.getAnimatedValue().toString());
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The final frame replaces the raw float with the formatted number.
                a_setText(c_String.a_setNumberFormat(a_Number));
            }
        });
        valueAnimator.start();
    }

    /**
     * @param a_Cash Object
     */
    public void a_setCash(Object a_Cash) {
        a_setText(c_String.a_setCashFormat(a_Cash));
    }

    /**
     * @param a_Cash float
     */
    public void a_setCashAnimation(final float a_Cash) {
        // Works like the number animation, but the end value is cash-formatted.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, a_Cash);
        valueAnimator.setDuration(2000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Frames in between show the raw float text, not cash formatting.
                setText(valueAnimator.getAnimatedValue().toString());
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                a_setText(c_String.a_setCashFormat(a_Cash));
            }
        });
        valueAnimator.start();
    }

    /**
     * @param a_ColorId int
     */
    @SuppressWarnings("deprecation")
    public void a_setTextResIdColor(int a_ColorId) {
        // getColor(int) is deprecated, which the annotation silences. It turns a colour resource
        // id into a colour value.
        setTextColor(getResources().getColor(a_ColorId));
    }
}
