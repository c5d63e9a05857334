package services;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stands in for the app's servers (news API at app.newsportal.example, ads at ads.feedhost.example,
 * update info at updates.example, the digest reminder at api-dev.reminder.example, and images):
 * 127.0.0.1 port 443 (TLS, stubs/services/keystore.p12) and port 80 (plain), one handler for both.
 * The JVM reaches it through stubs/services/hosts and trusts it through stubs/services/truststore.p12.
 */
public class NewsServices {

	private static boolean started = false;

	/**
	 * Starts both ports once per JVM; returns quietly when already started here or when the ports
	 * are taken (another instance serves them).
	 */
	public static synchronized void start() throws Exception {
		if (started)
			return;
		String dir = System.getProperty("services.dir", "stubs/services");
		final NewsHandler handler = new NewsHandler(dir + "/news.json");
		InetAddress local = InetAddress.getByAddress(new byte[]{127, 0, 0, 1});

		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(dir + "/keystore.p12")) {
			keys.load(in, "changeit".toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, "changeit".toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);

		final HttpServer plain;
		final HttpsServer secure;
		try {
			plain = HttpServer.create(new InetSocketAddress(local, 80), 0);
		} catch (BindException e) {
			return;
		}
		try {
			secure = HttpsServer.create(new InetSocketAddress(local, 443), 0);
		} catch (BindException e) {
			plain.stop(0);
			return;
		}
		secure.setHttpsConfigurator(new HttpsConfigurator(ssl));

		Executor executor = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "services");
			t.setDaemon(true);
			return t;
		});
		for (HttpServer server : new HttpServer[]{plain, secure}) {
			server.createContext("/", handler);
			server.setExecutor(executor);
		}
		// The dispatcher threads inherit daemon status from the thread that starts the servers.
		Thread starter = new Thread(() -> {
			plain.start();
			secure.start();
		});
		starter.setDaemon(true);
		starter.start();
		starter.join();
		started = true;
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("services: listening on 127.0.0.1:443 and :80");
		Thread.currentThread().join();
	}
}
