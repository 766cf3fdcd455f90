package com.lanvarel.aradlibrary.Public;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Plays sound data that arrives as text.
 */
public class c_Sound
{


    //--------------------------------------------------------------------------
    // Plays a sound whose data is given as a Base64 string
    public static void b_PlayString64Sound(Context context, String bytesnd)
    {
        try
        {
            MediaPlayer player;
            //---------------------------------------------
            //---------base64RecordedSound-------------
            byte[] decodedString = Base64.decode(bytesnd, Base64.DEFAULT);
            //---------base64 to temp file-------------
            File outputDir = File.createTempFile("sound", "sound");
            // The bytes go to a new file in the default temp directory so MediaPlayer can read
            // them from a file URI.
            FileOutputStream fos = new FileOutputStream(outputDir);
            fos.write(decodedString);
            fos.close();
            //--------player from temp file---------------------------------
            player = MediaPlayer.create(context, Uri.fromFile(outputDir));
            // create returns null when the data is not playable audio
            if (player == null) return;
            // the player is released once the sound has played
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            //--Run sound--------------------------
            player.start();
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
