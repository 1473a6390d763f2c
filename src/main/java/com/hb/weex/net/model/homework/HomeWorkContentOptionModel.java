/*
 * Describes one answer option of a question: its id, its display name and two flags, correct and
 * selected, each bound to a capitalised JSON key. HomeWorkContentModel.isUserAnswer reads the
 * selected flag across a question's options.
 */
package com.hb.weex.net.model.homework;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.net.URLDecoder;

public class HomeWorkContentOptionModel implements Serializable {

    @JSONField(name = "OptionsId")
    private String optionsId = "";
    @JSONField(name = "OptionsName")
    private String optionsName = "";
    @JSONField(name = "IsCorrect")
    private boolean isCorrect = false;
    @JSONField(name = "IsSelected")
    private boolean isSelected = false;

    public String getOptionsId() {
        return optionsId;
    }

    public String getOptionsName() {
        return optionsName;
    }

    public boolean isCorrect() {
        return isCorrect;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setCorrect(boolean correct) {
        isCorrect = correct;
    }

    public void setOptionsId(String optionsId) {
        this.optionsId = optionsId;
    }

    public void setOptionsName(String optionsName) {
        // The name is URL-decoded as UTF-8, so percent-escapes and '+' become their characters. If
        // decoding throws, for example on a lone '%', the raw name is kept instead.
        try {
            this.optionsName = URLDecoder.decode(optionsName, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            this.optionsName = optionsName;
        }
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
