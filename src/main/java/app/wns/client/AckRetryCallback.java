package app.wns.client;

/**
 * Handles the first result of a bind call. A retryable nonzero code resubmits the stored BindArgs
 * through the stored WnsClient, with an AckCallback that reports the end. Any other result,
 * success included, calls the OnFinishListener at once. The listener is not told the code either
 * way.
 */
final class AckRetryCallback extends com.tencent.wns.ipc.CallResultHandler {
    final WnsClient client;
    final com.tencent.wns.ipc.BindArgs request;
    final com.tencent.wns.client.api.Callbacks.OnFinishListener callback;

    AckRetryCallback(final WnsClient client, final com.tencent.wns.ipc.BindResult packet, final com.tencent.wns.ipc.BindArgs request, final com.tencent.wns.client.api.Callbacks.OnFinishListener callback) {
        super(packet);
        this.client = client;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final void onCallResult(final com.tencent.wns.ipc.IpcResult packet) {
        // Any packet that is not a BindResult throws ClassCastException here.
        final com.tencent.wns.ipc.BindResult response = (com.tencent.wns.ipc.BindResult) packet;
        // resend the same request once when the error code allows it
        if (response.getCode() != 0 && com.tencent.wns.client.error.ErrorMessages.canRetry(response.getCode())) {
            // The AckCallback never retries, so one bind is submitted at most twice.
            client.submitCall(request, new AckCallback(this, new com.tencent.wns.ipc.BindResult()));
        } else {
            callback.onFinish();
        }
    }
}
