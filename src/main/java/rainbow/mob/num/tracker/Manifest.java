/*
 * Holds one permission name string as a constant, grouped under a nested class.
 */
package rainbow.mob.num.tracker;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "rainbow.mob.num.tracker.permission.C2D_MESSAGE";
    }
}
