package unnamed;

public final class ScreenFlags {
    public final boolean enabled;
    public final boolean visible;

    public ScreenFlags(boolean enabled, boolean visible) {
        this.enabled = enabled;
        this.visible = visible;
    }
}
