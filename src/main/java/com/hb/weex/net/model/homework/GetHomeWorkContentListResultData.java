/*
 * Pairs a work id with its list of HomeWorkContentModel questions, each carrying its own decoded
 * text and options. The list getter returns whatever was set, including null.
 */
package com.hb.weex.net.model.homework;

import java.util.List;

public class GetHomeWorkContentListResultData {

    private List<HomeWorkContentModel> workContent;
    private String workId;

    public List<HomeWorkContentModel> getWorkContent() {
        return workContent;
    }

    public String getWorkId() {
        return workId;
    }

    public void setWorkContent(List<HomeWorkContentModel> workContent) {
        this.workContent = workContent;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }
}
