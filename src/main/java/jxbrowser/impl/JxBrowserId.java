/*
 * Pairs a profile name with a browser configuration as a value key. Two ids are equal exactly when
 * both names and both configurations are equal, with nulls compared through Objects.equals, and
 * hashCode combines the same two fields so it stays in step with equals.
 */
package jxbrowser.impl;

import java.util.Objects;

import jxbrowser.util.JxBrowserConfiguration;

public class JxBrowserId {
    private final String profileName;
    private final JxBrowserConfiguration browserConfiguration;

    public JxBrowserId(String profileName, JxBrowserConfiguration browserConfiguration) {
        this.profileName = profileName;
        this.browserConfiguration = browserConfiguration;
    }

    public String getProfileName() {
        return profileName;
    }

    public JxBrowserConfiguration getBrowserConfiguration() {
        return browserConfiguration;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing classes rather than using instanceof means a subclass instance never equals a
        // JxBrowserId, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final JxBrowserId that = (JxBrowserId) o;
        return Objects.equals(profileName, that.profileName) && Objects.equals(browserConfiguration, that.browserConfiguration);
    }

    @Override
    public int hashCode() {
        return Objects.hash(profileName, browserConfiguration);
    }
}
