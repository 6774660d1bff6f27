package com.melvitro.hivebox.ui.delegate;

/**
 * The scanner screen opened for scan login; MipcaCaptureActivity gives it the scan description.
 */
public class TitleDelegate extends ZXingCodeViewDelegate {
}
