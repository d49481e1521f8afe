package cn.com.calvelor.www.ui.hollobus.observer;

import android.text.Spanned;

/**
 * Posted on the event bus whenever the tickets chosen on the reserve screen change: how many
 * tickets and their total price, ready to show.
 */
public class TicketSummary {

    private int count;

    private Spanned priceText;

    public TicketSummary(int count, Spanned priceText) {
        this.count = count;
        this.priceText = priceText;
    }

    public int getCount() {
        return count;
    }

    public Spanned getPriceText() {
        return priceText;
    }
}
