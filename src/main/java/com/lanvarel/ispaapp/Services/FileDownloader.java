package com.lanvarel.ispaapp.Services;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Streams the HTTP response body of fileURL into the given File, which is opened as a single
 * output file. Any failure is printed and the file deleted, so callers find no file.
 */
public class FileDownloader {

    private static final int  MEGABYTE = 1024 * 1024;

    public static void downloadFile(String fileURL, File outputFile) {
        try {

            URL url = new URL(fileURL);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.connect();
            InputStream in = connection.getInputStream();
            FileOutputStream fos = new FileOutputStream(outputFile);
            connection.getContentLength();

            byte[] buffer = new byte[MEGABYTE];
            int len = in.read(buffer);
            // read returns -1 at end of stream. The loop also stops on a zero-length read.
            while (len > 0) {
                fos.write(buffer, 0, len);
                len = in.read(buffer);
            }
            fos.close();
            in.close();
            connection.disconnect();

        }catch (FileNotFoundException e) {
            e.printStackTrace();
            outputFile.delete();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            outputFile.delete();
        } catch (IOException e) {
            e.printStackTrace();
            outputFile.delete();
        }
    }

}
