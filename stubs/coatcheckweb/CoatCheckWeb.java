/*
 * A stand-in for the coat-check application server, not the real one: it serves only the two calls
 * that CoatCheckClient makes, and keeps the checked-in items in memory until it stops.
 */
package coatcheckweb;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * POST /CoatCheckWeb/coatCheck/checkIn/ keeps the body under a new id and answers 201 with the
 * check-out URL in Location; GET on that URL answers the bytes kept, or 404 for an unknown id.
 */
public class CoatCheckWeb {

	static final String CHECK_IN = "/CoatCheckWeb/coatCheck/checkIn/";
	static final String CHECK_OUT = "/CoatCheckWeb/coatCheck/checkOut/";

	private final Map<String, byte[]> items = new ConcurrentHashMap<String, byte[]>();
	private final AtomicLong lastId = new AtomicLong();

	/**
	 * Starts the stand-in on 127.0.0.1; port 0 takes a free one, read back from getAddress().
	 */
	public static HttpServer start(int port) throws IOException {
		CoatCheckWeb web = new CoatCheckWeb();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext(CHECK_IN, web::checkIn);
		server.createContext(CHECK_OUT, web::checkOut);
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]));
		System.out.println("Stand-in application server on http://127.0.0.1:" + server.getAddress().getPort());
	}

	private void checkIn(HttpExchange exchange) throws IOException {
		String id = Long.toString(lastId.incrementAndGet());
		items.put(id, exchange.getRequestBody().readAllBytes());
		String host = exchange.getRequestHeaders().getFirst("Host");
		exchange.getResponseHeaders().set("Location", "http://" + host + CHECK_OUT + id);
		exchange.sendResponseHeaders(201, -1);
		exchange.close();
	}

	private void checkOut(HttpExchange exchange) throws IOException {
		byte[] item = items.get(exchange.getRequestURI().getPath().substring(CHECK_OUT.length()));
		if (item == null) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			exchange.sendResponseHeaders(200, item.length == 0 ? -1 : item.length);
			OutputStream body = exchange.getResponseBody();
			body.write(item);
		}
		exchange.close();
	}
}
