// Stand-in for the B4A runtime (anywheresoftware.b4h.okhttp.OkHttpClientWrapper), not the original: hands each request
// on to OkHttp and raises [eventName]_ResponseSuccess or [eventName]_ResponseError from the main Looper.
package anywheresoftware.b4h.okhttp;

import java.io.IOException;
import java.io.OutputStream;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Credentials;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Each request runs on OkHttp's threads, where the whole body is read; the ResponseSuccess or
 * ResponseError event, carrying taskId, is then raised later through BA.runLater.
 */
public class OkHttpClientWrapper extends AbsObjectWrapper<OkHttpClient> {
    private String eventName;

    public static class OkHttpRequest extends AbsObjectWrapper<Request.Builder> {
        public void InitializeGet(String url) {
            setObject(new Request.Builder().url(url));
        }

        public void SetHeader(String name, String value) {
            getObject().header(name, value);
        }
    }

    /** A response whose body has been read in full. */
    public static class OkHttpResponse {
        private final int statusCode;
        private final byte[] body;
        private final String errorResponse;

        OkHttpResponse(int statusCode, byte[] body, String errorResponse) {
            this.statusCode = statusCode;
            this.body = body;
            this.errorResponse = errorResponse;
        }

        public int getStatusCode() {
            return statusCode;
        }

        public String getErrorResponse() {
            return errorResponse;
        }

        /** Nothing stays open: the body was read when the response came. */
        public void Release() {
        }

        /** Writes the body to out, then raises [eventName]_StreamFinish(success, taskId) from the main Looper. */
        public void GetAsynchronously(BA ba, String eventName, OutputStream out, boolean close, int taskId) {
            BA.runLater(() -> {
                boolean success = true;
                try {
                    out.write(body);
                    if (close)
                        out.close();
                } catch (IOException e) {
                    ba.setLastException(e);
                    success = false;
                }
                ba.raiseEvent(this, eventName + "_streamfinish", success, taskId);
            }, 0);
        }
    }

    public void Initialize(String eventName) {
        this.eventName = eventName;
        setObject(new OkHttpClient());
    }

    public void Execute(BA ba, OkHttpRequest request, int taskId) {
        send(ba, request.getObject().build(), taskId);
    }

    /**
     * Sends Basic credentials up front instead of waiting for the server's authentication
     * challenge as B4A does.
     */
    public void ExecuteCredentials(BA ba, OkHttpRequest request, int taskId, String user, String password) {
        send(ba, request.getObject().header("Authorization", Credentials.basic(user, password)).build(), taskId);
    }

    private void send(BA ba, Request request, int taskId) {
        getObject().newCall(request).enqueue(new Callback() {
            public void onResponse(Call call, Response response) throws IOException {
                byte[] body = response.body().bytes();
                if (response.isSuccessful())
                    BA.runLater(() -> ba.raiseEvent(OkHttpClientWrapper.this, eventName + "_responsesuccess",
                            new OkHttpResponse(response.code(), body, ""), taskId), 0);
                else
                    BA.runLater(() -> ba.raiseEvent(OkHttpClientWrapper.this, eventName + "_responseerror",
                            new OkHttpResponse(response.code(), body, new String(body, "UTF-8")), response.message(), response.code(), taskId), 0);
            }

            public void onFailure(Call call, IOException e) {
                BA.runLater(() -> ba.raiseEvent(OkHttpClientWrapper.this, eventName + "_responseerror",
                        new OkHttpResponse(-1, new byte[0], ""), e.toString(), -1, taskId), 0);
            }
        });
    }
}
