/*
 * Part of the host: on Android a ResultReceiver handed to a service reaches it through a parcel, and
 * send() runs onReceiveResult on the receiver's handler. Robolectric's shadow calls it on the sender's
 * thread instead; this one posts it to the handler as Android does.
 */
package host;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(ResultReceiver.class)
public class ResultReceiverShadow {

    @RealObject
    private ResultReceiver real;

    @Implementation
    protected void send(int resultCode, Bundle resultData) {
        Handler handler = ReflectionHelpers.getField(real, "mHandler");
        Runnable deliver = () -> ReflectionHelpers.callInstanceMethod(real, "onReceiveResult",
                ClassParameter.from(int.class, resultCode), ClassParameter.from(Bundle.class, resultData));
        if (handler == null) deliver.run();
        else handler.post(deliver);
    }
}
