// Stand-in for play-services-auth GoogleSignInResult (minified c.c.a.a.e.a.d.b_2): c() isSuccess,
// b() getSignInAccount.
package c.c.a.a.e.a.d;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class b_2 {

    private final GoogleSignInAccount account;

    public b_2(GoogleSignInAccount account) {
        this.account = account;
    }

    public boolean c() {
        return account != null;
    }

    public GoogleSignInAccount b() {
        return account;
    }
}
