// Stand-in for B4A's OkHttp library (outside code that no registry serves), handing on to OkHttp.
// Setting: the system property b4a.okhttp.route (host:port) sends every request to that server
// over plain HTTP, keeping the original Host header.
package anywheresoftware.b4h.okhttp;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class OkHttpClientWrapper {
    private OkHttpClient client;
    private String eventName;

    public void Initialize(String eventName) {
        this.eventName = eventName.toLowerCase();
        client = new OkHttpClient();
    }

    // Raises <event>_ResponseSuccess(Response, TaskId) or <event>_ResponseError(Response, Reason,
    // StatusCode, TaskId).
    public void Execute(final BA ba, OkHttpRequest request, final int taskId) {
        final Object sender = this;
        client.newBuilder().connectTimeout(request.timeout, TimeUnit.MILLISECONDS).readTimeout(request.timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(request.timeout, TimeUnit.MILLISECONDS).build().newCall(request.build()).enqueue(new Callback() {
            public void onResponse(Call call, Response r) throws IOException {
                OkHttpResponse response = new OkHttpResponse();
                response.setObject(r);
                if (r.isSuccessful()) {
                    ba.raiseEventFromDifferentThread(sender, eventName + "_responsesuccess", response, taskId);
                } else {
                    response.errorResponse = r.body().string();
                    ba.raiseEventFromDifferentThread(sender, eventName + "_responseerror", response, r.message(), r.code(), taskId);
                }
            }

            public void onFailure(Call call, IOException e) {
                ba.raiseEventFromDifferentThread(sender, eventName + "_responseerror", new OkHttpResponse(), e.toString(), -1, taskId);
            }
        });
    }

    public static class OkHttpRequest {
        private Request.Builder builder;
        private InputStream postData;
        private long postLength;
        private String contentType;
        int timeout = 30000;

        public void InitializeGet(String url) {
            builder = new Request.Builder().url(url);
        }

        public void InitializePost(String url, InputStream data, int length) {
            InitializeGet(url);
            postData = data;
            postLength = length;
        }

        public void SetHeader(String name, String value) {
            builder.header(name, value);
        }

        public void SetContentType(String contentType) {
            this.contentType = contentType;
        }

        public void SetContentEncoding(String encoding) {
            builder.header("Content-Encoding", encoding);
        }

        public void setTimeout(int ms) {
            timeout = ms;
        }

        Request build() {
            if (postData != null) {
                builder.post(new RequestBody() {
                    public MediaType contentType() {
                        return contentType == null ? null : MediaType.parse(contentType);
                    }

                    public long contentLength() {
                        return postLength;
                    }

                    public boolean isOneShot() {
                        return true;
                    }

                    public void writeTo(BufferedSink sink) throws IOException {
                        try (Source source = Okio.source(postData)) {
                            sink.writeAll(source);
                        }
                    }
                });
            }
            Request request = builder.build();
            String route = System.getProperty("b4a.okhttp.route");
            if (route == null)
                return request;
            HttpUrl url = request.url();
            String[] hostPort = route.split(":");
            return request.newBuilder().header("Host", url.host())
                    .url(url.newBuilder().scheme("http").host(hostPort[0]).port(Integer.parseInt(hostPort[1])).build()).build();
        }
    }

    public static class OkHttpResponse extends AbsObjectWrapper<Response> {
        private String errorResponse = "";

        public String getErrorResponse() {
            return errorResponse;
        }

        public long getContentLength() {
            return getObject().body().contentLength();
        }

        // Copies the body to out on a background thread, then raises <event>_StreamFinish(Success,
        // TaskId).
        public void GetAsynchronously(final BA ba, String eventName, final OutputStream out, final boolean closeOutput, final int taskId) {
            final String event = eventName.toLowerCase() + "_streamfinish";
            final Object sender = this;
            new Thread(new Runnable() {
                public void run() {
                    boolean success = false;
                    try {
                        File.Copy2(getObject().body().byteStream(), out);
                        if (closeOutput)
                            out.close();
                        success = true;
                    } catch (IOException e) {
                        ba.setLastException(e);
                    }
                    ba.raiseEventFromDifferentThread(sender, event, success, taskId);
                }
            }).start();
        }
    }
}
