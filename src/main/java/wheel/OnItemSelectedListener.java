/*
 * Has one abstract method, so a lambda can implement it.
 */
package wheel;

/**
 * 滚轮停在某一项时回调，position 为该项在适配器中的位置
 */
public interface OnItemSelectedListener {
    void onItemSelected(int position);
}
