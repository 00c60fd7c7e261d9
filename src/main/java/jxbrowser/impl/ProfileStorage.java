package jxbrowser.impl;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import jxbrowser.util.JxBrowserConfiguration;

public class ProfileStorage {
    public static void prepareDirectory(File directory) {
        if (!directory.isDirectory()) {
            directory.mkdirs();
        }
    }

    // the same (name, configuration) gets the same engine profile name in every run, another pair another name
    public static String profileName(JxBrowserId jxBrowserId) {
        final JxBrowserConfiguration configuration = jxBrowserId.getBrowserConfiguration();
        final String key = configuration.getAcceptedLanguage() + '\n' + configuration.isUseAuth() + '\n'
                + configuration.getLogin() + '\n' + configuration.getPassword();
        return jxBrowserId.getProfileName() + '-' + UUID.nameUUIDFromBytes(key.getBytes(StandardCharsets.UTF_8));
    }
}
