/*
 * decode rotates each ASCII letter ten places forward within its case and keeps all other
 * characters. It then Base64-decodes the result and reads the bytes as ISO-8859-1. The constructor
 * and start do nothing.
 */
package lorvotia.gervobis.main;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.bukkit.plugin.Plugin;

public class StringDecoder {

	public StringDecoder(Plugin plugin) {
	}

	public void start() throws IOException {
	}

	static String decode(String encoded) {
		StringBuilder builder = new StringBuilder();
		for (char c : encoded.toCharArray()) {
			if (c >= 'a' && c <= 'z') {
				// The modulo keeps the letter in the alphabet: 'p' (15) becomes 'z', and 'q' (16)
				// wraps round to 'a'.
				builder.append((char) ('a' + (c - 'a' + 10) % 26));
			} else if (c >= 'A' && c <= 'Z') {
				builder.append((char) ('A' + (c - 'A' + 10) % 26));
			} else {
				builder.append(c);
			}
		}
		return new String(Base64.getDecoder().decode(builder.toString()), StandardCharsets.ISO_8859_1);
	}

}
