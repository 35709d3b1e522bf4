/*
 * Downloads a URL to a file path by streaming it into a temp file in the public Downloads
 * directory and then renaming that file to the target. Progress goes to the app-wide
 * ResultReceiver: 8341 before any work, 8343 for each chunk read, and 8342 at the end. All three
 * codes reuse one Bundle that holds the url and fileName and later the progress.
 */
package com.rentavik.veldavex.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.ResultReceiver;

import com.rentavik.veldavex.DailyRoundApplication;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadService extends IntentService {
    Context appContext = this;
    public DownloadService() {
        super(DownloadService.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String url = intent.getStringExtra("url");
        String fileName = intent.getStringExtra("fileName");
        // The start and end codes are sent even when the url or fileName extra is null, in which
        // case nothing is downloaded.
        ResultReceiver receiver = ((DailyRoundApplication) appContext.getApplicationContext()).getResultReceiver();
        Bundle resultData = new Bundle();
        resultData.putString("url", url);
        resultData.putString("fileName", fileName);
        receiver.send(8341, resultData);
        if(url != null && fileName!= null) {
            File file = new File(fileName);
            File tempFile = null;
            // The temp name is the current time in milliseconds followed by temp.
            String tmpFileName = System.currentTimeMillis()+"temp";
            tempFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), tmpFileName);
            if(tempFile.exists())
                tempFile.delete();
            try {
                URL obj = new URL(url);
                URLConnection connection = obj.openConnection();
                connection.connect();
                int lenghtOfFile = connection.getContentLength();
                InputStream input = new BufferedInputStream(connection.getInputStream());
                OutputStream output = new FileOutputStream(tempFile.getAbsolutePath());
                byte data[] = new byte[1024];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // Integer percent of the content length, for example 512 of 2048 bytes gives
                    // 25; when the length is unknown (-1) the values are negative.
                    int progress =  (int)((total*100)/lenghtOfFile);
                    resultData.putInt("progress",progress);
                    receiver.send(8343, resultData);
                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();
            }catch(IOException e) {
                if(tempFile.exists())
                    tempFile.delete();
                tempFile = null;
                e.printStackTrace();
            }
            // Moves the finished temp file to the requested path.
            if(tempFile != null && tempFile.exists()) {
                tempFile.renameTo(file);
            }
        }
        receiver.send(8342, resultData);
    }
}
