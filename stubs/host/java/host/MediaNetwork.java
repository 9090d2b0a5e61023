/*
 * Part of the host: the phone's network. The app loads pictures and videos from media hosts that its
 * code names (https://api.media.example:30972/..., https://api.media-host.example:30972/... and others,
 * all on port 30972); here the replacement server serves that media, so those requests reach it. No other
 * https host is reachable from this machine.
 */
package host;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;
import java.net.UnknownHostException;

final class MediaNetwork implements URLStreamHandlerFactory {

    private static final int MEDIA_PORT = 30972;

    /** Sends the media hosts' requests to the server at base ("http://127.0.0.1:PORT/"). */
    static void route(String base) {
        System.setProperty("syn.media.base", base);
        try {
            URL.setURLStreamHandlerFactory(new MediaNetwork());
        } catch (Error alreadySet) {
            // set once for the process; later runs only change where it points
        }
    }

    @Override
    public URLStreamHandler createURLStreamHandler(String protocol) {
        if (!"https".equals(protocol)) return null;
        return new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL u) throws IOException {
                String base = System.getProperty("syn.media.base");
                if (u.getPort() != MEDIA_PORT || base == null) throw new UnknownHostException(u.getHost());
                return new URL(base + u.getFile().substring(1)).openConnection();
            }
        };
    }
}
