// Stand-in for Play Integrity's process-wide component holder.
package unnamed;

public final class IntegrityComponentHolder {
    public static IntegrityComponent instance;
}
