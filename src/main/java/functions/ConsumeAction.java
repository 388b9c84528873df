package functions;

import io.reactivex.functions.Consumer;

/**
 * 定时器等订阅的回调
 */
public interface ConsumeAction<T> extends Consumer<T> {
}
