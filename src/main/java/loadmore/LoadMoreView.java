/*
 * Tracks the state of a load-more footer and shows or hides its loading, failed and end views to
 * match it. Subclasses supply the layout and the view ids. updateView reads the state given to
 * setState and applies it to a view holder.
 */
package loadmore;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 上拉加载
 */

public abstract class LoadMoreView {
    public static final int STATUS_DEFAULT = 1; // 默认
    public static final int STATUS_LOADING = 2; // 加载中
    public static final int STATUS_FAIL = 3; // 加载失败

    public abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadFailViewId();

    protected abstract int getLoadEndViewId();

    private int state = STATUS_DEFAULT; // 默认加载状态
    private boolean enabled = false; // 是否可用


    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * 设置是否可用
     */
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }


    /**
     * 更新视图
     */
    public void updateView(BaseViewHolder holder) {
        // State 4 is the end state: it shows only the end view and returns early. An unknown state
        // returns without touching any view. The three named states fall through to hide the end
        // view after the switch.
        switch (state) {
            case STATUS_LOADING:
                setLoadingVisible(holder, true);
                setLoadFailVisible(holder, false);
                break;// 加载中
            case STATUS_FAIL:
                setLoadingVisible(holder, false);
                setLoadFailVisible(holder, true);
                break;// 加载失败
            case STATUS_DEFAULT:
                setLoadingVisible(holder, false);
                setLoadFailVisible(holder, false);
                break;  // 默认
            case 4:
                setLoadingVisible(holder, false);
                setLoadFailVisible(holder, false);
                setLoadEndVisible(holder, true);
                return; // 加载结束
            default:
                return;
        }
        setLoadEndVisible(holder, false);

    }


    /**
     * 加载动画控件显示隐藏
     */
    private void setLoadingVisible(BaseViewHolder holder, boolean visible) {
        // The flag is passed unchanged as the second argument of setGone.
        holder.setGone(getLoadingViewId(), visible);
    }

    private void setLoadFailVisible(BaseViewHolder holder, boolean visible) {
        holder.setGone(getLoadFailViewId(), visible);
    }

    private void setLoadEndVisible(BaseViewHolder holder, boolean visible) {
        // An id of 0 means the subclass has no end view, so it is skipped.
        int id = getLoadEndViewId();
        if (id != 0) {
            holder.setGone(id, visible);
        }
    }
}
