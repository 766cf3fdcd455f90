/*
 * Static helpers that build bitmaps from bytes, Base64 text, two overlaid bitmaps, icon names or a
 * line of text, and load a URL into an ImageView.
 */
package com.lanvarel.aradlibrary.Public;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Base64;
import android.widget.ImageView;

import com.lanvarel.aradlibrary.R;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayInputStream;

public class c_Image {


    public static Bitmap b_getBlobImage(byte[] Image){

        if (Image != null) {
            ByteArrayInputStream bais = new ByteArrayInputStream(Image);

            // Null input returns null; bytes that do not decode as an image also give null from
            // BitmapFactory.
            return BitmapFactory.decodeStream(bais);
        }

        return null;

    }

    public static Bitmap b_GetBMPFromStr64(String a_StrImbBase64){

        // Base64.decode throws IllegalArgumentException on malformed input; decoded bytes that are
        // not an image give null.
        byte[] decodedString = Base64.decode(a_StrImbBase64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
    }



    public static Bitmap b_MergeImages(Bitmap BMPLarge, Bitmap BMPSmall){

        // The result is as large as the bigger bitmap in each dimension and uses the large
        // bitmap's config.
        int width  = BMPLarge.getWidth()> BMPSmall.getWidth() ? BMPLarge.getWidth(): BMPSmall.getWidth();
        int height = BMPLarge.getHeight()> BMPSmall.getHeight() ? BMPLarge.getHeight() : BMPSmall.getHeight();
        Bitmap combined = Bitmap.createBitmap(width, height, BMPLarge.getConfig());
        Canvas canvas = new Canvas(combined);

        int x1 = 0;
        int y1 = 0;

        canvas.drawBitmap(BMPLarge, x1, y1, null);
        // The small bitmap is centred on the large one: 200x100 with 50x50 draws it at (75, 25). A
        // small bitmap bigger than the large one gets negative offsets and is clipped at the left
        // and top.
        canvas.drawBitmap(BMPSmall, (BMPLarge.getWidth()-BMPSmall.getWidth())/2, (BMPLarge.getHeight()-BMPSmall.getHeight())/2, null);

        return combined;
    }


    public static Bitmap a_getIcon(Context a_Context, String a_IconName){
        // Only the two icon names below are known; any other name returns null.
        switch (a_IconName){
            case "fas fa-envelope" :
                return BitmapFactory.decodeResource(a_Context.getResources(), R.drawable.ic_email);
            case "fas fa-phone" :
                return BitmapFactory.decodeResource(a_Context.getResources(), R.drawable.ic_call);
            default:
                return null;
        }


    }


    public static Bitmap textAsBitmap(Context a_Context, String text,c_CustomFont.e_FontName a_FontName ,float textSize, int textColor) {

        Typeface tf= c_CustomFont.a_getTypeface(a_Context,a_FontName);

        Paint paint = new Paint();
        paint.setTextSize(textSize);
        paint.setTypeface(tf);

        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.LEFT);

        // The baseline sits one ascent below the top and the height adds the descent, so the
        // glyphs fill the bitmap with no margin.
        float baseline = -paint.ascent(); // ascent() is negative
        int width = (int) (paint.measureText(text) + 0.5f); // round
        int height = (int) (baseline + paint.descent() + 0.5f);
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        canvas.drawText(text, 0, baseline, paint);
        return image;
    }

    public static void a_getImageFromURL(ImageView a_imageView, String a_Url) {
        // Picasso loads the image off the main thread and sets it later, so the view may still be
        // empty when this returns.
        Picasso.get().load(a_Url).into(a_imageView);
    }

}
