package com.melvitro.hivebox.model.response;

import java.util.ArrayList;
import java.util.List;

/** One page of lockers; an empty list ends paging. */
public class AvailableBoxs {

    private List<AvailableBoxEdInfo> edinfoList = new ArrayList<>();

    public List<AvailableBoxEdInfo> getEdinfoList() {
        return edinfoList;
    }
}
