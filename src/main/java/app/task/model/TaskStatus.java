/*
 * Names the stages of a task and maps integer codes from the server to them through fromCode.
 */
package app.task.model;

import androidx.annotation.NonNull;

public enum TaskStatus {

    INITIALIZING(0),

    PROCESSING(1),

    SUCCEED(2),

    FAILED(3),

    UNKNOWN(4);

    TaskStatus(final int code) {
    }

    /**
     * Codes 0 to 3 map to their named stages and anything else maps to UNKNOWN; for example
     * fromCode(2) is SUCCEED, while fromCode(7) and fromCode(-1) are UNKNOWN.
     */
    @NonNull
    public static TaskStatus fromCode(final int code) {
        if(code == 0) {
            return INITIALIZING;
        } else if(code == 1) {
            return PROCESSING;
        } else if(code == 2) {
            return SUCCEED;
        } else if(code == 3) {
            return FAILED;
        } else {
            return UNKNOWN;
        }
    }
}
