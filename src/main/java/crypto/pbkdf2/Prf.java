package crypto.pbkdf2;

/**
 * Pseudo-random function of PBKDF2: keyed once with the password, then applied to each block
 * input.
 */
public interface Prf
{
	void setKey(byte[] passwordBytes);

	byte[] apply(byte[] messageBytes);

	int getHashLength();
}
