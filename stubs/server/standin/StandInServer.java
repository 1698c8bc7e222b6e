// Stand-in for the two outside servers that the app names and that cannot be reached here: the
// listing service (HTTPS, tv-listings.example) and the league-table site (HTTP, www.futbolme.com).
// Both answer on 127.0.0.1 from the files of a data folder, read again on each request; the hosts
// file given to the JVM (stubs/hosts) points both names here. Compiled for the tests and the start
// only, not into the app.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {

    private final HttpsServer listings;
    private final HttpServer tables;

    private StandInServer(HttpsServer listings, HttpServer tables) {
        this.listings = listings;
        this.tables = tables;
    }

    /**
     * Serves the data folder: listing.txt as the listing service's XML on port 443 and
     * clasificacion-N.txt as league N's table page on port 80. The TLS key is the one in the
     * keystore that the JVM trusts (javax.net.ssl.trustStore).
     */
    public static StandInServer start(File data) throws Exception {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        HttpsServer listings = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
        listings.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        listings.createContext("/get_tv_matches", exchange ->
                reply(exchange, 200, "text/xml", listingXml(new File(data, "listing.txt"))));
        listings.start();

        HttpServer tables = HttpServer.create(new InetSocketAddress(loopback, 80), 0);
        tables.createContext("/com/includes/clasificacion.asp", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            String id = query == null ? "" : query.replaceAll("^(?:.*&)?id=([^&]*).*$", "$1");
            File file = new File(data, "clasificacion-" + id + ".txt");
            if (id.matches("\\d+") && file.isFile()) {
                reply(exchange, 200, "text/html", tableHtml(file));
            } else {
                reply(exchange, 404, "text/html", "<html><body>No existe</body></html>");
            }
        });
        tables.start();
        return new StandInServer(listings, tables);
    }

    public void stop() {
        listings.stop(0);
        tables.stop(0);
    }

    private static SSLContext sslContext() throws Exception {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    /**
     * One match element per line "days from today|HH:mm|local|result|visitant|competition|channel",
     * in file order, the date made from today's date so the listing always fits the day it runs.
     */
    private static String listingXml(File file) throws IOException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<matches>\n");
        for (String line : lines(file)) {
            String[] field = line.split("\\|", -1);
            String[] time = field[1].split(":");
            Calendar date = Calendar.getInstance();
            date.add(Calendar.DAY_OF_MONTH, Integer.parseInt(field[0]));
            date.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time[0]));
            date.set(Calendar.MINUTE, Integer.parseInt(time[1]));
            date.set(Calendar.SECOND, 0);
            xml.append("  <match>")
                    .append(element("local", field[2]))
                    .append(element("result", field[3]))
                    .append(element("visitant", field[4]))
                    .append(element("competition", field[5]))
                    .append(element("date", format.format(date.getTime())))
                    .append(element("channel", field[6]))
                    .append("</match>\n");
        }
        return xml.append("</matches>\n").toString();
    }

    /**
     * The table laid out as the site's page: two heading rows, then a row of four cells (an empty
     * one, position, team, points) per line "position|team|points".
     */
    private static String tableHtml(File file) throws IOException {
        StringBuilder html = new StringBuilder("<html><body><table><tbody>\n"
                + "<tr><td colspan=\"4\">Clasificación</td></tr>\n"
                + "<tr><td></td><td>Pos.</td><td>Equipo</td><td>Ptos.</td></tr>\n");
        for (String line : lines(file)) {
            html.append("<tr><td></td>");
            for (String field : line.split("\\|", -1)) {
                html.append(element("td", field));
            }
            html.append("</tr>\n");
        }
        return html.append("</tbody></table></body></html>\n").toString();
    }

    private static List<String> lines(File file) throws IOException {
        List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        lines.removeIf(String::isEmpty);
        return lines;
    }

    private static String element(String name, String text) {
        String escaped = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return "<" + name + ">" + escaped + "</" + name + ">";
    }

    /** Answers with the body as UTF-8 text of the given type. */
    public static void reply(HttpExchange exchange, int status, String type, String body)
            throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
