/* Stand-in for the app's HTTP client types, whose library is not here: a thin layer handing on to OkHttp. */
package abc;

import java.io.IOException;

import okhttp3.OkHttpClient;

public class SeatApiClient {
    public final OkHttpClient client = new OkHttpClient();

    public Call newCall(HttpRequest request) {
        return new Call(client.newCall(request.request));
    }

    public static class Call {
        public final okhttp3.Call call;

        public Call(okhttp3.Call call) {
            this.call = call;
        }

        public HttpResponse execute() throws IOException {
            return new HttpResponse(call.execute());
        }
    }
}
