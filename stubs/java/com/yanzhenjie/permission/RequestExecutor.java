// Stand-in for AndPermission's RequestExecutor: a rationale goes on to ask (execute) or gives up (cancel).
package com.yanzhenjie.permission;

public interface RequestExecutor {
    void execute();

    void cancel();
}
