/*
 * Defines one sign-in Feature at version 1 and a one-element array holding it.
 */
package app.signin;

import com.google.android.gms.common.Feature;

public final class ApiFeatures {

    public static final Feature SIGN_IN_FEATURE = new Feature("sign_in", 1L);

    public static final Feature[] SIGN_IN_FEATURES = {SIGN_IN_FEATURE};
}
