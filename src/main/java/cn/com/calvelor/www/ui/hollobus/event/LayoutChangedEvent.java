package cn.com.calvelor.www.ui.hollobus.event;

/**
 * Posted when the reserve screen's spacer view has been laid out, with its bounds.
 */
public class LayoutChangedEvent {

    private int left;
    private int top;
    private int right;
    private int bottom;

    public LayoutChangedEvent(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getRight() {
        return right;
    }

    public int getBottom() {
        return bottom;
    }
}
