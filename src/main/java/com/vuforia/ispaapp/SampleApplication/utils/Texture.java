/*
 * Decodes an image asset into a direct, native-order buffer of RGBA bytes and records its width
 * and height, so the pixels can be handed to a GL upload. mTextureID starts as zero and is filled
 * by whoever uploads the texture. A failed open or decode is logged, or yields null, so callers
 * must check the result.
 */
package com.vuforia.ispaapp.SampleApplication.utils;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * An RGBA image from the assets; mTextureID[0] is its GL texture once the renderer uploaded it.
 */
public class Texture {
    public int mWidth;
    public int mHeight;
    public ByteBuffer mData;
    public int[] mTextureID = new int[1];

    public static Texture loadTextureFromApk(String fileName, AssetManager assets) {
        try (InputStream inputStream = assets.open(fileName, AssetManager.ACCESS_BUFFER)) {
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            if (bitmap == null)
                return null;
            Texture texture = new Texture();
            texture.mWidth = bitmap.getWidth();
            texture.mHeight = bitmap.getHeight();
            int[] pixels = new int[texture.mWidth * texture.mHeight];
            bitmap.getPixels(pixels, 0, texture.mWidth, 0, 0, texture.mWidth, texture.mHeight);
            // Each pixel takes four bytes. A 256x128 image needs 32768 pixels, which is 131072
            // bytes.
            texture.mData = ByteBuffer.allocateDirect(pixels.length * 4).order(ByteOrder.nativeOrder());
            // Bitmap pixels are packed ARGB ints, and the shifts reorder each one into R, G, B, A
            // bytes. For example, 0x80FF0000 is written as FF 00 00 80.
            for (int p : pixels)
                texture.mData.put((byte) (p >> 16)).put((byte) (p >> 8)).put((byte) p).put((byte) (p >>> 24));
            // The puts leave the position at the end of the buffer, so it is rewound and a reader
            // starts at the first pixel.
            texture.mData.rewind();
            return texture;
        } catch (Exception e) {
            Log.e("Texture", "Failed to load texture " + fileName);
            return null;
        }
    }
}
