// Stand-in: Google Play services' sign-in callback interface, which no served artifact holds.
// Plain marker so that SignInServiceStub compiles.
package signin;

/**
 * Receives the results of a sign-in request.
 */
public interface SignInCallbacks {
}
