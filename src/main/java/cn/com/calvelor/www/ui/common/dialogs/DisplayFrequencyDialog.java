/*
 * Shows a list of FrequencyItem entries in a dialog, laid out as rows of itemsPerRow cells, with a
 * title and a cancel button. The static show methods build the dialog, pass it the items,
 * optionally attach a FrequencySelectListener and then display it. FrequencyRows splits the items
 * into chunks and creates one FrequencyRow per chunk, and each row holds a fixed set of
 * FrequencyView cells. A cell click counts only when a select listener is set; FrequencyRows then
 * marks that item selected, clears the flag on every other item and refreshes every cell.
 * Cancelling the dialog releases the view bindings.
 */
package cn.com.calvelor.www.ui.common.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.ui.hollobus.FrequencyItem;
import cn.com.calvelor.www.ui.hollobus.views.FrequencyView;
import com.halo.uiview.ClickListener;

import java.util.ArrayList;
import java.util.List;

public class DisplayFrequencyDialog extends Dialog {
    /**
     * Cells per row; both the row chunking and the position arithmetic in onFrequencyClick depend
     * on this value.
     */
    private int itemsPerRow = 5;
    @BindView(R.id.dialog_frequency_title)
    TextView frequencyTitle;

    @BindView(R.id.dialog_cancel_btn)
    ImageView cancelbtn;

    @BindView(R.id.dialog_frequency_list)
    LinearLayout requencyList;

    private Unbinder unbinder;
    private FrequencyRows rows;

