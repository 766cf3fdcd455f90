package com.lanvarel.ispaapp.ui.ActivityList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * State shared by the app's screens: screen width, language (1 Fa, 2 En) and the lists cached from the web API.
 */
public class cVariables {
    public static int a_ScreenWidth = 0;
    public static int a_Language = 1;
    public static List<HashMap<String, Object>> a_SliderList = new ArrayList<>();
    public static List<HashMap<String, Object>> a_SponsorList = new ArrayList<>();
    public static List<HashMap<String, Object>> a_CompanyList = new ArrayList<>();
    public static List<HashMap<String, Object>> a_Supplierist = new ArrayList<>();
}
