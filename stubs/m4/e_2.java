/*
 * Stand-in for the Facebook SDK's callback manager internals (obfuscated m4.e): the request-code
 * offsets c_2 (Login's code from a()) and the activity-result callback a_2, as the w4 login files
 * use them.
 */
package m4;

import android.content.Intent;

public class e_2 {
    public enum c_2 {
        Login(0);

        public final int offset;

        c_2(int offset) {
            this.offset = offset;
        }

        /** The request code: the SDK's base code 0xface plus the offset. */
        public int a() {
            // Fixed here; the SDK's base offset is configurable.
            return 0xface + offset;
        }
    }

    public interface a_2 {
        boolean a(Intent data, int resultCode);
    }
}
