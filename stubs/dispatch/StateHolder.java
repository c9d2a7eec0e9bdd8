/*
 * Stand-in for a library's state holder (obfuscated ns) whose update androidx.activity.b_2 kind 14
 * posts through its dispatcher as action.ActionRunnable kind 4. Nothing in the app creates one.
 */
package dispatch;

public class StateHolder {
    public Dispatcher dispatcher = Runnable::run;

    public void update() {
    }

    public interface Dispatcher {
        void dispatch(Runnable runnable);
    }
}
