/** Stand-in for pickmedialib's PickerMediaResult (the maker's own library, not served): whether a picture was picked, and the picks. */
package com.quexin.pickmedialib;

import java.util.List;

public class PickerMediaResult {
    private final boolean picked;
    private final List<MediaModel> resultData;

    PickerMediaResult(boolean picked, List<MediaModel> resultData) {
        this.picked = picked;
        this.resultData = resultData;
    }

    public boolean isPicked() {
        return picked;
    }

    public List<MediaModel> getResultData() {
        return resultData;
    }
}
