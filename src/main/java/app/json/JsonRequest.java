/*
 * Holds an HTTP request's endpoint, method and OkHttp body, with the content type preset to JSON.
 */
package app.json;

import okhttp3.RequestBody;

public class JsonRequest {
    public String endpoint;
    public String method;
    public String contentType;
    public RequestBody body;

    public JsonRequest(String endpoint, String method, RequestBody body) {
        // Callers cannot pass a content type here, but the public field can be reassigned
        // afterwards.
        this.contentType = "application/json";
        this.endpoint = endpoint;
        this.method = method;
        this.body = body;
    }
}
