/*
 * Runs each upload on the IntentService worker thread. onHandleIntent reads the extras and checks
 * that there is a URL and a file path. It then reports RUNNING, followed by FINISHED with the
 * response body or ERROR with the exception text. upload wraps the file and the JSON in a
 * multipart body, streams it with a declared length, and turns any status other than 200, 201 or
 * 202 into an IOException whose text reaches the receiver.
 */
package app.quabelia.syn.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

/**
 * Uploads one media file as multipart/form-data: part "file" holds the file (from the "thumbUri"
 * or "videoUri" path) and part "data" the JSON text of the "data" extra. The request id comes in
 * as "RequestID" and goes back to the receiver under "requestID", with the same result codes as
 * DataService.
 */
public class UploadService extends IntentService {

    private static final String TAG = "UploadService";

    /**
     * RUNNING carries only the request id; FINISHED adds "result"; ERROR adds Intent.EXTRA_TEXT.
     */
    public static final int STATUS_RUNNING = 0;
    public static final int STATUS_FINISHED = 1;
    public static final int STATUS_ERROR = 2;

    /**
     * IntentService needs a name for its worker thread, and the class name is used.
     */
    public UploadService() {
        super(UploadService.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Without an intent there is no receiver to report to, so the call does nothing.
        if (intent == null) {
            return;
        }
        final ResultReceiver receiver = intent.getParcelableExtra("receiver");
        // With no receiver no result could be delivered, so the upload is skipped and only logged.
        if (receiver == null) {
            Log.e(TAG, "ResultReceiver is null! Cannot send results back.");
            return;
        }
        // A missing RequestID reads as 0; the reply uses the spelling requestID.
        int requestId = intent.getIntExtra("RequestID", 0);
        String url = intent.getStringExtra("url");
        String data = intent.getStringExtra("data");
        String token = intent.getStringExtra("token");
        // The thumbnail path is used when both extras are set; videoUri is read only when thumbUri
        // is absent.
        String path = intent.getStringExtra("thumbUri");
        if (path == null) {
            path = intent.getStringExtra("videoUri");
        }

        Bundle bundle = new Bundle();
        bundle.putInt("requestID", requestId);
        // A null or empty url or path ends in ERROR before RUNNING is sent, so the receiver may
        // see only the error.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(path)) {
            bundle.putString(Intent.EXTRA_TEXT, "Nothing to upload");
            receiver.send(STATUS_ERROR, bundle);
            return;
        }
        receiver.send(STATUS_RUNNING, bundle);

        try {
            // upload blocks this worker thread until the reply is read, and later intents wait in
            // the queue behind it.
            String result = upload(url, new File(path), data, token);
            Bundle done = new Bundle();
            done.putInt("requestID", requestId);
            done.putString("result", result);
            receiver.send(STATUS_FINISHED, done);
        } catch (Exception e) {
            Log.e(TAG, "upload error: " + e.getMessage(), e);
            Bundle error = new Bundle();
            error.putInt("requestID", requestId);
            error.putString(Intent.EXTRA_TEXT, e.toString());
            receiver.send(STATUS_ERROR, error);
        }
    }

    private String upload(String requestUrl, File file, String data, String token) throws IOException {
        // The timestamp makes a clash with the file or JSON content unlikely; the content is not
        // checked for it.
        String boundary = "----SynUpload" + System.currentTimeMillis();
        HttpURLConnection connection = (HttpURLConnection) new URL(requestUrl).openConnection();
        // 30 seconds to connect and 120 seconds of silence allowed while reading the reply.
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(120000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        if (token != null && token.length() > 0) {
            connection.setRequestProperty("Authorization", "Bearer " + token);
        }
        connection.setRequestProperty("Accept", "application/json");
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

        // The MIME type is guessed from the file name's extension; an unknown or missing extension
        // falls back to octet-stream.
        String mime = URLConnection.guessContentTypeFromName(file.getName());
        if (mime == null) {
            mime = "application/octet-stream";
        }
        // Head and tail are turned into bytes before sending because their exact lengths go into
        // the declared length.
        byte[] head = ("--" + boundary + "\r\n"
                + "Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"\r\n"
                + "Content-Type: " + mime + "\r\n\r\n").getBytes(StandardCharsets.UTF_8);
        // A CRLF ends the file part, the JSON part follows, and the closing boundary ends in "--";
        // null data sends an empty JSON part.
        byte[] tail = ("\r\n--" + boundary + "\r\n"
                + "Content-Disposition: form-data; name=\"data\"\r\n"
                + "Content-Type: application/json; charset=UTF-8\r\n\r\n"
                + (data != null ? data : "") + "\r\n"
                + "--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8);
        // A fixed length lets a video stream out without being buffered in memory first.
        connection.setFixedLengthStreamingMode(head.length + file.length() + tail.length);
        // The file must keep the size it had at file.length(): for a 150-byte head, a 10,000-byte
        // file and a 200-byte tail, exactly 10,350 bytes are declared.
        try (OutputStream os = connection.getOutputStream(); InputStream in = new FileInputStream(file)) {
            os.write(head);
            byte[] buffer = new byte[8192];
            int read;
            // Copying in 8 KB chunks keeps memory use flat whatever the file size.
            while ((read = in.read(buffer)) != -1) {
                os.write(buffer, 0, read);
            }
            os.write(tail);
        }

        // getResponseCode waits for the server's answer once the whole body has been written.
        int responseCode = connection.getResponseCode();
        // 200, 201 and 202 count as success; the body is read as UTF-8 lines, each followed by
        // "\n", so a non-empty result always ends in a newline.
        if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_CREATED || responseCode == HttpURLConnection.HTTP_ACCEPTED) {
            StringBuilder result = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    result.append(line).append("\n");
                }
            }
            return result.toString();
        } else if (responseCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
            throw new IOException("Not authorized");
        } else {
            throw new IOException("Failed to upload file!! (HTTP " + responseCode + ")");
        }
    }
}