    /**
     * After this unbind, the bound view fields are null, so methods that touch them, such as
     * setFrequencies and setOnSelectListener, must not be called once the dialog is cancelled.
     */
    private DialogInterface.OnCancelListener cancelListener = new OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            if (unbinder != null) {
                unbinder.unbind();
            }
        }
    };

    private ClickListener cancelClickListener = new ClickListener() {
        @Override
        public void onViewClick(View v) {
            // Goes through cancel rather than dismiss, so cancelListener runs and the bindings are
            // released.
            DisplayFrequencyDialog.this.cancel();
        }
    };

    private FrequencySelectListener selectListener;

    public DisplayFrequencyDialog(Context context) {
        super(context, R.style.CustomDialogHalfTransparent);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View rootView = getLayoutInflater().inflate(R.layout.dialog_common_display_frequency, null);
        // Binding has to happen before cancelbtn gets its click listener a few lines below.
        unbinder = ButterKnife.bind(this, rootView);
        setContentView(rootView);
        setCanceledOnTouchOutside(false);
        setOnCancelListener(cancelListener);
        cancelbtn.setOnClickListener(cancelClickListener);
        this.rows = new FrequencyRows();
    }

    public void setFrequencies(List<FrequencyItem> frequencies) {
        rows.buildRows(frequencies);
    }

    public void setOnSelectListener(FrequencySelectListener listener) {
        selectListener = listener;
        // A listener switches the title to the second title string; a null listener leaves the
        // title from the layout.
        if (selectListener != null) {
            frequencyTitle.setText(getContext().getString(R.string.common_dialog_frequency_title_2));
        }
    }

    public static void show(Context context, List<FrequencyItem> items) {
        show(context, items, null);
    }

    /**
     * With a null listener, clicks on cells are dropped in onFrequencyClick, so the dialog only
     * displays the items.
     */
    public static void show(Context context, List<FrequencyItem> items, FrequencySelectListener listener) {
        DisplayFrequencyDialog dialog = new DisplayFrequencyDialog(context);
        dialog.setFrequencies(items);
        dialog.setOnSelectListener(listener);
        dialog.show();
    }

    public interface FrequencySelectListener {
        void onSelect(FrequencyItem item, int position);
    }

    /**
     * One row view holding itemsPerRow FrequencyView cells; rowIndex turns a cell index within the
     * row into an index across the whole list.
     */
    private class FrequencyRow implements FrequencyView.FrequencyClickListener {
        private int rowIndex;
        private List<FrequencyItem> items;
        private View rowView;
        private View emptyLine;
        private LinearLayout itemContainer;
        private List<FrequencyView> frequencyViews = new ArrayList<>();

        private FrequencyRow(int rowIndex) {
            this.rowIndex = rowIndex;
            rowView = View.inflate(getContext(), R.layout.dialog_common_frequency_item_row, null);
            emptyLine = rowView.findViewById(R.id.empty_line_view);
            itemContainer = rowView.findViewById(R.id.item_row_container);
            // Zero width with weight 1 gives each cell an equal share of the row's width.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            // A full set of cells is created even for a last row with fewer items; the extra cells
            // are never given an item.
            for (int i = 0; i < itemsPerRow; i++) {
                FrequencyView fv = new FrequencyView(getContext(), i);
                fv.setSelectable(false);
                fv.setOnFrequencyClickListener(this);
                itemContainer.addView(fv.getView(), lp);
                frequencyViews.add(fv);
            }
            // Only rows after the first make emptyLine visible; the first row keeps the layout's
            // own setting.
            if (rowIndex != 0)
                emptyLine.setVisibility(View.VISIBLE);
        }

        private View getView() {
            return rowView;
        }

        private void setItems(List<FrequencyItem> items) {
            this.items = items;
            // items never has more than itemsPerRow entries, because buildRows chunks them that
            // way, so each index has a cell.
            for (int i = 0; i < items.size(); i++) {
                frequencyViews.get(i).setFrequency(items.get(i));
            }
        }

        private void clearSelection() {
            for (FrequencyView fv : frequencyViews) {
                // Runs after selectItem has updated the flags on all items, so each cell is
                // refreshed against the new state.
                fv.refresh();
            }
        }

        @Override
        public void onFrequencyClick(FrequencyItem item, int position) {
            if (selectListener != null) {
                // Position across all rows
                int realPosition = rowIndex * itemsPerRow + position;
                // Selection flags are updated before the listener is told, so the listener already
                // sees the new state.
                rows.selectItem(item);
                selectListener.onSelect(item, realPosition);
            }
        }
    }

    /**
     * Keeps every item passed in across calls (allItems) and the row objects currently shown
     * (rows).
     */
    private class FrequencyRows {
        private List<FrequencyItem> allItems = new ArrayList<>();
        private List<FrequencyRow> rows = new ArrayList<>();

        private void buildRows(List<FrequencyItem> items) {
            // Null or empty input returns before the layout is touched, so any rows already shown
            // stay as they are.
            if (items == null || items.size() == 0) {
                return;
            }
            // allItems only grows, so selectItem also clears the flag on items from earlier calls
            // to setFrequencies.
            allItems.addAll(items);
            // Split the items into rows of itemsPerRow
            List<List<FrequencyItem>> groupedItems = new ArrayList<>();
            // Works on a copy so the caller's list is left untouched; items are removed from the copy one by one.
            items = new ArrayList<>(items);
            // Example with 12 items and itemsPerRow 5: the loop produces chunks of 5, 5 and 2, in
            // the original order.
            while (items.size() > 0) {
                List<FrequencyItem> morningItems = new ArrayList<>();
                for (int i = 0; i < itemsPerRow; i++) {
                    if (items.size() == 0) break;
                    morningItems.add(items.remove(0));
                }
                groupedItems.add(morningItems);
            }
            renderRows(groupedItems);
        }

        private void renderRows(List<List<FrequencyItem>> groupedItems) {
            // Old rows are removed from both the layout and the list before new ones are added, so
            // a second call replaces the rows rather than appending to them.
            requencyList.removeAllViews();
            rows.clear();
            for (int i = 0; i < groupedItems.size(); i++) {
                FrequencyRow fg = new FrequencyRow(i);
                requencyList.addView(fg.getView());
                fg.setItems(groupedItems.get(i));
                rows.add(fg);
            }
        }

        private void selectItem(FrequencyItem item) {
            // Other items are compared by reference, so an equal but distinct item in allItems
            // still gets its flag cleared.
            item.setSelected(true);
            for (FrequencyItem tempItem : allItems) {
                if (tempItem != item) {
                    tempItem.setSelected(false);
                }
            }
            // Every row is refreshed, because the item selected before may sit in a different row
            // from the one clicked.
            for (FrequencyRow row : rows) {
                row.clearSelection();
            }
        }
    }
}
