/*
 * Static helpers that keep no state of their own. One group reads the company list from the web
 * API and rewrites local company storage. Another checks the global login token before an action
 * and shows the login dialog when it is empty. The rest are pure converters: they copy detail-form
 * values into row maps, format capacity numbers with a scale suffix, map a region id to theme
 * resources, and translate an integer target index into a type band and into server-side region or
 * company ids. a_getTargetType splits the index into 0, 1–6, 7–37 and everything above;
 * a_getTargetRegionId only answers for 7–37, while a_getTargetCompanyId covers 1 to 296.
 */
package com.lanvarel.ispaapp.ui.ActivityList;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.lanvarel.aradlibrary.Public.c_Alert;
import com.lanvarel.aradlibrary.Public.c_ArrayUtil;
import com.lanvarel.aradlibrary.Public.c_String;
import com.lanvarel.aradlibrary.Public.c_WebService;
import com.lanvarel.aradlibrary.Variables.c_PublicVariables;
import com.lanvarel.ispaapp.Entity.cCompany;
import com.lanvarel.ispaapp.Entity.cSetting;
import com.lanvarel.ispaapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds only public static methods and no fields, so each call stands alone; the only shared state
 * it touches is c_PublicVariables and the storage behind cCompany and cSetting.
 */
public class cMethod {

    /**
     * Fetches the company list and, when it has rows, replaces local storage with them. Non-empty
     * a_HasNotif ids are then marked for notifications. Only building the request is inside the
     * try, so this catch handles only failures while the request is created.
     */
    public static void a_tCompany_Insert(final Context a_Context, final String a_HasNotif) {
        try {
            // The instance is never stored in a variable, so all work on the response happens in
            // the overridden PostExecute. Every filter in the query string is sent as the literal
            // text null rather than being left out.
            new c_WebService(a_Context, true, c_PublicVariables.a_WebAPI_URL,
                    "/IspaCompanyList?tMDId61_Region=null&tDataComboId1=null&cuName=null&Id=null", "",
                    c_WebService.e_typMethod.GET_METHOD) {
                // Called with a_Result filled by the base class; both a_Context and a_HasNotif are
                // final so that this anonymous subclass can read them later.
                @Override
                public void PostExecute() {
                    // The base-class handling runs first, before any of the local work below.
                    super.PostExecute();
                    // A literal "null" response ends the callback early, so neither the table, the
                    // notification flags nor the toast are touched in that case.
                    if (a_Result.equals("null"))
                        return;
                    // Turns the JSON text into one map per company; each map is later handed whole
                    // to cCompany.a_Insert, so the keys the server sends are the keys that get
                    // stored.
                    List<HashMap<String, Object>> a_List = c_ArrayUtil.a_cnvJString2List(a_Result, false, true);
                    // Clearing is gated on at least one parsed row; with zero rows the existing
                    // companies stay and only an error line is logged.
                    if (a_List.size() > 0) {
                        cCompany.a_delCompany(a_Context, "");
                        // Inserts run one by one in the order of the parsed list, right after the
                        // clear, so the table ends up holding exactly this response's rows.
                        for (int a_i = 0; a_i < a_List.size(); a_i++) {
                            HashMap<String, Object> a_Item = a_List.get(a_i);
                            cCompany.a_Insert(a_Context, a_Item);
                        }
                    } else {
                        // Tagged log only; execution goes on to the notification step and the
                        // toast, so the user still sees the update message.
                        Log.e("Arad_Error...", "cMethod_a_tCompany_Insert_NoData..");
                    }
                    // Runs after both branches, so the saved notification ids are applied again
                    // even when no rows came back and the old rows were kept.
                    if (!a_HasNotif.equals(""))
                        cCompany.a_UpdateCuGetNotif(a_Context, a_HasNotif, true);
                    // Shown for every response that is not the literal "null", including the
                    // empty-list case logged above.
                    c_Alert.a_ShowToast(a_Context, "اطلاعات شرکت ها بروز گردید", false);
                }
            };
        } catch (Exception e) {
            // The exception is dropped after logging, so a caller gets no signal that the request
            // was never created.
            Log.e("Arad_Error", "cMethod_a_tCompany_Insert");
        }
    }

    /**
     * The notification company ids are read before the company table is cleared, then handed to
     * the insert so they can be applied again once the rows exist. The table is cleared only when
     * the response brings rows, so a "null" or empty response keeps the stored companies.
     */
    public static void a_UpdateCompany(final Context a_Context) {
        // Must run before a_tCompany_Insert, because the insert may clear the rows these ids are
        // read from.
        String a_HasNotif = cSetting.a_getNotifCompanyIds(a_Context);
        a_tCompany_Insert(a_Context, a_HasNotif);
    }

