// Stand-in for androidx.credentials' get request: its options.
package unnamed;

import java.util.List;

public final class CredentialGetRequest {
    public final List options;

    public CredentialGetRequest(List options) {
        this.options = options;
    }
}
