/*
 * Hands window-change events to AccessibilityHelper.onWindowChanged on a single named pool thread.
 * enqueue keeps only the latest action and starts the loop when it is not running. run polls the
 * pending flag every 20 ms and exits, clearing running, once the screen is off or locked or the
 * step service is gone.
 */
package com.fensarel.lbsguard.app.utils.system;

import com.fensarel.lbsguard.app.service.StepService;
import com.fensarel.lbsguard.app.utils.AccessibilityHelper;
import com.fensarel.lbsguard.app.utils.NamedExecutor;

public class EventWorker implements Runnable {

    private volatile boolean running;
    private volatile boolean pending;
    private volatile String action = "";

    //总入口
    public void enqueue(String event) {
        action = event;
        pending = true;
        if (!running) {
            running = true;
            NamedExecutor.getSingleThreadPool("accessibility")
                    .execute(this);//这里调用run
        }

    }

    @Override
    public void run() {
        while (ScreenState.isUnlocked()) {//屏幕打开,解锁成功
            if (!pending) {
                try {
                    Thread.sleep(20L);//没有待处理的事件时,等一会
                    //睡眠20毫秒
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                continue;
            }
            // Cleared before handling, so an event that arrives during onWindowChanged sets it
            // again and gets its own pass.
            pending = false;
            final StepService svc = StepService.get();//通过服务得到上下文
            if (svc == null) {
                break;
            }
            try {
                AccessibilityHelper.onWindowChanged(svc, action); //处理窗口变化事件
            } catch (final Throwable t) {
                t.printStackTrace();
            }
        }
        running = false;
    }

}
