// Stand-in for Play Integrity's manager.
package unnamed;

public final class PlayIntegrityManager {
    public final IntegrityServiceClient client;

    public PlayIntegrityManager(IntegrityServiceClient client) {
        this.client = client;
    }
}
