/*
 * Read-only view of a list for a wheel, indexed by position.
 */
package wheel;

import java.util.List;

/**
 * 滚轮的数据源：按位置给出列表中的条目，WheelView 显示其 toString()
 */
public class ListWheelAdapter<T> {
    private final List<T> items;

    public ListWheelAdapter(List<T> items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    public T getItem(int index) {
        // A null list counts as empty; out-of-range positions return null.
        if (index >= 0 && index < getItemsCount()) {
            return items.get(index);
        }
        return null;
    }
}
