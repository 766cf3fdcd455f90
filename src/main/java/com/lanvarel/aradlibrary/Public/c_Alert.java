/*
 * A c_SweetAlertDialog subclass that can act as its own click listener, plus static helpers that
 * show an alert dialog, a custom-styled toast or a Snackbar. Each helper builds its UI fresh and
 * shows it at once. None keeps a reference to what it shows.
 */
package com.lanvarel.aradlibrary.Public;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.lanvarel.aradlibrary.R;

public class c_Alert extends c_SweetAlertDialog implements c_SweetAlertDialog.OnSweetClickListener {

    //--- بخش تعاریف سراسری ---
    static SweetAlertDialog a_Alert;

    //--- متدهای سراسری ---

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Both constructors give the progress bar the same green, so dialogs match however they are
     * built.
     */
    public c_Alert(Context context) {
        super(context);
        this.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
    }

    public c_Alert(Context context, int alertType) {
        super(context, alertType);
        this.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
    }

    /**
     * Runs only where this instance is registered as a dialog listener; it closes the clicked
     * dialog with its dismiss animation.
     */
    @Override
    public void onClick(c_SweetAlertDialog c_alertDialog) {
        c_alertDialog.dismissWithAnimation();
    }

    /**
     * Creates and shows a new dialog on every call. Because no reference is returned, the caller
     * cannot dismiss it later.
     */
    public static void a_ShowAlert(Context context, int alertType, String title, String text, String confirmbuttontext, boolean cancelable) {
        c_Alert pDialog = new c_Alert(context, alertType);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText(title);
        pDialog.setContentText(text);
        pDialog.setCancelable(cancelable);
        pDialog.setConfirmText(confirmbuttontext);
        pDialog.show();
    }

    /**
     * Same as the full overload, but supplies a fixed label for the confirm button.
     */
    public static void a_ShowAlert(Context context, int alertType, String title, String text, boolean cancelable) {
        c_Alert.a_ShowAlert(context, alertType, title, text, "باشه", cancelable);
    }

    /**
     * longtime is unboxed, so it must not be null. The toast uses the inflated g_toast layout
     * instead of the default view.
     */
    public static void a_ShowToast(Context context, String textstr, Boolean longtime) {
        View view = LayoutInflater.from(context).inflate(R.layout.g_toast, null);
        TextView lblText = (TextView) view.findViewById(R.id.lbltext);
        // Switches the label to the non-major font pair before the text is set.
        c_CustomFont.a_ChangeFontByView(context, false, lblText);
        lblText.setText(textstr);
        Toast toast = new Toast(context);
        if (longtime) {
            toast.setDuration(Toast.LENGTH_LONG);
        } else {
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.setView(view);
        toast.show();
    }

    /**
     * The action is labeled "Action" but has a null listener.
     */
    public static void a_ShowSnack(View coordinatView, String message, Boolean longtime) {
        if (longtime) {
            Snackbar.make(coordinatView, message, Snackbar.LENGTH_LONG)
                    .setAction("Action", null).show();
        } else {
            Snackbar.make(coordinatView, message, Snackbar.LENGTH_SHORT)
                    .setAction("Action", null).show();
        }
    }
}
