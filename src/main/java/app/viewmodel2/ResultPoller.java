package app.viewmodel2;

import android.text.TextUtils;

import app.info.AppInfoManager;
import app.session.GenerationResult;
import app.session.SessionHolder;
import app.strings.Strings;
import app.task.TaskApi;
import app.task.model.TaskIdResult;
import app.task.model.TaskStatusResult;
import app.tracking.core.LogUtil;
import app.viewmodel.EventViewModel;

/**
 * Submits a generation task and polls it off the main thread. Every failure path clears the
 * session and calls fireFailure; a success stores the result and calls fireSuccess.
 */
public class ResultPoller extends EventViewModel {


    public GenerationResult result;

    private void pollResult(String text, String style){
        try {
            // The style is appended after a comma unless it equals the first label from getLabels.
            // For example, text "cat" with style "S" becomes "cat, S".
            String prompt = !TextUtils.equals(style, Strings.getText(20026)) ? text + ", " + style : text;

            TaskIdResult taskIdResult = TaskApi.Companion.fetchTaskId(prompt);

            // With no usable task id, nothing is polled and the failure path runs at once.
            if (taskIdResult == null || TextUtils.isEmpty(taskIdResult.getTaskId())) {
                SessionHolder.getInstance().setResult(null);
                fireFailure();
                return;
            }

            LogUtil.Companion.logFormatted(30039, taskIdResult.getTaskId());

            // 每 3 秒查询一次任务状态，最多 60 秒
            long startMS = System.currentTimeMillis();
            long diffMS = 0;
            // Elapsed time is checked before each query, and the time spent in requests also
            // counts. With instant replies this makes about 20 queries three seconds apart.
            while (diffMS <= 60000) {
                TaskStatusResult taskStatusResult = TaskApi.Companion.fetchTaskStatus(taskIdResult.getTaskId());


                // A status counts as finished only when it has at least one URL. Only the first
                // URL is used, prefixed with the resolved host.
                if (taskStatusResult != null && taskStatusResult.getTaskResultInfo() != null && taskStatusResult.getTaskResultInfo().getImagePathList() != null && !taskStatusResult.getTaskResultInfo().getImagePathList().isEmpty()) {
                    String host = AppInfoManager.Companion.getInstance().resolveHost(taskStatusResult.getHost());
                    String fullUrl = host + taskStatusResult.getTaskResultInfo().getImagePathList().get(0);
                    this.result = new GenerationResult(text, style, fullUrl);
                    SessionHolder.getInstance().setResult(result);
                    LogUtil.Companion.logFormatted(30040, fullUrl);
                    fireSuccess();
                    return;
                }
                Thread.sleep(3000);
                diffMS = System.currentTimeMillis() - startMS;
            }

            SessionHolder.getInstance().setResult(null);
            fireFailure();
        }catch(Exception ex){
            // An interrupted sleep or any network or parsing error ends the poll the same way as a
            // timeout.
            SessionHolder.getInstance().setResult(null);
            LogUtil.Companion.logMessage(ex.getMessage());
            fireFailure();
        }
    }

    public GenerationResult getResult() {
        return result;
    }

    /**
     * Each call starts its own plain thread, and nothing stops two from running at once.
     * fireFailure and fireSuccess are therefore called from that background thread.
     */
    public void start(String text, String style){
        new Thread(()->pollResult(text,style)).start();
    }
}
