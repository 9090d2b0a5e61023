/*
 * Performs one HTTP request per queued intent on the IntentService worker thread and reports back
 * through the ResultReceiver the caller put in the intent. Each request is first validated, then
 * marked STATUS_RUNNING, then downloaded, and ends with STATUS_FINISHED carrying the body or
 * STATUS_ERROR carrying a message. Result and error bundles carry "requestID" so the caller can
 * route them. A cancel intent is acted on twice: first in onStartCommand on the main thread, which
 * disconnects the connection stored in ongoingConnection, and again when it reaches the queue.
 */
package app.quabelia.syn.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DataService extends IntentService {



    private static final String TAG = "DataService";

    /**
     * These codes are the resultCode values DataLoader switches on.
     */
    public static final int STATUS_RUNNING = 0;
    public static final int STATUS_FINISHED = 1;
    public static final int STATUS_ERROR = 2;
    public static final String ACTION_CANCEL_REQUESTS = "app.quabelia.syn.service.ACTION_CANCEL_REQUESTS";


    /**
     * Written on the worker thread in downloadData and read on the main thread in cancelRequest,
     * hence volatile.
     */
    private volatile HttpURLConnection ongoingConnection;

    public DataService() {
        super(DataService.class.getName());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // onStartCommand runs on the main thread before the intent is queued, so a cancel can
        // disconnect a request that is still in progress instead of waiting behind it. The intent
        // is still passed on to super, so it is queued as well.
        if (intent != null && ACTION_CANCEL_REQUESTS.equals(intent.getAction())) {
            cancelRequest();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            Log.e(TAG, "Intent is null!");
            return;
        }

        // Handle cancellation action
        if (ACTION_CANCEL_REQUESTS.equals(intent.getAction())) {
            // The queued copy of a cancel intent disconnects the last stored connection and sends
            // nothing to any receiver.
            cancelRequest();
            return;
        }

        Log.d(TAG, "Service Started!");

        final ResultReceiver receiver = intent.getParcelableExtra("receiver");
        // Without a receiver no outcome can be reported, so the request is dropped before any
        // network work.
        if (receiver == null) {
            Log.e(TAG, "ResultReceiver is null! Cannot send results back.");
            return;
        }

        String url = intent.getStringExtra("url");
        String data = intent.getStringExtra("body");
        String method = intent.getStringExtra("method");
        String token = intent.getStringExtra("token");
        String contentId = intent.getStringExtra("contentID");
        int requestId = intent.getIntExtra("requestId", 0);
        Log.d(TAG, "Service Started! Request ID = " + requestId);
        Log.d(TAG, "URL: " + url);
        Log.d(TAG, "Method: " + method);

        if (TextUtils.isEmpty(url)) {
            Log.e(TAG, "URL is empty!");
            Bundle bundle = new Bundle();
            bundle.putString(Intent.EXTRA_TEXT, "URL is empty");
            bundle.putInt("requestID", requestId);
            receiver.send(STATUS_ERROR, bundle);
            return;
        }

        if (TextUtils.isEmpty(method)) {
            Log.e(TAG, "Method is empty!");
            Bundle bundle = new Bundle();
            bundle.putString(Intent.EXTRA_TEXT, "HTTP method is empty");
            bundle.putInt("requestID", requestId);
            receiver.send(STATUS_ERROR, bundle);
            return;
        }

        Bundle bundle = new Bundle();
        // The running update carries Bundle.EMPTY, so it has no requestID.
        receiver.send(STATUS_RUNNING, Bundle.EMPTY);

        String results = null;
        try {
            // An empty token is treated like a missing one, so no Authorization header is sent.
            if (token != null && token.length() > 0) {
                results = downloadData(url, data, method, token, requestId);
            } else {
                results = downloadData(url, data, method, null, requestId);
            }

            if (results != null) {
                bundle.putString("result", results);
                bundle.putInt("requestID", requestId);
                // The "contentID" extra is passed through unchanged, or as null when the caller
                // did not set it.
                bundle.putString("contentID", contentId);
                receiver.send(STATUS_FINISHED, bundle);
            } else {
                Log.w(TAG, "Results is null");
                bundle.putString(Intent.EXTRA_TEXT, "No results returned");
                bundle.putInt("requestID", requestId);
                receiver.send(STATUS_ERROR, bundle);
            }
        } catch (Exception e) {
            Log.e(TAG, "onHandleIntent error: " + e.getMessage(), e);
            bundle.putString(Intent.EXTRA_TEXT, e.toString());
            bundle.putInt("requestID", requestId);
            receiver.send(STATUS_ERROR, bundle);
        }

        // IntentService then calls stopSelf with this start id, which stops only after the last queued intent.
        Log.d(TAG, "Service Stopping!");
    }

    private String downloadData(String requestUrl, String data, String method, String token, int requestId)
            throws IOException, DownloadException {
        URL url = new URL(requestUrl);
        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

        // Set timeout and other parameters
        urlConnection.setConnectTimeout(30000);
        // The 30 s limits apply separately to connecting and to each read wait.
        urlConnection.setReadTimeout(30000);
        // Stored before the request is sent, so a cancel during the blocking calls below can
        // disconnect it.
        ongoingConnection = urlConnection; // Store for cancellation

        urlConnection.setRequestMethod(method);

        // Using Bearer token
        if (token != null) {
            String bearerToken = "Bearer " + token;
            urlConnection.setRequestProperty("Authorization", bearerToken);
        }

        // Set content type and accept headers
        urlConnection.setRequestProperty("Content-Type", "application/json");
        urlConnection.setRequestProperty("Accept", "application/json");

        // A body is written only for methods other than GET and PUT, such as POST. For those
        // methods the "body" extra must be non-null.
        if (!(method.equals("GET") || method.equals("PUT"))) {
            urlConnection.setDoOutput(true);
            try (OutputStream os = urlConnection.getOutputStream()) {
                byte[] input = data.getBytes("utf-8");
                os.write(input, 0, input.length);
            }
        }

        // Only 200, 201 and 202 count as success. Any other code, 204 included, ends in an
        // exception.
        int responseCode = urlConnection.getResponseCode();
        if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_ACCEPTED || responseCode == HttpURLConnection.HTTP_CREATED) {
            InputStream in = new BufferedInputStream(urlConnection.getInputStream());
            return convertInputStreamToString(in);
        } else if (requestId == 501 && responseCode == HttpURLConnection.HTTP_BAD_REQUEST) {
            throw new DownloadException("No Wallet");        //No wallet found
        } else if (responseCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
            throw new DownloadException("Not authorized");   //Not authorized
        } else {
            throw new DownloadException("Failed to fetch data!!");   //Failed to get data
        }
    }

    /**
     * Appends "\n" after each line, so a one-line body "{}" returns "{}\n" and an empty body
     * returns "". DataViewService and FetchDataTask read their replies through it too.
     */
    static String convertInputStreamToString(InputStream inputStream) throws IOException {
        // Decodes with the platform default charset, which is UTF-8 on Android.
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        String result = "";
        String line;
        try {
            while ((line = bufferedReader.readLine()) != null) {
                result += line + "\n";
            }
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
        return result;
    }

    private void cancelRequest() {
        // This disconnects whichever connection was stored last, even one whose request has
        // already finished.
        if (ongoingConnection != null) {
            ongoingConnection.disconnect();
            Log.d(TAG, "Request canceled!");
        }
    }

    /**
     * Declared as an inner class, so it can only be created from a DataService instance. The
     * one-argument constructor logs the message itself, and onHandleIntent logs the same failure
     * again.
     */
    public class DownloadException extends Exception {
        public DownloadException(String message) {
            super(message);
            Log.e(TAG, "Exception: " + message);
        }

        public DownloadException(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
