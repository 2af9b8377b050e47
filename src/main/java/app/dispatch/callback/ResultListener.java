package app.dispatch.callback;

public interface ResultListener {
    /**
     * 上报成功
     *
     * @param response 响应结果
     */
    void onSuccess(String response);

    /**
     * 上报失败
     *
     * @param error 错误信息
     */
    void onError(Throwable error);
}
