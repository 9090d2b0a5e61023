/*
 * Passes results from the background services to a single registered callback, on the thread of
 * the Handler given at construction. Results that arrive while no callback is set are dropped.
 */
package app.quabelia.syn.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.util.Log;

import com.google.zxing.WriterException;

public class DataResultReceiver extends ResultReceiver {

    public interface Receiver {
        void onReceiveResult(int resultCode, Bundle resultData) throws WriterException;
    }

    private Receiver mReceiver;

    public DataResultReceiver(Handler handler) {
        super(handler);
    }

    public void setReceiver(Receiver receiver) {
        mReceiver = receiver;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        if (mReceiver != null) {
            try {
                // A WriterException from the callback is logged and not rethrown, so the result is
                // simply lost.
                mReceiver.onReceiveResult(resultCode, resultData);
            } catch (WriterException e) {
                Log.e("SynFE", "onReceiveResult:" + e.getMessage(), e);
            }
        }
    }
}
