package com.lanvarel.aradlibrary.Public;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers for lists of rows in which each row is a HashMap keyed by column name, as built from a
 * JSON array by a_cnvJArray2List.
 */
public class c_ArrayUtil {

    //--- بخش متدهای سراسری ---

    public static int a_getKeyValueIndex(List<HashMap<String, Object>> rowList, String keyName,
                                         String keyValue) {
        // Returns the index of the first row whose keyName value equals keyValue, or -1. The
        // comparison uses equals on the stored object, so an Integer 5 does not match "5". Every
        // row scanned must contain keyName.
        int n = 0;
        for (HashMap hm : rowList) {
            if (hm.get(keyName).equals(keyValue))
                return n;
            else
                n += 1;
        }
        return -1;
    }

    /**
     * حذف سطرهایی از لیست اختصاصی که مقدار کلید آنها برابر مقدار داده شده است
     *
     * @param rowList  ورودی - لیست اختصاصی که باید بررسی شود
     * @param keyName  ورودی - نام کلید
     * @param keyValue ورودی - مقدار کلید
     */
    public static void a_lstRemoveKeyValue(List<HashMap<String, Object>> rowList, String keyName, String keyValue) {

        // Any exception is caught and printed. Removal happens only after a complete scan, so an
        // exception during the scan leaves the list unchanged.
        try {

            // Matches are collected first and removed afterwards, because removing inside the
            // for-each would throw ConcurrentModificationException.
            List<HashMap<String, Object>> itemsToRemove = new ArrayList<HashMap<String, Object>>();

            for (HashMap hm : rowList) {
                // Compares text forms, so a numeric value 5 matches keyValue "5".
                if (hm.get(keyName).toString().equals(keyValue)) {
                    itemsToRemove.add(hm);
                }
            }

            rowList.removeAll(itemsToRemove);


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * مرتب سازی اطلاعات جدول
     *
     * @param itemList ورودی - لیست اختصاصی برای مرتب سازی
     * @param keyName  ورودی - کلیدی که برای مرتب سازی باید استفاده شود
     * @param keyType  ورودی - نوع مقدار کلید
     * @param sortType ورودی - نوع ترتیب مرتب سازی
     * @return خروجی - لیست اختصاصی مرتب شده
     */
    public static List<HashMap<String, Object>> a_ListSort(List<HashMap<String, Object>> itemList, String keyName, e_KeyType keyType, e_SortType sortType) {
        // Sorts in place and returns the same list object, so a shared list is reordered for every
        // holder. Collections.sort is stable, and equal keys keep their order.
        Collections.sort(itemList, new a_HashMapCompare(keyName, keyType, sortType));
        return itemList;
    }

    /**
     * The type E key type.
     */
    public enum e_KeyType {
        /**
         * A text e key type.
         */
        a_Text,
        /**
         * A number e key type.
         */
        a_Number,
        /**
         * A date e key type.
         */
        a_Date
    }

    /**
     * The type E sort type.
     */
    public enum e_SortType {
        /**
         * Ascending e sort type.
         */
        a_AZ,
        /**
         * Descending e sort type.
         */
        a_ZA
    }


    /**
     * A hash map compare.
     */
    public static class a_HashMapCompare implements Comparator<HashMap<String, Object>> {

        /**
         * The A key.
         */
        String a_Key = "";
        /**
         * The A key type.
         */
        e_KeyType a_KeyType;
        /**
         * The A type.
         */
        e_SortType a_SortType;

        /**
         * A hash map compare.
         *
         * @param pKey ورودی - نام کلید مورد نظر
         * @param pKeyType  ورودی - نوع مرتب سازی کلید
         * @param pSortType ورودی - نوع مرتب سازی
         */
        public a_HashMapCompare(String pKey, e_KeyType pKeyType, e_SortType pSortType) {
            a_Key = pKey;
            a_KeyType = pKeyType;
            a_SortType = pSortType;
        }

        /**
         * Compare int.
         *
         * @param o1 ورودی - سطر اول
         * @param o2 ورودی - سطر دوم
         * @return خروجی - نتیجه مقایسه
         */
        @Override
        public int compare(HashMap<String, Object> o1, HashMap<String, Object> o2) {

            String lstr;
            String rstr;
            int res = 0;

            // A row without the key counts as an empty value.
            lstr = o1.get(a_Key) != null ? o1.get(a_Key).toString() : "";
            rstr = o2.get(a_Key) != null ? o2.get(a_Key).toString() : "";
            switch (a_KeyType) {
                case a_Text:
                    res = lstr.compareTo(rstr);
                    break;
                case a_Number:
                    // Number keys compare by value, so "9" sorts before "10". Empty values count as 0.
                    res = Double.compare(lstr.equals("") ? 0 : Double.parseDouble(lstr), rstr.equals("") ? 0 : Double.parseDouble(rstr));
                    break;
                case a_Date:
                    // Dates compare as integers once slashes are removed: "1399/05/12" becomes
                    // 13990512. This orders correctly only for zero-padded yyyy/MM/dd values.
                    // Empty values count as 0 and sort first in ascending order.
                    int lint = (o1.get(a_Key) != null && !o1.get(a_Key).toString().equals("")) ? Integer.parseInt(o1.get(a_Key).toString().replace("/", "")) : 0;
                    int rint = (o2.get(a_Key) != null && !o2.get(a_Key).toString().equals("")) ? Integer.parseInt(o2.get(a_Key).toString().replace("/", "")) : 0;
                    res = lint - rint;
            }

            switch (a_SortType) {
                case a_AZ:
                    return res;
                default:
                    // Any sort type other than a_AZ reverses the comparison.
                    return (0 - res);
            }
        }
    }


    /**
     * a_cnvJString2HashMap متد تبدیل رشته جیسون به یک سطر در لیست اختصاصی
     *
     * @param pJString ورودی - رشته جیسون
     * @return خروجی - سطر در لیست اختصاصی
     */
    public static HashMap<String, Object> a_cnvJString2HashMap(String pJString) {
        // Parses a JSON array and returns only its first row. An empty array gives an empty map,
        // and invalid JSON gives null.
        try {
            JSONArray json_data = new JSONArray(pJString);
            List<HashMap<String, Object>> rowList = new ArrayList<HashMap<String, Object>>();
            HashMap<String, Object> mapItem = new HashMap<String, Object>();
            rowList = a_cnvJArray2List(json_data, false, false);
            if (rowList.size() > 0)
                mapItem = rowList.get(0);
            return mapItem;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * تبدیل متغیر جیسون به لیست اختصاصی
     *
     * @param pJString ورودی - رشته جیسون که باید به لیست اختصاصی تبدیل شود
     * @param pPn      ورودی - اگر صحیح باشد شماره سطر جهت مرتب سازی به لیست اضافه می شود
     * @param pShow    ورودی - اگر صحیح باشد کنترل نمایش سطر به لیست اضافه می شود
     * @return خروجی - لیست اختصاصی
     */
    public static List<HashMap<String, Object>> a_cnvJString2List(String pJString, boolean pPn, boolean pShow) {
        // Returns null on invalid JSON, but an empty list for an empty array.
        try {
            JSONArray json_data = new JSONArray(pJString);
            return a_cnvJArray2List(json_data, pPn, pShow);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * تبدیل متغیر جیسون به لیست اختصاصی (توسط تابع فوق استفاده می شود)
     *
     * @param pJArray ورودی - آرایه جیسونی که برای تبدیل به لیست اختصاصی استفاده می شود
     * @param pPn     ورودی - اگر صحیح باشد شماره سطر
     * @param pShow   ورودی - اگر صحیح باشد کنترل نمایش سطر
     * @return خروجی - لیست مرتب شده
     */
    public static List<HashMap<String, Object>> a_cnvJArray2List(JSONArray pJArray, boolean pPn, boolean pShow) {
        // If a JSONException occurs partway, the loop stops and returns the rows converted so far.
        // A key whose value fails to read is skipped, and the rest of its row is kept.
        List<HashMap<String, Object>> arrayList = new ArrayList<HashMap<String, Object>>();
        try {

            for (int i = 0; i < pJArray.length(); i++) {
                JSONObject json_data = pJArray.getJSONObject(i);
                Iterator<?> keys = json_data.keys();
                HashMap<String, Object> mapItem = new HashMap<String, Object>();

                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    try {
                        // JSON null, and any string whose lowercase form is "null", are stored as
                        // "".
                        Object value = (json_data.get(key).toString().toLowerCase().equals("null")) ? "" : json_data.get(key);
                        if (value instanceof JSONArray) {
                            List<HashMap<String, Object>> subArrayList = new ArrayList<HashMap<String, Object>>();
                            // Nested arrays are converted recursively with the same flags, so
                            // nested rows get their own RowN numbering from 1.
                            subArrayList = a_cnvJArray2List((JSONArray) value, pPn, pShow);
                            mapItem.put(key, subArrayList);
                        } else {
                            mapItem.put(key, value);
                        }
                    } catch (JSONException ex) {

                    }
                }
                // "show" always starts as false. RowN is 1-based, so the third object gets RowN 3.
                if (pShow)
                    mapItem.put("show", false);
                if (pPn)
                    mapItem.put("RowN", i + 1);

                arrayList.add(mapItem);
            }
        } catch (JSONException e) {

        }
        return arrayList;
    }

    /**
     * تبدیل یک لیست به یک آرایه جیسون
     *
     * @param pList ورودی - لیست اختصاصی د که باید تبدیل شود
     * @return خروجی - آرایه جیسون
     */
    public static JSONArray s_CnvLA2JA(Collection<Object> pList) {
        // JSONArray wraps each element, turning a row HashMap into a JSONObject.
        return new JSONArray(pList);
    }

    //---------------------------------------------------------------------
    //---------------        بخش لیست فیلتر کردن              -------------
    //---------------------------------------------------------------------

    /**
     * Filter a list based on key values
     *
     * @param arrayList : لیست اصلی که باید فیلتر شود
     * @param keyPrior  : کلید اصلی
     * @param keyPValue : مقدار کلید اصلی
     * @param keyOpt    : کلید دوم
     * @param keyOValue : مقدار کلید دوم
     * @return : لیست فیلتر شده
     */

    public static List<HashMap<String, Object>> a_ListFilter(List<HashMap<String, Object>> arrayList, String keyPrior, Object keyPValue, String keyOpt, Object keyOValue) {

        List<HashMap<String, Object>> lstResult = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> hsItem;
        Object tmp = "";
        for (int i = 0; i < arrayList.size(); i++) {
            hsItem = arrayList.get(i);
            // keyOpt "0" turns off the second key: tmp becomes "0" itself, so the second test
            // passes only when keyOValue is also "0".
            if (!keyOpt.equals("0"))
                tmp = hsItem.get(keyOpt);
            else
                tmp = keyOpt;
            // Both conditions must hold, and both compare text forms. Every row must contain
            // keyPrior, and, unless keyOpt is "0", a non-null keyOpt value.
            if (hsItem.get(keyPrior).toString().equals(keyPValue.toString()) && tmp.toString().equals(keyOValue.toString())) {
                lstResult.add(hsItem);
            }
        }
        return lstResult;
    }

    public static List<HashMap<String, Object>> a_ListFilter(List<HashMap<String, Object>> arrayList, String keyPrior, Object keyPValue) {
        // Passing "0","0" makes the second condition always true, leaving a single-key equality
        // filter.
        return a_ListFilter(arrayList, keyPrior, keyPValue, "0", "0");
    }

    /**
     * Filter a list with all keys statuse not empty
     *
     * @param arrayList   : لیست اصلی که باید فیلتر شود
     * @param keyPrior    : کلید اصلی
     * @return            : لیست فیلتر شده
     */

    public static List<HashMap<String, Object>> a_ListFilterNotEmpty(List<HashMap<String, Object>> arrayList, String keyPrior) {

        List<HashMap<String, Object>> lstResult = new ArrayList<HashMap<String, Object>>();
        for (HashMap<String, Object> hsItem : arrayList) {
            // Values converted from JSON null are stored as "", so those rows are dropped here
            // too.
            if (!hsItem.get(keyPrior).toString().equals("")) {
                lstResult.add(hsItem);
            }
        }
        return lstResult;
    }



    /**
     * Filter a list based contain key value
     *
     * @param arrayList : Main list that want to filter
     * @param keyPrior  : main key
     * @param keyPValue : key value
     * @return          : filtered list
     */

    public static List<HashMap<String, Object>> a_ListFilter_Contain(List<HashMap<String, Object>> arrayList, String keyPrior, Object keyPValue) {

        List<HashMap<String, Object>> lstResult = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> hsItem;
        for (int i = 0; i < arrayList.size(); i++) {
            hsItem = arrayList.get(i);
            // Case-sensitive substring match on text forms. An empty keyPValue matches every row.
            if (hsItem.get(keyPrior).toString().contains(keyPValue.toString()) ) {
                lstResult.add(hsItem);
            }
        }
        return lstResult;
    }


    /**
     * Filter a list based on key values with OR operator
     *
     * @param arrayList : main list that want to filter
     * @param keyPrior  : main key
     * @param keyPValue : main key value
     * @param keyOpt    : second key
     * @param keyOValue :sec key value
     * @return          :filtered list
     */

    public static List<HashMap<String, Object>> a_ListFilterOR_Contain(List<HashMap<String, Object>> arrayList, String keyPrior, Object keyPValue, String keyOpt, Object keyOValue) {

        List<HashMap<String, Object>> lstResult = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> hsItem;
        for (int i = 0; i < arrayList.size(); i++) {
            hsItem = arrayList.get(i);
            // A row without the key counts as non-matching for that key, not as an error.
            boolean k1 =  hsItem.containsKey(keyPrior)? hsItem.get(keyPrior).toString().contains(keyPValue.toString()):false;
            boolean k2 = hsItem.containsKey(keyOpt)?hsItem.get(keyOpt).toString().contains(keyOValue.toString()):false;


            if (k1 || k2) {
                lstResult.add(hsItem);
            }
        }
        return lstResult;
    }

    /**
     * Filter a list based on key values with OR operator of 3 fields
     *
     * @param arrayList : main list that want to filter
     * @param keyPrior  : main key
     * @param keyPValue : main key value
     * @param keyOpt    : second key
     * @param keyOValue :sec key value
     * @param keyOpt3   : third key
     * @param keyOValue3 :3rd key value
     * @return          :filtered list
     */

    public static List<HashMap<String, Object>> a_ListFilterOR3_Contain(List<HashMap<String, Object>> arrayList, String keyPrior, Object keyPValue, String keyOpt, Object keyOValue, String keyOpt3, Object keyOValue3) {

        List<HashMap<String, Object>> lstResult = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> hsItem;
        for (int i = 0; i < arrayList.size(); i++) {
            hsItem = arrayList.get(i);
            boolean k1 =  hsItem.containsKey(keyPrior)? hsItem.get(keyPrior).toString().contains(keyPValue.toString()):false;
            boolean k2 = hsItem.containsKey(keyOpt)?hsItem.get(keyOpt).toString().contains(keyOValue.toString()):false;
            boolean k3 = hsItem.containsKey(keyOpt3)?hsItem.get(keyOpt3).toString().contains(keyOValue3.toString()):false;


            if (k1 || k2 || k3) {
                lstResult.add(hsItem);
            }
        }
        return lstResult;
    }

    /**
     * Filter a list based on key values with OR operator
     *
     * @param arrayList : main list that want to filter
     * @param keyPrior  : main key
     * @param keyPValue : main key value
     * @param keyOpt    : second key
     * @param keyOValue :sec key value
     * @return          :filtered list
     */

    public static List<HashMap<String, Object>> a_ListFilterOR(List<HashMap<String, Object>> arrayList, String keyPrior, Object keyPValue, String keyOpt, Object keyOValue) {

        List<HashMap<String, Object>> lstResult = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> hsItem;
        Object tmp = "";
        for (int i = 0; i < arrayList.size(); i++) {
            hsItem = arrayList.get(i);
            if (!keyOpt.equals("0"))
                tmp = hsItem.get(keyOpt);
            else
                tmp = keyOpt;
            // OR of two equality tests. With keyOpt "0", tmp is "0", so a keyOValue of "0" makes
            // every row match.
            if (hsItem.get(keyPrior).toString().equals(keyPValue.toString()) || tmp.toString().equals(keyOValue.toString())) {
                lstResult.add(hsItem);
            }
        }
        return lstResult;
    }

    //---------------------------------------------------------------------
    //---------------    بخش تبدیل اطلاعات سطر به ستون          ----------
    //---------------------------------------------------------------------

    /**
     * Convert row to columns
     *
     * @param lst             : Main list for deal
     * @param aColKeys        : key arrays will became in vertical
     * @param aColKeyName     : key name row that must be  header name.must be one of  aColKeys members
     * @param aColColumnValue : values of key that must convert to vertical mode
     * @return arrangered list
     */

    public static List<HashMap<String, Object>> a_Row2Col(List<HashMap<String, Object>> lst, String aColKeys, String aColKeyName, String aColColumnValue)
    {

        // Pivots rows into columns. For example, {id:1,name:a,val:5}, {id:1,name:b,val:6},
        // {id:2,name:a,val:7}, with keys id, name and val, give {id:1,a:5,b:6} and {id:2,a:7}. An
        // empty list gives an empty list.
        List<HashMap<String, Object>> mList = new ArrayList<HashMap<String, Object>>();
        // The input list is sorted in place by aColKeys as text, which makes rows with equal keys
        // adjacent.
        mList = c_ArrayUtil.a_ListSort(lst, aColKeys, e_KeyType.a_Text, e_SortType.a_AZ);
        List<HashMap<String, Object>> nList = new ArrayList<HashMap<String, Object>>();
        // A fresh Object equals no row value, so the first row always opens a group.
        Object oldkey = new Object();
        HashMap<String, Object> hsE = new HashMap<String, Object>();
        for (int i = 0; i < mList.size(); i++) {
            HashMap<String, Object> hsI = mList.get(i);

            if (!oldkey.equals(hsI.get(aColKeys))) {
                // the first row opens the first group; any later key change closes the current group
                if (i == 0) {
                    hsE.put(aColKeys, hsI.get(aColKeys));
                    hsE.put(hsI.get(aColKeyName).toString(), hsI.get(aColColumnValue));
                } else {
                    nList.add(hsE);
                    hsE = new HashMap<String, Object>();
                    hsE.put(aColKeys, hsI.get(aColKeys));
                    hsE.put(hsI.get(aColKeyName).toString(), hsI.get(aColColumnValue));
                }
            } else {
                // A repeated header name within one group overwrites the earlier value.
                hsE.put(hsI.get(aColKeyName).toString(), hsI.get(aColColumnValue));
            }

            oldkey = hsI.get(aColKeys);
            // The last row closes the open group, because no later key change will.
            if (i == mList.size() - 1)
                nList.add(hsE);

        }
        return nList;
    }


    //---------------------------------------------------------------------
    //---------------    بخش تبدیل اطلاعات ردیف به رشته توصیفی       ----------
    //---------------------------------------------------------------------
    public static String a_Row2String(List<HashMap<String, Object>> itemList, String keyName) {

        // Joins the distinct values of keyName, sorted as text, with ", ". For example, values b,
        // a, b give "a, b". The input list is sorted in place.
        try {
            if (itemList.size() == 0)
                return "";

            List<HashMap<String, Object>> mList = new ArrayList<HashMap<String, Object>>();
            mList = c_ArrayUtil.a_ListSort(itemList, keyName, c_ArrayUtil.e_KeyType.a_Text, e_SortType.a_AZ);
            Object oldval = new Object();
            String result = "";

            for (HashMap<String, Object> hm : mList) {
                // Duplicates are skipped only when adjacent, which the sort guarantees for equal
                // values.
                if (!oldval.equals(hm.get(keyName))) {
                    result += ", " + hm.get(keyName);
                }
                oldval = hm.get(keyName);
            }
            // Drops the leading ", " added before the first value.
            result = result.substring(2);
            return result;
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }


}
