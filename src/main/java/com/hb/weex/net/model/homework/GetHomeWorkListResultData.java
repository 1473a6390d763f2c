/*
 * Holds one page of homework list results: a page number and its HomeWorkModel entries. The list
 * getter always returns a non-null list.
 */
package com.hb.weex.net.model.homework;

import java.util.ArrayList;
import java.util.List;

public class GetHomeWorkListResultData {

    private int pageNumber;
    private List<HomeWorkModel> workList;

    public int getPageNumber() {
        return pageNumber;
    }

    public List<HomeWorkModel> getWorkList() {
        // A null list, from an absent key or setWorkList(null), is replaced by a new empty list
        // and stored, so items the caller adds remain in this object.
        if (workList == null) {
            workList = new ArrayList<>();
        }
        return workList;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setWorkList(List<HomeWorkModel> workList) {
        this.workList = workList;
    }
}
