// Stand-in for the remote park and ride server, which cannot be had here: a small HTTP server on 127.0.0.1, on a port
// chosen when it starts. GET /park?lastUpdated=D and GET /ride?lastUpdated=D answer with the JSON array of the rows of
// that type in the data file whose dateUpdated (yyyy-MM-dd'T'HH:mm:ss) is later than D, or 204 when none is. A request
// without the appid header gets 401, and any other path 404.
package remotedb;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class RemoteDbServer {
    private final HttpServer server;
    private final JSONObject data;

    /** dataFile holds {"park": [rows], "ride": [rows]}. */
    public RemoteDbServer(String dataFile) throws Exception {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base URL, to which the app adds "park?..." or "ride?...". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        String since = query != null && query.startsWith("lastUpdated=") ? query.substring("lastUpdated=".length()) : "";
        if (since.length() == "yyyy-MM-dd".length())
            since += "T00:00:00";
        JSONArray rows = data.optJSONArray(exchange.getRequestURI().getPath().substring(1));
        JSONArray newer = new JSONArray();
        int status = rows == null ? 404 : exchange.getRequestHeaders().getFirst("appid") == null ? 401 : 200;
        for (int i = 0; status == 200 && i < rows.length(); i++)
            if (rows.optJSONObject(i).optString("dateUpdated").compareTo(since) > 0)
                newer.put(rows.opt(i));
        byte[] body = newer.toString().getBytes(StandardCharsets.UTF_8);
        if (status == 200 && newer.length() == 0)
            status = 204;
        exchange.sendResponseHeaders(status, status == 200 ? body.length : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            if (status == 200)
                out.write(body);
        }
    }
}
