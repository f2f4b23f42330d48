/*
 * Sends the current user's id plus one caller-supplied string to the server and returns the parsed
 * result object. Each fetch method follows the same path: it fills a params object with the uid
 * and the argument, wraps it in the matching ApiRequest subclass, executes it, and returns
 * getResponse() if the request succeeded. When the request is not successful it throws, and its
 * own catch block logs the message, so every failure reaches the caller as a null return and never
 * as an exception. The three methods share no state and can be called in any order.
 */
package app.task;

import app.info.AppInfoManager;
import app.tracking.core.LogUtil;
import app.task.model.AfJsonParams;
import app.task.model.StrategyRequest;
import app.task.model.StrategyResult;
import app.task.model.TaskIdParams;
import app.task.model.TaskIdRequest;
import app.task.model.TaskIdResult;
import app.task.model.TaskStatusRequest;
import app.task.model.TaskStatusResult;
import app.task.model.UserTextParams;
import app.network.ApiRequest;

import java.text.MessageFormat;

public final class TaskApi {

    /**
     * Shared entry point for the fetch methods; the Companion has no fields, so one call never
     * affects another.
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {

        /**
         * Builds UserTextParams and runs a TaskIdRequest; returns the parsed TaskIdResult, or null
         * on any failure, including exceptions thrown while building or executing the request.
         */
        public TaskIdResult fetchTaskId(
                final String text
        ) {
            TaskIdResult result = null;
            try {
                final UserTextParams userTextParams = new UserTextParams();
                // The uid is read on every call, so it follows the current user; a blank uid makes
                // UserTextParams write no fields at all.
                userTextParams.userId = AppInfoManager.Companion.getInstance().getUid();
                userTextParams.text = text;
                final ApiRequest<TaskIdResult> request = new TaskIdRequest(userTextParams);
                request.execute();
                if (request.isSuccessful()) {
                    result = request.getResponse();
                } else {
                    // This throw only carries the error to the catch below: MessageFormat puts the
                    // response body into the {0} slot of localized string 55, and the result is
                    // logged.
                    throw new IllegalArgumentException(
                        MessageFormat.format(
                            AppInfoManager.Companion.getInstance().getLocalizedStringOrEmpty(55),
                            request.getResponseBody()
                        )
                    );
                }
            } catch (Exception e) {
                // result is still null here, because it is assigned only on the successful branch;
                // getMessage() can itself be null for some exceptions.
                LogUtil.Companion.logMessage(e.getMessage());
            }
            return result;
        }

        /**
         * Same flow as fetchTaskId, but it sends the task id through TaskIdParams and
         * TaskStatusRequest; it returns null on any failure.
         */
        public TaskStatusResult fetchTaskStatus(
                final String taskId
        ) {
            TaskStatusResult result = null;
            try {
                final TaskIdParams taskIdParams = new TaskIdParams();
                taskIdParams.userId = AppInfoManager.Companion.getInstance().getUid();
                taskIdParams.taskId = taskId;
                final ApiRequest<TaskStatusResult> request = new TaskStatusRequest(taskIdParams);
                request.execute();
                if (request.isSuccessful()) {
                    result = request.getResponse();
                } else {
                    throw new IllegalArgumentException(
                        MessageFormat.format(
                            AppInfoManager.Companion.getInstance().getLocalizedStringOrEmpty(55),
                            request.getResponseBody()
                        )
                    );
                }
            } catch (Exception e) {
                LogUtil.Companion.logMessage(e.getMessage());
            }
            return result;
        }

        /**
         * Same flow again, with AfJsonParams and StrategyRequest; afJson is sent as a plain string
         * and is not parsed or checked here.
         */
        public StrategyResult fetchStrategy(
                final String afJson
        ) {
            StrategyResult result = null;
            try {
                final AfJsonParams afJsonParams = new AfJsonParams();
                afJsonParams.userId = AppInfoManager.Companion.getInstance().getUid();
                afJsonParams.afJson = afJson;
                final ApiRequest<StrategyResult> request = new StrategyRequest(afJsonParams);
                request.execute();
                if (request.isSuccessful()) {
                    result = request.getResponse();
                } else {
                    throw new IllegalArgumentException(
                        MessageFormat.format(
                            AppInfoManager.Companion.getInstance().getLocalizedStringOrEmpty(55),
                            request.getResponseBody()
                        )
                    );
                }
            } catch (Exception e) {
                LogUtil.Companion.logMessage(e.getMessage());
            }
            return result;
        }
    }
}
