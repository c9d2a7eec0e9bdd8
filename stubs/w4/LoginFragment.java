/*
 * Stand-in for the Facebook SDK's login fragment (no Facebook login here): w4.ActivityResultCallback
 * hands the login result to its client Z() with p(requestCode, resultCode, data).
 */
package w4;

import android.content.Intent;

import androidx.fragment.app.Fragment;

public class LoginFragment extends Fragment {
    public final Client client = new Client();

    public Client Z() {
        return client;
    }

    public static class Client {
        /** Takes the login activity's result; true when it was the login request's. */
        public boolean p(int requestCode, int resultCode, Intent data) {
            return requestCode == m4.e_2.c_2.Login.a();
        }
    }
}
