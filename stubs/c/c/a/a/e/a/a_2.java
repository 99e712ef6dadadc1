// Stand-in for play-services-auth Auth (minified c.c.a.a.e.a.a_2): g = GOOGLE_SIGN_IN_API, h_3 = the
// GoogleSignInApi (c(client) silentSignIn, b(client) signOut). Nobody is signed in on this device: a silent
// sign-in is not done at once and then ends without success and without an account.
package c.c.a.a.e.a;

import c.c.a.a.e.a.d.b_2;
import c.c.a.a.f.g.f_2;

import com.google.android.gms.common.api.Status;

public final class a_2 {

    public static final c.c.a.a.f.g.a_2 g = new c.c.a.a.f.g.a_2();
    public static final SignInApi h_3 = new SignInApi();

    public static final class SignInApi {

        public c.c.a.a.f.g.g<b_2> c(f_2 client) {
            return new c.c.a.a.f.g.g<>(new b_2(null), false);
        }

        public c.c.a.a.f.g.g<Status> b(f_2 client) {
            return new c.c.a.a.f.g.g<>(Status.RESULT_SUCCESS, true);
        }
    }
}
