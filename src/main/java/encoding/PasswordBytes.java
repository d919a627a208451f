package encoding;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Turns password characters into the key bytes of a PRF.
 */
public abstract class PasswordBytes
{
	/**
	 * UTF-8 bytes of the characters, so "pässword" gives 9 bytes.
	 */
	public static byte[] encode(char[] password)
	{
		ByteBuffer buffer = StandardCharsets.UTF_8.encode(CharBuffer.wrap(password));
		byte[] bytes = new byte[buffer.remaining()];
		buffer.get(bytes);
		return bytes;
	}
}
