/*
 * Downloads one URL into the public Downloads folder on a background task while a progress dialog
 * is shown, then turns that same dialog into a success or error message. The constructor derives
 * the file name and starts the task at once, so creating the object starts the download.
 * doInBackground writes the file and leaves outputFile null on any exception. onPostExecute reads
 * outputFile to choose between the success dialog, whose confirm button opens the file in a viewer
 * app, and the error dialog. progressDialog is created in onPreExecute and shared by these steps.
 */
package com.lanvarel.aradlibrary.Public;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class c_Download {

    private static final String TAG = "Download Task";
    private Context a_Context;
    private String downloadUrl = "";
    private String downloadFileName = "";
    /**
     * One dialog object is reused for progress, success and error by changing its type and texts.
     */
    c_SweetAlertDialog progressDialog;
    private String a_DoneButtonText;

    public c_Download(Context a_Context, String a_DownloadUrl, String a_DoneButtonText) {

        this.a_Context = a_Context;
        this.downloadUrl = a_DownloadUrl;
        this.a_DoneButtonText=a_DoneButtonText;


        // The name is everything after the last slash, so a URL ending in /files/report.pdf gives
        // report.pdf.
        downloadFileName = a_DownloadUrl.substring(a_DownloadUrl.lastIndexOf('/') + 1, this.downloadUrl.length());//Create file name by picking download file name from URL
        Log.e(TAG, downloadFileName);

        //Start Downloading Task
        new DownloadingTask().execute();
    }

    public class CheckForSDCard {
        //Check If SD Card is present or not method
        public boolean isSDCardPresent() {
            return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        }
    }

    /**
     * The two fields carry the folder and file from doInBackground to onPostExecute; a non-null
     * outputFile after the background step marks success.
     */
    private class DownloadingTask extends AsyncTask<Void, Integer, Void> {

        File downloadFolder = null;
        File outputFile = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new c_SweetAlertDialog(a_Context, c_SweetAlertDialog.PROGRESS_TYPE);
            progressDialog.setTitleText("");
            progressDialog.setContentText("در حال دانلود ...");
            progressDialog.setCancelText("لغو");
            progressDialog.setCancelClickListener(new c_SweetAlertDialog.OnSweetClickListener(){
                @Override
                public void onClick(c_SweetAlertDialog sweetAlertDialog) {
                    // The task is cancelled at once, without interrupting a read, so the read loop
                    // stops and the unfinished file is removed.
                    cancel(false);
                    // AsyncTask does not call onPostExecute after a cancel, so the dialog must be
                    // dismissed here or it would stay open.
                    progressDialog.dismissWithAnimation();
                }
            });
            // With cancelling turned off, the cancel button, which also stops the task, is the way
            // to leave the dialog.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                // outputFile is null when doInBackground threw, including when no storage folder
                // was found; a non-OK HTTP status by itself does not clear it.
                if (outputFile != null) {
                    progressDialog.changeAlertType(c_SweetAlertDialog.SUCCESS_TYPE);
                    progressDialog.setTitleText("");
                    progressDialog.setContentText("فایل با موفقیت دانلود گردید");
                    progressDialog.setCancelText("بستن");
                    progressDialog.setCancelClickListener(new c_SweetAlertDialog.OnSweetClickListener(){
                        @Override
                        public void onClick(c_SweetAlertDialog sweetAlertDialog) {
                            progressDialog.dismissWithAnimation();
                        }
                    });
                    // The confirm button, labelled with the constructor's text, opens the
                    // downloaded file; the cancel button only dismisses.
                    progressDialog.setConfirmText(a_DoneButtonText);
                    progressDialog.setConfirmClickListener(new c_SweetAlertDialog.OnSweetClickListener(){
                        @Override
                        public void onClick(c_SweetAlertDialog sweetAlertDialog) {
                            try {
                                // The type runs from the last dot to the end, so "my.file.PDF"
                                // gives ".pdf". A name with no dot makes substring throw, and
                                // the outer catch only logs it.
                                String a_fileType = downloadFileName.substring(downloadFileName.lastIndexOf(".")).toLowerCase();
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                // PDF files open as PDF; other files open with the type of their extension
                                if (!a_fileType.equals(".apk") && a_fileType.equals(".pdf")) {
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.setDataAndType(Uri.fromFile(outputFile), "application/pdf");
                                } else
                                    intent.setDataAndType(Uri.fromFile(outputFile), MimeTypeMap.getSingleton().getMimeTypeFromExtension(a_fileType.substring(1)));
                                try {
                                // The dialog is dismissed only after the viewer starts; if no app
                                // handles the type, the same dialog becomes an error message
                                // instead.
                                a_Context.startActivity(intent);
                                progressDialog.dismissWithAnimation();
                                } catch (ActivityNotFoundException e) {
                                    progressDialog.changeAlertType(c_SweetAlertDialog.ERROR_TYPE);
                                    progressDialog.setTitleText("برنامه ای جهت باز نمودن فایل دانلود شده یافت نشد");
                                    progressDialog.setContentText("..");
                                    progressDialog.setConfirmText("باشه");
                                    progressDialog.setConfirmClickListener(new c_SweetAlertDialog.OnSweetClickListener(){
                                        @Override
                                        public void onClick(c_SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismissWithAnimation();
                                        }
                                    });
                                }
                            }catch (Exception ex){
                                Log.e("download error",ex.getMessage());
                            }
                        }
                    });


                } else {
                    Log.e(TAG, "Download Failed");
                    // The progress dialog is reused as an error message whose confirm button
                    // dismisses it.
                    progressDialog.changeAlertType(c_SweetAlertDialog.ERROR_TYPE);
                    progressDialog.setTitleText("امکان دانلود فایل مورد نظر وجود ندارد");
                    progressDialog.setConfirmText("باشه");
                    progressDialog.setConfirmClickListener(new c_SweetAlertDialog.OnSweetClickListener(){
                        @Override
                        public void onClick(c_SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                        }
                    });
                }


                } catch(Exception e){
                    e.printStackTrace();

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, 3000);
                    Log.e(TAG, "Download Failed with Exception - " + e.getLocalizedMessage());

                }
            super.onPostExecute(result);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // Values arrive on the UI thread from publishProgress. For a 5000-byte file read in
            // full 1024-byte chunks they are 20, 40, 61, 81 and 100, so only 20, 40 and 100 change
            // the title.
            super.onProgressUpdate(values);
            //Show the download percentage in the title at every 10 percent
            if (values[0]%10==0)
                progressDialog.setTitleText(" در حال دانلود ... " + values[0] + " % ");
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                // Runs on a worker thread; any exception below reaches the catch, which clears
                // outputFile so onPostExecute shows the error.
                URL url = new URL(downloadUrl);//Create Download URl
                HttpURLConnection c = (HttpURLConnection) url.openConnection();//Open Url Connection
                c.setRequestProperty("Connection", "Connection");
                c.setRequestMethod("GET");//Set Request Method to "GET" since we are getting data
                c.connect();//connect the URL Connection

                //If Connection response is not OK then show Logs
                if (c.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    // A non-OK status is only logged and the body is still read; for statuses of
                    // 400 and up getInputStream throws, which reaches the catch.
                    Log.e(TAG, "Server returned HTTP " + c.getResponseCode() + " " + c.getResponseMessage());
                }

                //Get File if SD card is present
                if (new CheckForSDCard().isSDCardPresent()) {
                    // When storage is not mounted, downloadFolder stays null, so the exists() call
                    // below throws and the catch reports failure.
                    downloadFolder = (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));
                } else
                    Toast.makeText(a_Context, "Oops!! There is no SD Card.", Toast.LENGTH_SHORT).show();

                //If File is not present create directory
                if (!downloadFolder.exists()) {
                    downloadFolder.mkdir();
                    Log.e(TAG, "Directory Created.");
                }

                outputFile = new File(downloadFolder, downloadFileName);//Create Output file in Main File

                //Recreate the file if it already exists
                if (outputFile.exists()) {
                    // An existing file with the same name is replaced, so downloading one URL
                    // twice keeps only the newer copy.
                    outputFile.delete();
                    outputFile.createNewFile();
                    Log.e(TAG, "File Created");
                }
                FileOutputStream fos = new FileOutputStream(outputFile);//Get OutputStream for NewFile Location
                InputStream is = c.getInputStream();//Get InputStream for connection

                byte[] buffer = new byte[1024];//Set buffer type
                int len = 0;//init length
                long total = 0;
                OutputStream output = new FileOutputStream(outputFile, false);
                // getContentLength returns -1 when the server sends no length, which turns off the
                // progress updates below.
                int fileLength = c.getContentLength();

                // isCancelled is checked before each read, so after a cancel at most the chunk
                // already being read is written.
                while (!isCancelled() && (len = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);//Write new file
                    total += len;
                    // progress
                    if (fileLength > 0)  {// only if total length is known
                        // total is a long, so total * 100 does not overflow on large files; 5120
                        // of 10240 bytes gives 50.
                        publishProgress((int) (total * 100 / fileLength));

                    }
                    output.write(buffer, 0, len);
                }

                //Close streams after doing task
                fos.close();
                is.close();
                // Only a cancelled run deletes the partial file; onPostExecute is skipped in that
                // case.
                if (isCancelled())
                    outputFile.delete();
            } catch (Exception e) {
                //Read exception if something went wrong
                e.printStackTrace();
                outputFile = null;
                Log.e(TAG, "Download Error Exception " + e.getMessage());
            }

            return null;
        }
    }
}
