/*
 * Sends an item to a check-in endpoint and later fetches it back over HTTP. The constructor fixes
 * the check-in address once. checkInItem posts the bytes of a stream to that address and returns
 * the Location header of the reply. checkOutItem issues a GET to whatever URL it is given and
 * collects the body in memory. Each call opens and disconnects its own connection. Any
 * MalformedURLException or IOException is logged and rethrown as a CoatCheckException whose
 * message names the exception type.
 */
package com.valdetra.coatcheck.client;

import com.valdetra.coatcheck.exception.CoatCheckException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class provides client among different Application Servers, basically is an HttpURLConnection facility.
 * 
 */

public class CoatCheckClient {

	private Logger logger = Logger.getLogger(getClass().getName());
	private String url = null;
	
	public CoatCheckClient(String uri){
		String path = "/CoatCheckWeb/coatCheck/checkIn/";
		url = uri + path;
	}
	
	public String checkInItem(InputStream inStream) throws CoatCheckException{
		
		logger.info("Checkin Items");
		String checkOutURL = null;
		HttpURLConnection connection = null;
		
		try {
			
			logger.info("Creating URL Connection");
			URL postUrl = new URL(url);
			connection = (HttpURLConnection) postUrl.openConnection();
			connection.setRequestMethod("POST");
			logger.info("Creating POST request");
			
			//Writes the body
			logger.info("Writing POST body");
			byte[] buffer = new byte[8192];
			int read = 0;
			// A null stream skips output entirely, so the POST goes out with no body.
			if (inStream != null) {
				connection.setDoOutput(true);
				// Closing the output stream here ends the body before the response header is read
				// below.
				try (OutputStream output = connection.getOutputStream()) {
					// Copies in chunks of up to 8192 bytes until read returns -1; a 20000-byte
					// stream is written as 8192, 8192 and 3616.
					while ((read = inStream.read(buffer)) != -1) {
						output.write(buffer,0,read);
					}
				}
			}
			
			//Sends the body
			logger.info("Sending POST body");
			connection.connect();				// the request is sent when the response is read
			
			//Gets the checkOut url
			checkOutURL = connection.getHeaderField("Location");
			// getHeaderField gives null when the reply has no Location header, and that null is
			// returned to the caller as is.
			logger.info("CheckOut URL :: "+checkOutURL);
			
			//Disconnects from the Application Server
			logger.info("Disconnecting...");
			connection.disconnect();
			logger.info("Disconnected");
			
		} catch (MalformedURLException e) {
			logger.log(Level.SEVERE, "MalformedURLException", e);
			throw new CoatCheckException("MalformedURLException", e);
		} catch (IOException e) {
			logger.log(Level.SEVERE, "IOException", e);
			// The connection is still null when the URL could not be opened, so there is nothing
			// to disconnect.
			if (connection != null) {
				connection.disconnect();
			}
			throw new CoatCheckException("IOException", e);
		}
		
		return checkOutURL;
		
	}
	
	/**
	 * The parameter shadows the url field, so the GET goes to the given address, not the check-in
	 * path.
	 */
	public OutputStream checkOutItem(String url) throws CoatCheckException{

		HttpURLConnection connection = null;
		// The declared type hides the ByteArrayOutputStream; callers reach the collected bytes
		// through a cast.
		OutputStream outStream = new ByteArrayOutputStream();
		
		try {
			URL getUrl = new URL(url);
			
			//Creates the HttpURLConnection
			logger.info("Opening HttpURLConnection");
			connection = (HttpURLConnection) getUrl.openConnection();
			
			//Setting up the Get Request
			logger.info("Establishing Get Request");
			connection.setRequestMethod("GET");
			connection.connect();				// send the request
			
			//Get the file
			logger.info("Retrieving file");
			// HttpURLConnection throws IOException from getInputStream for error status codes,
			// which lands in the catch below.
			try (InputStream inStream = connection.getInputStream()) {
				byte[] buf = new byte[10000];
				int len;
				while ((len = inStream.read(buf)) != -1) {
					outStream.write(buf, 0, len);
				}
			}
			
			logger.info("Closing and disconnecting...");
			// Closing a ByteArrayOutputStream has no effect, so the returned stream still holds
			// the bytes.
			outStream.close();
			connection.disconnect();
			logger.info("Connection closed and disconnected succesfully");
			
			return outStream;
			
		} catch (MalformedURLException e) {
			logger.log(Level.SEVERE, "MalformedURLException", e);
			throw new CoatCheckException("MalformedURLException", e);
		} catch (IOException e) {
			logger.log(Level.SEVERE, "IOException", e);
			if (connection != null) {
				connection.disconnect();
			}
			throw new CoatCheckException("IOException", e);
		}
		
	}
			
}
