package com.lanvarel.aradlibrary.Views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatSpinner;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvarel.aradlibrary.Public.c_ArrayUtil;
import com.lanvarel.aradlibrary.Public.c_Font;
import com.lanvarel.aradlibrary.Public.c_Image;
import com.lanvarel.aradlibrary.Public.c_WebService;
import com.lanvarel.aradlibrary.R;
import com.lanvarel.aradlibrary.Variables.c_PublicVariables;

import java.util.HashMap;
import java.util.List;

public class c_Spinner extends AppCompatSpinner {

	/**
	 * This field is static, so every c_Spinner shares one value. The last spinner inflated from
	 * XML decides the drop-down typeface for all of them.
	 */
	public static int a_textType 	= -1;

	public c_Spinner(Context context) {
		super(context);
	}

	public c_Spinner (Context context, AttributeSet attrs) {
		super(context, attrs);
		a_getTextType(context, attrs);
	}

	public c_Spinner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		a_getTextType(context, attrs);
	}

	private void a_getTextType(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.c_Spinner, 0, 0);

		try {
			a_textType = typedArray.getInt(R.styleable.c_Spinner_a_textTypeS, -1);
		} finally {
			typedArray.recycle();
		}
	}

	/** Set the items of spinner from json string without caption icon
	 * @param a_Context Context
	 * @param a_Json String
	 * @param a_Value String
	 * @param a_Text String
	 * @param a_AddFirstItem Boolean
	 * @param a_FirstTitle String
	 */
	public void a_fillItems(Context a_Context,
	                        String  a_Json,
	                        String  a_Value,
	                        String  a_Text,
	                        Boolean a_AddFirstItem,
	                        String  a_FirstTitle) {

		a_fillItems(a_Context, a_Json, a_Value, a_Text, a_AddFirstItem, a_FirstTitle, "");
	}
	/** Set the items of spinner from json string with caption icon
	 * @param a_Context Context
	 * @param a_Json String
	 * @param a_Value String
	 * @param a_Text String
	 * @param a_AddFirstItem Boolean
	 * @param a_FirstTitle String
	 * @param a_Icon String
	 */
	public void a_fillItems(Context a_Context,
	                        String  a_Json,
	                        String  a_Value,
	                        String  a_Text,
	                        Boolean a_AddFirstItem,
	                        String  a_FirstTitle,
	                        String  a_Icon) {

		a_fillItems(a_Context, a_Json, a_Value, a_Text, a_AddFirstItem, a_FirstTitle, a_Icon, "");
	}

	/** Set the items of spinner from json string with caption icon
	 * @param a_Context Context
	 * @param a_Json String
	 * @param a_Value String
	 * @param a_Text String
	 * @param a_AddFirstItem Boolean
	 * @param a_FirstTitle String
	 * @param a_Icon String
	 * @param a_Tag String
	 */
	public void a_fillItems(Context a_Context,
	                        String  a_Json,
	                        String  a_Value,
	                        String  a_Text,
	                        Boolean a_AddFirstItem,
	                        String  a_FirstTitle,
	                        String  a_Icon,
	                        String  a_Tag) {

		// An empty array, an empty string or "null" (in any case) leaves the current adapter
		// unchanged. A null a_Json throws here.
		if (a_Json.toLowerCase().equals("[]") || a_Json.toLowerCase().equals("") || a_Json.toLowerCase().equals("null"))
			return;

		List<HashMap<String, Object>> a_List = c_ArrayUtil.a_cnvJString2List(a_Json, true, false);
		if (a_List == null || a_List.size() == 0)
			return;	// No item to fill

		a_fillItems(a_Context, a_List, a_Value, a_Text, a_AddFirstItem, a_FirstTitle, a_Icon, a_Tag);
	}

	/** Set the items of spinner from HashMap without caption icon
	 * @param a_Context Context
	 * @param a_MapData List<HashMap<String,Object>>
	 * @param a_Value String
	 * @param a_Text String
	 * @param a_AddFirstItem Boolean
	 * @param a_FirstTitle String
	 */
	public void a_fillItems(Context 	                                a_Context,
	                        List<HashMap<String, Object>>   			a_MapData,
	                        String                          			a_Value,
	                        String                          			a_Text,
	                        Boolean                         			a_AddFirstItem,
	                        String                          			a_FirstTitle) {

		a_fillItems(a_Context, a_MapData, a_Value, a_Text, a_AddFirstItem, a_FirstTitle, "");
	}

	/** Set the items of spinner from HashMap with caption icon
	 * @param a_Context Context
	 * @param a_MapData List<HashMap<String,Object>>
	 * @param a_Value String
	 * @param a_Text String
	 * @param a_AddFirstItem Boolean
	 * @param a_FirstTitle String
	 * @param a_Icon String
	 */
	public void a_fillItems(Context 	                                a_Context,
	                        List<HashMap<String, Object>>   			a_MapData,
	                        String                          			a_Value,
	                        String                          			a_Text,
	                        Boolean                         			a_AddFirstItem,
	                        String                          			a_FirstTitle,
	                        String                          			a_Icon) {

		a_fillItems(a_Context, a_MapData, a_Value, a_Text, a_AddFirstItem, a_FirstTitle, a_Icon, "");
	}

	/** Set the items of spinner from HashMap with caption icon
	 * @param a_Context Context
	 * @param a_MapData List<HashMap<String,Object>>
	 * @param a_Value String
	 * @param a_Text String
	 * @param a_AddFirstItem Boolean
	 * @param a_FirstTitle String
	 * @param a_Icon String
	 * @param a_Tag String
	 */
	public void a_fillItems(Context 	                                a_Context,
	                        List<HashMap<String, Object>>   			a_MapData,
	                        String                          			a_Value,
	                        String                          			a_Text,
	                        Boolean                         			a_AddFirstItem,
	                        String                          			a_FirstTitle,
	                        String                          			a_Icon,
	                        String                          			a_Tag) {

		// This call inserts the header row into a_MapData itself, so the caller's list grows by
		// one when a_AddFirstItem is true.
		ArrayAdapter<HashMap<String, Object>> a_Adapter = a_cnvList2ArrAdapter(a_Context, a_MapData, a_Value, a_Text, a_AddFirstItem, a_FirstTitle, a_Icon, a_Tag);
		if (a_Adapter == null)
			return;

		setAdapter(a_Adapter);

		// a_MapData's size already includes any header row. One real item plus a header gives size
		// 2, which selects index 1. One item with no header gives size 1, which selects index 0.
		int		a_ExtraItem = (a_AddFirstItem) ? 1 : 0;
		if (a_MapData.size() == 1 + a_ExtraItem)
			a_SetIndex(a_ExtraItem);
	}

	/** Set the items of spinner from json data pulled from WebService
	 * @param a_Context Context
	 * @param a_WebServiceMethod String
	 * @param a_MethodParams String
	 * @param a_Value String
	 * @param a_Text String
	 * @param a_AddFirstItem Boolean
	 * @param a_FirstTitle String
	 */
	public void a_fillItems(Context a_Context,
	                        String  a_WebServiceMethod,
	                        String  a_MethodParams,
	                        String  a_Value,
	                        String  a_Text,
	                        Boolean a_AddFirstItem,
	                        String  a_FirstTitle) {
		// Overloads are told apart by where the Boolean sits. Here it comes after two Strings,
		// which marks this as the web service form, not the JSON form.
		a_fillItems(a_Context, a_WebServiceMethod, a_MethodParams, a_Value, a_Text, a_AddFirstItem, a_FirstTitle, "");
	}

	/** Set the items of spinner from json data pulled from WebService
	 * @param a_Context Context
	 * @param a_WebServiceMethod String
	 * @param a_MethodParams String
	 * @param a_Value String
	 * @param a_Text String
	 * @param a_AddFirstItem Boolean
	 * @param a_FirstTitle String
	 * @param a_DefValue String - ID of default value
	 */
	public void a_fillItems(Context a_Context,
	                        String  a_WebServiceMethod,
	                        String  a_MethodParams,
	                        final String  a_Value,
	                        final String  a_Text,
	                        final Boolean a_AddFirstItem,
	                        final String  a_FirstTitle,
	                        final String  a_DefValue) {

		// The request completes asynchronously, so the items and a_DefValue are applied later in
		// PostExecute, not before this method returns.
		new c_WebService(a_Context, true, c_PublicVariables.a_WebAPI_URL, a_WebServiceMethod, a_MethodParams, c_WebService.e_typMethod.GET_METHOD) {

			@Override
			public void PostExecute() {
				super.PostExecute();

				// a_Result is the response text from c_WebService. A literal "null" response
				// leaves the spinner untouched.
				if (a_Result.equals("null"))
					return;

				// This resolves to the six-argument JSON-string overload, so no icon and no tag
				// are shown.
				a_fillItems(a_Context, a_Result, a_Value, a_Text, a_AddFirstItem, a_FirstTitle);

				// The default is applied after filling because selection by Id needs the adapter's
				// items. An unknown Id falls back to index 0.
				if (!a_DefValue.equals(""))
					a_SetValue(a_DefValue);
			}
		};
	}

	/** Return the selected item index relative to a_Key and a_Value.
	 * If a desired Item was not found, returns 0 index.
	 * @param a_Key String
	 * @param a_Value Object
	 * @return int
	 */
	public int a_GetKeyIndex(String a_Key, Object a_Value) {
		// A missing key makes get return null, and the following toString then throws. That
		// exception is caught here, and the method returns 0.
		try {
			for (int a_i=0; a_i < getCount(); a_i++) {
				HashMap<String, Object>	hmItem = (HashMap<String, Object>) getItemAtPosition(a_i);

				String	a_Str = hmItem.get(a_Key).toString().trim();
				// The stored value is trimmed before comparison. A match happens only when a_Value
				// is a String equal to that trimmed text.
				if (a_Str.equals(a_Value))	// Check if selected item exists
					return a_i;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 0 stands both for "not found" and for a real first item or header row, so callers cannot
		// tell the two apart.
		return 0;
	}

	/** Return the selected item index relative to a_Id value.
	 * If a desired Id was not found, returns 0 index.
	 * @param a_Id String
	 * @return int
	 */
	public int a_GetIdIndex(String a_Id) {
		return a_GetKeyIndex("Id", a_Id);
	}

	/**
	 * Set The selected item index
	 * @param a_SelectIndex int
	 */
	public void a_SetIndex(int a_SelectIndex) {
		setSelection(a_SelectIndex);
	}

	/** Set the desired items selected by a_Id
	 *
	 * @param a_Id String
	 */
	public void a_SetValue(String a_Id) {
		int	a_Index = a_GetIdIndex(a_Id);
		setSelection(a_Index);
	}

	/** Set the desired items selected by a_Key
	 *
	 * @param a_Key String
	 * @param a_Value Object
	 */
	public void a_SetValue(String a_Key, Object a_Value) {
		int	a_Index = a_GetKeyIndex(a_Key, a_Value);
		setSelection(a_Index);
	}

	/** Get the Id of the selected item
	 * @return Id value
	 */
	public String a_getSelectedId() {
		return a_getSelectedField("Id");
	}

	/** Get the field of the selected item
	 * @param a_Field String
	 * @return Value
	 */
	public String a_getSelectedField(String a_Field) {
		try {
			// Returns "" when nothing is selected, the item isn't a HashMap, or the field is
			// absent, because each of these throws and is caught.
			HashMap<String, Object>	hmItem = (HashMap<String, Object>) getSelectedItem();
			return hmItem.get(a_Field).toString();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "";
	}

	/** Convert JSon string To ListArrayAdapter source.
	 * @param a_Context Context
	 * @param a_Json String
	 * @param a_Value String
	 * @param a_Text String
	 * @param a_AddFirstItem Boolean
	 * @param a_FirstTitle String
	 * @param a_Icon String
	 * @param a_Tag String
	 */
	public static ArrayAdapter<HashMap<String, Object>> a_cnvJstring2ArrAdapter(
	                                    Context                         a_Context,
	                                    String                          a_Json,
	                                    String                          a_Value,
	                                    String                          a_Text,
	                                    Boolean                         a_AddFirstItem,
	                                    String                          a_FirstTitle,
	                                    String                          a_Icon,
	                                    String                          a_Tag) {

		List<HashMap<String, Object>>   a_List = c_ArrayUtil.a_cnvJString2List(a_Json, false, false);
		if (a_List.size() == 0)
			return null;

		return a_cnvList2ArrAdapter(a_Context, a_List, a_Value, a_Text, a_AddFirstItem, a_FirstTitle, a_Icon, a_Tag);
	}

	/** Convert List To ListArrayAdapter source.
	 * @param a_Context Context
	 * @param a_List List<HashMap<String,Object>>
	 * @param a_Value String
	 * @param a_Text String
	 * @param a_AddFirstItem Boolean
	 * @param a_FirstTitle String
	 * @param a_Icon String
	 * @param a_Tag String
	 * @return ListArrayAdapter
	 */
	public static ArrayAdapter<HashMap<String, Object>> a_cnvList2ArrAdapter(
			final Context                    			        a_Context,
			final List<HashMap<String,Object>>                  a_List,
			String                                              a_Value,
			String                                              a_Text,
			Boolean                                             a_AddFirstItem,
			String                                              a_FirstTitle,
			final String                                        a_Icon,
			final String                                        a_Tag) {

		// An empty list yields a null adapter. Callers treat null as "nothing to show".
		int	a_Length = a_List.size();
		if (a_Length == 0)
			return null;

		if (a_AddFirstItem) {
			HashMap<String, Object> a_Map = new HashMap<>();

			// The header row gets value "0", so a_getSelectedId returns "0" while it is selected.
			a_Map.put(a_Value, "0");
			a_Map.put(a_Text, a_FirstTitle);
			a_Map.put(a_Icon, "");
			a_Map.put(a_Tag, "");

			// The header is inserted at index 0 of the caller's list, which shifts every real item
			// down by one position.
			a_List.add(0, a_Map);
		}

		// Both views index a_List directly, so the list must not change after the adapter is
		// built.
		return new ArrayAdapter<HashMap<String, Object>>(a_Context, R.layout.g_spinner_item, a_List) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Inflating the layout of spinner
				final View  a_View = (convertView == null) ? LayoutInflater.from(a_Context).inflate(R.layout.g_spinner_item, null) : convertView;

				// Inflate data into layout of spinner
				HashMap<String, Object>	hmItem = a_List.get(position);
				TextView	a_TxtTitle = (TextView) a_View.findViewById(R.id.txtTitle);
				a_TxtTitle.setText(hmItem.get(a_Text).toString());

				// The icon view is made visible only when an icon key is given. Its visibility is
				// never reset, so a recycled convertView keeps it.
				if (!a_Icon.equals("")) {
					ImageView a_imgIcon = (ImageView) a_View.findViewById(R.id.imgIcon);
					a_imgIcon.setVisibility(VISIBLE);
					a_imgIcon.setImageBitmap(c_Image.a_getIcon(a_Context, hmItem.get(a_Icon).toString()));
				}

				// The tag text is set only when a tag key is given. A row missing that key throws
				// on toString.
				if (!a_Tag.equals("")) {
					TextView    a_TxtTag = (TextView) a_View.findViewById(R.id.txtTag);
					a_TxtTag.setText(hmItem.get(a_Tag).toString());
				}

				return a_View;
			}

			@Override
			public View getDropDownView(int position, View convertView, ViewGroup parent) {
				// Inflating the layout of spinner
				final View  a_View = (convertView == null) ? LayoutInflater.from(a_Context).inflate(R.layout.g_spinner_item, null) : convertView;

				// Inflate data into layout of spinner
				HashMap<String, Object>	hmItem = a_List.get(position);
				TextView	a_TxtTitle = (TextView) a_View.findViewById(R.id.txtTitle);
				a_TxtTitle.setText(hmItem.get(a_Text).toString());
				// The typeface comes from the shared static a_textType, read when the row is
				// drawn, not when the adapter was built.
				a_TxtTitle.setTypeface(c_Font.a_getTypeface(a_Context, a_textType));

				if (!a_Icon.equals("")) {
					ImageView a_imgIcon = (ImageView) a_View.findViewById(R.id.imgIcon);
					a_imgIcon.setImageBitmap(c_Image.a_getIcon(a_Context, hmItem.get(a_Icon).toString()));
				}

				return a_View;
			}
		};
	}

	public void onNothingSelected(AdapterView<?> parent) {

	}
}