    /**
     * An empty token counts as logged out. The login dialog is shown with the caller's next-form
     * type, name and theme, and false tells the caller not to continue. Any non-empty token
     * returns true with no further check.
     */
    public static boolean a_CheckLogin(final Context a_Context, final Activity a_Activity, final int a_NextFormType,
                                       final String a_NextFormName, final int a_ThemeType) {
        // Compared with equals, so a_Token must never be null here; only an exactly empty string
        // means no login.
        if (c_PublicVariables.a_Token.equals("")) {
            // The dialog gets the caller's next-form details, so whatever runs after login is
            // decided by the dialog and not by the caller that got false.
            new cLogin_dlg(a_Context, a_Activity, a_NextFormType, a_NextFormName, a_ThemeType).show();
            return false;
        } else
            return true;
    }

    /**
     * Builds a new list of the input rows that carry detail forms, copying chosen detail values
     * onto each row under new keys. a_DetailFieldArray and a_NewField are parallel arrays:
     * position i pairs a detail id with the key name it is written under. Rows are changed in
     * place, so the caller's original maps also gain the new keys.
     */
    public static List<HashMap<String, Object>> a_AddDetailField(List<HashMap<String, Object>> a_List,
                                                                 int[] a_DetailFieldArray,
                                                                 String[] a_NewField) {
        // Only rows that pass the check below are added, so the result can be shorter than a_List.
        List<HashMap<String, Object>> a_cProductDetail_List = new ArrayList<HashMap<String, Object>>();
        for (HashMap<String, Object> a_icProductDetial : a_List) {
            // A row whose DetailedForm prints as an empty string is left out of the result
            // entirely. Any other value is used directly as a list of maps by the cast below.
            if (!a_icProductDetial.get("DetailedForm").toString().equals("")) {
                // Unchecked cast; the value must really be a List of HashMap, or iteration fails
                // with ClassCastException.
                List<HashMap<String, Object>> a_DetailFormListFromJson = (List<HashMap<String, Object>>) a_icProductDetial.get("DetailedForm");
                for (HashMap<String, Object> a_DetailForm : a_DetailFormListFromJson) {
                    // Each detail entry is tested against every requested id, so one entry can
                    // fill more than one new field if an id is repeated in the array.
                    for (int a_Index = 0; a_Index < a_DetailFieldArray.length; a_Index++) {
                        // equals is given an autoboxed Integer, so this only matches when
                        // tODataDetailId is stored as an Integer with the same value; a Long or
                        // Double with the same number does not match.
                        if (a_DetailForm.get("tODataDetailId").equals(a_DetailFieldArray[a_Index])) {
                            // Example: with a_DetailFieldArray {5, 9} and a_NewField {"Cap",
                            // "Year"}, an entry with tODataDetailId 9 writes its cddValue_txt
                            // under "Year". If two entries share an id, the later one overwrites
                            // the earlier.
                            a_icProductDetial.put(a_NewField[a_Index], a_DetailForm.get("cddValue_txt"));
                            // The label goes under the same key plus "_label", so for the example
                            // above the row also gets "Year_label" set to that entry's oddLabel.
                            a_icProductDetial.put(a_NewField[a_Index] + "_label", a_DetailForm.get("oddLabel"));
                        }
                    }

                }
                // Added once per row after all its detail entries are handled, even when none of
                // them matched a requested id.
                a_cProductDetail_List.add(a_icProductDetial);
            }
        }
        // The returned maps are the same objects as in a_List, not copies.
        return a_cProductDetail_List;
    }

    /**
     * Shortcut that always asks for the long suffix.
     */
    public static String a_CapacityText(Object a_Number) {
        return a_CapacityText(a_Number, false);
    }

