/*
 * Feeds a ViewPager with image slides taken from a list of maps. Layout g_slider shows one slide
 * per page and g_3slider shows three. The constructor resolves each row's image path into an f_URL
 * entry and, when asked, gives rows a random a_Order key and sorts by it. instantiateItem then
 * reads that list from its end backwards, fills in images and titles, and routes taps to
 * a_onSlide_Click. That method has an empty body here, so taps do nothing unless a subclass
 * overrides it.
 */
package com.lanvarel.aradlibrary.Layout;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lanvarel.aradlibrary.Public.c_ArrayUtil;
import com.lanvarel.aradlibrary.Public.c_Number;
import com.lanvarel.aradlibrary.R;
import com.lanvarel.aradlibrary.Variables.c_PublicVariables;
import com.lanvarel.aradlibrary.Views.c_PictureBox;
import com.lanvarel.aradlibrary.Views.c_TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class cSliderAdapter extends PagerAdapter {

    private Context a_Context;

    LayoutInflater a_LayoutInflater;

    /**
     * Layout resource for each page. Comparing it with g_slider and g_3slider decides both the
     * page count and how many slides one page shows.
     */
    public int a_Layout;

    /**
     * Rows as passed in, or as re-sorted by the constructor. The constructor writes f_URL, and
     * possibly a_Order, into these same maps.
     */
    List<HashMap<String, Object>> a_lstSlides = new ArrayList<>();

    boolean a_isURLImage = false;

    /**
     * These four hold key names that are looked up in each slide map, not the values themselves.
     * An empty Titles key skips title handling, and an empty FkIds key leaves the images without
     * click listeners.
     */
    public String a_ImagesURL = "";
    public String a_Titles = "";
    public String a_OnClickTypes = "";
    public String a_FkIds = "";

    public cSliderAdapter(Context context, int Layout, String[] Titles, String[] Images_URLs) {
    }

    public cSliderAdapter(Context context, int Layout, int[] Images, String[] lstTitle) {
    }

    /**
     * This is the constructor that fills the adapter's list. It sets a_isURLImage, so each slide
     * image is later loaded with a_setURLImage from its f_URL entry.
     */
    public cSliderAdapter(Context context, int Layout, List<HashMap<String, Object>> lstSlides, String ImagesURL, String Titles, String OnClickTypes, String FkIds, boolean RandomOrder) {

        this.a_Layout = Layout;
        this.a_Context = context;

        this.a_ImagesURL = ImagesURL;
        this.a_Titles = Titles;
        this.a_OnClickTypes = OnClickTypes;
        this.a_FkIds = FkIds;
        this.a_isURLImage = true;

        // Without RandomOrder the set stays empty and no a_Order keys are written.
        Set<Integer> a_RandomSet = new HashSet<>();
        if (RandomOrder)
            a_RandomSet = c_Number.a_getRandomList(0,lstSlides.size() * 10, lstSlides.size());

        for (int i = 0; i < lstSlides.size(); i++) {
            HashMap<String, Object> a_rowS = lstSlides.get(i);
            // relative image paths are resolved against the web API host
            if (a_rowS.get(ImagesURL).toString().toLowerCase().contains("http"))
                a_rowS.put("f_URL", a_rowS.get(ImagesURL).toString());
            else
                a_rowS.put("f_URL", c_PublicVariables.a_WebAPI_URL.replace("/api", "") + a_rowS.get(ImagesURL).toString());
            // The set's i-th element in iteration order becomes this row's a_Order string. If the
            // set is empty, the row gets no a_Order.
            if (RandomOrder)
                if (a_RandomSet.size() > 0)
                    a_rowS.put("a_Order", a_RandomSet.toArray()[i].toString());
        }

        // a_Order is compared as a number in ascending order, so rows end up ranked by their drawn
        // values. Otherwise the caller's list object itself is kept.
        if (RandomOrder)
            this.a_lstSlides = c_ArrayUtil.a_ListSort(lstSlides, "a_Order", c_ArrayUtil.e_KeyType.a_Number, c_ArrayUtil.e_SortType.a_AZ);
        else
            this.a_lstSlides = lstSlides;

    }

    @Override
    public int getCount() {

        int a_Count = a_lstSlides.size();
        // Three-slide pages need size / 3 rounded up. For example, 7 slides give 3 pages, and 6
        // slides give 2 pages.
        if (a_Layout == R.layout.g_slider)
            return a_Count;
        else
            return (a_Count + 2) / 3;
    }

    /**
     * Page roots must be LinearLayouts, because both this check and destroyItem cast the page
     * object to LinearLayout.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((LinearLayout) object);
    }

    /**
     * Inflates a fresh page, fills it, adds it to the container and returns it as the page key.
     * Pages count from the last slide: with 7 slides and g_slider, position 0 shows index 6 and
     * position 6 shows index 0.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View a_View = null;
        try {
            a_LayoutInflater = (LayoutInflater) a_Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            a_View = a_LayoutInflater.inflate(a_Layout, container, false);
            c_PictureBox slideImageView = a_View.findViewById(R.id.SlideImage);
            final LinearLayout a_pnlTitle= a_View.findViewById(R.id.pnlTitle);

            int a_LastIndex = a_lstSlides.size() - 1;

            int a_LoopLen = 1;
            if (a_Layout == R.layout.g_3slider)
                a_LoopLen = 3;

            int[] a_SlideIndex = new int[3];

            // slides are shown from the end of the list backwards
            a_SlideIndex[0] = a_LastIndex - (position * a_LoopLen);
            // Clamped to zero so that the first slide is used if the start index falls below the
            // list.
            if (a_SlideIndex[0] < 0)
                a_SlideIndex[0] = 0;

            final HashMap<String, Object> a_rowS1 = a_lstSlides.get(a_SlideIndex[0]);
            if (a_SlideIndex[0] >= 0) {
                if (!a_isURLImage)
                    slideImageView.a_setResImage(a_rowS1.get("f_URL").toString());
                else
                    slideImageView.a_setURLImage(a_rowS1.get("f_URL").toString());
            }

            // When tapped, the listener reads the click type and id from the row and passes both
            // as strings to a_onSlide_Click.
            if (!a_FkIds.equals("")) {
                slideImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        a_onSlide_Click(a_rowS1.get(a_OnClickTypes).toString(), a_rowS1.get(a_FkIds).toString());
                    }
                });
            }

            // The title panel is hidden first and shown again only when this row's title text is
            // not empty.
            if (!a_Titles.equals("")){
                final c_TextView a_lbtTitle = a_View.findViewById(R.id.lbtTitle);
                if (a_pnlTitle != null)
                    a_pnlTitle.setVisibility(View.GONE);
                if ((a_lbtTitle != null) && (!a_rowS1.get(a_Titles).toString().equals(""))) {
                    if (a_pnlTitle != null)
                        a_pnlTitle.setVisibility(View.VISIBLE);
                    a_lbtTitle.a_setText(a_rowS1.get(a_Titles).toString());
                }
            }

            if (a_Layout == R.layout.g_3slider) {

                c_PictureBox SlideImageView2 = a_View.findViewById(R.id.SlideImage2);

                // The second and third slots step further back and wrap to the last slide when
                // they go below zero. With 7 slides, page 2 starts at index 0, then wraps to 6 and
                // 5.
                a_SlideIndex[1] = a_SlideIndex[0] - 1;
                if (a_SlideIndex[1] < 0)
                    a_SlideIndex[1] = a_LastIndex;

                a_SlideIndex[2] = a_SlideIndex[1] - 1;
                if (a_SlideIndex[2] < 0)
                    a_SlideIndex[2] = a_LastIndex;

                final HashMap<String, Object> a_rowS2 = a_lstSlides.get(a_SlideIndex[1]);
                if (!a_isURLImage)
                    SlideImageView2.a_setResImage(a_rowS2.get("f_URL").toString());
                else
                    SlideImageView2.a_setURLImage(a_rowS2.get("f_URL").toString());
                if (!a_FkIds.equals("")) {
                    final int b_SlideIndex = a_SlideIndex[1];
                    SlideImageView2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            a_onSlide_Click(a_rowS2.get(a_OnClickTypes).toString(), a_rowS2.get(a_FkIds).toString());
                        }
                    });
                }

                if (!a_Titles.equals("")) {
                    c_TextView a_lbtTitle2 = a_View.findViewById(R.id.lbtTitle2);
                    a_lbtTitle2.setVisibility(View.GONE);
                    if ((a_lbtTitle2 != null) && (!a_rowS2.get(a_Titles).toString().equals(""))) {
                        a_lbtTitle2.setVisibility(View.VISIBLE);
                        a_lbtTitle2.a_setText(a_rowS2.get(a_Titles).toString());
                    }
                }

                c_PictureBox a_SlideImage3 = a_View.findViewById(R.id.SlideImage3);
                final HashMap<String, Object> a_rowS3 = a_lstSlides.get(a_SlideIndex[2]);
                if (!a_isURLImage)
                    a_SlideImage3.a_setResImage(a_rowS3.get("f_URL").toString());
                else
                    a_SlideImage3.a_setURLImage(a_rowS3.get("f_URL").toString());
                if (!a_FkIds.equals("")) {
                    final int b_SlideIndex = a_SlideIndex[2];
                    a_SlideImage3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            a_onSlide_Click(a_rowS3.get(a_OnClickTypes).toString(), a_rowS3.get(a_FkIds).toString());
                        }
                    });
                }

                if (!a_Titles.equals("")) {
                    c_TextView a_lbtTitle3 = a_View.findViewById(R.id.lbtTitle3);
                    if (a_lbtTitle3 != null) {
                        a_lbtTitle3.setVisibility(View.GONE);
                        if (!a_rowS3.get(a_Titles).toString().equals("")) {
                            a_lbtTitle3.setVisibility(View.VISIBLE);
                            a_lbtTitle3.a_setText(a_rowS3.get(a_Titles).toString());
                        }
                    }
                }
            }
        }catch (Exception ex) {
            // A failure is only logged. If inflation had already succeeded, the partly filled page
            // is still added and returned.
            ex.printStackTrace();
        }
        if (a_View != null)
            container.addView(a_View);
        return a_View;
    }

    /**
     * Removes the page that instantiateItem added, using the returned view as the key.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }

    /**
     * Called from every slide's click listener with the row's click type and id values; override
     * it to react to taps.
     */
    public void a_onSlide_Click(String OnClickTypes, String FkIds) {
    }
}
