// Stand-in for the JxBrowser engine (see README): a profile for each folder in the user data folder.
package com.teamdev.jxbrowser.profile;

import com.teamdev.jxbrowser.engine.Engine;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Lists a profile per subfolder in the user data folder at construction, without JxBrowser's
 * default profile.
 */
public final class Profiles {
    private final Engine engine;
    private final File userDataDir;
    private final List<Profile> profiles = new CopyOnWriteArrayList<>();

    public Profiles(Engine engine) {
        this.engine = engine;
        this.userDataDir = engine.options().userDataDir().toFile();
        final File[] folders = userDataDir.listFiles(File::isDirectory);
        if (folders != null) {
            for (File folder : folders) {
                profiles.add(new Profile(engine, folder.getName()));
            }
        }
    }

    public List<Profile> list() {
        return Collections.unmodifiableList(profiles);
    }

    public Profile newProfile(String name) {
        if (profiles.stream().anyMatch(profile -> profile.name().equals(name))) {
            throw new IllegalArgumentException("The profile already exists: " + name);
        }
        new File(userDataDir, name).mkdirs();
        final Profile profile = new Profile(engine, name);
        profiles.add(profile);
        return profile;
    }
}
