/*
 * Wraps a JCA Mac as a keyed pseudorandom function. The constructor looks up the algorithm and
 * caches its output length. setKey must run before apply, update or doFinal. apply finishes the
 * Mac and resets it, so each call hashes only its own input under the same key.
 */
package crypto.pbkdf2;

public class HmacPrf implements crypto.pbkdf2.Prf
{
	protected java.lang.String algorithm;
	protected javax.crypto.Mac mac;
	protected int macLength;

	public HmacPrf(java.lang.String algorithm)
	{
		this.algorithm = algorithm;
		try
		{
			mac = javax.crypto.Mac.getInstance(algorithm);

			macLength = mac.getMacLength();
		}
		catch(java.security.NoSuchAlgorithmException e)
		{
			// An unknown algorithm name surfaces as an unchecked exception at construction.
			throw new java.lang.RuntimeException(e);
		}
	}

	@Override
	public byte[] apply(byte[] messageBytes)
	{
		return mac.doFinal(messageBytes);
	}

	@Override
	public int getHashLength()
	{
		return macLength;
	}

	@Override
	public void setKey(byte[] passwordBytes)
	{
		try
		{
			mac.init(new javax.crypto.spec.SecretKeySpec(passwordBytes, algorithm));
		}
		catch(java.security.InvalidKeyException e)
		{
			throw new java.lang.RuntimeException(e);
		}
	}

	public byte[] doFinal()
	{
		return mac.doFinal();
	}

	public void update(byte[] data, int offset, int length)
	{
		try
		{
			mac.update(data, offset, length);
		}
		catch(java.lang.IllegalStateException e)
		{
			throw new java.lang.RuntimeException(e);
		}
	}
}
