/*
 * A menu screen that sets its header through inherited p_ fields, opens an about page in the web
 * viewer, and starts cCH_SteelBook_act with a "bookName" extra holding a four-digit string, with
 * one handler for each value.
 */
package com.lanvarel.ispaapp.ui.ActivityList;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lanvarel.aradlibrary.Views.c_AppCompatActivity;
import com.lanvarel.ispaapp.R;

public class cCH_BookMenu_act extends c_AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Header fields are assigned before super.onCreate, the same order used by the supplier
        // list screen.
        p_ContentView = R.layout.ch_bookmenu_act;
        p_imgIcon_resId = R.drawable.ic_chilan_c;
        p_Title = "کتاب سال فولاد ایران";
        p_Title_Color = R.color.c_o2;
        p_Header_Color = R.color.gray_d;
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void onResume() {
        // Only passes the call to the base class; nothing extra happens on resume.
        super.onResume();
    }

    /**
     * These public handlers take a View, which is the signature that android:onClick attributes
     * require; failures are printed and not passed on.
     */
    public void btnAboutSteelBook_Click(View v) {
        try {
            a_OpenWebViewer("https://steelapp.example/about/steelbook.html", "درباره کتاب سال");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each book handler differs only in its bookName value, which cCH_SteelBook_act receives as a
     * string, "1400" in this one.
     */
    public void btnBook1400_Click(View v) {
        try {
            Intent intent = new Intent(this, cCH_SteelBook_act.class);
            intent.putExtra("bookName", "1400");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void btnBook1397_Click(View v) {
        try {
            Intent intent = new Intent(this, cCH_SteelBook_act.class);
            intent.putExtra("bookName", "1397");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handlers are not in numeric order in this class; each button is matched to its own method,
     * so order does not matter.
     */
    public void btnBook1399_Click(View v) {
        try {
            Intent intent = new Intent(this, cCH_SteelBook_act.class);
            intent.putExtra("bookName", "1399");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void btnBook11401_Click(View v) {
        try {
            Intent intent = new Intent(this, cCH_SteelBook_act.class);
            intent.putExtra("bookName", "1401");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void btnBook1402_Click(View v) {
        try {
            Intent intent = new Intent(this, cCH_SteelBook_act.class);
            intent.putExtra("bookName", "1402");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The same pattern with "1403"; adding a book means a new method of this shape and a button
     * that calls it.
     */
    public void btnBook1403_Click(View v) {
        try {
            Intent intent = new Intent(this, cCH_SteelBook_act.class);
            intent.putExtra("bookName", "1403");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void btnBook1404_Click(View v) {
        try {
            Intent intent = new Intent(this, cCH_SteelBook_act.class);
            intent.putExtra("bookName", "1404");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void btnBook1405_Click(View v) {
        try {
            Intent intent = new Intent(this, cCH_SteelBook_act.class);
            intent.putExtra("bookName", "1405");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The last handler, passing "1398"; like the others, it does not check whether the started
     * screen has data for that value.
     */
    public void btnBook1398_Click(View v) {
        try {
            Intent intent = new Intent(this, cCH_SteelBook_act.class);
            intent.putExtra("bookName", "1398");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
