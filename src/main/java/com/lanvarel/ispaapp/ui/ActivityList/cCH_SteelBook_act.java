/*
 * Displays one edition of a yearly book as a PDF, one page at a time, from the app cache. onCreate
 * picks the edition from the bookName extra and shows its cover. It opens the cached PDF at that
 * edition's saved page, or, if the file is absent, starts DownloadFile, whose onPostExecute opens
 * it. Every page change goes through openPdfWithAndroidSDK, which refreshes _allPage and the page
 * boxes. The handlers keep _pageNo zero-based and save it per edition so the reader reopens there.
 */
package com.lanvarel.ispaapp.ui.ActivityList;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.lanvarel.aradlibrary.Public.c_SweetAlertDialog;
import com.lanvarel.aradlibrary.Variables.c_PublicVariables;
import com.lanvarel.aradlibrary.Views.c_AppCompatActivity;
import com.lanvarel.aradlibrary.Views.c_EditText;
import com.lanvarel.aradlibrary.Views.c_ImageView;
import com.lanvarel.aradlibrary.Views.c_ImageZoom;
import com.lanvarel.ispaapp.R;
import com.lanvarel.ispaapp.Services.FileDownloader;

import java.io.File;
import java.io.IOException;

public class cCH_SteelBook_act extends c_AppCompatActivity {


    c_SweetAlertDialog a_dlg;
    /**
     * Toggled by btnNight_Click, which switches only the book view's background colour and the
     * button icon.
     */
    private boolean a_NightMode = false;
    /**
     * Zero-based index of the shown page; the page box displays it plus one.
     */
    private int _pageNo = 0;
    /**
     * Page count of the open PDF; it stays 0 until a file opens, so until then page entry and the
     * next button do nothing.
     */
    private int _allPage = 0;
    /**
     * The word logo followed by the edition, used as the cache and download file name stem;
     * _BookYear holds the bare edition and prefixes the saved-page key.
     */
    private String _BookName;
    private String _BookYear;
    private c_ImageZoom mImageView;

