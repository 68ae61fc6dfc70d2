// Stand-in for Google Pay (play-services-wallet, not served by any registry): answers from the test token, reaches no service.
package com.google.android.gms.wallet;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentsClient {
    PaymentsClient() {
    }

    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        // Ready exactly when a test token is set, whatever the request says; the SDK checks the
        // request against the device.
        return Tasks.forResult(Wallet.testToken != null);
    }

    /** The payment data follows the request's first allowed method and carries the test token. */
    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        String token = Wallet.testToken;
        if (token == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.API_NOT_CONNECTED, "Google Pay is not available")));
        }
        try {
            JSONObject json = new JSONObject(request.toJson());
            // Only the first allowed method is answered, without the card details that the SDK's
            // payment data carries.
            JSONObject method = json.getJSONArray("allowedPaymentMethods").getJSONObject(0);
            JSONObject tokenization = new JSONObject().put("token", token);
            JSONObject specification = method.optJSONObject("tokenizationSpecification");
            if (specification != null) {
                tokenization.put("type", specification.getString("type"));
            }
            JSONObject methodData = new JSONObject()
                    .put("type", method.getString("type"))
                    .put("tokenizationData", tokenization);
            JSONObject data = new JSONObject()
                    .put("apiVersion", json.getInt("apiVersion"))
                    .put("apiVersionMinor", json.getInt("apiVersionMinor"))
                    .put("paymentMethodData", methodData);
            return Tasks.forResult(new PaymentData(data.toString()));
        } catch (JSONException e) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.DEVELOPER_ERROR, e.getMessage())));
        }
    }
}
