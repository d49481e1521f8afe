package cn.com.calvelor.www.ui.hollobus;

import cn.com.calvelor.www.data.model.LineFrequencyBean;

import java.io.Serializable;

/**
 * One departure time (frequency) of a line as the lists and dialogs show it, with its selected
 * state.
 */
public class FrequencyItem implements Serializable {

    private LineFrequencyBean frequency;

    private boolean selected;

    public LineFrequencyBean getFrequency() {
        return frequency;
    }

    public void setFrequency(LineFrequencyBean frequency) {
        this.frequency = frequency;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
