/*
 * Keeps one off-screen Chromium engine from the JxBrowser library for the whole process and hands
 * out browsers built on per-profile settings. initialize or forceInitialize must run first;
 * createBrowser throws JxBrowserNotInitializedException until then. Every profile is cached under
 * its JxBrowserId and gets the current proxy and authentication callbacks, which
 * updateProxyConfiguration can swap later. All shared static state is changed while holding the
 * browserProfiles lock. The remaining helpers log a browser's page, screenshot and stack trace as
 * one record, and move images to and from Base64.
 */
package jxbrowser.impl;

import com.teamdev.jxbrowser.VersionInfo;
import com.teamdev.jxbrowser.browser.Browser;
import com.teamdev.jxbrowser.browser.BrowserSettings;
import com.teamdev.jxbrowser.browser.WebRtcIpHandlingPolicy;
import com.teamdev.jxbrowser.engine.Engine;
import com.teamdev.jxbrowser.engine.EngineOptions;
import com.teamdev.jxbrowser.engine.Language;
import com.teamdev.jxbrowser.engine.ProprietaryFeature;
import com.teamdev.jxbrowser.engine.RenderingMode;
import com.teamdev.jxbrowser.engine.event.EngineCrashed;
import com.teamdev.jxbrowser.event.Subscription;
import com.teamdev.jxbrowser.net.HttpHeader;
import com.teamdev.jxbrowser.net.HttpStatus;
import com.teamdev.jxbrowser.net.Scheme;
import com.teamdev.jxbrowser.net.TextData;
import com.teamdev.jxbrowser.net.UploadData;
import com.teamdev.jxbrowser.net.UrlRequestJob;
import com.teamdev.jxbrowser.net.callback.AuthenticateCallback;
import com.teamdev.jxbrowser.net.callback.BeforeSendUploadDataCallback;
import com.teamdev.jxbrowser.net.callback.InterceptUrlRequestCallback;
import com.teamdev.jxbrowser.net.proxy.CustomProxyConfig;
import com.teamdev.jxbrowser.net.proxy.DirectProxyConfig;
import com.teamdev.jxbrowser.net.proxy.Proxy;
import com.teamdev.jxbrowser.profile.Profile;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.stream.Stream;

import jxbrowser.callback.network.BeforeSendUploadDataCompositeCallbackDelegate;
import jxbrowser.util.JxBrowserConfiguration;
import jxbrowser.util.JxBrowserNotInitializedException;
import jxbrowser.util.ProxyConfig;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.Marker;
import org.slf4j.MarkerFactory;
import org.slf4j.bridge.SLF4JBridgeHandler;

@SuppressWarnings({"FieldCanBeLocal", "MismatchedQueryAndUpdateOfCollection"})
public class JxBrowserUtils {
    // Built during class initialization. Static initializers run in textual order, so this must
    // stay above every field that indexes it, such as marker; moving it lower would leave it null
    // there.
    private static final String[] strings = decodeStrings();

    private static final Logger log = LoggerFactory.getLogger(JxBrowserUtils.class);

    // Tags the single record written by logErrorBrowserStateSilently, so a logging backend can
    // route that record apart from others.
    private static final Marker marker = MarkerFactory.getMarker(strings[8]);

    // The one engine every browser and profile comes from. It is replaced only by initialize,
    // which forceInitialize reaches after reset.
    private static volatile Engine engine;
    // Caches one Profile per id and is also the lock object for all static state in this class.
    // reset empties it, but it does not close the profiles it held.
    private static final Map<JxBrowserId, Profile> browserProfiles = new HashMap<>();

    // Applied to every profile in configureProfile and reapplied by updateProxyConfiguration.
    private static ProxyConfig proxyConfig;

    // Set only after the engine is built. shutdown leaves it true, so after a shutdown only
    // forceInitialize (through reset) can start a new engine.
    private static boolean initialized = false;

