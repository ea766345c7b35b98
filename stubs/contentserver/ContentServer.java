package contentserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the remote servers the app's config names, run on this machine. It serves the
 * encrypted config (AES/CBC as AesCrypto reads it, every URL pointing back here), the categories,
 * clips of a category 15 at a time, both search page formats built from its own catalogue
 * (catalogue.tsv beside this file) and the query, generated WAV files and cover pictures, song
 * pages whose download link is served over HTTPS with a certificate made when it starts, and the
 * download report. Run it with `java contentserver.ContentServer [index]`, or start it in-process.
 */
public class ContentServer {
    /**
     * The app's config URL setting names 18089; another port serves runs beside it.
     */
    public static final int HTTP_PORT = Integer.getInteger("contentserver.port", 18089);
    public static final int HTTPS_PORT = HTTP_PORT + 354;
    static final String CONFIG_KEY = "ca-app-pub-0000000000000000/0000000000";
    static final String CONFIG_IV = "0000000000000000";
    static final int PAGE = 15;
    static final int SEARCH_PAGE = 10;

    private final int index;
    private final int version;
    private final List<String[]> categories = new ArrayList<>();
    private final List<String[]> items = new ArrayList<>();
    private final Map<String, Integer> reports = new ConcurrentHashMap<>();
    private HttpServer http;
    private HttpsServer https;
    private File trustStore;

    /**
     * index 1 answers the #record search page and direct song links; any other index the
     * table-per-row search page and song pages with an HTTPS link. version is the config's.
     */
    public ContentServer(int index, int version) throws IOException {
        this.index = index;
        this.version = version;
        for (String line : Files.readAllLines(new File("stubs/contentserver/catalogue.tsv").toPath(), StandardCharsets.UTF_8)) {
            String[] f = line.split("\t");
            if (f[0].equals("category")) {
                categories.add(f);
            } else if (f[0].equals("item")) {
                items.add(f);
            }
        }
    }

    public static void main(String[] args) throws Exception {
        new ContentServer(args.length > 0 ? Integer.parseInt(args[0]) : 1, 2).start();
        System.out.println("content server on http://localhost:" + HTTP_PORT + " and https://localhost:" + HTTPS_PORT);
    }

