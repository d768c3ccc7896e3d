/*
 * Runs submitted tasks on one shared cached pool, which reuses idle threads and starts new ones
 * when none are free.
 */
package cn.melrarix.mc.framework;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 公共后台线程池：socket 请求、城市数据解析、读取联系人等耗时任务
 */
public class ThreadPool {
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
