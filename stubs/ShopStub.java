/*
 * Stand-in for the shop's JSON login at m.shop.example, which can't be had here; not the shop itself.
 * An HTTPS server on 127.0.0.1:443 with the self-signed key store beside it (shop.p12). It answers
 * POST /index.php?JSON=true by checking the form fields email and password against the accounts
 * given at its start: {"LOGIN":true} and a fresh session cookie when they match, {"LOGIN":false}
 * and no cookie when they don't.
 *
 * Run from the project's root: java stubs/ShopStub.java member@shop.example=secret [EMAIL=PASSWORD ...]
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ShopStub {

    private static final char[] KEY_STORE_PASSWORD = "changeit".toCharArray();
    private static final SecureRandom RANDOM = new SecureRandom();

    public static void main(String[] args) throws Exception {
        Map<String, String> accounts = new HashMap<>();
        for (String account : args) {
            int eq = account.indexOf('=');
            accounts.put(account.substring(0, eq), account.substring(eq + 1));
        }

        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("stubs/shop.p12")) {
            keyStore.load(in, KEY_STORE_PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, KEY_STORE_PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/index.php", exchange -> login(exchange, accounts));
        server.start();
        System.out.println("ShopStub listening on 127.0.0.1:443");
    }

    private static void login(HttpExchange exchange, Map<String, String> accounts) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod()) || !"JSON=true".equals(exchange.getRequestURI().getQuery())) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String field : body.split("&")) {
            String[] pair = field.split("=", 2);
            if (pair.length == 2) {
                form.put(URLDecoder.decode(pair[0], StandardCharsets.UTF_8), URLDecoder.decode(pair[1], StandardCharsets.UTF_8));
            }
        }
        String password = accounts.get(form.get("email"));
        boolean login = password != null && password.equals(form.get("password"));
        if (login) {
            exchange.getResponseHeaders().add("Set-Cookie", "PHPSESSID=" + new BigInteger(128, RANDOM).toString(16) + "; Path=/");
        }
        byte[] json = ("{\"LOGIN\":" + login + "}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, json.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(json);
        }
    }
}
