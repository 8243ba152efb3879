// Stand-in for Google Play Licensing (the LVL), a service that is not here: every check is refused.
// The expansion files' URLs come only with an allowed check, so there are none.
package com.google.android.vending.licensing;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class APKExpansionPolicy {
    private final List<String> expansionURLs = new ArrayList<>();

    public APKExpansionPolicy(Context context, AESObfuscator obfuscator) {
    }

    public void resetPolicy() {
        expansionURLs.clear();
    }

    public int getExpansionURLCount() {
        return expansionURLs.size();
    }

    public String getExpansionURL(int index) {
        return expansionURLs.get(index);
    }
}
