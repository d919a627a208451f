/*
 * Declares a Binder service interface, and in Stub the receiving side that unpacks incoming
 * transactions into calls on these methods. onTransact checks the interface token, maps each
 * transaction code to one method, and reads Bundle arguments behind a presence flag. It writes
 * results back the same way after writeNoException. ParcelUtils holds the flag-prefixed read and
 * write for nullable Bundles, so the sending side must lay out parcels identically.
 */
package customtabs.trusted;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface TrustedWebActivityService extends IInterface {
   /**
    * Differs from the callback interface's descriptor, and a caller's token must equal this string
    * exactly.
    */
   String DESCRIPTOR = "android$support$customtabs$trusted$ITrustedWebActivityService".replace('$', '.');

   int getVersion();

   void setSettings(Bundle args);

   Bundle getSettings();

   Bundle getStatus();

   Bundle sendNotification(Bundle args);

   Bundle execCommand(Bundle args);

   Bundle runExtraCommand(String command, Bundle args, IBinder callback);

   public abstract static class Stub extends Binder implements TrustedWebActivityService {
      public Stub() {
         // Registering under DESCRIPTOR lets queryLocalInterface in the same process return this
         // object directly, so calls need not go through transactions.
         this.attachInterface(this, TrustedWebActivityService.DESCRIPTOR);
      }

      @Override
      public IBinder asBinder() {
         return this;
      }

      @Override
      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         String descriptor = TrustedWebActivityService.DESCRIPTOR;
         // calls in the user transaction range must carry the interface token
         if (code >= 1 && code <= 16777215) {
            // enforceInterface reads the token written by the caller and throws SecurityException
            // when it does not equal descriptor.
            data.enforceInterface(descriptor);
         }
         // interface descriptor query
         if (code == 1598968902) {
            reply.writeString(descriptor);
            return true;
         }
         // Codes without a case here, such as 1 and 8, fall through to Binder.onTransact.
         switch (code) {
            case 2: {
               // readNullable consumes an int flag first; a flag of 0 yields a null Bundle without
               // reading anything more.
               Bundle result = sendNotification((Bundle) ParcelUtils.readNullable(data, Bundle.CREATOR));
               reply.writeNoException();
               // Writes flag 1 followed by the Bundle, or just flag 0 for null; the 1 passed as
               // flags is Parcelable.PARCELABLE_WRITE_RETURN_VALUE.
               ParcelUtils.writeNullable(reply, result, 1);
               break;
            }
            case 3:
               // setSettings returns nothing, so the reply carries only the no-exception header.
               setSettings((Bundle) ParcelUtils.readNullable(data, Bundle.CREATOR));
               reply.writeNoException();
               break;
            case 4: {
               int version = getVersion();
               reply.writeNoException();
               reply.writeInt(version);
               break;
            }
            case 5: {
               Bundle result = getSettings();
               reply.writeNoException();
               ParcelUtils.writeNullable(reply, result, 1);
               break;
            }
            case 6: {
               Bundle result = execCommand((Bundle) ParcelUtils.readNullable(data, Bundle.CREATOR));
               reply.writeNoException();
               ParcelUtils.writeNullable(reply, result, 1);
               break;
            }
            case 7: {
               Bundle result = getStatus();
               reply.writeNoException();
               ParcelUtils.writeNullable(reply, result, 1);
               break;
            }
            case 9: {
               // Reads the command string, then the flag-prefixed Bundle, then the callback
               // binder; Parcel reads are positional, so the caller must write them in this order.
               Bundle result = runExtraCommand(data.readString(), (Bundle) ParcelUtils.readNullable(data, Bundle.CREATOR),
                       data.readStrongBinder());
               reply.writeNoException();
               ParcelUtils.writeNullable(reply, result, 1);
               break;
            }
            default:
               return super.onTransact(code, data, reply, flags);
         }
         // Returning true tells Binder the code was handled; unknown codes return super's answer
         // instead.
         return true;
      }
   }

   abstract static class ParcelUtils {
      private static void writeNullable(Parcel dest, Parcelable p, int flags) {
         if (p != null) {
            dest.writeInt(1);
            p.writeToParcel(dest, flags);
         } else {
            dest.writeInt(0);
         }

      }

      /**
       * createFromParcel reads from the parcel's current position, so this must be called exactly
       * where the matching writeNullable wrote its flag.
       */
      private static Object readNullable(Parcel src, Parcelable.Creator creator) {
         Object result;
         if (src.readInt() != 0) {
            result = creator.createFromParcel(src);
         } else {
            result = null;
         }

         return result;
      }
   }

}
