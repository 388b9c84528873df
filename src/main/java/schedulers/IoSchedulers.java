package schedulers;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * IO 调度器，用于网络与耗时操作
 */
public class IoSchedulers {

    public static Scheduler io() {
        return Schedulers.io();
    }
}
