/*
 * Stand-in for the SDK's server, which cannot be had here: an in-process HTTP server on a free
 * loopback port that answers the SDK API's requests from sdkapi.json beside this file, and
 * serves any other GET as the file of that name from this folder.
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SdkApiServer {
    public static final File DIR = new File("stubs/server/stub");
    /** Each buried-point event collected, in the order it came. */
    public final List<JSONObject> events = new CopyOnWriteArrayList<>();
    private final JSONObject data;
    private final HttpServer server;

    public SdkApiServer() throws Exception {
        data = new JSONObject(new String(Files.readAllBytes(new File(DIR, "sdkapi.json").toPath()), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** What the setting sdk.link is to be for the SDK to reach this server. */
    public String link() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if ("GET".equals(exchange.getRequestMethod())) {
                File file = new File(DIR, new File(path).getName());
                if (file.isFile()) {
                    send(exchange, 200, Files.readAllBytes(file.toPath()));
                } else {
                    send(exchange, 404, new byte[0]);
                }
                return;
            }
            JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            JSONObject reply = new JSONObject();
            switch (path) {
                case "/sdkapi/redPoint/redPointShow":
                    JSONObject game = data.getJSONObject("games").optJSONObject(request.optString("gameid"));
                    if (game == null) {
                        reply.put("code", 1).put("msg", "unknown game " + request.optString("gameid"));
                    } else if (game.optBoolean("offline")) {
                        reply.put("code", 1001).put("msg", "the game is offline");
                    } else {
                        reply.put("code", 0).put("status", String.valueOf(game.getJSONArray("notices").length()));
                    }
                    break;
                case "/sdkapi/apiv2/loginbyusername":
                    String password = data.getJSONObject("accounts").optString(request.optString("username"), null);
                    if (password != null && password.equals(request.optString("password"))) {
                        reply.put("code", 0).put("msg", "ok");
                    } else {
                        reply.put("code", 1).put("msg", "wrong account or password");
                    }
                    break;
                case "/sdkapi/statistics/collectburiedpoint":
                    events.add(request);
                    System.out.println("stand-in collected " + request);
                    reply.put("code", 0);
                    break;
                default:
                    send(exchange, 404, new byte[0]);
                    return;
            }
            send(exchange, 200, reply.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            send(exchange, 400, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }
}
