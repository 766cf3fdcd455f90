/*
 * Does the same GET or POST exchange as the dialog-based web service class, but without any UI,
 * taking the token and role id as constructor arguments. The constructor stores the fields and
 * starts a DataAsync task at once. doInBackground sends the request, and onPostExecute reads
 * "a_Data" into a_Result and calls the empty PostExecute hook. On a GET connection failure, the
 * hook also runs through publishProgress with a_Result "null"; other failures set "null" without
 * calling it.
 */
package com.lanvarel.aradlibrary.Public;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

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

public class c_WebService_ForService {
    public enum a_typWebservice {
        Bnpco,
        Bnpco_CheckUserPass,
        Ketabte,
    }

    public enum e_typMethod {
        POST_METHOD,
        GET_METHOD
    }

    /**
     * Every value used by the request comes from these arguments; a_Params must not be null,
     * because both branches read it.
     */
    public c_WebService_ForService(Context a_context, String a_ServerPath_1, String a_url, String a_Params_1, e_typMethod a_Method_Type, String a_Token_1, String a_tRoleId_1) {
        a_Context = a_context;
        a_ServerPath = a_ServerPath_1;
        a_Url = a_url;
        a_MethodType = a_Method_Type;
        a_Params = a_Params_1;
        a_Token = a_Token_1;
        a_tRoleId = a_tRoleId_1;
        DoExecute();
    }

    /**
     * Each call starts another request on the thread pool and can run PostExecute again.
     */
    public void DoExecute() {
        new DataAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private String a_Params = "";
    /**** Variables  ******/
    public Context a_Context;
    String a_Url;
    String a_Token = "";
    String a_tRoleId = "";
    e_typMethod a_MethodType;
    String[] a_JasonParam;
    String a_SpName = "";
    boolean a_ShowWating = true;
    String a_Username = "";
    String a_Password = "";
    public String a_Result;
    String a_ServerPath;
    a_typWebservice a_wsType;
    /***************Private Methods*********************/

    private class DataAsync extends AsyncTask<Void, Void, JSONObject> {

        @Override
        protected void onPreExecute() {
            // Cancelling here means onPostExecute is not called, so a_Result keeps its old value
            // and PostExecute does not run.
            if (!c_Public.b_isNetworkConnected_ForService(a_Context))
                cancel(true);
        }

        protected JSONObject doInBackground(Void... urls) {
            if (a_MethodType == e_typMethod.GET_METHOD) // GET METHOD Method
            {
                String yourURL = null;
                try {
                    // The whole parameter string is URL-encoded and appended to the path, so "a b"
                    // is sent as "a+b".
                    yourURL = a_ServerPath + a_Url + URLEncoder.encode(a_Params, "UTF-8");

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                BufferedReader reader = null;
                try {
                    URLConnection connection = new URL(yourURL).openConnection();

                    connection.setConnectTimeout(10 * 1000); // 10 second connection timeout.
                    connection.setReadTimeout(10 * 1000); // 10 second read timeout.

                    // Both headers are sent on GET and on POST, using the values passed to the
                    // constructor.
                    connection.setRequestProperty("Token", a_Token);
                    connection.setRequestProperty("RoleId", a_tRoleId);
                    try {
                        reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    } catch (IOException e) {
                        // This path calls PostExecute, through onProgressUpdate on the main thread,
                        // with a_Result "null". onPostExecute then receives null and sets "null"
                        // again without calling PostExecute.
                        a_Result = "null";
                        publishProgress();
                        e.printStackTrace();
                        return null;
                    }

                    final StringBuffer buffer = new StringBuffer();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        buffer.append(line);
                    }
                    // The lines are joined with no separator before parsing.
                    return new JSONObject(buffer.toString());
                } catch (Exception e) {
                    Log.e("App", "yourDataTask", e);
                    // Read or parse failures give null, which onPostExecute turns into "null"
                    // without calling PostExecute.
                    return null;
                } finally {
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
                    URL urlToRequest = new URL(a_ServerPath + a_Url);
                    URLConnection urlConnection = urlToRequest.openConnection();
                    urlConnection.setConnectTimeout(15000);
                    urlConnection.setReadTimeout(15000);

                    urlConnection.setDoInput(true);
                    urlConnection.setDoOutput(true);
                    urlConnection.setRequestProperty("Content-Type", "application/json");
                    urlConnection.setRequestProperty("Token",  a_Token);
                    urlConnection.setRequestProperty("RoleId", a_tRoleId);

                    // An empty string sends no body.
                    if (!a_Params.equals("")) {
                        OutputStream outputStream = urlConnection.getOutputStream();
                        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
                        writer.write(a_Params);
                        writer.flush();
                        writer.close();
                        outputStream.close();
                    }
                    urlConnection.connect();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    StringBuilder builder = new StringBuilder();
                    String line = null;
                    while ((line = bufferedReader.readLine()) != null) {
                        builder.append(line).append('\n');
                    }
                    bufferedReader.close();
                    return new JSONObject(builder.toString());

                } catch (MalformedURLException e) {
                    // Each POST failure sets "null" and then falls through to the empty object
                    // returned below.
                    a_Result = "null";
                    Log.e("e1", e.getLocalizedMessage());
                } catch (IOException e) {
                    a_Result = "null";
                    Log.e("e2", e.getMessage());
                } catch (JSONException e) {
                    a_Result = "null";
                    e.printStackTrace();
                }
            }
            // The empty object has no "a_responce" key, so onPostExecute catches a JSONException
            // and sets "null" again.
            return new JSONObject();
        }

        /**
         * Runs on the main thread. The only publishProgress call is in the GET connection-failure
         * path, so this is how PostExecute receives "null" there.
         */
        protected void onProgressUpdate(Void... progress) {
            PostExecute();
        }

        protected void onPostExecute(JSONObject Jobj) {
            if (Jobj != null) {

                try {
                    // For the code "1", the method returns without changing a_Result or calling
                    // PostExecute.
                    if (Jobj.getString("a_responce").equals("1")) {
                        String a_Error = Jobj.getString("a_ErrorMessage");
                        return;
                    } else {
                        // Both methods read "a_Data", so a POST reply also needs that key, or the
                        // lookup throws and a_Result becomes "null".
                        if (a_MethodType == e_typMethod.GET_METHOD) {
                            a_Result = Jobj.getString("a_Data");
                            PostExecute();
                        } else {
                            a_Result = Jobj.getString("a_Data");
                            PostExecute();
                        }
                    }
                } catch (final JSONException e) {
                    a_Result = "null";
                    Log.e("App", "Failure", e);
                }
            } else
                a_Result = "null";
        }
    }

    /**
     * Runs on the main thread after a success, and once with "null" after a GET connection
     * failure. Override it to use a_Result.
     */
    public void PostExecute() {

    }
}
