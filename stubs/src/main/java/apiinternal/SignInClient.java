// Stand-in: Google Play services' sign-in client internals, which no served artifact holds.
// Only the handler that SignInServiceStub posts results to.
package apiinternal;

import android.os.Handler;

/**
 * A sign-in client whose results are delivered on its handler's thread.
 */
public class SignInClient {
    public final Handler handler;

    public SignInClient(Handler handler) {
        this.handler = handler;
    }
}
