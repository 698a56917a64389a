package com.learning.example.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Downloads into a file (0), finds it there the second time (1), and fails where it cannot write (-1). */
public class HttpDownloaderTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void downloadsOnceAndFailsWhereItCannotWrite() throws Exception {
		byte[] body = "12+30=42".getBytes(StandardCharsets.UTF_8);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/math", exchange -> {
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/math";
			File file = new File(dir.getRoot(), "jyyx/math.txt");
			HttpDownloader downloader = new HttpDownloader();
			assertEquals(0, downloader.downFile(url, file));
			assertArrayEquals(body, Files.readAllBytes(file.toPath()));
			assertEquals(1, downloader.downFile(url, file));
			File bare = new File("math-" + System.nanoTime() + ".txt");
			assertEquals(-1, downloader.downFile(url, bare));
			assertFalse(bare.exists());
		} finally {
			server.stop(0);
		}
	}
}
