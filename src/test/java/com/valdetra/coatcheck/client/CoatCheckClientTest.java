/*
 * These tests start one CoatCheckWeb HTTP server for the whole class and drive CoatCheckClient
 * against its base URI. Checked-out bytes are read through the checkOut helper. One test swaps the
 * server for a raw socket listener so it can count connections. Failures are checked through the
 * desc field in CoatCheckException.toString().
 */
package com.valdetra.coatcheck.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;
import com.valdetra.coatcheck.exception.CoatCheckException;

import coatcheckweb.CoatCheckWeb;

/**
 * Checks items in and out through the stand-in application server in stubs/.
 */
public class CoatCheckClientTest {

	private static HttpServer server;
	private static String baseUri;

	@BeforeClass
	public static void startServer() throws Exception {
		// Port 0 binds a free port, so baseUri must be built from the bound port. Items and ids
		// persist across tests, so no test may assume a particular id.
		server = CoatCheckWeb.start(0);
		baseUri = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@AfterClass
	public static void stopServer() {
		server.stop(0);
	}

	private static byte[] checkOut(String url) throws CoatCheckException {
		// The cast relies on checkOutItem returning a ByteArrayOutputStream. Each call uses a
		// fresh client, so no client state carries between check-outs.
		return ((ByteArrayOutputStream) new CoatCheckClient(baseUri).checkOutItem(url)).toByteArray();
	}

	@Test
	public void eachTicketGivesBackItsOwnItem() throws CoatCheckException {
		CoatCheckClient client = new CoatCheckClient(baseUri);
		byte[] coat = "a red wool coat".getBytes(StandardCharsets.UTF_8);
		byte[] umbrella = "a black umbrella".getBytes(StandardCharsets.UTF_8);
		String coatUrl = client.checkInItem(new ByteArrayInputStream(coat));
		String umbrellaUrl = client.checkInItem(new ByteArrayInputStream(umbrella));
		assertTrue(coatUrl, coatUrl.startsWith(baseUri + "/CoatCheckWeb/coatCheck/checkOut/"));
		assertNotEquals(coatUrl, umbrellaUrl);
		// Checking out in reverse order shows that items are found by ticket, not by arrival
		// order.
		assertArrayEquals(umbrella, checkOut(umbrellaUrl));
		assertArrayEquals(coat, checkOut(coatUrl));
	}

	@Test
	public void checkInSendsItsRequestOnOneConnection() throws IOException, CoatCheckException {
		try (ServerSocket listener = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
			AtomicInteger connections = new AtomicInteger();
			new Thread(() -> {
				// Accepting loops until the try-with-resources closes the listener. accept then
				// throws, and the thread returns.
				while (true) {
					try (Socket socket = listener.accept()) {
						connections.incrementAndGet();
						BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
						String line = in.readLine();
						// Reads headers up to the blank line and leaves the empty body unread. If
						// the stream ends first, line is null and no reply is sent.
						while (line != null && !line.isEmpty()) {
							line = in.readLine();
						}
						if (line != null) {
							// The relative Location "/1" comes back unchanged, as the assertion on
							// url shows.
							socket.getOutputStream().write("HTTP/1.1 201 Created\r\nLocation: /1\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
						}
					} catch (IOException closed) {
						return;
					}
				}
			}).start();
			String url = new CoatCheckClient("http://127.0.0.1:" + listener.getLocalPort()).checkInItem(new ByteArrayInputStream(new byte[0]));
			assertEquals("/1", url);
			// The count rises before the reply is written, so a retry or a second connection would
			// show here as 2.
			assertEquals(1, connections.get());
		}
	}

	@Test
	public void nullItemChecksInEmpty() throws CoatCheckException {
		// A null stream is checked in as an empty body and comes back as zero bytes.
		String url = new CoatCheckClient(baseUri).checkInItem(null);
		assertEquals(0, checkOut(url).length);
	}

	@Test
	public void unknownTicketThrowsIOException() {
		try {
			checkOut(baseUri + "/CoatCheckWeb/coatCheck/checkOut/none");
			fail("checked out an unknown ticket");
		} catch (CoatCheckException e) {
			// The server answers 404 for an unknown id, and the client reports that as
			// desc=IOException.
			assertTrue(e.toString(), e.toString().contains("[desc=IOException]"));
		}
	}

	@Test
	public void uriWithoutProtocolThrowsMalformedURLException() {
		try {
			new CoatCheckClient("localhost:1").checkInItem(new ByteArrayInputStream(new byte[1]));
			fail("checked in without a protocol");
		} catch (CoatCheckException e) {
			assertTrue(e.toString(), e.toString().contains("[desc=MalformedURLException]"));
		}
		try {
			checkOut("localhost:1/CoatCheckWeb/coatCheck/checkOut/1");
			fail("checked out without a protocol");
		} catch (CoatCheckException e) {
			assertTrue(e.toString(), e.toString().contains("[desc=MalformedURLException]"));
		}
	}
}
