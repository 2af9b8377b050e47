package app.dispatch.callback;

import java.util.Map;

public interface ResultReporter {
    /**
     * 上报事件
     *
     * @param eventName 事件名称
     * @param eventType 事件类型
     * @param params    事件参数
     * @param callback  上报结果回调
     */
    void reportEvent(String eventName, String eventType, Map<String, Object> params, ResultListener callback);
}
