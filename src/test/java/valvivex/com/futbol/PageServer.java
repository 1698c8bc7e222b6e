/*
 * Serves one fixed page of the given content type at every path on a free loopback port, so a test
 * can point a parser at a real URL and close the server afterwards.
 */
package valvivex.com.futbol;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import standin.StandInServer;

/** A server of the test's own on a free port of this machine: every path gets the one page. */
final class PageServer implements AutoCloseable {

    private final HttpServer server;

    PageServer(String type, String page) throws IOException {
        // Port 0 asks the system for any free port, and url() reads the chosen one back.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> StandInServer.reply(exchange, 200, type, page));
        server.start();
    }

    String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/page";
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
