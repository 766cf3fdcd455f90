/*
 * Shows a full-screen dialog with one company's details and a grid of buttons for that company's
 * forms. The constructor settles the company id, then sends a GET for the company record, and a
 * second GET for its forms only when a token is set. The record's callback fills the labels
 * through a_setData. The forms' callback builds the grid through a_getTabAdapter. Tapping a button
 * sends a third GET with the id stored in the button's first tag and opens cCompanyData_dlg with
 * the result and the second tag. a_CuName links the two paths: it stays empty until the record has
 * been shown, and it is passed on as the company name.
 */
package com.lanvarel.ispaapp.ui.ActivityList;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import com.lanvarel.aradlibrary.Layout.cWebView_act;
import com.lanvarel.aradlibrary.Public.c_Alert;
import com.lanvarel.aradlibrary.Public.c_ArrayUtil;
import com.lanvarel.aradlibrary.Public.c_Image;
import com.lanvarel.aradlibrary.Public.c_WebService;
import com.lanvarel.aradlibrary.Variables.c_PublicVariables;
import com.lanvarel.aradlibrary.Views.c_ImageView;
import com.lanvarel.aradlibrary.Views.c_InnerGridView;
import com.lanvarel.aradlibrary.Views.c_Switch;
import com.lanvarel.aradlibrary.Views.c_TextView;
import com.lanvarel.ispaapp.Entity.cCompany;
import com.lanvarel.ispaapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class cCompanyDetail_dlg extends Dialog  {
    SimpleAdapter a_adpTabs;
    /**
     * Starts empty and is replaced by the first row of the company-record response before that row
     * is shown.
     */
    HashMap<String,Object> a_Row = new HashMap<>();
    /**
     * Set by a_setData and handed to cCompanyData_dlg, so a button tapped before the record
     * arrives passes an empty name.
     */
    String a_CuName = "";
    public Context a_Context;
    c_InnerGridView a_grdTabs;
    int a_GridCount = 1;
    /**
     * The resolved id used by both requests; the parameter of the same name can differ from it
     * when a target id was given.
     */
    String a_tCompanyId;
    public cCompanyDetail_dlg(Context a_Context, String a_tCompanyId, String a_tTargetId)
    {
        super(a_Context);
        this.a_Context=a_Context ;
        // The id is looked up from the target only when the company id is empty and the target id
        // is not. For example, ("", "T") triggers the lookup, while ("5", "T") keeps "5". A null
        // argument throws from equals.
        if(a_tCompanyId.equals("") &&!a_tTargetId.equals("")){
            this.a_tCompanyId=cCompany.a_getCompanyIdFromTargetId(a_Context,a_tTargetId);
        }else
        {
            this.a_tCompanyId=a_tCompanyId;
        }
        // The content view must be set before findViewById on the grid, and before a_setData looks
        // up its labels in a callback.
        setContentView(R.layout.companydetail_dlg);
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // The transparent window background and MATCH_PARENT size let the layout itself draw the
        // whole screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        a_grdTabs=findViewById(R.id.grdTabs);
        // The record request is always sent, while the forms request depends on a non-empty token.
        a_getCuDetail(this.a_tCompanyId);
        if(!c_PublicVariables.a_Token.equals(""))
        {
            a_getData(this.a_tCompanyId);
        }
    }

    /**
     * Fetches the company's forms and binds them to the grid, reading every field in getView.
     */
    public void a_getData(String a_tCompanyId)
    {
        new c_WebService(a_Context,true,c_PublicVariables.a_WebAPI_URL, "/VirtualForms/Customer/"+a_tCompanyId,"", c_WebService.e_typMethod.GET_METHOD) {
            @Override
            public void PostExecute() {
                super.PostExecute();
                // A literal "null" or "[]" response leaves the grid as it was.
                if(a_Result.equals("null") || a_Result.equals("[]")){ return; }
                List<HashMap<String,Object>> a_list = new ArrayList<>();
                if(a_Result.equals("null") || a_Result.equals("[]")){  }else {
                    List<HashMap<String,Object>> a_ListData = c_ArrayUtil.a_cnvJString2List(a_Result,false,false);
                    // Remove unchecked items and items hidden in the app
                    c_ArrayUtil.a_lstRemoveKeyValue(a_ListData,"Checked","false");
                    c_ArrayUtil.a_lstRemoveKeyValue(a_ListData,"showInApp","0");
                    // The adapter is replaced only when at least one row survives the two
                    // removals; otherwise any earlier adapter stays.
                    if(a_ListData!=null && a_ListData.size()>0){
                        a_adpTabs=a_getTabAdapter(a_ListData);
                        a_grdTabs.setAdapter(a_adpTabs);
                    }

                }

            }
        };

    }

    /**
     * Fetches the company list filtered by Id and shows only its first row, returning early on a
     * "null" response or an empty list.
     */
    public void a_getCuDetail(String a_tCompanyId)
    {
        new c_WebService(a_Context,true,c_PublicVariables.a_WebAPI_URL, "/IspaCompanyList?tMDId61_Region=null&tDataComboId1=null&cuName=null&Id="+a_tCompanyId,"", c_WebService.e_typMethod.GET_METHOD) {
            @Override
            public void PostExecute() {
                super.PostExecute();
                if(a_Result.equals("null")){ return; }
                List<HashMap<String,Object>> a_lstCompany = c_ArrayUtil.a_cnvJString2List(a_Result,false,true);
                if(a_lstCompany==null || a_lstCompany.isEmpty()){ return; }
                a_Row=a_lstCompany.get(0);
                if(a_Row!=null && a_Row.size()>0){
                    a_setData(a_Row);
                }

            }
        };

    }



    /**
     * The empty from/to arrays stop SimpleAdapter from binding anything itself, so getView does
     * all the work. Returns null if building the adapter throws.
     */
    public SimpleAdapter a_getTabAdapter (final List<HashMap<String,Object>> a_ListData){
        try {
            return new SimpleAdapter(a_Context, a_ListData, R.layout.at_databutton,
                    new String[] {  }, new int[] {  })
            {
                @Override
                @SuppressLint("ResourceType")
                public View getView(int position, View convertView, ViewGroup parent) {
                    try {
                        LayoutInflater inflater = (LayoutInflater) a_Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        // A recycled view is reused as is; only a null convertView is inflated,
                        // with no parent.
                        if (convertView == null) {     convertView=inflater.inflate(R.layout.at_databutton, null);        }
                        // On each getView call, the list is searched for the row whose Id matches
                        // "8". Its tCustomerODataId becomes the first tag for the special Ids
                        // below.
                        List<HashMap<String,Object>> a_FMAR=c_ArrayUtil.a_ListFilter(a_ListData,"Id","8");
                        HashMap<String,Object> a_FMARRow = null ;
                        if (a_FMAR.size()>0){a_FMARRow=a_FMAR.get(0);}

                        final HashMap<String,Object> a_RowData = a_ListData.get(position);
                        // Only rows whose Checked is "true" are bound; for any other row
                        // convertView is returned without changes.
                        if(a_RowData.get("Checked").equals("true"))
                        {
                            c_TextView btnTitle = convertView.findViewById(R.id.btnTitle);
                            btnTitle.a_setText(a_RowData.get("odTitle"));
                            final LinearLayout a_btnData = convertView.findViewById(R.id.pnlBtnData);
                            c_ImageView btnImage = convertView.findViewById(R.id.btnImage);
                            // The theme map for the row's Id supplies background, icon and
                            // text-colour resource ids. The casts need Integer values, and a
                            // failed cast is caught below.
                            int a_BackResId = (int)cMethod.a_getODataTheme(a_RowData.get("Id").toString()).get("a_BackResId");
                            int a_fIconResId =(int)cMethod.a_getODataTheme(a_RowData.get("Id").toString()).get("a_IconResId");
                            final int a_TextColorResId  = (int)cMethod.a_getODataTheme(a_RowData.get("Id").toString()).get("a_TextColorResId");
                            a_btnData.setBackgroundResource(a_BackResId);

                            btnImage.a_setResImage(a_fIconResId);
                            btnTitle.a_setTextResIdColor(a_TextColorResId);

                            final LinearLayout a_btnData2 = convertView.findViewById(R.id.pnlBtnData);
                            a_GridCount=1;
                            // For Ids 33 to 37 the first tag holds the form of the Id 8 row
                            if(!a_RowData.get("Id").equals(37) && !a_RowData.get("Id").equals(34) && !a_RowData.get("Id").equals(33) && !a_RowData.get("Id").equals(36) && !a_RowData.get("Id").equals(35) )
                            {
                                // For ordinary rows, tag1 (the id sent to the token request) is
                                // the row's own tCustomerODataId, tag2 (passed to the data dialog)
                                // is empty, and the grid count is "1".
                                a_btnData2.setTag(R.integer.at_cubtnTag1,a_RowData.get("tCustomerODataId").toString());
                                a_btnData2.setTag(R.integer.at_cubtnTag2,"");
                                a_btnData2.setTag(R.integer.at_DataGridCount,"1");
                            }else
                            {
                                // For example, if the Id 8 row has tCustomerODataId "A" and an Id
                                // 35 row has "B", tag1 is "A", tag2 is "B" and the count is "2".
                                // With no Id 8 row, tag1 is "" and the count tag is left as it
                                // was.
                                if(a_FMARRow!=null){
                                    a_btnData2.setTag(R.integer.at_cubtnTag1,a_FMARRow.get("tCustomerODataId").toString());
                                    a_btnData2.setTag(R.integer.at_DataGridCount,"2");
                                }else
                                {
                                    a_btnData2.setTag(R.integer.at_cubtnTag1,"");
                                }
                                a_btnData2.setTag(R.integer.at_cubtnTag2,a_RowData.get("tCustomerODataId").toString());

                            }
                            // The tags are read when the button is tapped, not when it is bound,
                            // so a recycled view sends the ids from its latest binding.
                            a_btnData2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    new c_WebService(a_Context,true, c_PublicVariables.a_WebAPI_URL, "/ISPA_VFToken?codId="+a_btnData2.getTag(R.integer.at_cubtnTag1).toString(),"", c_WebService.e_typMethod.GET_METHOD) {
                                        @Override
                                        public void PostExecute() {
                                            super.PostExecute();
                                            // An empty or "null" response shows a toast and opens
                                            // no dialog.
                                            if(a_Result.equals("null") || a_Result.equals("[]")){  c_Alert.a_ShowToast(a_Context,"اطلاعات در حال تکمیل و بروزرسانی می باشد",true);return; }
                                            List<HashMap<String,Object>> a_listData = c_ArrayUtil.a_cnvJString2List(a_Result,false,true);
                                            if(a_listData.size()>0)
                                            {
                                                // Passes tag2, the parsed token list, the row title,
                                                // the company name, and the colour and icon resource
                                                // ids and Id from this binding.
                                                new cCompanyData_dlg(a_Context,a_btnData2.getTag(R.integer.at_cubtnTag2).toString(), a_listData , a_RowData.get("odTitle").toString(),a_CuName,a_TextColorResId,a_fIconResId,a_RowData.get("Id").toString(),"").show();

                                            }
                                        }
                                    };
                                }
                            });
                        }
                    }catch(Exception a_Ex) {Log.e ("Arad Error:...", "cCompanyDetail_dlg...a_getTabAdapter...getView..." + a_Ex.getMessage()); a_Ex.printStackTrace();
                        // Any failure while binding a row is logged, and null is returned for that
                        // position.
                        return null;
                    }
                    return convertView;
                }
            };
        }catch(Exception a_Ex)
        {
            Log.e ("Arad Error:...", "cCompanyDetail_dlg...a_getTabAdapter..." + a_Ex.getMessage()); a_Ex.printStackTrace();
        }
        // Also reached after a caught construction error, in which case a_getData sets a null
        // adapter.
        return null;
    }

    /**
     * Fills the layout from one company row. Every key read with toString or equals must be
     * present, or a NullPointerException escapes, since nothing here catches it.
     */
    private void a_setData(final HashMap<String, Object> a_Row)
    {
        a_CuName=a_Row.get("cuName").toString();
        c_TextView lbtCompanyName =findViewById(R.id.lbtCompanyName);
        lbtCompanyName.a_setText(a_Row.get("cuName"));
        // Capacity is parsed as a double. The first label shows it divided by 1000 (25000 shows as
        // 25.0), and the second shows cMethod.a_CapacityText of the raw value.
        Double a_Capacity =Double.parseDouble(a_Row.get("Capacity").toString());
        c_TextView lblCapacity =findViewById(R.id.lbtCapacity);
        lblCapacity.a_setNumber(a_Capacity/1000);
        c_TextView lbtCapacity2 =findViewById(R.id.lbtCapacity2);
        lbtCapacity2.a_setText(" ظرفیت: "+cMethod.a_CapacityText(a_Capacity));
        c_TextView lbtcDes =findViewById(R.id.lbtcDes);
        lbtcDes.a_setText(" محصولات: "+a_Row.get("cuProducts"));
        c_TextView lbtcAddress =findViewById(R.id.lbtcAddress);
        lbtcAddress.a_setText(" کارخانه: "+a_Row.get("cAddress"));
        c_TextView lblcTel =findViewById(R.id.lbtcTel);
        lblcTel.a_setText(a_Row.get("cTell"));
        c_TextView lbtcFax =findViewById(R.id.lbtcFax);
        lbtcFax.a_setText(a_Row.get("cFax"));
        // Empty optional fields hide their views: for address2 only the value view, and for tel2
        // and fax2 both the value view and its caption.
        if (a_Row.get("cAddress2").equals("")){
            findViewById(R.id.lbtcAddress2).setVisibility(View.GONE);
        }else {
            c_TextView lbtcAddress2 =findViewById(R.id.lbtcAddress2);
            lbtcAddress2.a_setText(" دفتر مرکزی: "+a_Row.get("cAddress2"));
        }
        if (a_Row.get("cTell2").equals("")){
            findViewById(R.id.lbtcTel2).setVisibility(View.GONE);
            findViewById(R.id.lblcTel2).setVisibility(View.GONE);
        }else {
            c_TextView lbtcTel2 =findViewById(R.id.lbtcTel2);
            lbtcTel2.a_setText(a_Row.get("cTell2"));
        }
        if (a_Row.get("cFax2").equals("")){
            findViewById(R.id.lbtcFax2).setVisibility(View.GONE);
            findViewById(R.id.lblcFax2).setVisibility(View.GONE);
        }else {
            c_TextView lbtcFax2 =findViewById(R.id.lbtcFax2);
            lbtcFax2.a_setText(a_Row.get("cFax2"));
        }

        LinearLayout imgIsOzv =findViewById(R.id.imgIsOzv);
        // The membership panel is made visible only when IsOzvBit is present and equals 1; the
        // cast needs an Integer. Otherwise the layout's default visibility is kept.
        if (a_Row.get("IsOzvBit")!=null){
            if  ( (int)a_Row.get("IsOzvBit")==1 ){imgIsOzv.setVisibility(View.VISIBLE);  }
        }
        c_Switch schGetNotif =findViewById(R.id.schGetNotif);
        // The stored preference is set before the listener is attached, so setting the initial
        // value does not write it back. Later toggles save the new state under this company's Id.
        schGetNotif.a_setValue(cCompany.a_getCuGetNotif(a_Context,a_Row.get("Id").toString()));
        schGetNotif.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                cCompany.a_UpdateCuGetNotif(compoundButton.getContext(),a_Row.get("Id").toString(),b);
            }
        });
        c_TextView lbtcWeb =findViewById(R.id.lbtcWeb);
        // The website is kept in the view's tag, which the click handler reads; an empty website
        // hides the view, so it cannot be tapped.
        if (!a_Row.get("cWebsite").equals("")){
            lbtcWeb.setVisibility(View.VISIBLE);
            lbtcWeb.a_setText(" وب سایت: "+a_Row.get("cWebsite"));
            lbtcWeb.setTag(a_Row.get("cWebsite"));
        }else{
            lbtcWeb.setVisibility(View.GONE);
        }
        lbtcWeb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final c_TextView lbtcWeb=(c_TextView)v;
                String a_URL  =lbtcWeb.getTag().toString();
                // Opens the in-app web view with the website as URL and the company name as title.
                Intent a_Intent = new Intent(v.getContext(), cWebView_act.class);
                a_Intent.putExtra("a_URL",a_URL);
                a_Intent.putExtra("a_Title",a_Row.get("cuName").toString());
                v.getContext().startActivity(a_Intent);
            }
        });

        ImageView imgLogo = findViewById(R.id.imgLogo);
        // The logo URL is the web API base with every "/api" removed, followed by fPath. An empty
        // fPath leaves the logo invisible but still taking space.
        if (!a_Row.get("fPath").equals("")){
            imgLogo.setVisibility(View.VISIBLE);
            // Set Image
            c_Image.a_getImageFromURL(imgLogo,c_PublicVariables.a_WebAPI_URL.replace("/api","")+a_Row.get("fPath"));
            ((RelativeLayout) findViewById(R.id.imgData)).setVisibility(View.GONE);
        }else{
            imgLogo.setVisibility(View.INVISIBLE);
        }
        ((RelativeLayout) findViewById(R.id.imgData)).setVisibility(View.VISIBLE);
        // All twelve panels are hidden first, so afterwards only those whose field matches below
        // are visible.
        findViewById(R.id.pnlKore).setVisibility(View.GONE);
        findViewById(R.id.pnlKore_c).setVisibility(View.GONE);
        findViewById(R.id.pnlGondole).setVisibility(View.GONE);
        findViewById(R.id.pnlGondole_c).setVisibility(View.GONE);
        findViewById(R.id.pnlKons).setVisibility(View.GONE);
        findViewById(R.id.pnlKons_c).setVisibility(View.GONE);
        findViewById(R.id.pnlEhya).setVisibility(View.GONE);
        findViewById(R.id.pnlEhya_c).setVisibility(View.GONE);
        findViewById(R.id.pnlZob).setVisibility(View.GONE);
        findViewById(R.id.pnlZob_c).setVisibility(View.GONE);
        findViewById(R.id.pnlNavard).setVisibility(View.GONE);
        findViewById(R.id.pnlNavard_c).setVisibility(View.GONE);

        // Each base field shows its plain panel only when it equals "45", and each P field shows
        // its _c panel only when it equals "46". For example, Kore "45" with KoreP "0" shows only
        // pnlKore.
        if    (a_Row.get("Kore").toString().equals("45"))  {  findViewById(R.id.pnlKore).setVisibility(View.VISIBLE);  }
        if    (a_Row.get("KoreP").toString().equals("46")) {  findViewById(R.id.pnlKore_c).setVisibility(View.VISIBLE);  }

        if    (a_Row.get("Gondole").toString().equals("45"))  {  findViewById(R.id.pnlGondole).setVisibility(View.VISIBLE);  }
        if    (a_Row.get("GondoleP").toString().equals("46")) {  findViewById(R.id.pnlGondole_c).setVisibility(View.VISIBLE);  }

        if    (a_Row.get("Kons").toString().equals("45"))  {  findViewById(R.id.pnlKons).setVisibility(View.VISIBLE);  }
        if    (a_Row.get("KonsP").toString().equals("46")) {  findViewById(R.id.pnlKons_c).setVisibility(View.VISIBLE);  }

        if    (a_Row.get("Ehya").toString().equals("45"))  {  findViewById(R.id.pnlEhya).setVisibility(View.VISIBLE);  }
        if    (a_Row.get("EhyaP").toString().equals("46")) {  findViewById(R.id.pnlEhya_c).setVisibility(View.VISIBLE);  }

        if    (a_Row.get("Zob").toString().equals("45"))  {  findViewById(R.id.pnlZob).setVisibility(View.VISIBLE);  }
        if    (a_Row.get("ZobP").toString().equals("46")) {  findViewById(R.id.pnlZob_c).setVisibility(View.VISIBLE);  }

        if    (a_Row.get("Navard").toString().equals("45"))  {  findViewById(R.id.pnlNavard).setVisibility(View.VISIBLE);  }
        if    (a_Row.get("NavardP").toString().equals("46")) {  findViewById(R.id.pnlNavard_c).setVisibility(View.VISIBLE);  }

    }




}
