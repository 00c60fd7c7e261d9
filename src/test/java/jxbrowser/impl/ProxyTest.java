/*
 * Checks that proxy settings and logins reach every profile: a proxy given at initialize is set on
 * profiles made later, updateProxyConfiguration changes profiles that already exist, an unchanged
 * config leaves the profile's config object as it was, and ProxyConfig.EMPTY switches to a direct
 * connection. Proxy challenges get the proxy's credentials, site challenges the profile's own
 * login, and a profile without a login answers nothing.
 */
package jxbrowser.impl;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.teamdev.jxbrowser.net.callback.AuthenticateCallback;
import com.teamdev.jxbrowser.net.proxy.CustomProxyConfig;
import com.teamdev.jxbrowser.net.proxy.DirectProxyConfig;
import com.teamdev.jxbrowser.profile.Profile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jxbrowser.util.JxBrowserConfiguration;
import jxbrowser.util.JxBrowserConfigurationBuilder;
import jxbrowser.util.ProxyConfig;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ProxyTest {
    @TempDir
    static File folder;

    @Test
    void proxyRulesAndLoginsReachEveryProfile() throws Exception {
        // Host, port and proxy login are read back below; the two flags are passed as given.
        JxBrowserUtils.initialize(folder, new ProxyConfig("proxy.local", 3128, true, "proxyUser", "proxyPass", true), false, false);
        final JxBrowserConfiguration siteLogin = new JxBrowserConfigurationBuilder()
                .setUseAuth(true).setLogin("siteUser").setPassword("sitePass").create();
        final Profile withLogin = JxBrowserUtils.create(siteLogin).getBrowser().profile();
        final Profile withoutLogin = JxBrowserUtils.create().getBrowser().profile();

        assertProxy(withLogin, "proxy.local:3128");
        // The custom config carries a non-empty list of exceptions.
        assertFalse(((CustomProxyConfig) withLogin.proxy().config()).exceptions().isEmpty());
        // A proxy challenge is answered with the proxy's login, a site challenge with the
        // profile's own.
        assertEquals(asList("proxyUser", "proxyPass"), authenticate(withLogin, true));
        assertEquals(asList("siteUser", "sitePass"), authenticate(withLogin, false));
        assertEquals(emptyList(), authenticate(withoutLogin, false));

        // The new config has no proxy login, so the proxy challenge later gets no answer.
        JxBrowserUtils.updateProxyConfiguration(new ProxyConfig("other.local", 8080, true, null, null, false));
        assertProxy(withLogin, "other.local:8080");
        assertProxy(withoutLogin, "other.local:8080");
        assertEquals(emptyList(), authenticate(withLogin, true));
        final Object unchanged = withLogin.proxy().config();
        JxBrowserUtils.updateProxyConfiguration(new ProxyConfig("other.local", 8080, true, null, null, false));
        // Updating with an equal config leaves the profile's config object itself in place.
        assertSame(unchanged, withLogin.proxy().config());

        JxBrowserUtils.updateProxyConfiguration(ProxyConfig.EMPTY);
        // EMPTY removes the proxy rules and gives a direct connection.
        assertInstanceOf(DirectProxyConfig.class, withoutLogin.proxy().config());
        // Site logins belong to the profile and survive every proxy change.
        assertEquals(asList("siteUser", "sitePass"), authenticate(withLogin, false));
        assertEquals(emptyList(), authenticate(withLogin, true));
    }

    // each scheme's part of the rules ends with the proxy's host:port
    private static void assertProxy(Profile profile, String hostAndPort) {
        final String[] rules = ((CustomProxyConfig) profile.proxy().config()).proxyRules().split(";");
        // Four rules separated by semicolons, each checked to end with the expected host and port.
        assertEquals(4, rules.length);
        for (String rule : rules) {
            assertTrue(rule.endsWith("=" + hostAndPort), rule);
        }
    }

    /**
     * Calls the profile's AuthenticateCallback with parameters whose only answer is whether this
     * is a proxy challenge; an empty result means the callback supplied no credentials through the
     * action.
     */
    private static List<String> authenticate(Profile profile, boolean proxyChallenge) {
        final List<String> credentials = new ArrayList<>();
        profile.network().get(AuthenticateCallback.class).get()
                .on(() -> proxyChallenge, new AuthenticateCallback.Action((user, password) -> credentials.addAll(asList(user, password))));
        return credentials;
    }
}
