import com.valdetra.coatcheck.client.CoatCheckClient;
import com.valdetra.coatcheck.exception.CoatCheckException;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The README's example: checks each file named in, prints its check-out URL, checks it out again
 * and prints what came back. Usage: CheckInOut BASE_URI FILE...
 */
public class CheckInOut {

	public static void main(String[] args) throws IOException {
		CoatCheckClient client = new CoatCheckClient(args[0]);
		try {
			for (int i = 1; i < args.length; i++) {
				String checkOutURL;
				try (InputStream inStream = new FileInputStream(args[i])) {
					checkOutURL = client.checkInItem(inStream);
				}
				System.out.println(args[i] + " checked in: " + checkOutURL);
				System.out.println(client.checkOutItem(checkOutURL));
			}
		} catch (CoatCheckException e) {
			// a Throwable, not an Exception: caught by name
			System.err.println(e);
			System.exit(1);
		}
	}
}
