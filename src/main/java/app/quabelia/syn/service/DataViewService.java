/*
 * Runs a single HTTP request per enqueued job on JobIntentService's background thread and reports
 * the body or the error to an optional ResultReceiver. Requests carry no Authorization header, no
 * body and no explicit timeouts. Only STATUS_FINISHED or STATUS_ERROR is ever sent, never
 * STATUS_RUNNING. The connection is closed once each request ends.
 */
package app.quabelia.syn.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.JobIntentService;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DataViewService extends JobIntentService {

    private static final String TAG = "DataViewService";

    public static final int STATUS_RUNNING = 0;
    public static final int STATUS_FINISHED = 1;
    public static final int STATUS_ERROR = 2;

    @Override
    protected void onHandleWork(Intent intent) {

        String url = intent.getStringExtra("url");
        String method = intent.getStringExtra("method");
        // Optional: without a receiver the result is not reported.
        final ResultReceiver receiver = intent.getParcelableExtra("receiver");
        int requestId = intent.getIntExtra("requestId", 0);
        Log.d(TAG, "Job Started! Request ID = " + requestId);


        Bundle bundle = new Bundle();

        String results = null;
        // A missing or empty URL ends the job silently, with no error reported.
        if (!TextUtils.isEmpty(url)) {
            try {
                results = downloadData(url, method, requestId);
                if (results != null) {
                    bundle.putString("result", results);
                    bundle.putInt("requestID", requestId);
                    if (receiver != null) receiver.send(STATUS_FINISHED, bundle);
                }
            } catch (Exception e) {
                bundle.putString(Intent.EXTRA_TEXT, e.toString());
                bundle.putInt("requestID", requestId);
                if (receiver != null) receiver.send(STATUS_ERROR, bundle);
            }
        }
        Log.d(TAG, "Service Stopping!");
    }

    public static void enqueueWork(Context context, Intent work) {
        // Every call uses job id 1001, and JobIntentService expects a single id per service class.
        enqueueWork(context, DataViewService.class, 1001, work);
    }

    private String downloadData(String requestUrl, String method, int requestId) throws IOException, DownloadException {
        URL url = new URL(requestUrl);
        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

        urlConnection.setRequestMethod(method);

        // Set content type and accept headers
        urlConnection.setRequestProperty("Content-Type", "application/json");
        urlConnection.setRequestProperty("Accept", "application/json");

        // Output is enabled for methods other than GET and PUT, but no body is ever written.
        if (!(method.equals("GET") || method.equals("PUT"))) {
            urlConnection.setDoOutput(true);
        }

        try {
            int responseCode = urlConnection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_ACCEPTED || responseCode == HttpURLConnection.HTTP_CREATED) {
                InputStream in = new BufferedInputStream(urlConnection.getInputStream());
                return DataService.convertInputStreamToString(in);
            } else if (requestId == 501 && responseCode == HttpURLConnection.HTTP_BAD_REQUEST) {
                throw new DownloadException("No Wallet");        //No wallet found
            } else if (responseCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                throw new DownloadException("Not authorized");   //Not authorized
            } else {
                throw new DownloadException("Failed to fetch data!!");   //Failed to get data
            }
        } finally {
            // The body has already been read fully by the return expression, so disconnecting here
            // does not cut off the result.
            urlConnection.disconnect();
        }
    }


    /**
     * Unlike DataService's exception, this one does not log its message, so failures show up only
     * in the ERROR bundle text.
     */
    public class DownloadException extends Exception {
        public DownloadException(String message) {
            super(message);
        }

        public DownloadException(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
