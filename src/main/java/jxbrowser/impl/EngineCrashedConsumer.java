/*
 * When the browser engine crashes, logs the exit code and starts the engine again through
 * JxBrowserUtils.forceInitialize. It uses the resource folder, proxy settings, remote-debug flag
 * and extension flag captured at construction, then logs that the restart finished. Exceptions
 * from the restart are logged as errors and not rethrown. The three log messages are unpacked
 * once, when the class loads.
 */
package jxbrowser.impl;

import com.teamdev.jxbrowser.engine.event.EngineCrashed;

import java.io.File;
import java.util.function.Consumer;

import jxbrowser.util.ProxyConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EngineCrashedConsumer implements Consumer<EngineCrashed> {
    private static final Logger logger = LoggerFactory.getLogger(EngineCrashedConsumer.class);
    private final File resources;
    private final ProxyConfig proxyConfig;
    private final boolean remoteDebug;
    private final boolean useExtensions;
    /**
     * Index 1 is logged with the exit code, index 2 after a successful restart, and index 0 with
     * the caught exception.
     */
    private static final String[] messages;

    static {
        // Messages are stored XOR-obfuscated; each segment after the first is prefixed with its length.
        String[] strings = new String[3];
        int count = 0;
        // Uses the same packing as the debug strings, but the first segment is 30 chars long. Each
        // later segment is again preceded by one char holding its length, and the array has room
        // for exactly three.
        String packed = "N\052\005Z\032\002U\174\044LD\032K\034f\042\030\137\036\012\034r\056LS\021\001\034f\056\040M\045\013\137\021\003Uk9\015E\027\003\021\050\074\005B\027F\020p\042\030\026\034\011\021mk\027K\020M\045\013\137\021\003Uz\056\037B\036\024\001m\057";
        int packedLength = packed.length();
        int segmentLength = 30;
        int offset = 0;
        while (true) {
            strings[count++] = decode(packed.substring(offset, offset + segmentLength).toCharArray());
            offset += segmentLength;
            if (offset >= packedLength) {
                break;
            }
            segmentLength = packed.charAt(offset);
            offset++;
        }
        messages = strings;
    }

    private static String decode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 7) {
                case 0:
                    key = 8;
                    break;
                case 1:
                    key = 75;
                    break;
                case 2:
                    key = 108;
                    break;
                case 3:
                    key = 54;
                    break;
                case 4:
                    key = 127;
                    break;
                case 5:
                    key = 102;
                    break;
                default:
                    key = 117;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * These values are kept and reused for every crash, so each restart uses the same
     * configuration.
     */
    public EngineCrashedConsumer(File resources, ProxyConfig proxyConfig, boolean remoteDebug, boolean useExtensions) {
        this.resources = resources;
        this.proxyConfig = proxyConfig;
        this.remoteDebug = remoteDebug;
        this.useExtensions = useExtensions;
    }

    @Override
    public void accept(EngineCrashed event) {
        try {
            logger.info(messages[1], event.exitCode());
            // Called synchronously, so the thread that delivers the crash event waits until the
            // restart returns or throws.
            JxBrowserUtils.forceInitialize(this.resources, this.proxyConfig, this.remoteDebug, this.useExtensions);
            logger.info(messages[2]);
        } catch (Exception e) {
            // The exception is passed as the last argument, so SLF4J logs its stack trace.
            logger.error(messages[0], e);
        }
    }
}
