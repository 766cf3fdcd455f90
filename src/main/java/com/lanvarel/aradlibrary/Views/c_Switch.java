/*
 * A SwitchCompat that always uses the SWITCH_GB style, because each constructor wraps the context
 * in a ContextThemeWrapper. Its value methods map straight onto the checked state.
 */
package com.lanvarel.aradlibrary.Views;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;

import com.lanvarel.aradlibrary.R;

public class c_Switch
        extends SwitchCompat {

    public c_Switch(Context context) {
        super(new ContextThemeWrapper(context, R.style.SWITCH_GB));
    }

    public c_Switch(Context context, AttributeSet attrs) {
        super(new ContextThemeWrapper(context, R.style.SWITCH_GB), attrs);
    }

    public c_Switch(Context context, AttributeSet attrs, int defStyle) {
        super(new ContextThemeWrapper(context, R.style.SWITCH_GB), attrs, defStyle);
    }

    public boolean a_getValue() {
        return isChecked();
    }

    public void a_setValue(String a_Value) {
        // "1" or "true" in any case checks the switch; anything else, such as "0" or "yes",
        // unchecks it.
        boolean a_IsChecked = (a_Value.equals("1") || a_Value.toLowerCase().equals("true")) ? true : false;
        setChecked(a_IsChecked);
    }

    public void a_setValue(Boolean a_Value) {
        setChecked(a_Value);
    }
}
