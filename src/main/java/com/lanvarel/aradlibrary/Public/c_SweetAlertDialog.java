/*
 * Maps the extra alert type 6 onto the library's custom-image type with a sync icon, both in the
 * constructor and in changeAlertType. It also adapts the library's click listeners to a listener
 * type that receives this subclass.
 */
package com.lanvarel.aradlibrary.Public;

import android.content.Context;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * SweetAlertDialog with its own click listener type; alert type 6 ("connecting") is a custom-image alert.
 */
public class c_SweetAlertDialog extends SweetAlertDialog {

    public static final int a_CONNECTING_TYPE = 6;

    public interface OnSweetClickListener {
        void onClick(c_SweetAlertDialog sweetAlertDialog);
    }

    public c_SweetAlertDialog(Context context) {
        super(context);
    }

    public c_SweetAlertDialog(Context context, int alertType) {
        super(context, a_mapType(alertType));
        if (alertType == a_CONNECTING_TYPE) setCustomImage(android.R.drawable.ic_popup_sync);
    }

    /**
     * For example, 6 becomes CUSTOM_IMAGE_TYPE, while any other value, such as 2, passes through
     * unchanged.
     */
    private static int a_mapType(int alertType) {
        return alertType == a_CONNECTING_TYPE ? CUSTOM_IMAGE_TYPE : alertType;
    }

    @Override
    public void changeAlertType(int alertType) {
        if (alertType == a_CONNECTING_TYPE) setCustomImage(android.R.drawable.ic_popup_sync);
        super.changeAlertType(a_mapType(alertType));
    }

    public c_SweetAlertDialog setConfirmClickListener(OnSweetClickListener a_Listener) {
        // Returns this typed as c_SweetAlertDialog, so calls can be chained.
        super.setConfirmClickListener(a_wrap(a_Listener));
        return this;
    }

    public c_SweetAlertDialog setCancelClickListener(OnSweetClickListener a_Listener) {
        super.setCancelClickListener(a_wrap(a_Listener));
        return this;
    }

    private static SweetAlertDialog.OnSweetClickListener a_wrap(final OnSweetClickListener a_Listener) {
        // A null listener is passed on to the library as null.
        if (a_Listener == null) return null;
        return new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                // The cast holds when the library hands back this dialog.
                a_Listener.onClick((c_SweetAlertDialog) sweetAlertDialog);
            }
        };
    }
}
