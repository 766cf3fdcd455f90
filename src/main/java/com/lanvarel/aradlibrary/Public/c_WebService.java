/*
 * Sends one HTTP request to a web API on a worker thread as soon as an instance is built, and
 * turns the JSON reply into the string a_Result. Each constructor fills the shared fields, creates
 * the loading dialog and calls DoExecute, which starts a DataAsync task. In that task,
 * onPreExecute checks the network and shows the dialog, and doInBackground sends a GET or POST and
 * returns a JSONObject. onPostExecute then reads "a_responce", sets a_Result and calls
 * PostExecute, an empty hook that a subclass overrides to use the result. Failures end in a_Result
 * "null" or a warning dialog instead of the hook.
 */
package com.lanvarel.aradlibrary.Public;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.lanvarel.aradlibrary.R;
import com.lanvarel.aradlibrary.Variables.c_PublicVariables;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class c_WebService {
    public enum a_typWebservice {
        Bnpco,
        Bnpco_CheckUserPass,
        Ketabte,
    }
    /**
     * doInBackground takes the GET branch only for GET_METHOD; POST_METHOD and a null value both
     * take the POST branch.
     */
    public enum e_typMethod {
        POST_METHOD,
        GET_METHOD
    }

    /**
     * The base path always comes from c_PublicVariables.a_WebAPI_URL. The request starts before
     * the constructor returns, so a_Params must not be null, because both branches of
     * doInBackground use it.
     */
    public c_WebService(Context a_context, a_typWebservice a_WebserviceType,String a_url, boolean a_ShowWating_1, String a_Params_1, String a_Token_1, e_typMethod a_Method_Type) {
        a_Context = a_context;
        a_wsType = a_WebserviceType;
        a_ServerPath = c_PublicVariables.a_WebAPI_URL;
        a_Url = a_url;
        a_Token = a_Token_1;
        a_MethodType = a_Method_Type;
        a_Params = a_Params_1;
        a_ShowWating = a_ShowWating_1;
        a_dlgLoading = new c_SweetAlertDialog(a_Context);
        DoExecute();
    }

    /**
     * a_MethodType, a_ServerPath and a_Url are left unset, so the task takes the POST branch with
     * the address "nullnull".
     */
    public c_WebService(Context a_context, a_typWebservice a_WebserviceType, boolean a_ShowWating_1,  String a_Username_1, String a_Password_1) {
        a_Context = a_context;
        a_wsType = a_WebserviceType;
        a_Username = a_Username_1;
        a_Password = a_Password_1;
        a_ShowWating = a_ShowWating_1;
        a_dlgLoading = new c_SweetAlertDialog(a_Context);
        DoExecute();
    }


    /**
     * As in the constructor above, a_MethodType stays null, so this instance also takes the POST
     * branch with null path parts.
     */
    public c_WebService(Context a_context, a_typWebservice a_WebserviceType, boolean a_ShowWating_1,  String a_SpName_1, String[] a_Params) {
        a_Context = a_context;
        a_wsType = a_WebserviceType;
        a_JasonParam = a_Params;
        a_SpName = a_SpName_1;
        a_ShowWating = a_ShowWating_1;
        a_dlgLoading = new c_SweetAlertDialog(a_Context);
        DoExecute();
    }

    /**
     * The caller supplies the server path here, and a_wsType stays null.
     */
    public c_WebService(Context a_context, boolean a_ShowWating_1, String a_ServerPath_1, String a_url, String a_Params_1, e_typMethod a_Method_Type) {
        a_Context = a_context;
        a_ServerPath = a_ServerPath_1;
        a_Url = a_url;
        a_MethodType = a_Method_Type;
        a_Params = a_Params_1;
        a_ShowWating = a_ShowWating_1;
        a_dlgLoading = new c_SweetAlertDialog(a_Context);
        DoExecute();
    }

    /**
     * Each call builds a new task, so calling this again sends the request again and runs
     * PostExecute again; tasks on the thread pool may overlap.
     */
    public void DoExecute() {
        new DataAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    /**
     * For GET, the whole string is URL-encoded and appended to the path. For POST, it is sent as
     * the body only when it is non-empty.
     */
    private String a_Params = "";
    /**** Variables  ******/
    public Context a_Context;
    String a_Url;
    String a_Token = "";
    e_typMethod a_MethodType;
    String[] a_JasonParam;
    String a_SpName = "";
     boolean a_ShowWating = true;
    String a_Username = "";
    String a_Password = "";
    String a_ServerPath;

    c_SweetAlertDialog a_dlgLoading;
    /**
     * Set on the main thread in onPostExecute: the payload on success and the text "null" after an
     * error. Read it inside PostExecute.
     */
    public String a_Result;
    a_typWebservice a_wsType;
    /***************Private Methods*********************/

    private class DataAsync extends AsyncTask<Void, Void, JSONObject> {

        @Override
        protected void onPreExecute() {
            // Cancelling inside onPreExecute keeps doInBackground from running, and AsyncTask then
            // calls onCancelled instead of onPostExecute. No dialog appears and PostExecute is
            // never called.
            if (!c_Public.b_isNetworkConnected(a_Context)) {
                cancel(true);
                return;
            } else { // وصلیم به انترنت
                if (a_ShowWating) {
                    a_dlgLoading.changeAlertType(c_SweetAlertDialog.a_CONNECTING_TYPE);
                    a_dlgLoading.setCustomImage(R.drawable.ic_milad);
                    a_dlgLoading.setTitleText("در حال اتصال به سرور");
                    a_dlgLoading.show();
                }
            }
        }

        protected JSONObject doInBackground(Void... urls) {
            if (a_MethodType == e_typMethod.GET_METHOD) // GET METHOD Method
            {
                String yourURL = null;
                try {
                    // The encoder form-encodes the whole parameter string. For example, path
                    // "api/" plus url "Get?q=" plus params "a b" gives "api/Get?q=a+b".
                    yourURL = a_ServerPath + a_Url + URLEncoder.encode(a_Params, "UTF-8");

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                BufferedReader reader = null;
                try {
                    URLConnection connection = new URL(yourURL).openConnection();


                    connection.setConnectTimeout(10 * 1000); // 10 second connection timeout.
                    connection.setReadTimeout(10 * 1000); // 10 second read timeout.

                    // GET sends the token and role from c_PublicVariables, not from the a_Token
                    // field.
                    connection.setRequestProperty("Token",  c_PublicVariables.a_Token );
                    connection.setRequestProperty("RoleId", c_PublicVariables.a_RoleId);

                    try {
                        reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    } catch (IOException e )
                    {
                        e.printStackTrace();
                        // HTTP error statuses and SSL failures throw here. They come back as an
                        // {"error": ...} object that onPostExecute checks before anything else.
                        return new JSONObject("{\"error\":\""+  e.toString()+"\"}");
                    }

                    final StringBuffer buffer = new StringBuffer();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        buffer.append(line);
                    }
                    // The lines are joined with no separator, which is enough when the reply is a
                    // single JSON value.
                    return new JSONObject(buffer.toString());
                } catch (Exception e) {
                    Log.e("App", "yourDataTask", e);
                    try {
                        JSONObject jsonObject = new JSONObject("{\"error\":\""+  e.toString()+"\"}");
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                }
                finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {   // POST METHOD -------------------------------------------

                try {
                    // This branch sets no Token or RoleId headers, only a JSON content type.
                    URL urlToRequest = new URL(a_ServerPath + a_Url);
                    URLConnection urlConnection = urlToRequest.openConnection();
                    urlConnection.setConnectTimeout(15000);
                    urlConnection.setReadTimeout(15000);

                    urlConnection.setDoInput(true);
                    urlConnection.setDoOutput(true);
                    urlConnection.setRequestProperty("Content-Type","application/json");

                    // An empty string skips the body, so the request goes out with no payload.
                    if(!a_Params.equals(""))
                    {
                        Log.e("Data To Send", a_Params);
                        OutputStream outputStream = urlConnection.getOutputStream();
                        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
                        writer.write(a_Params);
                        writer.flush();
                        writer.close();
                        outputStream.close();
                    }
                    urlConnection.connect();
                    // Reading the input stream completes the request. A non-2xx status throws
                    // IOException here, and that makes this branch return null.
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    StringBuilder builder = new StringBuilder();
                    String line = null;
                    while ((line = bufferedReader.readLine()) != null)
                    {
                        // A newline is kept after each line; JSONObject ignores it as whitespace.
                        builder.append(line).append('\n');
                    }
                    bufferedReader.close();
                    return new JSONObject(builder.toString());

                } catch (MalformedURLException e) {
                    Log.e("e1", e.getLocalizedMessage());
                }
                catch (IOException e) {
                    Log.e("e2", e.getMessage());
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
                // A failed POST gives null, which onPostExecute reports as data not received.
                return null;
            }
            // This empty object is returned whenever the GET branch above does not return. It has no
            // "a_responce" key, so onPostExecute's getString throws and control reaches the final
            // dismiss.
            return new JSONObject();
        }

        protected void onProgressUpdate(Void... progress) {
        }

        protected void onPostExecute(JSONObject Jobj) {
            if(Jobj != null) {
                // a_Result is set to "null" at once. An error whose message does not match the
                // test below falls through to the "a_responce" lookup, which throws, so control
                // reaches the final dismiss.
                if(Jobj.has("error") )
                {
                    a_Result = "null";
                    try {
                        // This text appears in SSL failures when the server certificate cannot be
                        // verified. The same dialog then asks the user to install a newer app
                        // version and returns without calling PostExecute.
                        if(Jobj.getString("error").contains("Trust anchor for certification") )
                        {
                            a_dlgLoading.changeAlertType(c_SweetAlertDialog.WARNING_TYPE);
                            a_dlgLoading.setTitleText( "بروزرسانی اپلیکیشن");
                            a_dlgLoading.setContentText( "لطفا نسخه جدید اپلیکیشن را دانلود و نصب نمایید.\n با تشکر.");
                            a_dlgLoading.setConfirmText("باشه");
                            a_dlgLoading.setConfirmClickListener(new c_SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(c_SweetAlertDialog sweetAlertDialog) {
                                    // The confirm button opens a download address in an outside
                                    // viewer and then closes the dialog.
                                    Intent iintent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://downloads.example/app.apk"));
                                    a_Context.startActivity(iintent);
                                    sweetAlertDialog.dismissWithAnimation();
                                }
                            });

                            a_dlgLoading.show();
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }
                }
                try {
                    // getString throws JSONException when the key is missing, which moves control
                    // to the catch and then to the dismiss at the end.
                    if (Jobj.getString("a_responce").equals("1"))
                    {
                        // A reply of "1" is a server-side error. Its message is shown even when
                        // a_ShowWating is false, and the method returns without calling
                        // PostExecute or dismissing the dialog.
                        String a_Error = Jobj.getString("a_ErrorMessage");
                        a_dlgLoading.changeAlertType(c_SweetAlertDialog.WARNING_TYPE);
                        a_dlgLoading.setTitleText("خطا");
                        a_dlgLoading.setContentText(a_Error);
                        a_dlgLoading.show();
                        return;
                    }
                    else
                    {
                        // GET keeps the "a_Data" payload, while POST keeps the "a_responce" code
                        // itself. For example, {"a_responce":"0","a_Data":"[5]"} gives "[5]" for
                        // GET and "0" for POST.
                        if (a_MethodType == e_typMethod.GET_METHOD) {
                            a_Result = Jobj.getString("a_Data");
                            // The hook runs before the dismiss, so the waiting dialog stays
                            // visible while PostExecute works.
                            PostExecute();

                            if (a_ShowWating && a_dlgLoading != null)
                                a_dlgLoading.dismissWithAnimation();
                        }
                        else
                        {
                            a_Result = Jobj.getString("a_responce");
                            PostExecute();
                            if (a_ShowWating && a_dlgLoading != null)
                                a_dlgLoading.dismissWithAnimation();
                        }
                        return;
                    }
                } catch (final JSONException e) {
                    Log.e("App", "Failure", e);
                }
            }
            else
            {
                // This is reached after a failed POST or a failed GET with an unreadable reply.
                // The warning appears only when waiting was requested.
                a_Result = "null";
                if(a_ShowWating)
                {
                    a_dlgLoading.changeAlertType(c_SweetAlertDialog.WARNING_TYPE);
                    a_dlgLoading.setTitleText("خطا");
                    a_dlgLoading.setContentText("اطلاعات دریافت نشد");
                    a_dlgLoading.show();
                    a_dlgLoading.setConfirmClickListener(new c_SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(c_SweetAlertDialog sweetAlertDialog) {
                            a_dlgLoading.dismissWithAnimation();
                        }
                    });
                    return;
                }
            }
            // This is reached after a JSON failure in the lookups above, or after a failed POST
            // without the waiting dialog. Any exception from
            // dismissing, such as a dialog that was never shown, is ignored.
            if (a_dlgLoading != null) {
                try {
                    a_dlgLoading.dismissWithAnimation();
                } catch (Exception e) {
                }
            }
        }
    }
    /**
     * Runs on the main thread only after a successful reply, with a_Result already set. Override
     * it to use the result.
     */
    public void PostExecute()
    {

    }
}
