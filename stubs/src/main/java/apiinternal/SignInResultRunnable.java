// Stand-in: Google Play services' sign-in result task, which no served artifact holds.
// It carries the response to its client and does nothing with it.
package apiinternal;

import com.google.android.gms.signin.internal.zak;

/**
 * Hands one sign-in response to its client when run on the client's handler.
 */
public final class SignInResultRunnable implements Runnable {
    public final SignInClient client;
    public final zak response;

    public SignInResultRunnable(SignInClient client, zak response) {
        this.client = client;
        this.response = response;
    }

    @Override
    public void run() {
    }
}
