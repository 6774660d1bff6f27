package com.melvitro.hivebox.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Typing in the nearby search box: empty shows the history, text searches places. Text the
 * fragment set itself (autoSearch false) is skipped once.
 */
class SearchTextWatcher implements TextWatcher {
    private final BoxNearbyFragment fragment;

    SearchTextWatcher(BoxNearbyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!fragment.autoSearch) {
            fragment.autoSearch = true;
        } else if (s.length() == 0) {
            fragment.showSearchHistory();
        } else {
            fragment.searchPoi(s.toString());
        }
    }
}