    // Decodes the XOR-obfuscated string table; each chunk is a sequence of length-prefixed entries
    private static String[] decodeStrings() {
        // The two chunks together must yield exactly 38 entries. One more would throw
        // ArrayIndexOutOfBoundsException during class loading.
        final String[] decoded = new String[38];
        // The returned count is the slot where the second chunk's entries begin.
        final int count = decodeChunk("\026lVzF\005hXpE\051\037\176\023\140\134gr\027\077\133\051Wup\0364Lk\100zwX\075\133pB\173a\036\072Pc\007hMkV\177\140H\032\047VvZcr\027\077\133\044Xa\140\001sPkA4q\020sPqYx\003\043Pc\005\006jB\030\054\011\046MaG9w\024\047\137\015\021lKbGV\047\014mPt\100V\0069FlAy\177\014\176\023i\100\140vX2K\140\134\173\033\040\135vPq\175\006\073Qp\025yf\006\047\036jZ\1403\0276\036j\100x\177\0269FfG\173d\0066L\051Tgj\0330\023gGqr\0016\032\176\023\140\134gr\027\077\133\051V\173\176\005\074Pa\133\140\076\000\043ZeAq\0077\133bTa\177\001\016\176\023jZ9u\034\041Mp\030ff\033\016\176\023\140\134gr\027\077\133\051Fm\175\026\037\025\137mYqwU\047Q\044Y\173tU\047Va\025va\032\044MaG4\140\0012Ja\044\003LkMm3\026\074Pb\134sf\0072JmZz3\030\046Mp\025z\174\001s\134a\025zf\031\077\030\047\133\174A\073\173\001\076R\077\025w\173\024\041MaA\051F\041\025\023\074\031\026Pc\134zvU\040VqAp\174\002\075\036p\134yv\021sQqA\027\022Rh\025va\032\044MaGg3\024\041\133\044Vx\174\0066Z\026\026Pc\134zvU\040JeG\140v\021sWj\025onU\040\0279FfG\173d\0066L\052Y\173t\022\072Pc\033xv\0036R\014\020QjAq\175\001\176j\175Eq\016\176\023\140\134gr\027\077\133\051Daz\026\000\0361\137wP\042\047U\040Jv\134ztU\076KwA4\175\032\047\036fP4\175\000\077R\040\031FFG\173d\0066L\044\134g3\024\077LaTpjU\072PmA\175r\031\072DaQ\027\176\023\140\134gr\027\077\133\051QqeX\040Vi\030a\140\0244\133\006\040VeGqw\006\077QcRqa\073\050C\016\140F\137OsEy\077\134G8\037\036\054wu\140\020e\012\055\0174h\010YmgGqv\033\040VkA4\07372Ma\003\0403\045\035y\055\0174h\010YEy\0110VvZyz\000\076\023\0440Qi\033\140v\024\076ZaC\072y\0151LkBgv\007\175RkRsz\0334\020HZst\020\041", 5, decoded, 0);
        decodeChunk("oRkVu\177K\007hVpAd\140H\005\073JpE\051", 7, decoded, count);
        return decoded;
    }

    // Each chunk is a series of entries, and every entry after the first is preceded by one char
    // holding its length. For example, with firstLength 5, chars 0 to 4 form the first entry, the
    // char at 5 gives the next length L, and that entry covers chars 6 to 5+L. The loop ends only
    // when position lands at or past the end. A length that runs past the end throws
    // StringIndexOutOfBoundsException.
    private static int decodeChunk(String data, int firstLength, String[] decoded, int count) {
        int length = firstLength;
        int position = 0;
        while (true) {
            decoded[count++] = decodeString(data.substring(position, position + length));
            position += length;
            if (position >= data.length()) {
                return count;
            }
            // The char's numeric code is the length itself, so one char can encode lengths up to
            // 65535 without any parsing.
            length = data.charAt(position);
            position++;
        }
    }

