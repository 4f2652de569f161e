// Stand-in for the servers the app talks to: the abroad API and wap hosts, the wish host
// (api-main / api-mirror / api-test), the community hosts, the user API host, the ad server and
// the image host. One JDK HttpServer on a free 127.0.0.1 port, which the app reaches through the
// JVM's proxy settings (useAsProxy), so every host the code names arrives here unchanged: the
// Host header picks the host group, the path picks the endpoint. Data lives in memory (Store),
// seeded from stubs/com/velvora/server/data/*.json.
//
//   ServerStandIn server = ServerStandIn.start();   // or start(dataDir)
//   server.useAsProxy();                            // http.proxyHost/http.proxyPort
//   server.on(ServerStandIn.COMMUNITY, "/community/found", call -> ...);   // more endpoints
//   server.stop();
package com.velvora.server;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

public class ServerStandIn {
    /** Host groups (regular expressions on the host name, port left off). */
    public static final String ABROAD_API = "abroadapi\\d*\\..+";
    public static final String WAP = "wap\\d*\\..+";
    public static final String WISH = "api-(main|mirror|test)\\..+";
    public static final String COMMUNITY = "community\\d*\\..+";
    public static final String USER_API = "userapi\\d*\\..+";
    public static final String AD = "ad\\d*\\.adserver.*";
    public static final String IMAGE = "img\\..+";

    /** Seed data, relative to the working directory (the repository root for mvn and the start). */
    public static final String DATA_DIR = "stubs/com/velvora/server/data";

    private final HttpServer http;
    private final ExecutorService executor;
    private final Store store;
    private final List<Route> routes = new CopyOnWriteArrayList<>();
    private final AtomicInteger requests = new AtomicInteger();

    private ServerStandIn(Store store) throws IOException {
        this.store = store;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "server-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::dispatch);
        AbroadEndpoints.register(this);
        AdEndpoints.register(this);
        BrowseEndpoints.register(this);
        CommunityEndpoints.register(this);
        FileEndpoints.register(this);
        ProfileEndpoints.register(this);
        PostEndpoints.register(this);
        UserEndpoints.register(this);
        UniversityEndpoints.register(this);
        ThematicEndpoints.register(this);
        MyCommunityEndpoints.register(this);
    }

    public static ServerStandIn start() throws IOException {
        return start(Paths.get(DATA_DIR));
    }

    public static ServerStandIn start(Path dataDir) throws IOException {
        ServerStandIn server = new ServerStandIn(new Store(dataDir));
        server.http.start();
        log("listening on 127.0.0.1:" + server.port());
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Points the JVM's HTTP proxy at this server. */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        if (String.valueOf(port()).equals(System.getProperty("http.proxyPort"))) {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    /** How many requests have arrived so far. */
    public int requestCount() {
        return requests.get();
    }

    public Store store() {
        return store;
    }

    /**
     * Adds an endpoint for a host group and a path; "/prefix/*" takes every path below it. A later
     * endpoint for the same host group and path replaces the earlier one.
     */
    public void on(String hostPattern, String path, Endpoint endpoint) {
        routes.removeIf(r -> r.hostPattern.pattern().equals(hostPattern) && r.path.equals(path));
        routes.add(new Route(Pattern.compile(hostPattern), path, endpoint));
    }

    /** The exact path first, else the longest "/prefix/*" that holds it. */
    private Route find(String host, String path) {
        Route best = null;
        for (Route r : routes) {
            if (!r.hostPattern.matcher(host).matches()) {
                continue;
            }
            if (r.path.equals(path)) {
                return r;
            }
            if (r.path.endsWith("/*") && path.startsWith(r.path.substring(0, r.path.length() - 1))
                    && (best == null || r.path.length() > best.path.length())) {
                best = r;
            }
        }
        return best;
    }

    private void dispatch(HttpExchange exchange) {
        requests.incrementAndGet();
        String what = exchange.getRequestMethod() + " " + exchange.getRequestURI();
        try {
            Call call = new Call(exchange, store);
            Route route = find(call.host(), call.path());
            if (route == null) {
                JSONObject reply = new JSONObject(true);
                reply.put("status_code", "404");
                reply.put("msg", "no endpoint for " + call.host() + call.path());
                call.send(404, "application/json; charset=utf-8",
                        reply.toJSONString().getBytes(StandardCharsets.UTF_8));
            } else {
                route.endpoint.handle(call);
            }
            log(what + " -> " + call.status + (call.loggedIn() ? " (uid " + call.uid() + ")" : ""));
        } catch (Throwable e) {
            log(what + " -> 500 " + e);
            e.printStackTrace();
            try {
                exchange.sendResponseHeaders(500, -1);
            } catch (IOException ignored) {
                // headers already sent
            }
            exchange.close();
        }
    }

    static void log(String line) {
        System.out.println("[server] " + line);
    }

    /** Runs the stand-in alone (for trying it with curl -x): prints the port and serves until killed. */
    public static void main(String[] args) throws Exception {
        ServerStandIn server = args.length > 0 ? start(Paths.get(args[0])) : start();
        System.out.println("proxy: http://127.0.0.1:" + server.port());
        Thread.currentThread().join();
    }

    private static final class Route {
        final Pattern hostPattern;
        final String path;
        final Endpoint endpoint;

        Route(Pattern hostPattern, String path, Endpoint endpoint) {
            this.hostPattern = hostPattern;
            this.path = path;
            this.endpoint = endpoint;
        }
    }
}
