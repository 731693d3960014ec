package com.chad.library.adapter.base.loadmore;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * State code starts at 1, which passes false for all three view ids.
 */
public abstract class LoadMoreView {

    public abstract int c();

    protected abstract int d();

    protected abstract int e();

    protected abstract int f();

    private int a = 1;

    private boolean b_3 = false;

    public int a() {
        return this.a;
    }

    /**
     * Any int is accepted, but only codes 1 to 4 change anything in a(BaseViewHolder).
     */
    public void a(int a) {
        this.a = a;
    }

    // Each state passes true to at most one of the three views
    public void a(BaseViewHolder holder) {
        switch (a) {
            case 1:
                a(holder, false);
                b(holder, false);
                c(holder, false);
                break;
            case 2:
                a(holder, true);
                b(holder, false);
                c(holder, false);
                break;
            case 3:
                a(holder, false);
                b(holder, true);
                c(holder, false);
                break;
            case 4:
                a(holder, false);
                b(holder, false);
                c(holder, true);
                break;
            default:
                break;
        }
    }

    public final void a(boolean b_3) {
        this.b_3 = b_3;
    }

    /**
     * When f() returns 0 there is no third view, so this is always true whatever a(boolean)
     * stored.
     */
    public final boolean b() {
        return f() == 0 ? true : b_3;
    }

    private void a(BaseViewHolder holder, boolean cancel) {
        holder.setGone(d(), cancel);
    }

    private void b(BaseViewHolder holder, boolean cancel) {
        holder.setGone(e(), cancel);
    }

    // The third view is optional: an id of 0 means there is none
    private void c(BaseViewHolder holder, boolean cancel) {
        int animationId = f();
        if (animationId != 0) {
            holder.setGone(animationId, cancel);
        }
    }
}
