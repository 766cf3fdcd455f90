/*
 * Turns a numeric region code string into a fixed display name through one stateless static
 * lookup. The codes "2028" to "2058" each have their own name, written as Unicode escapes, and
 * every other input gives an empty string.
 */
package com.lanvarel.aradlibrary.Classes;

public class c_Region {

    //a_GetRegionName: Get a code of region for show the name of thi code
    public static String a_GetRegionName(String a_rptRegionCode) {
        // Starts empty, so the result stays empty unless a case below assigns it, and callers can
        // test for an empty string to detect an unknown code.
        String a_Result = "";
        // A switch on a String compares with equals, so only the exact four-digit text matches:
        // "2045" finds its name, while " 2045" or "02045" falls to default. A null argument throws
        // NullPointerException before any case is tried.
        switch (a_rptRegionCode) {
            // Cases are not in numeric order, but order does not matter because each of the 31
            // codes appears once and every case ends in break.
            case "2045":
                a_Result = "\u0642\u0632\u0648\u064a\u0646";
                break;
            case "2039":
                a_Result = "\u062e\u0631\u0627\u0633\u0627\u0646 \u0634\u0645\u0627\u0644\u064a";
                break;
            case "2037":
                a_Result = "\u062e\u0631\u0627\u0633\u0627\u0646 \u062c\u0646\u0648\u0628\u064a";
                break;
            case "2038":
                a_Result = "\u062e\u0631\u0627\u0633\u0627\u0646 \u0631\u0636\u0648\u064a";
                break;
            case "2031":
                a_Result = "\u0627\u0635\u0641\u0647\u0627\u0646";
                break;
            case "2028":
                a_Result = "\u0622\u0630\u0631\u0628\u0627\u064a\u062c\u0627\u0646 \u0634\u0631\u0642\u064a";
                break;
            case "2029":
                a_Result = "\u0622\u0630\u0631\u0628\u0627\u064a\u062c\u0627\u0646 \u063a\u0631\u0628\u064a";
                break;
            case "2033":
                a_Result = "\u0627\u064a\u0644\u0627\u0645";
                break;
            case "2035":
                a_Result = "\u062a\u0647\u0631\u0627\u0646";
                break;
            case "2058":
                a_Result = "\u06cc\u0632\u062f";
                break;
            case "2044":
                a_Result = "\u0641\u0627\u0631\u0633";
                break;
            case "2040":
                a_Result = "\u062e\u0648\u0632\u0633\u062a\u0627\u0646";
                break;
            case "2057":
                a_Result = "\u0647\u0645\u062f\u0627\u0646";
                break;
            case "2041":
                a_Result = "\u0632\u0646\u062c\u0627\u0646";
                break;
            case "2042":
                a_Result = "\u0633\u0645\u0646\u0627\u0646";
                break;
            case "2046":
                a_Result = "\u0642\u0645";
                break;
            case "2043":
                a_Result = "\u0633\u064a\u0633\u062a\u0627\u0646 \u0648\u0628\u0644\u0648\u0686\u0633\u062a\u0627\u0646";
                break;
            case "2047":
                a_Result = "\u0643\u0631\u062f\u0633\u062a\u0627\u0646";
                break;
            case "2048":
                a_Result = "\u0643\u0631\u0645\u0627\u0646";
                break;
            case "2049":
                a_Result = "\u0643\u0631\u0645\u0627\u0646\u0634\u0627\u0647";
                break;
            case "2032":
                a_Result = "\u0627\u0644\u0628\u0631\u0632";
                break;
            case "2052":
                a_Result = "\u06af\u064a\u0644\u0627\u0646";
                break;
            case "2051":
                a_Result = "\u06af\u0644\u0633\u062a\u0627\u0646";
                break;
            case "2055":
                a_Result = "\u0645\u0631\u0643\u0632\u064a";
                break;
            case "2054":
                a_Result = "\u0645\u0627\u0632\u0646\u062f\u0631\u0627\u0646";
                break;
            case "2053":
                a_Result = "\u0644\u0631\u0633\u062a\u0627\u0646";
                break;
            case "2056":
                a_Result = "\u0647\u0631\u0645\u0632\u06af\u0627\u0646";
                break;
            case "2030":
                a_Result = "\u0627\u0631\u062f\u0628\u064a\u0644";
                break;
            case "2034":
                a_Result = "\u0628\u0648\u0634\u0647\u0631";
                break;
            case "2036":
                a_Result = "\u0686\u0647\u0627\u0631\u0645\u062d\u0627\u0644 \u0648\u0628\u062e\u062a\u064a\u0627\u0631\u064a";
                break;
            case "2050":
                a_Result = "\u0643\u0647\u06af\u064a\u0644\u0648\u064a\u0647 \u0648\u0628\u0648\u064a\u0631\u0627\u062d\u0645\u062f";
                break;
            // Any code outside 2028 to 2058, or any non-numeric text, lands here and yields an
            // empty name instead of an exception.
            default:
                a_Result = "";
                break;
        }
        // This single return point sends back the name chosen by the switch, so a non-null code
        // never produces null.
        return a_Result;
    }
}
