/*
 * Binder stub that receives sign-in callback transactions. It checks the interface descriptor on
 * ordinary codes and reads each call's parcelable arguments by transaction code. For code 8 it
 * posts a SignInResultRunnable carrying the decoded response to the client's handler. Every
 * handled code ends by writing a no-exception reply, and unknown codes return false so the caller
 * sees the call as unhandled. The stub must also be a SignInCallbacks, and for code 8 a
 * SignInClient, or the casts throw.
 */
package app.signin;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.signin.internal.zaa;
import com.google.android.gms.signin.internal.zag;
import com.google.android.gms.signin.internal.zak;

import apiinternal.SignInClient;
import apiinternal.SignInResultRunnable;
import signin.SignInCallbacks;

public class SignInServiceStub extends Binder implements IInterface {

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above IBinder.LAST_CALL_TRANSACTION go to the base Binder first. Lower
        // codes must carry this interface's descriptor, or enforceInterface throws.
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            // When the base Binder does not handle a high code, control falls through to the
            // switch, whose default returns false for it.
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            data.enforceInterface(getInterfaceDescriptor());
        }
        // This cast runs for every code that reaches here, so an instance that is not a
        // SignInCallbacks throws ClassCastException before the switch.
        SignInCallbacks callbacks = (SignInCallbacks) this;
        switch (code) {
            // Codes 3, 4, 6, 7 and 9 read their arguments from the parcel and then go straight to
            // the reply.
            case 3:
                ParcelUtils.readParcelable(data, ConnectionResult.CREATOR);
                ParcelUtils.readParcelable(data, zaa.CREATOR);
                break;
            case 4:
            case 6:
                ParcelUtils.readParcelable(data, Status.CREATOR);
                break;
            case 7:
                Status status = ParcelUtils.readParcelable(data, Status.CREATOR);
                ParcelUtils.readParcelable(data, GoogleSignInAccount.CREATOR);
                break;
            case 8:
                zak response = ParcelUtils.readParcelable(data, zak.CREATOR);
                SignInClient signInClient = (SignInClient) callbacks;
                // Posting hands the response to the client's handler thread instead of running it
                // on the binder thread that received the call.
                signInClient.handler.post(new SignInResultRunnable(signInClient, response));
                break;
            case 9:
                ParcelUtils.readParcelable(data, zag.CREATOR);
                break;
            // Any code other than 3, 4, 6, 7, 8 or 9 returns false without writing a reply.
            default:
                return false;
        }
        // Runs after each handled case, so the caller can read the reply without getting an
        // exception marker.
        reply.writeNoException();
        return true;
    }
}
