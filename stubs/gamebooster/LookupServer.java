/*
 * Local stand-in for the game-lookup server that GamesDetectorService asks
 * (https://gamebooster.example/isGame.php?id=<package>, body "1" for a game, "0" otherwise).
 * It answers from a tab-separated file of package ids and store categories, over HTTPS on
 * 127.0.0.1 with a self-signed certificate for gamebooster.example made at its first start.
 * Clients resolve the name through -Djdk.net.hosts.file and trust the certificate through
 * -Djavax.net.ssl.trustStore=TRUST_STORE -Djavax.net.ssl.trustStorePassword=PASSWORD.
 */
package gamebooster;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class LookupServer {
    public static final String HOST = "gamebooster.example";
    public static final String DIR = "target/gamebooster";
    public static final String KEY_STORE = DIR + "/server.p12";
    public static final String CERT_PEM = DIR + "/server.pem";
    public static final String TRUST_STORE = DIR + "/truststore.p12";
    public static final String PASSWORD = "changeit";
    public static final String DEFAULT_DATA_FILE = "stubs/gamebooster/packages.tsv";
    public static final int DEFAULT_PORT = 443;

    private static LookupServer running;

    private final HttpsServer server;
    private final Map<String, String> categories;
    /** How many lookups it has answered. */
    public final AtomicInteger lookups = new AtomicInteger();

    private LookupServer(HttpsServer server, Map<String, String> categories) {
        this.server = server;
        this.categories = categories;
    }

    /** Starts the server on 127.0.0.1:port; a second call in the same JVM returns the running one. */
    public static synchronized LookupServer start(String dataFile, int port) throws Exception {
        if (running != null) {
            return running;
        }
        Map<String, String> categories = readCategories(dataFile);
        ensureCertificate();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(KEY_STORE)) {
            keyStore.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        LookupServer lookup = new LookupServer(https, categories);
        https.createContext("/", lookup::handle);
        https.start();
        running = lookup;
        return lookup;
    }

    public void stop() {
        synchronized (LookupServer.class) {
            server.stop(0);
            if (running == this) {
                running = null;
            }
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            if (!"GET".equals(exchange.getRequestMethod())
                    || !"/isGame.php".equals(exchange.getRequestURI().getPath())) {
                reply(exchange, 404, "not found");
                return;
            }
            String id = queryParam(exchange.getRequestURI().getRawQuery(), "id");
            if (id == null || id.isEmpty()) {
                reply(exchange, 400, "missing id");
                return;
            }
            lookups.incrementAndGet();
            String category = categories.get(id);
            reply(exchange, 200, category != null && category.startsWith("GAME") ? "1" : "0");
        }
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String queryParam(String rawQuery, String name) {
        if (rawQuery == null) {
            return null;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            if (key.equals(name)) {
                return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8).trim();
            }
        }
        return null;
    }

    private static Map<String, String> readCategories(String dataFile) throws IOException {
        Map<String, String> map = new HashMap<>();
        for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            String trimmed = line.trim();
            if (trimmed.isEmpty() || trimmed.startsWith("#")) {
                continue;
            }
            String[] cols = trimmed.split("\\s+");
            if (cols.length >= 2) {
                map.put(cols[0], cols[1]);
            }
        }
        return map;
    }

    /** Makes the key store, its certificate as PEM and the trust store unless all three exist. */
    private static void ensureCertificate() throws IOException, InterruptedException {
        File key = new File(KEY_STORE), pem = new File(CERT_PEM), trust = new File(TRUST_STORE);
        if (key.isFile() && pem.isFile() && trust.isFile()) {
            return;
        }
        Files.createDirectories(Paths.get(DIR));
        key.delete();
        pem.delete();
        trust.delete();
        keytool("-genkeypair", "-alias", "gamebooster", "-keyalg", "RSA", "-keysize", "2048",
                "-validity", "3650", "-dname", "CN=" + HOST, "-ext", "SAN=dns:" + HOST,
                "-storetype", "PKCS12", "-keystore", KEY_STORE,
                "-storepass", PASSWORD, "-keypass", PASSWORD);
        keytool("-exportcert", "-rfc", "-alias", "gamebooster", "-keystore", KEY_STORE,
                "-storepass", PASSWORD, "-file", CERT_PEM);
        keytool("-importcert", "-noprompt", "-alias", "gamebooster", "-file", CERT_PEM,
                "-storetype", "PKCS12", "-keystore", TRUST_STORE, "-storepass", PASSWORD);
    }

    private static void keytool(String... args) throws IOException, InterruptedException {
        String[] command = new String[args.length + 1];
        command[0] = System.getProperty("java.home") + "/bin/keytool";
        System.arraycopy(args, 0, command, 1, args.length);
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (process.waitFor() != 0) {
            throw new IOException("keytool " + args[0] + " failed: " + output.trim());
        }
    }

    /** Args: [data file (default stubs/gamebooster/packages.tsv)] [port (default 443)]. Runs until killed. */
    public static void main(String[] args) throws Exception {
        String dataFile = args.length > 0 ? args[0] : DEFAULT_DATA_FILE;
        int port = args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_PORT;
        LookupServer lookup = start(dataFile, port);
        System.out.println("Game lookup stand-in serving https://" + HOST + ":" + lookup.port()
                + "/isGame.php?id=<package> on 127.0.0.1 from " + dataFile
                + " (trust store " + TRUST_STORE + ", password " + PASSWORD + ")");
        Thread.currentThread().join();
    }
}
