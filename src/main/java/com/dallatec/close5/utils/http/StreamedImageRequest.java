package com.dallatec.close5.utils.http;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.dallatec.close5.Close5Constants;
import com.dallatec.close5.model.ImageHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * The JPEG of an image holder as a request body. While it is written out, each chunk sent is
 * announced with a local broadcast carrying the chunk's size, so a screen can show the progress.
 */
public class StreamedImageRequest extends RequestBody {

    private static final int CHUNK_SIZE = 8192;

    private final Context context;
    private final File file;

    public StreamedImageRequest(Context context, ImageHolder holder) {
        this.context = context.getApplicationContext();
        this.file = new File(holder.getPath());
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("image/jpeg");
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
        byte[] buffer = new byte[CHUNK_SIZE];
        try (InputStream in = new FileInputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                sink.write(buffer, 0, read);
                Intent progress = new Intent(Close5Constants.ACTION_UPLOAD_EVENT_PROGRESS);
                progress.putExtra(Close5Constants.CONTENT_LENGTH_PROGRESS, read);
                broadcastManager.sendBroadcast(progress);
            }
        }
    }
}
