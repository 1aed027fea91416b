// Stand-in for androidx.credentials' provider lookup: the Play services provider stand-in serves
// every request.
package unnamed;

import android.content.Context;

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;

public final class ProviderFactory {
    public ProviderFactory(Context context) {
    }

    public static PasskeyProvider findProvider(ProviderFactory factory, Object request) {
        return new CredentialProviderPlayServicesImpl();
    }
}