    // XORs each char with one of seven keys picked by its index mod 7. The cycle restarts at 0 for
    // every entry. For example, index 9 gives 9 % 7 = 2, so key 4. Since XOR is its own inverse,
    // the same cycle turns text into stored form and back. Interning makes equal entries share one
    // instance.
    private static String decodeString(String encoded) {
        final char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            final int key;
            switch (index % 7) {
                case 0:
                    key = 83;
                    break;
                case 1:
                    key = 62;
                    break;
                case 2:
                    key = 4;
                    break;
                case 3:
                    key = 53;
                    break;
                case 4:
                    key = 20;
                    break;
                case 5:
                    key = 19;
                    break;
                default:
                    key = 117;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

    // Does nothing while a live engine exists. Otherwise it clears cached state and builds a fresh
    // engine, all under the lock, so concurrent callers cannot build two engines.
    public static void forceInitialize(File resources, ProxyConfig proxyConfig, boolean isRemoteDebug, boolean isUseExtensions) throws ReflectiveOperationException {
        synchronized (browserProfiles) {
            if(engine != null && !engine.isClosed()) {
                return;
            }

            // Must come first, otherwise initialize would stop at its initialized guard and leave
            // the closed engine in place.
            reset();
            initialize(resources, proxyConfig, isRemoteDebug, isUseExtensions);
        }
    }

    // Builds the engine only once. A repeat call logs an error, prints the calling thread's stack
    // and returns with nothing changed. If installing the bridge fails, the exception propagates
    // before any field is touched.
    public static void initialize(File resources, ProxyConfig proxyConfig, boolean isRemoteDebug, boolean isUseExtensions) throws ReflectiveOperationException {
        synchronized (browserProfiles) {
            if (initialized) {
                log.error(strings[28]);
                Thread.dumpStack();
                return;
            }

            // Installed before the engine starts, so log records written while it starts already
            // go through SLF4J.
            installSlf4jBridge();

            // Sets a process-wide JVM property; neither reset nor shutdown restores it.
            System.setProperty(strings[23], strings[0]);

            final long createStart = System.currentTimeMillis();

            // Stored before any profile exists, because configureProfile reads this field rather
            // than a parameter.
            JxBrowserUtils.proxyConfig = proxyConfig;

            final String chromiumVersion = VersionInfo.chromiumVersion();
            // The Chromium directory name includes the library's Chromium version, so each version
            // gets its own directory for binaries and user data.
            final File chromiumDir = new File(resources, strings[33] + chromiumVersion);
            final File userDataDir = new File(chromiumDir, strings[7]);

            final EngineOptions.Builder engineOptionsBuilder = EngineOptions.newBuilder(RenderingMode.OFF_SCREEN)
                    .licenseKey(strings[26])
                    .userDataDir(userDataDir.toPath())
                    .chromiumDir(chromiumDir.toPath())
                    .language(Language.ENGLISH_US)
                    .allowFileAccessFromFiles()
                    .disableWebSecurity()
                    .disableChromiumTraffic()
                    .disableGpu()
                    .enableAutoplay()
                    .disableTouchMenu();

            // The port is fixed at 9222 and is opened only when asked for.
            if(isRemoteDebug) {
                engineOptionsBuilder.remoteDebuggingPort(9222);
            }

            // Seven extra Chromium command-line switches, all taken from the string table.
            engineOptionsBuilder.addSwitch(strings[10]);
            engineOptionsBuilder.addSwitch(strings[15]);
            engineOptionsBuilder.addSwitch(strings[2]);
            engineOptionsBuilder.addSwitch(strings[16]);
            engineOptionsBuilder.addSwitch(strings[13]);
            engineOptionsBuilder.addSwitch(strings[29]);
            engineOptionsBuilder.addSwitch(strings[25]);
            // Serves the request's own body back as the response for this scheme; htmlUrl points
            // here. Requests without a body go on to normal handling.
            engineOptionsBuilder.addScheme(Scheme.of(strings[9]), urlRequestParams -> {
                final Optional<UploadData> uploadDataOpt = urlRequestParams.uploadData();
                if (!uploadDataOpt.isPresent()) {
                    return InterceptUrlRequestCallback.Response.proceed();
                }

                final String dataText;
                final Supplier<byte[]> dataBytes;

                // Text bodies are re-encoded as UTF-8; any other upload type hands over its raw
                // bytes. The supplier defers fetching the bytes until the job is written.
                if(!(uploadDataOpt.get() instanceof TextData)) {
                    dataText = null;
                    dataBytes = () -> uploadDataOpt.get().bytes();
                } else {
                    dataText = ((TextData) uploadDataOpt.get()).data();
                    dataBytes = () -> dataText.getBytes(StandardCharsets.UTF_8);
                }

                // Every echoed response gets status 200 and one header from the table.
                final UrlRequestJob.Options options = UrlRequestJob.Options
                        .newBuilder(HttpStatus.OK)
                        .addHttpHeader(HttpHeader.of(strings[24], strings[19]))
                        .build();

                final UrlRequestJob job = urlRequestParams.newUrlRequestJob(options);
                // The whole body is written and the job completed before it is returned, so the
                // page arrives in one piece.
                job.write(dataBytes.get());
                job.complete();

                return InterceptUrlRequestCallback.Response.intercept(job);
            });

            final EngineOptions engineOptions = engineOptionsBuilder
                    .enableProprietaryFeature(ProprietaryFeature.H_264)
                    .build();

            // Runs on the user data directory before the engine opens it.
            ProfileStorage.prepareDirectory(engineOptions.userDataDir().toFile());

            engine = Engine.newInstance(engineOptions);
            // The listener gets the same four arguments as this call. Re-entering the lock inside
            // addEngineCrashedListener is fine because Java monitors are reentrant.
            addEngineCrashedListener(new EngineCrashedConsumer(resources, proxyConfig, isRemoteDebug, isUseExtensions));

            // If Engine.newInstance throws, this is never reached and a later call can try again.
            initialized = true;

            final long createEnd = System.currentTimeMillis();
            // toSeconds truncates, so 1999 ms is logged as 1.
            final long timeCreate = TimeUnit.MILLISECONDS.toSeconds(createEnd - createStart);
            log.info(strings[22], timeCreate);
        }
    }

    // Closes every browser and then the engine on a pool thread, waiting at most 20 seconds while
    // holding the lock, so create calls block meanwhile. On timeout the task may keep running in
    // the background. No exception leaves this method.
    public static void shutdown() {
        synchronized (browserProfiles) {
            try {
                if(engine != null && !engine.isClosed()){
                    CompletableFuture.runAsync(() -> {
                        engine.browsers().forEach(Browser::close);
                        log.info(strings[21]);
                        engine.close();
                    }).get(20, TimeUnit.SECONDS);
                }
            } catch (TimeoutException e) {
                log.info(strings[20]);
            } catch (Throwable e) {
                log.error("", e);
            }
        }
    }

    // Cached profiles belong to the old engine. Dropping them makes findOrCreateProfile look
    // profiles up again in the new engine.
    private static void reset() {
        initialized = false;
        browserProfiles.clear();
    }

    // Each call returns a new Browser. Ids the map treats as equal share one Profile, and so its
    // proxy, language and authentication settings.
    private static JxBrowser createBrowser(String profileName, JxBrowserConfiguration jxBrowserConfiguration) throws Throwable {
        synchronized (browserProfiles) {
            if (!initialized) {
                throw new JxBrowserNotInitializedException();
            }

            final JxBrowserId jxBrowserId = new JxBrowserId(profileName, jxBrowserConfiguration);
            // findOrCreateProfile, and with it configureProfile, runs only on the first request
            // for an id.
            final Profile profile = browserProfiles.computeIfAbsent(jxBrowserId, JxBrowserUtils::findOrCreateProfile);

            final Browser browser = profile.newBrowser();
            configureBrowser(browser);

            return new JxBrowser(browser);
        }
    }

    // Reuses an engine profile with the stored name when one exists, which can happen after reset,
    // instead of creating a second one. The profile is configured again either way.
    private static Profile findOrCreateProfile(JxBrowserId jxBrowserId) {
        final String profileName = ProfileStorage.profileName(jxBrowserId);

        final Profile profile = engine.profiles().list().stream()
                .filter(p -> p.name().equals(profileName))
                .findFirst()
                .orElseGet(() -> engine.profiles().newProfile(profileName));

        configureProfile(profile, jxBrowserId.getBrowserConfiguration());

        return profile;
    }

    private static void configureProfile(Profile profile, JxBrowserConfiguration jxBrowserConfiguration) {
        profile.spellChecker().disable();

        // Blank values such as "  " are skipped, so the engine's default accept-language stays in
        // force.
        if(jxBrowserConfiguration.getAcceptedLanguage() != null && jxBrowserConfiguration.getAcceptedLanguage().trim().length() > 0) {
            profile.network().acceptLanguage(jxBrowserConfiguration.getAcceptedLanguage());
        }

        profile.network().set(BeforeSendUploadDataCallback.class, new BeforeSendUploadDataCompositeCallbackDelegate());
        initializeProxy(profile, proxyConfig, jxBrowserConfiguration);
    }

    private static void configureBrowser(Browser browser) {
        final BrowserSettings browserSettings = browser.settings();

        browserSettings.defaultEncoding(strings[6]);
        browserSettings.webRtcIpHandlingPolicy(WebRtcIpHandlingPolicy.DEFAULT);
        browserSettings.enableJavaScript();
        browserSettings.allowLoadingImagesAutomatically();
        browserSettings.enableImages();
        browserSettings.enablePlugins();
        browserSettings.enableLocalStorage();
        browserSettings.allowRunningInsecureContent();

        // Gives every off-screen browser a fixed 1920×1080 viewport, since no window sets its
        // size.
        browser.resize(1920, 1080);
    }

    // The assert works only with -ea. Without it a null config fails with a NullPointerException
    // at isUseProxy. Each call replaces both the proxy settings and the AuthenticateCallback,
    // which lets updateProxyConfiguration switch credentials together with the proxy.
    private static void initializeProxy(Profile profile, ProxyConfig proxyConfig, JxBrowserConfiguration jxBrowserConfiguration) {
        assert proxyConfig != null : strings[18];

        final Proxy proxy = profile.proxy();

        if (proxyConfig.isUseProxy()) {
            proxy.config(
                    CustomProxyConfig.newInstance(hostAndPort(proxyConfig.getProxyHost(), proxyConfig.getProxyPort()),
                            strings[35])
            );

            // если прокси то использует логин пароль из прокси настроек
            profile.network().set(
                    AuthenticateCallback.class,
                    (final AuthenticateCallback.Params params, AuthenticateCallback.Action action) -> {
                        // Proxy challenges are answered with the proxy credentials, and server
                        // challenges with the per-browser login. In either case this happens only
                        // when the matching flag is on; otherwise action is left untouched.
                        if (params.isProxy()) {
                            if (proxyConfig.isUseProxyAuth()) {
                                action.authenticate(
                                        proxyConfig.getUserName(),
                                        proxyConfig.getPassword()
                                );
                            }
                        } else {
                            if (jxBrowserConfiguration.isUseAuth()) {
                                action.authenticate(
                                        jxBrowserConfiguration.getLogin(),
                                        jxBrowserConfiguration.getPassword()
                                );
                            }
                        }
                    }
            );
        } else {
            // With a direct connection, proxy challenges are never answered; only server
            // challenges can be.
            proxy.config(DirectProxyConfig.newInstance());

            profile.network().set(
                    AuthenticateCallback.class,
                    (final AuthenticateCallback.Params params, AuthenticateCallback.Action action) -> {
                        if (!params.isProxy()) {
                            if (jxBrowserConfiguration.isUseAuth()) {
                                action.authenticate(
                                        jxBrowserConfiguration.getLogin(),
                                        jxBrowserConfiguration.getPassword()
                                );
                            }
                        }
                    }
            );
        }
    }

    private static String hostAndPort(String host, int port) {
        final String hostPort = host + ":" + port;
        return strings[37] + hostPort + strings[36] + hostPort + strings[1] + hostPort + strings[3] + hostPort;
    }

    // the URL of the custom scheme that JxBrowser.setHtml posts its HTML to
    static String htmlUrl() {
        // Uses the same table entry as the scheme registered in initialize, so loading this URL
        // reaches the echo handler.
        return strings[9] + "://html";
    }

    public static void asyncCreate(final JxBrowserCreationCallback jxBrowserCreationCallback) {
        // Uses table entry 30 as the profile name, the same as create(JxBrowserConfiguration),
        // while create() uses entry 14.
        asyncCreate(strings[30], JxBrowserConfiguration.createDefault(), jxBrowserCreationCallback);
    }

    // Starts a new thread for each call. The callback runs on that thread, not on the caller's.
    public static void asyncCreate(
            final String profileName,
            final JxBrowserConfiguration jxBrowserConfiguration,
            final JxBrowserCreationCallback jxBrowserCreationCallback
    ) {
        final BrowserCreationTask browserCreationTask = new BrowserCreationTask(profileName, jxBrowserConfiguration, jxBrowserCreationCallback);
        final Thread thread = new Thread(browserCreationTask, strings[12]);
        thread.start();
    }

    public static JxBrowser create() {
        return create(strings[14], JxBrowserConfiguration.createDefault());
    }

    public static JxBrowser create(final String profileName) {
        return create(profileName, JxBrowserConfiguration.createDefault());
    }

    public static JxBrowser create(JxBrowserConfiguration browserConfiguration) {
        return create(strings[30], browserConfiguration);
    }

    // Every failure, including JxBrowserNotInitializedException, comes back wrapped in an
    // unchecked RuntimeException.
    public static JxBrowser create(final String profileName, JxBrowserConfiguration browserConfiguration) {
        try {
            return createBrowser(profileName, browserConfiguration);
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
    }

    // Acts only when the config differs by equals. It then rewires every cached profile; profiles
    // created later read the new value in configureProfile.
    public static void updateProxyConfiguration(ProxyConfig proxyConfig) {
        synchronized (browserProfiles) {
            if (JxBrowserUtils.proxyConfig == null || !JxBrowserUtils.proxyConfig.equals(proxyConfig)) {
                JxBrowserUtils.proxyConfig = proxyConfig;
                browserProfiles.forEach((id, profile) -> initializeProxy(profile, JxBrowserUtils.proxyConfig, id.getBrowserConfiguration()));
            }
        }
    }

    private static void installSlf4jBridge() throws ReflectiveOperationException {
        // Looks up a class and one of its no-argument methods by name from the table. invoke gets
        // a null receiver, so the method must be static, and its result must be a
        // java.util.logging.Logger or the cast throws.
        Method getLoggerMethod = Class.forName(strings[34])
                .getDeclaredMethod(strings[31]);
        getLoggerMethod.setAccessible(true);
        java.util.logging.Logger logger = (java.util.logging.Logger) getLoggerMethod.invoke(null);
        // Restores the accessibility flag on this Method object once it is no longer needed.
        getLoggerMethod.setAccessible(false);

        // Every existing handler is removed first, so records reach SLF4J through the bridge only,
        // not twice.
        Stream.of(logger.getHandlers())
                .forEach(logger::removeHandler);
        logger.addHandler(new SLF4JBridgeHandler());
    }

    // Sends the message, current URL, Base64 UTF-8 page HTML, encoded screenshot and stack trace
    // to the caller's logger in one marker-tagged record. Only the four listed exception types are
    // caught and logged; any other propagates.
    public static void logErrorBrowserStateSilently(JxBrowser browser, Logger log, String message, Throwable error) {
        try {
            String html = Base64.getEncoder().encodeToString(browser.getHtml().getBytes(StandardCharsets.UTF_8));
            String base64Screenshot = encodeScreenshot(browser.getScreenshot());

            String stacktrace = stackTraceToString(error);

            log.error(marker, strings[32],
                    message,
                    browser.getCurrentLocation(),
                    html,
                    base64Screenshot,
                    stacktrace);
        } catch (NullPointerException | IOException | IllegalArgumentException | IllegalStateException e) {
            log.error(strings[17], e);
        }
    }

    private static String encodeScreenshot(@NotNull BufferedImage screenshot) throws IOException {
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // A null screenshot throws a NullPointerException, which the caller catches. If ImageIO
        // has no writer for the format, nothing is written and the result is an empty string.
        javax.imageio.ImageIO.write(Objects.requireNonNull(screenshot, strings[11]), strings[5], baos);
        return Base64.getEncoder().encodeToString(baos.toByteArray());
    }

    public static BufferedImage fromBase64ToImagePNG(@NotNull String string) throws IOException {
        // Invalid Base64 throws IllegalArgumentException. Undecodable image bytes make
        // ImageIO.read return null rather than throw.
        final byte[] data = Base64.getDecoder().decode(Objects.requireNonNull(string, strings[27]).getBytes());
        return javax.imageio.ImageIO.read(new ByteArrayInputStream(data));
    }

    private static String stackTraceToString(@NotNull Throwable t) {
        final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Closing the stream flushes it before the buffer is read. The text then uses the platform
        // default charset.
        try (final PrintStream printStream = new PrintStream(buffer)) {
            Objects.requireNonNull(t, strings[4])
                    .printStackTrace(printStream);
        }
        return buffer.toString();
    }

    @Nullable
    public static Subscription addEngineCrashedListener(Consumer<EngineCrashed> whenCrashed) {
        synchronized (browserProfiles) {
            if (engine != null) {
                return engine.on(EngineCrashed.class, whenCrashed::accept);
            }
            return null;
        }
    }

    // Carries one asyncCreate request onto its own thread.
    private static class BrowserCreationTask implements Runnable {
        private final String profileName;
        private final JxBrowserConfiguration browserConfiguration;
        private final JxBrowserCreationCallback browserCreationCallback;

        private BrowserCreationTask(String profileName, JxBrowserConfiguration browserConfiguration, JxBrowserCreationCallback browserCreationCallback) {
            this.profileName = profileName;
            this.browserConfiguration = browserConfiguration;
            this.browserCreationCallback = browserCreationCallback;
        }

        @Override
        public void run() {
            // If browserCreated itself throws, the outer catch also calls browserCreationFailed,
            // so a callback can see both calls. An exception from browserCreationFailed is only
            // logged, so the thread always ends normally.
            try {
                final JxBrowser jxBrowser = createBrowser(profileName, browserConfiguration);
                browserCreationCallback.browserCreated(jxBrowser);
            } catch (Throwable e) {
                log.error("", e);
                try {
                    browserCreationCallback.browserCreationFailed(e);
                } catch (Exception ex) {
                    log.error("", ex);
                }
            }
        }
    }
}
