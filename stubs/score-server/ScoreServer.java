/*
 * Stand-in for Big Game Safari's score server (the game's backend at scores.example), which is
 * not rebuilt here. It listens on 127.0.0.1 and keeps every submission in memory:
 *   /backend/scoresubmission.asp?name=..&score=..&country=..  keeps one score
 *   /backend/scorecard.asp                                    the kept scores, best first,
 *                                                             one "name score country" a line
 * Run: java stubs/score-server/ScoreServer.java [port]   (default 8099)
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ScoreServer {

    static final class Entry {
        final String name;
        final int score;
        final String country;

        Entry(String name, int score, String country) {
            this.name = name;
            this.score = score;
            this.country = country;
        }
    }

    final List<Entry> entries = new ArrayList<Entry>();
    final HttpServer server;

    public ScoreServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/backend/scoresubmission.asp", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
                int score;
                try {
                    score = Integer.parseInt(query.get("score"));
                } catch (NumberFormatException e) {
                    respond(exchange, 400, "bad score\n");
                    return;
                }
                synchronized (entries) {
                    entries.add(new Entry(query.get("name"), score, query.get("country")));
                }
                respond(exchange, 200, "OK\n");
            }
        });
        server.createContext("/backend/scorecard.asp", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                StringBuilder card = new StringBuilder();
                for (Entry entry : scorecard()) {
                    card.append(entry.name).append(' ').append(entry.score).append(' ').append(entry.country).append('\n');
                }
                respond(exchange, 200, card.toString());
            }
        });
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The kept scores, best first. */
    public List<Entry> scorecard() {
        List<Entry> sorted;
        synchronized (entries) {
            sorted = new ArrayList<Entry>(entries);
        }
        Collections.sort(sorted, new Comparator<Entry>() {
            public int compare(Entry a, Entry b) {
                return b.score - a.score;
            }
        });
        return sorted;
    }

    static Map<String, String> query(String raw) throws UnsupportedEncodingException {
        Map<String, String> values = new HashMap<String, String>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    values.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return values;
    }

    static void respond(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    public static void main(String[] args) throws IOException {
        ScoreServer scores = new ScoreServer(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
        scores.start();
        System.out.println("score server stand-in listening on 127.0.0.1:" + scores.port());
    }
}
