/*
 * Derives a key from a password with PBKDF2 over an HMAC pseudorandom function. deriveKey encodes
 * the password and keys an HmacPrf, created on first use and named by the params. deriveBytes then
 * fills as many hash-sized blocks as the requested length needs and trims the surplus. The Prf is
 * kept and re-keyed on every call, so one instance must not derive on two threads at once.
 */
package crypto.pbkdf2;

public class Pbkdf2
{
	protected crypto.pbkdf2.Pbkdf2Params params;
	protected crypto.pbkdf2.Prf prf;

	public Pbkdf2(crypto.pbkdf2.Pbkdf2Params params)
	{
		this.params = params;
		this.prf = null;
	}

	protected void writeInt(byte[] buffer, int offset, int value)
	{
		// Writes the value big-endian over four bytes; for block index 1 that is 00 00 00 01.
		buffer[offset] = (byte)(value / 0x1000000);
		buffer[offset + 1] = (byte)(value / 0x10000);
		buffer[offset + 2] = (byte)(value / 0x100);
		buffer[offset + 3] = (byte)value;
	}

	protected byte[] deriveBytes(crypto.pbkdf2.Prf prf, byte[] salt, int iterations, int length)
	{
		byte[] useSalt = ((salt == null) ? new byte[0] : salt);
		int hashLength = prf.getHashLength();
		int blockCount = this.blockCount(length, hashLength);
		// number of bytes taken from the last block
		int readBytes = length - (blockCount - 1) * hashLength;
		int writeOffset = 0;
		byte[] blocks = new byte[blockCount * hashLength];

		for(int block = 1; block <= blockCount; block++)
		{
			computeBlock(blocks, writeOffset, prf, useSalt, iterations, block);

			writeOffset += hashLength;
		}

		byte[] derived;
		// A short last block means the buffer is trimmed to length. An exact multiple, or length 0
		// with zero blocks, returns the buffer as is.
		if(readBytes < hashLength)
		{
			derived = new byte[length];

			System.arraycopy(blocks, 0, derived, 0, length);
		}
		else
		{
			derived = blocks;
		}

		return derived;
	}

	protected void computeBlock(byte[] buffer, int offset, crypto.pbkdf2.Prf prf, byte[] salt, int iterations, int blockIndex)
	{
		int hashLength = prf.getHashLength();
		byte[] blockBuffer = new byte[hashLength];
		// The first PRF input is the salt followed by the four-byte block index.
		byte[] tempBuffer = new byte[salt.length + 4];

		System.arraycopy(salt, 0, tempBuffer, 0, salt.length);

		crypto.pbkdf2.Pbkdf2.this.writeInt(tempBuffer, salt.length, blockIndex);

		// Each round feeds the previous output back in and XORs it into the accumulator. Zero
		// iterations leave the block all zero.
		for(int i = 0; i < iterations; i++)
		{
			tempBuffer = prf.apply(tempBuffer);

			xorInto(blockBuffer, tempBuffer);
		}

		System.arraycopy(blockBuffer, 0, buffer, offset, hashLength);
	}

	protected void initPrf(byte[] passwordBytes)
	{
		if(prf == null)
		{
			prf = new crypto.pbkdf2.HmacPrf(params.getPrfName());
		}

		prf.setKey(passwordBytes);
	}

	protected int blockCount(int length, int hashLength)
	{
		// Rounds up, for example 40 bytes over a 32-byte hash gives 1 + 1 = 2.
		return length / hashLength + ((length % hashLength > 0) ? 1 : 0);
	}

	public byte[] deriveKey(char[] password, int keyLength)
	{
		// Throws NullPointerException on a null password before any work is done.
		password.getClass();

		initPrf(encoding.PasswordBytes.encode(password));

		// A keyLength of 0 asks for exactly one hash length of output.
		int length = ((keyLength == 0) ? prf.getHashLength() : keyLength);

		return deriveBytes(prf, params.getSalt(), params.getIterations(), length);
	}

	protected void xorInto(byte[] buffer1, byte[] buffer2)
	{
		for(int i = 0; i < buffer1.length; i++)
		{
			buffer1[i] ^= buffer2[i];
		}
	}
}