    /**
     * Scales a capacity number down to millions or thousands and adds a matching unit suffix;
     * a_Short chooses the abbreviated suffix. The value is read through toString and parsed as a
     * double, so a String or any Number works, but text that is not numeric throws
     * NumberFormatException.
     */
    public static String a_CapacityText(Object a_Number, boolean a_Short) {
        // Null or empty input returns an empty string and never reaches the parsing below.
        if (a_Number != null && !a_Number.toString().equals("")) {
            // Values above 999999 are shown in millions: 2500000 is divided by 1000000 and
            // formatted from 2.5, then the suffix is added.
            if (Double.parseDouble(a_Number.toString()) > 999999) {
                String Res = " م تن ";
                // The short suffix is the default and the long one replaces it when a_Short is
                // false; the same pattern repeats in the thousands branch.
                if (!a_Short)
                    Res = " میلیون تن ";
                // The number is parsed again here rather than reusing the comparison result; both
                // parses read the same text.
                return c_String.a_setNumberFormat((Double.parseDouble(a_Number.toString()) / 1000000)) + Res;
            } else if (Double.parseDouble(a_Number.toString()) > 999) {
                String Res = " هـ تن ";
                if (!a_Short)
                    Res = " هزار تن ";
                // Example: 1500 is divided by 1000 and formatted from 1.5, then the thousands
                // suffix is added.
                return c_String.a_setNumberFormat((Double.parseDouble(a_Number.toString()) / 1000)) + Res;
            } else {
                // Values of 999 or less, including zero and negatives, are formatted from the
                // original object and get no suffix.
                return c_String.a_setNumberFormat(a_Number);
            }
        }
        return "";
    }

    /**
     * Maps a region id string to three resource ids for background, icon and text color, returned
     * in a map under the keys a_BackResId, a_IconResId and a_TextColorResId. Matching is exact
     * string comparison, so "08" or " 8" fall to the default, and a null argument throws
     * NullPointerException from the string switch.
     */
    public static HashMap<String, Object> a_getODataTheme(String a_TMDId61_Region) {
        HashMap<String, Object> a_Result = new HashMap<>();
        // Only the background gets a starting value; icon and text color have none, so Java's
        // definite-assignment rule requires every case, including default, to set both before the
        // puts below.
        int a_BackResId = R.drawable.drw_menushape0_gold, a_IconResId, a_TextColorResId;
        switch (a_TMDId61_Region) {
            case "8":
                a_BackResId = R.drawable.drw_menushape0;
                a_IconResId = R.drawable.ic_factory2;
                a_TextColorResId = R.color.btnred;
                break;
            case "13":
                a_BackResId = R.drawable.drw_menushape0_pink;
                a_IconResId = R.drawable.ic_qc;
                a_TextColorResId = R.color.c_pink;
                break;
            case "17":
                a_BackResId = R.drawable.drw_menushape0_pink;
                a_IconResId = R.drawable.ic_cert;
                a_TextColorResId = R.color.c_pink;
                break;
            case "18":
                a_BackResId = R.drawable.drw_menushape0_white;
                a_IconResId = R.drawable.ic_manager;
                a_TextColorResId = R.color.c_white;
                break;
            // No background is set here, so this case keeps the gold shape set at declaration
            // time.
            case "19":
                a_IconResId = R.drawable.ic_share;
                a_TextColorResId = R.color.c_gold2;
                break;
            // Same as the case above: icon and text color change, background stays the gold
            // default.
            case "27":
                a_IconResId = R.drawable.ic_power;
                a_TextColorResId = R.color.c_gold2;
                break;
            case "28":
                a_BackResId = R.drawable.drw_menushape0_blue;
                a_IconResId = R.drawable.ic_legal;
                a_TextColorResId = R.color.btnblue_light;
                break;
            case "30":
                a_BackResId = R.drawable.drw_menushape0_green;
                a_IconResId = R.drawable.ic_persons;
                a_TextColorResId = R.color.c_green;
                break;
            case "33":
                a_BackResId = R.drawable.drw_menushape0_green1;
                a_IconResId = R.drawable.ic_gondole;
                a_TextColorResId = R.color.btngreen;
                break;
            case "34":
                a_BackResId = R.drawable.drw_menushape0_yellow;
                a_IconResId = R.drawable.ic_fire;
                a_TextColorResId = R.color.c_yellow;
                break;
            case "35":
                a_BackResId = R.drawable.drw_menushape0;
                a_IconResId = R.drawable.ic_cast;
                a_TextColorResId = R.color.btnred;
                break;
            case "36":
                a_BackResId = R.drawable.drw_menushape0_bluedark;
                a_IconResId = R.drawable.ic_roll;
                a_TextColorResId = R.color.btnblue;
                break;
            case "37":
                a_BackResId = R.drawable.drw_menushape0_gray;
                a_IconResId = R.drawable.ic_mine;
                a_TextColorResId = R.color.gray_l;
                break;
            case "38":
                a_BackResId = R.drawable.drw_menushape0_blue;
                a_IconResId = R.drawable.ic_doc;
                a_TextColorResId = R.color.btnblue_light;
                break;
            case "47":
                a_BackResId = R.drawable.drw_menushape0_white;
                a_IconResId = R.drawable.ic_light;
                a_TextColorResId = R.color.c_white;
                break;
            case "65":
                a_BackResId = R.drawable.drw_menushape0_orange;
                a_IconResId = R.drawable.ic_chilan_c;
                a_TextColorResId = R.color.c_o2;
                break;
            default:
                // unknown ids use a plain color as background
                a_IconResId = R.drawable.ic_atlas_c;
                // Unlike every other branch, this background is a color resource, so whoever reads
                // a_BackResId has to accept either a drawable or a color id.
                a_BackResId = R.color.btnblue;
                a_TextColorResId = R.color.c_white;
                break;
        }
        // The ints are autoboxed as Integer values inside the Object map; readers must cast them
        // back.
        a_Result.put("a_BackResId", a_BackResId);
        a_Result.put("a_IconResId", a_IconResId);
        a_Result.put("a_TextColorResId", a_TextColorResId);
        // A new map is built on every call, so callers can change it without affecting later
        // calls.
        return a_Result;
    }

