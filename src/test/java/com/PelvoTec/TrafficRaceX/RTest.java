/*
 * Checks that the generated R constants match what aapt packages: it builds a resource archive,
 * confirms each R field's id appears in the resource dump under its package, type and name, then
 * confirms the manifest's theme, label, icon and banner attributes reference the expected ids in
 * that order.
 */
package com.PelvoTec.TrafficRaceX;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import org.junit.Test;

public class RTest {
    static final String APK = "target/resources.ap_";

    static String aapt(String... args) throws Exception {
        Process p = new ProcessBuilder(args).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        // Merging stderr into stdout lets a nonzero exit status report aapt's error text as the
        // assertion message.
        assertTrue(out, p.waitFor() == 0);
        return out;
    }

    @Test
    public void packagesEveryIdAndHandsTheAppsOwnToTheManifest() throws Exception {
        aapt("aapt", "package", "-f", "-M", "src/main/AndroidManifest.xml", "-S", "src/main/res",
            "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", APK);
        String dump = aapt("aapt", "dump", "resources", APK);
        for (Class<?> type : R.class.getClasses())
            for (Field f : type.getFields())
                assertTrue(f.getName(), dump.contains(String.format(" 0x%08x %s:%s/%s:",
                    f.getInt(null), R.class.getPackageName(), type.getSimpleName(), f.getName())));
        String tree = aapt("aapt", "dump", "xmltree", APK, "AndroidManifest.xml");
        // The (?s) flag lets .* span newlines, and each id must end its line.
        assertTrue(tree, tree.matches(String.format("(?s).*:theme\\S+@0x%08x\n.*:label\\S+@0x%08x\n"
            + ".*:icon\\S+@0x%08x\n.*:banner\\S+@0x%08x\n.*", R.style.UnityThemeSelector,
            R.string.app_name, R.drawable.app_icon, R.drawable.app_banner)));
    }
}
