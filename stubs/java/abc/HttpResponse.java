/* Stand-in for the app's HTTP client types, whose library is not here: a thin layer handing on to OkHttp. */
package abc;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpResponse {
    public final Response response;

    public HttpResponse(Response response) {
        this.response = response;
    }

    public int code() {
        return response.code();
    }

    public ResponseBody body() {
        return response.body();
    }
}
