/*
 * Checks HttpAuthenticationProvider against a local HTTP server that answers true for listed
 * user=password pairs. It covers the server's verdict, root-manager sign-in with no reachable
 * server, error messages, a plugin-registered processor overriding the verdict until the plugin
 * recovers, and the URL surviving an XML round trip.
 */
package com.fr.privilege.providers;

import com.fr.plugin.ExtraClassManager;
import com.fr.plugin.context.PluginContext;
import com.fr.privilege.Authentication;
import com.fr.stable.fun.HttpAuthProcessor;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;
import com.sun.net.httpserver.HttpServer;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import stubs.AuthServer;

import java.io.StringReader;
import java.io.StringWriter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class HttpAuthenticationProviderTest {
    /**
     * Port 1 on localhost is expected to have no listener, so any request there fails.
     */
    private static final String NOTHING_THERE = "http://localhost:1/";
    private static HttpServer server;
    private final HttpAuthenticationProvider provider = new HttpAuthenticationProvider();

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port. The second password holds &, = and ?, which
        // must be encoded in the query to arrive intact.
        server = AuthServer.start(0, "alice=secret", "bob=b&b=?");
    }

    @Before
    public void pointAtServer() {
        // The URL already carries a query, so the sign-in parameters must be joined with '&'.
        provider.setUrl("http://localhost:" + server.getAddress().getPort() + "/auth?realm=test");
    }

    private boolean signIn(String user, String password) throws Exception {
        return provider.authenticate(new Authentication(user, password));
    }

    /**
     * Turns either the verdict or the thrown exception into one comparable string.
     */
    private String failure(Authentication authentication) {
        try {
            return "none: " + provider.authenticate(authentication);
        } catch (Exception e) {
            return e.getClass().getSimpleName() + ": " + e.getMessage();
        }
    }

    @Test
    public void serverDecides() throws Exception {
        assertTrue(signIn("alice", "secret"));
        assertFalse(signIn("alice", "wrong"));
        // A known password paired with an unlisted user is rejected.
        assertFalse(signIn("mallory", "secret"));
        // Passes only if the special characters are encoded by the provider and decoded by the
        // server unchanged.
        assertTrue(signIn("bob", "b&b=?"));
    }

    @Test
    public void rootManagerSignsInWithoutServer() throws Exception {
        provider.setUrl(NOTHING_THERE);
        // Static setting, so it stays in force for any test that runs later in the same JVM.
        AbstractAuthenticationProvider.setRootManager("admin", "root");
        // Succeeds although the URL is unreachable, so the root-manager check must come before any
        // request.
        assertTrue(signIn("admin", "root"));
    }

    @Test
    public void errorsAreReported() {
        assertEquals("Exception: The authentication can not be null.", failure(null));
        provider.setUrl(NOTHING_THERE);
        // Only the prefix is compared; the rest of the message carries the connection error's
        // text.
        assertTrue(failure(new Authentication("alice", "secret")).startsWith("RuntimeException: Http Request Failed:"));
        provider.setUrl(null);
        assertEquals("Exception: The URL can not be null", failure(new Authentication("alice", "secret")));
    }

    @Test
    public void pluginProcessorDecidesUntilThePluginStops() throws Exception {
        PluginContext plugin = new PluginContext();
        plugin.run(new Runnable() {
            public void run() {
                // Registered while plugin is current, so ExtraClassManager's sandboxed map ties
                // the entry to plugin.
                ExtraClassManager.getInstance().addSingle("HttpAuthProcessor", new HttpAuthProcessor() {
                    public boolean isIllegalContent(String content) {
                        return false;
                    }

                    public boolean process(Authentication authentication, String content) {
                        // Inverts the verdict: a wrong password, which the server answers "false",
                        // now signs in.
                        return "false".equals(content);
                    }
                });
            }
        });
        assertTrue(signIn("alice", "wrong"));
        plugin.recover();
        // After recovery the processor is gone, and the default answer rejects again.
        assertFalse(signIn("alice", "wrong"));
    }

    @Test
    public void urlSurvivesXML() throws Exception {
        // Appends &, <, > and a quote to check that writing escapes them and reading restores
        // them.
        String url = provider.getUrl() + "&next=<a>\"";
        provider.setUrl(url);
        HttpAuthenticationProvider read = new XMLableReader(new StringReader(toXML()))
                .readXMLObject(new HttpAuthenticationProvider());
        assertEquals(url, read.getUrl());
        provider.setUrl(" ");
        // A blank URL writes nothing inside the element.
        assertEquals("<Provider></Provider>", toXML());
    }

    private String toXML() {
        StringWriter xml = new StringWriter();
        XMLPrintWriter writer = new XMLPrintWriter(xml);
        provider.writeXML(writer.startTAG("Provider"));
        writer.end().flush();
        return xml.toString();
    }
}
