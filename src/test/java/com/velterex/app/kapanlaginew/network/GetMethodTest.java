/*
 * Runs a JDK HttpServer on a free loopback port and checks what GetMethod.getResponseFromServer
 * returns. A 200 answer must give back the body, while a 404 or an unreachable port must give
 * nothing usable.
 */
package com.velterex.app.kapanlaginew.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GetMethodTest {

	/**
	 * Null and the empty string both count as failure, so either return passes.
	 */
	private static boolean isFail(String body) {
		return body == null || body.equals("");
	}

	@Test
	public void returnsBodyOnlyOn2xx() throws Exception {
		// Port 0 lets the system pick a free port, which getAddress reads back.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			boolean found = exchange.getRequestURI().getPath().equals("/news");
			byte[] body = (found ? "{\"response\":[]}" : "not found").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(found ? 200 : 404, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		try {
			String base = "http://127.0.0.1:" + server.getAddress().getPort();
			assertEquals("{\"response\":[]}", new GetMethod().getResponseFromServer(base + "/news"));
			assertTrue(isFail(new GetMethod().getResponseFromServer(base + "/missing")));
		} finally {
			// Stopping the server in finally frees the port even when an assertion fails.
			server.stop(0);
		}
	}

	@Test
	public void unreachableServerGivesNoBody() {
		// Nothing is expected to listen on loopback port 9, so the connection fails.
		assertTrue(isFail(new GetMethod().getResponseFromServer("http://127.0.0.1:9/")));
	}
}
