package com.melvitro.hivebox.common.util;

public class AccountMasker {

    /** Keeps the first 3 and last 4 characters and stars the rest: 138****1234. */
    public static String mask(String account) {
        if (account == null) return "";
        int hidden = account.length() - 7;
        if (hidden <= 0) return account;
        return account.substring(0, 3) + new String(new char[hidden]).replace('\0', '*')
                + account.substring(account.length() - 4);
    }
}
