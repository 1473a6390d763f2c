package com.hb.studycontrol.net.model.Event;

/**
 * Stand-in for the maker's course study library (studycontrol), which can't be had here:
 * the document reader's size, 0 normal, other values full screen (tag ".Event_PdfReader_SizeChanged").
 */
public class EventPdfReaderSizeChanged {
    private int sizeFlag;

    public int getSizeFlag() {
        return sizeFlag;
    }

    public void setSizeFlag(int sizeFlag) {
        this.sizeFlag = sizeFlag;
    }
}
