// Stand-in for the host platform (kd.bos): localized texts, answered in the default language.
package kd.bos.dataentity.resource;

public class ResManager {

    public static String loadKDString(String text, String resourceId, String projectName) {
        return text;
    }
}
