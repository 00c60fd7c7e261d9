/*
 * Checks how JxBrowserUtils starts and hands out browsers: create and asyncCreate fail until
 * initialize has run, a first initialize lays out one versioned Chromium folder, and a later
 * initialize with another folder writes nothing. After that, equal names and configurations share
 * one profile, and a different language or name gets its own.
 */
package jxbrowser.impl;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.teamdev.jxbrowser.VersionInfo;
import com.teamdev.jxbrowser.profile.Profile;

import java.io.File;
import java.util.concurrent.CompletableFuture;

import jxbrowser.util.JxBrowserConfiguration;
import jxbrowser.util.JxBrowserConfigurationBuilder;
import jxbrowser.util.JxBrowserNotInitializedException;
import jxbrowser.util.ProxyConfig;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/**
 * The first test must run before any initialize in this class, so the remaining tests are placed
 * after it.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class JxBrowserUtilsTest {
    @TempDir
    static File folder;

    @Test
    @Order(1)
    void createFailsUntilTheEngineIsStartedOnce(@TempDir File otherFolder) throws Exception {
        // The not-initialized error arrives wrapped in a RuntimeException, with a message that is
        // not empty.
        final RuntimeException error = assertThrows(RuntimeException.class, JxBrowserUtils::create);
        assertInstanceOf(JxBrowserNotInitializedException.class, error.getCause());
        assertFalse(error.getCause().getMessage().isEmpty());
        final CompletableFuture<Object> failure = new CompletableFuture<>();
        // The asynchronous form reports the same failure through the callback instead of throwing.
        JxBrowserUtils.asyncCreate(callback(failure));
        assertInstanceOf(JxBrowserNotInitializedException.class, failure.get(10, SECONDS));

        JxBrowserUtils.initialize(folder, ProxyConfig.EMPTY, false, false);
        // Exactly one folder named after the Chromium version, containing one subfolder.
        final File[] chromiumDirs = folder.listFiles(File::isDirectory);
        assertEquals(1, chromiumDirs.length);
        assertTrue(chromiumDirs[0].getName().endsWith(VersionInfo.chromiumVersion()));
        assertEquals(1, chromiumDirs[0].listFiles(File::isDirectory).length);

        // The engine is already running, so this call leaves the other folder empty.
        JxBrowserUtils.initialize(otherFolder, ProxyConfig.EMPTY, false, false);
        assertEquals(0, otherFolder.listFiles().length);
    }

    @Test
    @Order(2)
    void createReusesOneConfiguredProfilePerNameAndConfiguration() {
        final JxBrowser browser = JxBrowserUtils.create();
        final Profile profile = browser.getBrowser().profile();
        // Same name and default configuration, so create reuses the profile instead of making a
        // second one.
        assertSame(profile, JxBrowserUtils.create().getBrowser().profile());
        assertEquals(1920, browser.getScreenshot().getWidth());
        assertEquals(1080, browser.getScreenshot().getHeight());
        // New profiles come with spell checking turned off.
        assertFalse(profile.spellChecker().isEnabled());

        final JxBrowserConfiguration german = new JxBrowserConfigurationBuilder().setAcceptedLanguage("de-DE").create();
        final Profile germanProfile = JxBrowserUtils.create(german).getBrowser().profile();
        // The configuration's language reaches the profile's Accept-Language.
        assertEquals("de-DE", germanProfile.network().acceptLanguage());
        // An equal configuration built separately still maps to the same profile.
        assertSame(germanProfile, JxBrowserUtils.create(german).getBrowser().profile());
        assertNotSame(profile, germanProfile);

        final Profile named = JxBrowserUtils.create("named").getBrowser().profile();
        assertNotSame(profile, named);
        // Name and configuration both count: named plus German is neither the default nor the
        // plain named profile.
        assertNotSame(named, JxBrowserUtils.create("named", german).getBrowser().profile());
    }

    @Test
    @Order(2)
    void asyncCreateHandsTheBrowserToTheCallback() throws Exception {
        final CompletableFuture<Object> created = new CompletableFuture<>();
        JxBrowserUtils.asyncCreate(callback(created));
        assertInstanceOf(JxBrowser.class, created.get(10, SECONDS));
    }

    /**
     * Completes the future with the browser or the throwable, so a test tells success from failure
     * by the type it gets back.
     */
    private static JxBrowserCreationCallback callback(CompletableFuture<Object> result) {
        return new JxBrowserCreationCallback() {
            @Override
            public void browserCreated(JxBrowser jxBrowser) {
                result.complete(jxBrowser);
            }

            @Override
            public void browserCreationFailed(Throwable throwable) {
                result.complete(throwable);
            }
        };
    }
}
