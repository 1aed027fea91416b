// Stand-in for Play Integrity's check of the Play Store's signature. No key is held here, so no
// signature is trusted and a token request is refused before it reaches the service.
package unnamed;

import android.content.pm.Signature;

public final class PlayStoreSignatures {
    public static boolean isTrusted(Signature[] signatures) {
        return false;
    }
}
