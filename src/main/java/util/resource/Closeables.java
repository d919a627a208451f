/*
 * Releases an arbitrary resource according to its runtime type: an AutoCloseable is closed, an
 * executor is shut down and awaited, a TypedArray is recycled, and a MediaMetadataRetriever or
 * MediaDrm is released. Anything else, null included, throws IllegalArgumentException.
 */
package util.resource;

public abstract class Closeables
{
    public static void close2(Object obj) throws Exception
    {
        // Order matters, because a type that is also AutoCloseable always takes this first branch.
        if(obj instanceof java.lang.AutoCloseable)
        {
            ((java.lang.AutoCloseable)obj).close();
        }
        else if(obj instanceof java.util.concurrent.ExecutorService)
        {
            java.util.concurrent.ExecutorService exec = ((java.util.concurrent.ExecutorService)obj);

            util.resource.ExecutorShutdown.shutdownAndAwait(exec);
        }
        else if(obj instanceof android.content.res.TypedArray)
        {
            ((android.content.res.TypedArray)obj).recycle();
        }
        else if(obj instanceof android.media.MediaMetadataRetriever)
        {
            ((android.media.MediaMetadataRetriever)obj).release();
        }
        else if(obj instanceof android.media.MediaDrm)
        {
            ((android.media.MediaDrm)obj).release();
        }
        else
        {
            util.resource.UncloseableFallback.reject(obj);
        }
    }
}