    private PdfRenderer.Page mPdfPage;
    private PdfRenderer mPdfRenderer;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The page is closed before the renderer, the same order openPdfWithAndroidSDK uses.
        if (null != mPdfPage) {
            mPdfPage.close();
        }
        if (null != mPdfRenderer) {
            mPdfRenderer.close();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){

        p_ContentView = R.layout.ch_steelbook_act;
        p_imgIcon_resId = R.drawable.ic_chilan_c;
        p_Title ="کتاب سال فولاد ایران";
        p_Title_Color = R.color.c_o2;
        p_Header_Color = R.color.gray_d;
        String a_Edition="";
        Intent iin = getIntent();
        if (iin.hasExtra("bookName")) {
            // With bookName 1400, for example, _BookName becomes logo1400, _BookYear becomes 1400,
            // and the title gains the edition.
            _BookName = "logo" + iin.getStringExtra("bookName");
            _BookYear  = iin.getStringExtra("bookName");
            p_Title += " ویرایش " + iin.getStringExtra("bookName");
            a_Edition = iin.getStringExtra("bookName");
        }
        super.onCreate(savedInstanceState);


        mImageView = (c_ImageZoom) findViewById(R.id.book);
        // Without the extra, a_Edition stays "" and no case matches. The cover image only shows until a
        // page is rendered over it.
        switch (a_Edition) {
            case "1397":
                mImageView.setImageResource(R.drawable.steelbook1397);
                break;
            case "1398":
                mImageView.setImageResource(R.drawable.steelbook1398);
                break;
            case "1399":
                mImageView.setImageResource(R.drawable.steelbook1399);
                break;
            case "1400":
                mImageView.setImageResource(R.drawable.steelbook1400);
                break;
            case "1401":
                mImageView.setImageResource(R.drawable.steelbook1401);
                break;
            case "1402":
                mImageView.setImageResource(R.drawable.steelbook1402);
                break;
            case "1403":
                mImageView.setImageResource(R.drawable.steelbook1403);
                break;
            case "1404":
                mImageView.setImageResource(R.drawable.steelbook1404);
                break;
            case "1405":
                mImageView.setImageResource(R.drawable.steelbook1405);
        }
        a_dlg  = new c_SweetAlertDialog(this);

        File myFile = new File(getCacheDir(),_BookName + ".pdf");

        String _book1402 = c_PublicVariables.a_getShareData(this,"ispaVar","book1402","");

        // Drop a cached 1402 edition once so that it is downloaded again
        if (myFile.exists() && _BookName.equals(("logo1402")) && _book1402.equals("")) {
            myFile.delete();
            c_PublicVariables.a_setShareData(this,"ispaVar","book1402","1");
        }

        // DownloadFile creates the file before downloading into it, so a download that wrote
        // nothing leaves a zero-length file. Deleting it here makes the check below download
        // again.
        if (myFile.exists() && myFile.length() == 0) {
            myFile.delete();
        }
        if (myFile.exists())   {
            try {
                // The saved page is zero-based, stored per edition under _BookYear plus Page, with
                // 0 as the default; a saved 4 reopens on the fifth page.
                _pageNo = Integer.parseInt(c_PublicVariables.a_getShareData(this, "ispaVar", _BookYear + "Page", "0"));
                openPdfWithAndroidSDK(_BookName + ".pdf", _pageNo);
            } catch (IOException e) {
                e.printStackTrace();
                // A cached file that does not open is dropped, so it is downloaded again below.
                myFile.delete();
            }
        }
        if (!myFile.exists()) {
            // The URL is the system property ispaapp.bookUrl (or a built-in default base), then
            // _BookName and a fixed suffix. The result is saved in the cache as _BookName.pdf.
            new DownloadFile().execute(System.getProperty("ispaapp.bookUrl", "https://app.example/android/") + _BookName + ".ico?v=1", _BookName + ".pdf");
        }




        final c_EditText a_txtPageNo = (c_EditText) findViewById(R.id.txtPageNo);
        a_txtPageNo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int action, KeyEvent keyEvent) {
                // Typed numbers are one-based: with 120 pages, typing 5 gives index 4, which is
                // rendered and saved as 4, while 0 or 121 is ignored. Non-numeric text throws
                // NumberFormatException, which skips hiding the keyboard. Returning true consumes
                // Done; other actions return false and get default handling.
                if  (action== EditorInfo.IME_ACTION_DONE){
                    try {
                        int pNo = Integer.parseInt(a_txtPageNo.a_getValue());
                        if (pNo > 0 && pNo <= _allPage) {
                            _pageNo = pNo - 1;
                            openPdfWithAndroidSDK(_BookName + ".pdf",pNo -1);
                            c_PublicVariables.a_setShareData(v.getContext(),"ispaVar",_BookYear + "Page", "" + (pNo -1));
                        }
                        // toggleSoftInput flips the keyboard's state; it is open while the user
                        // types, so this call closes it.
                        InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(0,0);
                        a_txtPageNo.clearFocus();


                    } catch (IOException | NumberFormatException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                return false;
            }
        });
    }


    public void btnNight_Click(View view) {
        c_ImageView btnNight = (c_ImageView) findViewById(R.id.btnNight);
        a_NightMode = !a_NightMode;
        if (a_NightMode) {
            btnNight.a_setResImage(R.drawable.ic_day);
            findViewById(R.id.book).setBackgroundResource(R.color.c_yellowBack);
        } else {
            btnNight.a_setResImage(R.drawable.ic_night);
            findViewById(R.id.book).setBackgroundResource(R.color.white);
        }
    }

    public void btnNxt_Click(View view) {
        try {
            // The page is rendered before _pageNo is incremented, so a failed open leaves _pageNo
            // on the page still shown; the last index is _allPage - 1. The index is saved even
            // when nothing changed.
            if (_pageNo < _allPage - 1) {
                openPdfWithAndroidSDK(_BookName + ".pdf", _pageNo + 1);
                _pageNo = _pageNo + 1;
            }
            c_PublicVariables.a_setShareData(this,"ispaVar",_BookYear + "Page", "" + _pageNo);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void btnPrv_Click(View view) {

        try {
            // Stops at index 0, with the same render-then-update order and save as btnNxt_Click.
            if (_pageNo > 0) {
                openPdfWithAndroidSDK(_BookName + ".pdf", _pageNo - 1);
                _pageNo = _pageNo - 1;
            }
            c_PublicVariables.a_setShareData(this,"ispaVar",_BookYear + "Page", "" + _pageNo);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * PageNo is zero-based. Every call closes the previous mPdfPage and mPdfRenderer, reopens the
     * file and replaces them. A missing file throws IOException.
     */
    void openPdfWithAndroidSDK(String FileName, int PageNo) throws IOException {
        if (null != mPdfPage) {
            mPdfPage.close();
            mPdfPage = null;
        }
        if (null != mPdfRenderer) {
            mPdfRenderer.close();
            mPdfRenderer = null;
        }
        File myFile = new File(getCacheDir(),FileName );
        ParcelFileDescriptor fileDescriptor =
                ParcelFileDescriptor.open(myFile,
                        ParcelFileDescriptor.MODE_READ_ONLY);
        mPdfRenderer = new PdfRenderer(fileDescriptor);
        // The page-count box and page-entry box are refreshed from the newly opened file, the
        // latter showing PageNo + 1.
        _allPage = mPdfRenderer.getPageCount();
        ((c_EditText) findViewById(R.id.lblAllPage)).a_setText(_allPage);
        ((c_EditText) findViewById(R.id.txtPageNo)).a_setText(PageNo + 1);

        mPdfPage = mPdfRenderer.openPage(PageNo);
        // The bitmap is twice the page's reported width and height: a page reporting 595 by 842
        // gives 1190 by 1684 pixels, about 8 MB at four bytes per ARGB_8888 pixel. Null clip and
        // transform render the whole page scaled to the bitmap.
        Bitmap bitmap = Bitmap.createBitmap(mPdfPage.getWidth() * 2, mPdfPage.getHeight() * 2,
                Bitmap.Config.ARGB_8888);
        mPdfPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        mImageView.setImageBitmap(bitmap);
    }


    /**
     * onPreExecute and onPostExecute run on the main thread and doInBackground runs off it;
     * execute takes the URL and then the cache file name.
     */
    private class DownloadFile extends AsyncTask<String, Void, Void> {
        private String _fileName;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                a_dlg.changeAlertType(c_SweetAlertDialog.PROGRESS_TYPE);
                a_dlg.setTitleText("لطفا منتظر بمانید...");
                a_dlg.show();
                // Not cancelable, so the progress dialog stays up until onPostExecute dismisses
                // it.
                a_dlg.setCancelable(false);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        protected Void doInBackground(String... strings) {

            String fUrl = strings[0];
            // Kept in a field so onPostExecute can open the same file.
            _fileName = strings[1];


            File file = new File(getCacheDir(), _fileName);
            try {
                // A failure to create the file is only logged, and the download is still
                // attempted.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

            FileDownloader.downloadFile(fUrl, file);

            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            try {
                a_dlg.dismissWithAnimation();
                findViewById(R.id.book).setBackgroundResource(R.color.white);
                // Opens at _pageNo, which is the saved page or 0. An IOException from an
                // unreadable file is only logged, and the cover stays shown until a later open
                // succeeds.
                openPdfWithAndroidSDK(_fileName, _pageNo);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }



    }
}
