package location;

import android.os.IInterface;

/**
 * Binder callback of the fused location provider.
 */
public interface FusedLocationCallback extends IInterface {
    /**
     * Transaction code 2 in the stub.
     */
    void onComplete();
    /**
     * Transaction code 1 in the stub.
     */
    void onStatusResult(StatusResponse response);
}
