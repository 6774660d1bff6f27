package com.melvitro.hivebox.common.util;

import com.melvitro.hivebox.R;

import java.util.Arrays;
import java.util.List;

/** Rules that depend on the express company code. */
public class CompanyUtils {

    private static final List<String> DOT_CODE_NEEDED = Arrays.asList("YTO");
    private static final List<String> JOB_NUMBER_OPTIONAL = Arrays.asList("YD");

    /** Permission opening asks SF couriers for their job number. */
    public static boolean requiresJobNumber(String code) {
        return "SF".equalsIgnoreCase(code);
    }

    /** Companies, besides ZTO, STO and YD, whose couriers verify with a dot code. */
    public static boolean needsDotCode(String code) {
        return DOT_CODE_NEEDED.contains(code);
    }

    public static boolean isJobNumberOptional(String code) {
        return JOB_NUMBER_OPTIONAL.contains(code);
    }

    /** No company head images are bundled, so every company shows the default company icon. */
    public static String getHeadUrl(String companyId) {
        return "drawable://" + R.drawable.ic_choose_ecpress_def;
    }
}
