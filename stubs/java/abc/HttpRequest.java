/* Stand-in for the app's HTTP client types, whose library is not here: a thin layer handing on to OkHttp. */
package abc;

import okhttp3.Request;

public class HttpRequest {
    /** The rail data API that the screens call; the system property rapidapi.url sends its requests elsewhere. */
    public static final String API_ADDRESS = "https://irctc1.p.rapidapi.com";
    public final Request request;

    public HttpRequest(Request request) {
        this.request = request;
    }

    public static class Builder {
        public final Request.Builder builder = new Request.Builder();

        public Builder url(String url) {
            String replacement = System.getProperty("rapidapi.url");
            if (replacement != null && url.startsWith(API_ADDRESS)) {
                url = replacement + url.substring(API_ADDRESS.length());
            }
            builder.url(url);
            return this;
        }

        public Builder get() {
            builder.get();
            return this;
        }

        public Builder addHeader(String name, String value) {
            builder.addHeader(name, value);
            return this;
        }

        public HttpRequest build() {
            return new HttpRequest(builder.build());
        }
    }
}
