// Stand-in for Play Integrity's component: provides the integrity manager, built on first use.
package unnamed;

import android.content.Context;

public final class IntegrityComponent {
    public final LazyProvider managerProvider;

    public IntegrityComponent(Context context) {
        managerProvider = new LazyProvider(() -> new PlayIntegrityManager(new IntegrityServiceClient(context)));
    }
}
