/*
 * Holds what a derivation reads: the Mac algorithm name for the pseudorandom function, the salt
 * (which may be null), and the iteration count. The salt array is stored and returned as given.
 */
package crypto.pbkdf2;

public class Pbkdf2Params
{
	protected java.lang.String prfName;
	protected java.lang.String hashName;
	protected byte[] salt;
	protected int iterations;
	protected byte[] cache;

	public Pbkdf2Params(java.lang.String prfName, java.lang.String hashName, byte[] salt, int iterations)
	{
		this.prfName = prfName;
		this.hashName = hashName;
		this.salt = salt;
		this.iterations = iterations;
		this.cache = null;
	}

	public java.lang.String getPrfName()
	{
		return prfName;
	}

	public int getIterations()
	{
		return iterations;
	}

	public byte[] getSalt()
	{
		return salt;
	}
}
