/*
 * Stand-in for Firebase Installations' persisted entry (obfuscated db.a): an id a_5 and a status c
 * (1 and 2 need an id, 3 is registered), with its builder a_3. Used by androidx.activity.b_2's
 * default branch only.
 */
package db;

public class a_2 {
    public final String a_5;
    public final int c;

    public a_2(String id, int status) {
        this.a_5 = id;
        this.c = status;
    }

    public static class a_3 {
        public String a_5;
        public int status;

        public a_3(a_2 entry) {
            this.a_5 = entry.a_5;
            this.status = entry.c;
        }

        public void b(int status) {
            this.status = status;
        }

        public a_2 a() {
            return new a_2(a_5, status);
        }
    }
}
