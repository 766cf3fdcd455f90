/*
 * Fetches a JSON list from the web API at "/ISPA_VFToken?codId=14519" and sorts it by the cdValue2
 * date in a_ZA order. Each entry is shown in a grid with its cdValue1_txt title, its cdValue2_txt
 * description and a preview of its attached file. An optional "tCDataId" intent extra, read in
 * onCreate before the request is made, limits the list to rows with that Id and gives them a
 * highlight background. Typing in the search box refilters the fetched list on every change and
 * rebinds the grid through a_getAdapter. Tapping a row's title or its preview panel opens the file
 * URL with ACTION_VIEW.
 */
package com.lanvarel.ispaapp.ui.ActivityList;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;

import com.lanvarel.aradlibrary.Public.c_ArrayUtil;
import com.lanvarel.aradlibrary.Public.c_Public;
import com.lanvarel.aradlibrary.Public.c_WebService;
import com.lanvarel.aradlibrary.Variables.c_PublicVariables;
import com.lanvarel.aradlibrary.Views.c_AppCompatActivity;
import com.lanvarel.aradlibrary.Views.c_EditText;
import com.lanvarel.aradlibrary.Views.c_PictureBox;
import com.lanvarel.aradlibrary.Views.c_TextView;
import com.lanvarel.ispaapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class cST_Paper_act extends c_AppCompatActivity
{
    //region Declaration
    SimpleAdapter a_adpData;
    GridView a_grd;
    List<HashMap<String, Object>> a_lstData = new ArrayList<>();
    List<HashMap<String, Object>> a_ListFilterd = new ArrayList<>();
    Activity a_Activity;
    c_EditText a_txtSearch;

    String a_tCDataId = "";
    //endregion

    //region Initialise
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        try
        {
            p_ContentView = R.layout.st_paper_act;
            p_Header_Color = R.color.gray_d;
            p_imgIcon_resId = R.drawable.ic_ispa_c;
            p_Title = "بخشنامه ها و مقررات";
            p_Title_Color = R.color.btnred3;

            super.onCreate(savedInstanceState);
            p_Context = this;
            a_Activity = this;

            a_grd = findViewById(R.id.grd);

            //فیلتر بر روی آی دی دیتای ارسالی...
            Intent a_Intent = getIntent();
            // Without the extra, a_tCDataId stays "", and neither the Id filter nor the highlight
            // applies.
            if(a_Intent.hasExtra("tCDataId"))
                a_tCDataId = a_Intent.getStringExtra("tCDataId");

            a_txtSearch = findViewById(R.id.txtSearch);
            // Each change calls a_ListFilter with the whole current text, which builds a new
            // adapter every time.
            a_txtSearch.addTextChangedListener(new TextWatcher()
            {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                    a_ListFilter(s.toString());
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {

                }

                @Override
                public void afterTextChanged(Editable s)
                {

                }
            });

            a_getData();
        }
        catch (Exception ex)
        {
            Log.e("Arad Error:...", "cAC_CourseList_act...onCreate..." + ex.getMessage());
            ex.printStackTrace();
        }
    }

    public void a_ListFilter(String a_SearchText)
    {
        // Filtering always restarts from a_lstData, so deleting characters widens the result
        // again; before the response arrives a_lstData is the empty initial list and the grid
        // stays empty.
        a_ListFilterd = a_lstData;
        // The same search text is given for both cdValue1_txt and cdValue2_txt, the two columns
        // shown in each row.
        a_ListFilterd = c_ArrayUtil.a_ListFilterOR_Contain(a_ListFilterd, "cdValue1_txt", a_SearchText, "cdValue2_txt", a_SearchText);

        a_adpData = a_getAdapter(a_ListFilterd);
        a_grd.setAdapter(a_adpData);
    }

    public void a_getData()
    {
        new c_WebService(cST_Paper_act.this, true, c_PublicVariables.a_WebAPI_URL, "/ISPA_VFToken?codId=14519", "", c_WebService.e_typMethod.GET_METHOD)
        {
            @Override
            public void PostExecute()
            {
                super.PostExecute();
                // A "null" body leaves the grid as it was; "[]" also skips binding through the
                // check below.
                if (a_Result.equals("null"))
                    return;

                if (!a_Result.equals("null") && !a_Result.equals("[]"))
                {
                    a_lstData = c_ArrayUtil.a_cnvJString2List(a_Result, false, false);
                    // The sort reads cdValue2 as a date while rows display cdValue2_txt; sorting
                    // and the Id filter run once here, so a_lstData, which the search starts from,
                    // is already sorted and filtered.
                    a_lstData = c_ArrayUtil.a_ListSort(a_lstData, "cdValue2", c_ArrayUtil.e_KeyType.a_Date, c_ArrayUtil.e_SortType.a_ZA);
                    // When an Id was passed, only rows with that Id remain, and each of them also
                    // gets the highlighted background in getView.
                    if (!a_tCDataId.equals(""))
                        a_lstData = c_ArrayUtil.a_ListFilter(a_lstData, "Id", a_tCDataId);

                    a_adpData = a_getAdapter(a_lstData);
                    a_grd.setAdapter(a_adpData);
                    return;
                }
            }
        };
    }


    public SimpleAdapter a_getAdapter(final List<HashMap<String, Object>> a_ListData)
    {
        try
        {
            return new SimpleAdapter(p_Context, a_ListData, R.layout.st_paper_row, new String[]{}, new int[]{})
            {
                @Override
                public View getView(int i, View view, ViewGroup viewGroup)
                {
                    try
                    {
                        LayoutInflater inflater = (LayoutInflater) p_Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                        if (view == null)
                            view = inflater.inflate(R.layout.st_paper_row, null);

                        final HashMap<String, Object> a_RowData = a_ListData.get(i);

                        final c_TextView a_lbtnTitle = (c_TextView) view.findViewById(R.id.lbtnTitle);
                        final c_TextView a_lbtnDes = (c_TextView) view.findViewById(R.id.lbtnDes);
                        List<HashMap<String, Object>> a_DetailedForm = new ArrayList<>();
                        c_PictureBox a_c_PictureBoxCDataDetail;


                        // Uses the first DetailedForm entry whose cddValue_txt is non-empty as the
                        // file URL. If there is none (or DetailedForm came as null, stored as ""),
                        // the URL is "" and the row shows no file.
                        if (a_ListData.get(i).get("DetailedForm") instanceof List) a_DetailedForm = (List<HashMap<String, Object>>) a_ListData.get(i).get("DetailedForm");
                        List<HashMap<String, Object>> a_CDataDetail = c_ArrayUtil.a_ListFilterNotEmpty(a_DetailedForm, "cddValue_txt");
                        // a_CDataDetailItem is null only when a_Url is "", so the image branch
                        // below, which needs a non-empty URL, can read it without a null check.
                        final HashMap<String, Object> a_CDataDetailItem = a_CDataDetail.size() > 0 ? a_CDataDetail.get(0) : null;
                        final String a_Url = a_CDataDetailItem != null ? a_CDataDetailItem.get("cddValue_txt").toString() : "";

                        a_lbtnTitle.a_setText(a_RowData.get("cdValue1_txt"));
                        a_lbtnTitle.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                // The title and the detail panel open the same URL with
                                // ACTION_VIEW; a row without a file opens nothing.
                                Intent a_Intent = new Intent(Intent.ACTION_VIEW, Uri.parse(a_Url));
                                if (!a_Url.equals("")) p_Context.startActivity(a_Intent);
                            }
                        });

                        a_lbtnDes.a_setText(a_RowData.get("cdValue2_txt"));

                        LinearLayout a_pnlmain = view.findViewById(R.id.pnlmain);
                        int a_BackgroundResId;
                        // Rows whose Id equals the passed tCDataId get drw_r0001 and the rest get
                        // drw_b1001_5; this is set on every bind so a recycled view does not keep
                        // the wrong background.
                        if (a_RowData.get("Id").toString().equals(a_tCDataId))
                            a_BackgroundResId = R.drawable.drw_r0001;
                        else
                            a_BackgroundResId = R.drawable.drw_b1001_5;
                        a_pnlmain.setBackgroundResource(a_BackgroundResId);

                         LinearLayout a_pnlCDataDetail = (LinearLayout) view.findViewById(R.id.pnlCDataDetail);
                        // Clearing the panel first stops a recycled view from showing the previous
                        // row's preview or stacking a second one.
                        a_pnlCDataDetail.removeAllViews();
                        a_pnlCDataDetail.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                Intent a_Intent = new Intent(Intent.ACTION_VIEW, Uri.parse(a_Url));
                                if (!a_Url.equals("")) p_Context.startActivity(a_Intent);
                            }
                        });

                        // The last three characters are taken as the extension, e.g. ".../a.PDF"
                        // gives "pdf". A shorter URL is taken whole.
                        String a_Ext = a_Url.substring(Math.max(0, a_Url.length() - 3)).toLowerCase();
                        // A "pdf" ending shows a fixed PDF icon, any other non-empty URL is loaded
                        // as an image, and an empty one leaves the panel empty. A URL such as
                        // ".../doc.pdf?v=2" ends in "v=2", so it goes to the image branch.
                        if(a_Ext.equals("pdf"))
                        {
                            c_PictureBox a_c_PictureBox = new c_PictureBox(p_Context, false);
                            a_c_PictureBox.a_setResImage(R.drawable.ic_pdfispa);
                            // The width is an eighth of cVariables.a_ScreenWidth, for example 1080
                            // gives 135, and the height follows the image through
                            // adjustViewBounds.
                            a_c_PictureBox.setLayoutParams(new LinearLayout.LayoutParams(cVariables.a_ScreenWidth / 8, LinearLayout.LayoutParams.WRAP_CONTENT));
                            a_c_PictureBox.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            a_c_PictureBox.setAdjustViewBounds(true);
                            c_Public.b_SetMargins(a_c_PictureBox, 0, 5, 0, 5);
                            a_pnlCDataDetail.addView(a_c_PictureBox);
                        }
                        else if (!a_Url.equals(""))
                        {
                            a_c_PictureBoxCDataDetail = new c_PictureBox(p_Context, true);
                            a_c_PictureBoxCDataDetail.a_setURLImage(a_CDataDetailItem.get("cddValue_txt").toString());
                            a_c_PictureBoxCDataDetail.setLayoutParams(new LinearLayout.LayoutParams(cVariables.a_ScreenWidth / 8, LinearLayout.LayoutParams.WRAP_CONTENT));
                            a_c_PictureBoxCDataDetail.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            a_c_PictureBoxCDataDetail.setAdjustViewBounds(true);
                            // The image preview gets a left margin of 50, where the PDF icon gets
                            // 0.
                            c_Public.b_SetMargins(a_c_PictureBoxCDataDetail, 50, 5, 0, 5);
                            a_pnlCDataDetail.addView(a_c_PictureBoxCDataDetail);
                        }

                        return view;
                    }
                    catch (Exception ex)
                    {
                        Log.e("Arad Error:...", "cCH_NewsList_act...a_getAdapter...getView..." + ex.getMessage());
                        ex.printStackTrace();
                    }
                    // A row whose binding threw yields a null view.
                    return null;
                }
            };
        }
        catch (Exception ex)
        {
            Log.e("Arad Error:...", "cCH_NewsList_act...a_getAdapter..." + ex.getMessage());
            ex.printStackTrace();
        }
        // Null comes back only if building the adapter itself threw; callers pass the result
        // straight to setAdapter.
        return null;
    }
    //endregion
}