    /**
     * Translates a target index to a region id string. Only indexes 7 to 37 have entries, the same
     * band a_getTargetType reports as type 2; any other index returns "0".
     */
    public static String a_getTargetRegionId(int a_TargetIndex) {
        // A direct lookup table with no arithmetic between index and id, so every pair has to be
        // edited by hand.
        switch (a_TargetIndex) {
            case 7:
                return "2031";
            case 8:
                return "2058";
            case 9:
                return "2036";
            case 10:
                return "2040";
            case 11:
                return "2050";
            case 12:
                return "2046";
            case 13:
                return "2055";
            case 14:
                return "2035";
            case 15:
                return "2042";
            case 16:
                return "2054";
            case 17:
                return "2032";
            case 18:
                return "2045";
            case 19:
                return "2057";
            case 20:
                return "2047";
            case 21:
                return "2049";
            case 22:
                return "2053";
            case 23:
                return "2033";
            case 24:
                return "2041";
            case 25:
                return "2052";
            case 26:
                return "2030";
            case 27:
                return "2028";
            case 28:
                return "2029";
            case 29:
                return "2034";
            case 30:
                return "2044";
            case 31:
                return "2056";
            case 32:
                return "2048";
            case 33:
                return "2043";
            case 34:
                return "2037";
            case 35:
                return "2038";
            case 36:
                return "2039";
            case 37:
                return "2051";
            // "0" is returned for any index outside 7–37, so callers cannot tell a missing entry
            // apart from an index outside the band by this value.
            default:
                return "0";
        }
    }

