package track.my.train.live.status.train.tracker;

import static org.robolectric.util.reflector.Reflector.reflector;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Under Robolectric (the tests and the start), the system property rapidapi.url sends the requests
 * meant for the rail data API to that address; unset, the code's address stands.
 */
@Implements(OkHttpClient.class)
public class ShadowOkHttpClient {
    public static final String API_ADDRESS = "https://irctc1.p.rapidapi.com";

    @RealObject
    public OkHttpClient realClient;

    @Implementation
    protected Call newCall(Request request) {
        String replacement = System.getProperty("rapidapi.url");
        String url = request.url().toString();
        if (replacement != null && url.startsWith(API_ADDRESS)) {
            request = request.newBuilder().url(replacement + url.substring(API_ADDRESS.length())).build();
        }
        return reflector(ClientReflector.class, realClient).newCall(request);
    }

    @ForType(OkHttpClient.class)
    interface ClientReflector {
        @Direct
        Call newCall(Request request);
    }
}