    public ContentServer start() throws Exception {
        http = HttpServer.create(new InetSocketAddress("localhost", HTTP_PORT), 0);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        http.start();
        https = HttpsServer.create(new InetSocketAddress("localhost", HTTPS_PORT), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(makeCertificate()));
        https.createContext("/dl/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String[] p = exchange.getRequestURI().getPath().split("/");
                send(exchange, 200, "audio/wav", wav(p[p.length - 1]));
            }
        });
        https.start();
        return this;
    }

    public void stop() {
        http.stop(0);
        https.stop(0);
    }

    /**
     * The truststore holding this run's certificate, for the host to trust.
     */
    public File trustStore() {
        return trustStore;
    }

    /**
     * How often the app reported downloading the file.
     */
    public int reportCount(String sourceFile) {
        Integer n = reports.get(sourceFile);
        return n == null ? 0 : n;
    }

    private SSLContext makeCertificate() throws Exception {
        File dir = Files.createTempDirectory("contentserver").toFile();
        File keyStore = new File(dir, "server.p12");
        Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                "-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                "-dname", "CN=localhost", "-ext", "SAN=dns:localhost,ip:127.0.0.1", "-storetype", "PKCS12",
                "-keystore", keyStore.getPath(), "-storepass", "changeit", "-keypass", "changeit")
                .redirectErrorStream(true).start();
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool failed");
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        ks.load(Files.newInputStream(keyStore.toPath()), "changeit".toCharArray());
        KeyStore ts = KeyStore.getInstance("PKCS12");
        ts.load(null, null);
        ts.setCertificateEntry("server", ks.getCertificate("server"));
        trustStore = new File(dir, "trust.p12");
        try (FileOutputStream out = new FileOutputStream(trustStore)) {
            ts.store(out, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String[] p = exchange.getRequestURI().getPath().substring(1).split("/");
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        try {
            switch (p[0]) {
                case "config":
                    send(exchange, 200, "text/plain", encrypt(new Gson().toJson(config())).getBytes(StandardCharsets.UTF_8));
                    break;
                case "categories":
                    List<Map<String, Object>> out = new ArrayList<>();
                    for (String[] c : categories) {
                        Map<String, Object> m = new LinkedHashMap<>();
                        m.put("index", Integer.parseInt(c[1]));
                        m.put("title", c[2]);
                        m.put("image_url", c[3]);
                        out.add(m);
                    }
                    sendText(exchange, "application/json", new Gson().toJson(out));
                    break;
                case "list":
                    sendText(exchange, "application/json", new Gson().toJson(list(p[1], Integer.parseInt(p[2]))));
                    break;
                case "search":
                    // The app escapes the encoded query's "%" once more, so it is decoded twice.
                    sendText(exchange, "text/html", recordPage(decode(query.get("q")), Integer.parseInt(query.get("page"))));
                    break;
                case "search2":
                    sendText(exchange, "text/html", tablePage(query.get("q"), Integer.parseInt(query.get("page"))));
                    break;
                case "song":
                    send(exchange, 200, "audio/wav", wav(p[1]));
                    break;
                case "page":
                    sendText(exchange, "text/html", "<html><body><p>" + p[2] + "</p><a href=\"https://localhost:" + HTTPS_PORT
                            + "/dl/" + p[1] + "/" + p[2] + "?from=BT\">download</a></body></html>");
                    break;
                case "pic":
                    send(exchange, 200, "image/png", picture(p[1]));
                    break;
                case "report":
                    reports.merge(p[1], 1, Integer::sum);
                    sendText(exchange, "text/plain", "ok");
                    break;
                default:
                    send(exchange, 404, "text/plain", new byte[0]);
            }
        } catch (RuntimeException e) {
            send(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Map<String, Object> config() {
        String base = "http://localhost:" + HTTP_PORT;
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", "1");
        c.put("pic_url", base + "/pic/%s");
        c.put("song_url", index == 1 ? base + "/song/%s" : base + "/page/%s/%s");
        c.put("search_url", index == 1 ? base + "/search?q=%s&page=%s" : base + "/search2?page=%s&q=%s");
        c.put("category_url", base + "/categories");
        c.put("online_url", base + "/list/%s/%s");
        c.put("picdw_url", base + "/report/%s");
        c.put("index", index);
        c.put("version", version);
        c.put("integral_count", 10);
        c.put("adv_type", 1);
        c.put("adv_show", 3);
        c.put("adv_click", 2);
        c.put("adv_interstitial_show", 1);
        c.put("adv_reward_video_show", 1);
        c.put("adv_sys_show", 0);
        return c;
    }

    private List<Map<String, Object>> list(String category, int offset) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String[] it : items) {
            if (it[1].equals(category)) {
                out.add(item(it));
            }
        }
        return out.subList(Math.min(offset, out.size()), Math.min(offset + PAGE, out.size()));
    }

    private static Map<String, Object> item(String[] it) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", Integer.parseInt(it[2]));
        m.put("singer", it[3]);
        m.put("song", it[4]);
        m.put("album", it[5]);
        m.put("album_url", it[6]);
        m.put("image_url", it[6]);
        m.put("song_timestamp", "t" + it[2]);
        m.put("source_file", "s" + it[2] + ".wav");
        return m;
    }

    private List<String[]> search(String q, int page) {
        List<String[]> found = new ArrayList<>();
        for (String[] it : items) {
            if (it[4].toLowerCase().contains(q.toLowerCase()) || it[3].toLowerCase().contains(q.toLowerCase())) {
                found.add(it);
            }
        }
        int from = Math.min((page - 1) * SEARCH_PAGE, found.size());
        return found.subList(from, Math.min(from + SEARCH_PAGE, found.size()));
    }

    /**
     * Index 1: the rows of the table inside #record, a header row first; the title carries the
     * album in 【】, the album link its aid, the play cell the file name.
     */
    private String recordPage(String q, int page) {
        StringBuilder html = new StringBuilder("<html><body><div id=\"record\"><h3>" + escape(q) + "</h3><p>page " + page
                + "</p><table><tbody><tr><th>No.</th><th>Title</th><th>Singer</th><th>Album</th><th></th><th>Play</th></tr>");
        for (String[] it : search(q, page)) {
            html.append("<tr><td>").append(it[2]).append("</td><td>").append(escape(it[4])).append("【").append(escape(it[5]))
                    .append("】</td><td><a href=\"/singer?name=").append(it[3].replace(' ', '+')).append("\">").append(escape(it[3]))
                    .append("</a></td><td><a href=\"/album?aid=").append(it[6]).append("&amp;page=1\">").append(escape(it[5]))
                    .append("</a></td><td></td><td><div><span class=\"song_play\" name=\"s").append(it[2])
                    .append(".wav\">play</span></div></td></tr>");
        }
        return html.append("</tbody></table></div></body></html>").toString();
    }

    /**
     * Any other index: one table per result, whose row ends in play('album id','track','file').
     */
    private String tablePage(String q, int page) {
        StringBuilder html = new StringBuilder("<html><body>");
        for (String[] it : search(q, page)) {
            html.append("<table><tr><td>").append(it[2]).append("</td><td>").append(escape(it[4])).append("</td><td>")
                    .append(escape(it[3])).append("</td><td></td><td></td><td><a href=\"#\" onclick=\"play('").append(it[6])
                    .append("','t").append(it[2]).append("','s").append(it[2]).append(".wav')\">play</a></td></tr></table>");
        }
        return html.append("</body></html>").toString();
    }

    /**
     * One second of a 16-bit mono 8 kHz tone whose pitch follows the file's name.
     */
    static byte[] wav(String name) {
        int rate = 8000;
        int samples = rate;
        double pitch = 300 + Math.abs(name.hashCode() % 500);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeAscii(out, "RIFF");
        writeInt(out, 36 + samples * 2, 4);
        writeAscii(out, "WAVEfmt ");
        writeInt(out, 16, 4);
        writeInt(out, 1, 2);
        writeInt(out, 1, 2);
        writeInt(out, rate, 4);
        writeInt(out, rate * 2, 4);
        writeInt(out, 2, 2);
        writeInt(out, 16, 2);
        writeAscii(out, "data");
        writeInt(out, samples * 2, 4);
        for (int i = 0; i < samples; i++) {
            writeInt(out, (int) (Math.sin(2 * Math.PI * pitch * i / rate) * 12000), 2);
        }
        return out.toByteArray();
    }

    private static void writeAscii(ByteArrayOutputStream out, String s) {
        out.write(s.getBytes(StandardCharsets.US_ASCII), 0, s.length());
    }

    private static void writeInt(ByteArrayOutputStream out, int value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out.write((value >> (8 * i)) & 0xff);
        }
    }

    /**
     * A plain square whose colour follows the picture's name.
     */
    private static byte[] picture(String name) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor(((name.hashCode() * 0x9E3779B1) >>> 24) / 255f, 0.6f, 0.85f);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /**
     * AES/CBC/PKCS5 with the MD5 of the key and the IV the app passes, as lowercase hex.
     */
    static String encrypt(String json) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE,
                    new SecretKeySpec(MessageDigest.getInstance("MD5").digest(CONFIG_KEY.getBytes(StandardCharsets.UTF_8)), "AES"),
                    new IvParameterSpec(CONFIG_IV.getBytes(StandardCharsets.UTF_8)));
            StringBuilder hex = new StringBuilder();
            for (byte b : cipher.doFinal(json.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    out.put(pair.substring(0, eq), decode(pair.substring(eq + 1)));
                }
            }
        }
        return out;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void sendText(HttpExchange exchange, String type, String body) throws IOException {
        send(exchange, 200, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
