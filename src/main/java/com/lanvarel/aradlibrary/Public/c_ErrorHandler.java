package com.lanvarel.aradlibrary.Public;

import android.content.Context;

/********************************
 ********************************
 * این کلاس برای مدیریت انواع خطاها ایجاد شده است
 ********************************
 ********************************/
public class c_ErrorHandler {

    /**
     * Shows the exception message as a toast and does not rethrow the exception.
     */
    public static void a_ErrHandle(Context a_Context, Exception e){
        c_Alert.a_ShowToast(a_Context, e.getMessage(), true);
        e.getCause();
        e.getStackTrace();
    }

}
