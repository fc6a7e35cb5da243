// Stand-in for the customer's authentication server that HttpAuthenticationProvider asks: it answers
// each GET with "true" where fr_username and fr_password are one of the given pairs, else "false".
// Run: java stubs/AuthServer.java PORT user=password ...
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class AuthServer {

    public static HttpServer start(int port, final String... pairs) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> params = new HashMap<String, String>();
                for (String param : String.valueOf(exchange.getRequestURI().getRawQuery()).split("&")) {
                    String[] nameAndValue = param.split("=", 2);
                    params.put(nameAndValue[0], URLDecoder.decode(nameAndValue[nameAndValue.length - 1], "UTF-8"));
                }
                String account = params.get("fr_username") + "=" + params.get("fr_password");
                byte[] body = String.valueOf(Arrays.asList(pairs).contains(account)).getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), Arrays.copyOfRange(args, 1, args.length));
        System.out.println("AuthServer on http://localhost:" + args[0] + "/");
    }
}