    /**
     * Translates a target index to a company id string with a hand-written table covering 1 to
     * 296. Indexes 44, 55, 63, 111, 159 and 244 have no case, so they fall through to "0" like
     * unknown indexes. The table also has entries for 7–37, the band that a_getTargetRegionId
     * handles, so the same index can give both a region id and a company id.
     */
    public static String a_getTargetCompanyId(int a_TargetIndex) {
        // Each case returns at once, so there is no fall-through between cases.
        switch (a_TargetIndex) {
            case 1:
                return "20851";
            case 2:
                return "20852";
            case 3:
                return "21001";
            case 4:
                return "20873";
            case 5:
                return "21126";
            case 6:
                return "20865";
            case 7:
                return "20868";
            case 8:
                return "20993";
            case 9:
                return "20917";
            case 10:
                return "20953";
            case 11:
                return "20938";
            case 12:
                return "21038";
            case 13:
                return "20983";
            case 14:
                return "21004";
            case 15:
                return "20996";
            case 16:
                return "20982";
            case 17:
                return "20978";
            case 18:
                return "20940";
            case 19:
                return "20902";
            case 20:
                return "20850";
            case 21:
                return "21017";
            case 22:
                return "20870";
            case 23:
                return "21106";
            case 24:
                return "21104";
            case 25:
                return "21053";
            case 26:
                return "21124";
            case 27:
                return "21011";
            case 28:
                return "21026";
            case 29:
                return "20862";
            case 30:
                return "20921";
            case 31:
                return "21085";
            case 32:
                return "20979";
            case 33:
                return "20857";
            case 34:
                return "20858";
            case 35:
                return "20867";
            case 36:
                return "20875";
            case 37:
                return "20885";
            case 38:
                return "20908";
            case 39:
                return "21086";
            case 40:
                return "21054";
            case 41:
                return "20957";
            case 42:
                return "20977";
            case 43:
                return "21129";
            case 45:
                return "21043";
            case 46:
                return "20915";
            case 47:
                return "20914";
            case 48:
                return "20930";
            case 49:
                return "21007";
            case 50:
                return "20995";
            case 51:
                return "21015";
            case 52:
                return "20948";
            case 53:
                return "21119";
            case 54:
                return "21109";
            case 56:
                return "21013";
            case 57:
                return "20919";
            case 58:
                return "21100";
            case 59:
                return "21105";
            case 60:
                return "21068";
            case 61:
                return "21090";
            case 62:
                return "20987";
            case 64:
                return "20894";
            case 65:
                return "21133";
            case 66:
                return "21025";
            case 67:
                return "21002";
            case 68:
                return "20951";
            case 69:
                return "20854";
            case 70:
                return "21003";
            case 71:
                return "20882";
            case 72:
                return "21057";
            case 73:
                return "20990";
            case 74:
                return "20903";
            case 75:
                return "21112";
            case 76:
                return "20945";
            case 77:
                return "20965";
            case 78:
                return "21135";
            case 79:
                return "21028";
            case 80:
                return "20853";
            case 81:
                return "20991";
            case 82:
                return "20937";
            case 83:
                return "21027";
            case 84:
                return "21018";
            case 85:
                return "20892";
            case 86:
                return "20896";
            case 87:
                return "21042";
            case 88:
                return "20942";
            case 89:
                return "21151";
            case 90:
                return "21102";
            case 91:
                return "21066";
            case 92:
                return "20899";
            case 93:
                return "21101";
            case 94:
                return "20912";
            case 95:
                return "21034";
            case 96:
                return "21060";
            case 97:
                return "21075";
            case 98:
                return "20895";
            case 99:
                return "20910";
            case 100:
                return "20952";
            case 101:
                return "21023";
            case 102:
                return "21059";
            case 103:
                return "20891";
            case 104:
                return "21033";
            case 105:
                return "20907";
            case 106:
                return "21144";
            case 107:
                return "21088";
            case 108:
                return "20976";
            case 109:
                return "20878";
            case 110:
                return "20889";
            case 112:
                return "21130";
            case 113:
                return "20949";
            case 114:
                return "21087";
            case 115:
                return "20932";
            case 116:
                return "20933";
            case 117:
                return "20888";
            case 118:
                return "21045";
            case 119:
                return "20860";
            case 120:
                return "21131";
            case 121:
                return "20893";
            case 122:
                return "20959";
            case 123:
                return "20900";
            case 124:
                return "21056";
            case 125:
                return "21127";
            case 126:
                return "20913";
            case 127:
                return "20943";
            case 128:
                return "20972";
            case 129:
                return "20946";
            case 130:
                return "20861";
            case 131:
                return "21016";
            case 132:
                return "20877";
            case 133:
                return "20967";
            case 134:
                return "21005";
            case 135:
                return "20999";
            case 136:
                return "20856";
            case 137:
                return "21084";
            case 138:
                return "20975";
            case 139:
                return "20906";
            case 140:
                return "21037";
            case 141:
                return "20963";
            case 142:
                return "21032";
            case 143:
                return "20988";
            case 144:
                return "20985";
            case 145:
                return "21125";
            case 146:
                return "21044";
            case 147:
                return "20869";
            case 148:
                return "20927";
            case 149:
                return "20928";
            case 150:
                return "21113";
            case 151:
                return "20916";
            case 152:
                return "21121";
            case 153:
                return "21128";
            case 154:
                return "20881";
            case 155:
                return "21052";
            case 156:
                return "20964";
            case 157:
                return "20898";
            case 158:
                return "20994";
            case 160:
                return "20874";
            case 161:
                return "20989";
            case 162:
                return "21058";
            case 163:
                return "21006";
            case 164:
                return "20974";
            case 165:
                return "21055";
            case 166:
                return "20904";
            case 167:
                return "21103";
            case 168:
                return "21077";
            case 169:
                return "20950";
            case 170:
                return "21008";
            case 171:
                return "20880";
            case 172:
                return "21048";
            case 173:
                return "21120";
            case 174:
                return "21067";
            case 175:
                return "21020";
            case 176:
                return "21137";
            case 177:
                return "21136";
            case 178:
                return "21138";
            case 179:
                return "21139";
            case 180:
                return "20871";
            case 181:
                return "20859";
            case 182:
                return "20890";
            case 183:
                return "21019";
            case 184:
                return "21080";
            case 185:
                return "21116";
            case 186:
                return "20929";
            case 187:
                return "20941";
            case 188:
                return "21071";
            case 189:
                return "21110";
            case 190:
                return "21076";
            case 191:
                return "21074";
            case 192:
                return "20962";
            case 193:
                return "21114";
            case 194:
                return "20936";
            case 195:
                return "20866";
            case 196:
                return "20984";
            case 197:
                return "21095";
            case 198:
                return "21096";
            case 199:
                return "21089";
            case 200:
                return "21098";
            case 201:
                return "20956";
            case 202:
                return "20901";
            case 203:
                return "21122";
            case 204:
                return "20960";
            case 205:
                return "20954";
            case 206:
                return "21065";
            case 207:
                return "20970";
            case 208:
                return "20958";
            case 209:
                return "21049";
            case 210:
                return "21031";
            case 211:
                return "21047";
            case 212:
                return "20863";
            case 213:
                return "21078";
            case 214:
                return "20980";
            case 215:
                return "21083";
            case 216:
                return "21046";
            case 217:
                return "20886";
            case 218:
                return "20973";
            case 219:
                return "20939";
            case 220:
                return "20872";
            case 221:
                return "21030";
            case 222:
                return "21069";
            case 223:
                return "21140";
            case 224:
                return "21142";
            case 225:
                return "20883";
            case 226:
                return "21051";
            case 227:
                return "21012";
            case 228:
                return "20986";
            case 229:
                return "21070";
            case 230:
                return "21029";
            case 231:
                return "20955";
            case 232:
                return "21022";
            case 233:
                return "21143";
            case 234:
                return "21079";
            case 235:
                return "21021";
            case 236:
                return "21062";
            case 237:
                return "21050";
            case 238:
                return "20966";
            case 239:
                return "20981";
            case 240:
                return "21000";
            case 241:
                return "20931";
            case 242:
                return "21093";
            case 243:
                return "20879";
            case 245:
                return "21041";
            case 246:
                return "21082";
            case 247:
                return "21064";
            case 248:
                return "21072";
            case 249:
                return "21024";
            case 250:
                return "20926";
            case 251:
                return "20918";
            case 252:
                return "20934";
            case 253:
                return "20905";
            case 254:
                return "21117";
            case 255:
                return "21107";
            case 256:
                return "20992";
            case 257:
                return "21118";
            case 258:
                return "21145";
            case 259:
                return "20876";
            case 260:
                return "21094";
            case 261:
                return "20968";
            case 262:
                return "20971";
            case 263:
                return "21115";
            case 264:
                return "20864";
            case 265:
                return "21123";
            case 266:
                return "20997";
            case 267:
                return "21092";
            case 268:
                return "21097";
            case 269:
                return "20969";
            case 270:
                return "20911";
            case 271:
                return "21061";
            case 272:
                return "21063";
            case 273:
                return "20947";
            case 274:
                return "21148";
            case 275:
                return "21149";
            case 276:
                return "21146";
            case 277:
                return "21147";
            case 278:
                return "20887";
            case 279:
                return "21039";
            case 280:
                return "21150";
            case 281:
                return "20925";
            case 282:
                return "21035";
            case 283:
                return "21009";
            case 284:
                return "20944";
            case 285:
                return "20923";
            case 286:
                return "21081";
            case 287:
                return "20855";
            case 288:
                return "21010";
            case 289:
                return "21111";
            case 290:
                return "21036";
            case 291:
                return "20884";
            case 292:
                return "20924";
            case 293:
                return "20998";
            case 294:
                return "20920";
            case 295:
                return "20935";
            case 296:
                return "21099";
            // Index 0 is listed with default, so 0, the gaps above and anything past 296 all
            // return "0".
            case 0:
            default:
                return "0";
        }
    }

    /**
     * Puts a target index into one of four bands by range checks alone, without looking at the
     * lookup tables.
     */
    public static int a_getTargetType(int a_TargetIndex) {
        // 0 has its own band, matching the "0" that both lookup tables return for it.
        if (a_TargetIndex == 0) {
            return 0;
        } else if (a_TargetIndex >= 1 && a_TargetIndex <= 6) {
            return 1;
        } else if (a_TargetIndex >= 7 && a_TargetIndex <= 37) {
            return 2;
        } else {
            return 3;
        }
    }

}
