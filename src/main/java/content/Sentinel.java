/*
 * Gives two singleton markers, Absent and Unset, one shared abstract base type.
 */
package content;

public abstract class Sentinel {

    public static final class Absent extends Sentinel {
        public static final Absent INSTANCE = new Absent();
    }

    public static final class Unset extends Sentinel {
        public static final Unset INSTANCE = new Unset();
    }
}
