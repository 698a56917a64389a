/*
 * Serves three paths from a local HTTP server and checks what downFile returns for each and what
 * file it leaves: 0 with the exact body for a fresh download, 1 for the same url and file a second
 * time, and -1 with no file for an unwritable target, a 404 and a body cut short. The calls run in
 * order because the 1 result depends on the file the first call wrote.
 */
package com.learning.example.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Downloads into a file (0), finds it there the second time (1), and fails (-1), leaving no file, where
 * it cannot write, the server has no such file or the download breaks off.
 */
public class HttpDownloaderTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void downloadsOnceAndFailsWhereItCannotWrite() throws Exception {
		byte[] body = "12+30=42".getBytes(StandardCharsets.UTF_8);
		// Port 0 lets the system pick a free port, read back below; a backlog of 0 takes the
		// system default.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/math", exchange -> {
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.createContext("/missing", exchange -> {
			// A length of -1 sends the 404 with no body at all.
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
		});
		server.createContext("/cut", exchange -> {
			// A length of 0 makes the response chunked, so the client only knows the body is
			// complete at a final chunk, which the throw below prevents.
			exchange.sendResponseHeaders(200, 0);
			exchange.getResponseBody().write(body);
			exchange.getResponseBody().flush();
			throw new IOException("connection lost");
		});
		server.start();
		try {
			String base = "http://127.0.0.1:" + server.getAddress().getPort();
			String url = base + "/math";
			// The jyyx folder does not exist yet, so a 0 result here means downFile made it.
			File file = new File(dir.getRoot(), "jyyx/math.txt");
			HttpDownloader downloader = new HttpDownloader();
			assertEquals(0, downloader.downFile(url, file));
			assertArrayEquals(body, Files.readAllBytes(file.toPath()));
			assertEquals(1, downloader.downFile(url, file));
			// A relative name with no parent folder, unique by nanoTime so no earlier run's file
			// is found; it must give -1 and leave nothing behind.
			File bare = new File("math-" + System.nanoTime() + ".txt");
			assertEquals(-1, downloader.downFile(url, bare));
			assertFalse(bare.exists());
			File missing = new File(dir.getRoot(), "jyyx/missing.txt");
			assertEquals(-1, downloader.downFile(base + "/missing", missing));
			assertFalse(missing.exists());
			File cut = new File(dir.getRoot(), "jyyx/cut.txt");
			assertEquals(-1, downloader.downFile(base + "/cut", cut));
			assertFalse(cut.exists());
		} finally {
			// In finally so a failed assertion still stops the server's thread.
			server.stop(0);
		}
	}
}
