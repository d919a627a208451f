/*
 * Rejects any object that has no known release method by throwing IllegalArgumentException.
 */
package util.resource;

public abstract class UncloseableFallback
{
    public static void reject(Object unused)
    {
        throw new java.lang.IllegalArgumentException();
    }
}
