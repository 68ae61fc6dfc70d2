// Stand-in for Google Pay (play-services-wallet, not served by any registry): hands a task's outcome to the activity as a result, shows no sheet.
package com.google.android.gms.wallet;

import android.app.Activity;
import android.content.Intent;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class AutoResolveHelper {
    public static final int RESULT_ERROR = 1;

    private static final String EXTRA_STATUS = "com.google.android.gms.wallet.Status";

    private AutoResolveHelper() {
    }

    public static <TResult> void resolveTask(Task<TResult> task, Activity activity, int requestCode) {
        task.addOnCompleteListener(done -> {
            Intent data = new Intent();
            int resultCode;
            if (done.isCanceled()) {
                resultCode = Activity.RESULT_CANCELED;
            } else if (done.isSuccessful()) {
                if (done.getResult() instanceof PaymentData) {
                    ((PaymentData) done.getResult()).putIntoIntent(data);
                }
                resultCode = Activity.RESULT_OK;
            } else {
                // Any failure, even a resolvable one, is reported as RESULT_ERROR; the SDK would
                // first start the failure's resolution.
                Exception e = done.getException();
                Status status = e instanceof ApiException
                        ? ((ApiException) e).getStatus()
                        : new Status(CommonStatusCodes.ERROR, String.valueOf(e));
                data.putExtra(EXTRA_STATUS, status);
                resultCode = RESULT_ERROR;
            }
            deliver(activity, requestCode, resultCode, data);
        });
    }

    public static Status getStatusFromIntent(Intent data) {
        return data == null ? null : data.getParcelableExtra(EXTRA_STATUS);
    }

    // No payment sheet runs here, so the result goes straight to the activity's onActivityResult.
    private static void deliver(Activity activity, int requestCode, int resultCode, Intent data) {
        try {
            Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            onActivityResult.setAccessible(true);
            onActivityResult.invoke(activity, requestCode, resultCode, data);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
