/*
 * Declares a Binder interface that adds no methods beyond asBinder and is identified by
 * DESCRIPTOR. Stub.asInterface turns an IBinder into this type: a same-process object registered
 * under DESCRIPTOR comes back as is, and anything else is wrapped in Proxy, which only holds the
 * remote binder.
 */
package customtabs.trusted;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface TrustedWebActivityCallback extends IInterface {
   /**
    * Replacing each '$' with '.' yields the dotted interface name, and both ends of a connection
    * must use the same string.
    */
   String DESCRIPTOR = "android$support$customtabs$trusted$ITrustedWebActivityCallback".replace('$', '.');

   public abstract static class Stub extends Binder implements TrustedWebActivityCallback {


      public static TrustedWebActivityCallback asInterface(IBinder obj) {
         if (obj == null) {
            return null;
         } else {
            IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
            // queryLocalInterface gives non-null only for an in-process binder that attached an
            // interface under this descriptor; the instanceof test keeps a mismatched type from
            // being cast.
            return (iInterface != null && iInterface instanceof TrustedWebActivityCallback) ? (TrustedWebActivityCallback) iInterface : new Proxy(obj);
         }
      }


      private static class Proxy implements TrustedWebActivityCallback {
         private IBinder remote;

         Proxy(IBinder remote) {
            this.remote = remote;
         }

         public IBinder asBinder() {
            return this.remote;
         }


      }
   }
}
